/* Stand-in for React Native's core package of modules and views. */
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;

/**
 * Supplies no native modules or view managers, unlike React Native's package.
 */
public class MainReactPackage implements ReactPackage {
}
