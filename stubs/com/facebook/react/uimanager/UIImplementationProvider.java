/* Stand-in for React Native's provider of the UI implementation. */
package com.facebook.react.uimanager;

public class UIImplementationProvider {
}
