/* Stand-in for React Native's package of native modules and views: with no JavaScript running, the host only collects them. */
package com.facebook.react;

/**
 * This is empty, unlike React Native's, which creates modules and view managers.
 */
public interface ReactPackage {
}
