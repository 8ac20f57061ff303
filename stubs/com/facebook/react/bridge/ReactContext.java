/* Stand-in for React Native's context: the host activity, the bridge, its two queues (both on the main looper here) and native exceptions. */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;

public class ReactContext extends ContextWrapper {
    private final CatalystInstanceImpl catalystInstance;
    private final NativeModuleCallExceptionHandler exceptionHandler;
    private final Handler queue = new Handler(Looper.getMainLooper());
    private WeakReference<Activity> currentActivity;

    public ReactContext(Context base, NativeModuleCallExceptionHandler exceptionHandler) {
        super(base);
        this.exceptionHandler = exceptionHandler;
        this.catalystInstance = new CatalystInstanceImpl(this);
    }

    public CatalystInstance getCatalystInstance() {
        return catalystInstance;
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    /** fork only: a preloaded context takes its activity before the activity resumes */
    public void onHostCreate(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public void onHostResume(Activity activity) {
        // Only the activity is stored here. React Native's context also calls its lifecycle
        // listeners.
        currentActivity = new WeakReference<>(activity);
    }

    public void onHostDestroy() {
        currentActivity = null;
    }

    public void runOnJSQueueThread(Runnable runnable) {
        queue.post(runnable);
    }

    public void runOnUiQueueThread(Runnable runnable) {
        queue.post(runnable);
    }

    /** an exception of a native module: to the handler the host set, else (developer mode) the log */
    public void handleException(Exception e) {
        if (exceptionHandler != null) {
            exceptionHandler.handleException(e);
        } else {
            Log.e("ReactNative", "native exception", e);
        }
    }
}
