/* Stand-in for react-native-svg's package of SVG views. */
package com.horcrux.svg;

import com.facebook.react.ReactPackage;

/**
 * Supplies no view managers, unlike react-native-svg's package.
 */
public class SvgPackage implements ReactPackage {
}
