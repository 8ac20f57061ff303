/* Stand-in for React Native's application-wide context. */
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    /**
     * React Native's constructor takes only the context.
     */
    public ReactApplicationContext(Context context, NativeModuleCallExceptionHandler exceptionHandler) {
        super(context.getApplicationContext(), exceptionHandler);
    }
}
