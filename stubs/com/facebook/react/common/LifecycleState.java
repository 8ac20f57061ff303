/* Stand-in for React Native's lifecycle states; PRE_LOAD exists only in Tuya's fork (a context loaded before its activity). */
package com.facebook.react.common;

public enum LifecycleState {
    PRE_LOAD,
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
