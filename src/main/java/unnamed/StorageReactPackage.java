package unnamed;

import com.facebook.react.ReactPackage;

/**
 * RN 包：面板本地存储
 */
public class StorageReactPackage implements ReactPackage {
}
