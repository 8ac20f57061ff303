/* Stand-in for React Native's handler of native module exceptions. */
package com.facebook.react.bridge;

public interface NativeModuleCallExceptionHandler {
    void handleException(Exception e);
}
