package unnamed;

import com.facebook.react.ReactPackage;

/**
 * RN 包：涂鸦面板的原生模块（设备控制、导航）
 */
public class TuyaReactPackage implements ReactPackage {
}
