package unnamed;

import com.facebook.react.ReactPackage;

/**
 * RN 包：图片视图
 */
public class ImageReactPackage implements ReactPackage {
}
