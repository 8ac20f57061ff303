package unnamed;

import com.facebook.react.ReactPackage;

/**
 * RN 包：设备信息模块
 */
public class DeviceReactPackage implements ReactPackage {
}
