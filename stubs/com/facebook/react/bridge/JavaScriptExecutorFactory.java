/* Stand-in for React Native's JavaScript engine factory: no engine runs on a JVM. */
package com.facebook.react.bridge;

public interface JavaScriptExecutorFactory {
}
