/*
 * Stand-in for React Native's instance manager (as Tuya's fork uses it): creates the React context,
 * loads the bundle file (its JavaScript is not run: no engine on a JVM), follows the host activity's
 * lifecycle and attaches root views once the context is ready.
 */
package com.facebook.react;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    private final ReactInstanceManagerBuilder settings;
    private final List<ReactInstanceEventListener> listeners = new ArrayList<>();
    private final List<ReactRootView> rootViews = new ArrayList<>();
    private ReactApplicationContext currentReactContext;
    private LifecycleState lifecycleState;
    private Activity currentActivity;
    private boolean creating;
    private boolean hostResumed;

    ReactInstanceManager(ReactInstanceManagerBuilder settings) {
        this.settings = settings;
        this.lifecycleState = settings.initialLifecycleState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public List<ReactPackage> getPackages() {
        return settings.packages;
    }

    public String getJSBundleFile() {
        return settings.jsBundleFile;
    }

    public boolean getDevSupportEnabled() {
        return settings.useDeveloperSupport;
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.add(listener);
    }

    /** creates the context on the next pass of the main looper (the JS thread of this stand-in) */
    public void createReactContextInBackground() {
        // A second call is ignored here, unlike React Native, which asserts it is called only once
        // and points to recreateReactContextInBackground.
        if (creating || currentReactContext != null) {
            return;
        }
        creating = true;
        // Runs on the main looper and never consults developer support, unlike React Native, which
        // builds the context on a background thread and may load from the dev server.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ReactApplicationContext context = new ReactApplicationContext(settings.application, settings.exceptionHandler);
                currentReactContext = context;
                creating = false;
                if (settings.jsBundleFile != null) {
                    ((CatalystInstanceImpl) context.getCatalystInstance()).jniLoadScriptFromFile(settings.jsBundleFile, settings.jsBundleFile, true);
                } else {
                    ((CatalystInstanceImpl) context.getCatalystInstance()).loadScriptFromAssets(settings.bundleAssetName);
                }
                if (lifecycleState != LifecycleState.PRE_LOAD) {
                    moveReactContextToCurrentLifecycleState();
                }
                for (ReactInstanceEventListener listener : new ArrayList<>(listeners)) {
                    listener.onReactContextInitialized(context);
                }
                for (ReactRootView rootView : new ArrayList<>(rootViews)) {
                    rootView.onAttachedToReactInstance();
                }
            }
        });
    }

    /** fork only: brings a preloaded context to the lifecycle state of the host activity */
    public void moveReactContextToCurrentLifecycleState() {
        if (currentReactContext == null) {
            return;
        }
        if (lifecycleState == LifecycleState.PRE_LOAD) {
            lifecycleState = hostResumed ? LifecycleState.RESUMED : LifecycleState.BEFORE_RESUME;
        }
        if (lifecycleState == LifecycleState.RESUMED && currentActivity != null) {
            currentReactContext.onHostResume(currentActivity);
        }
    }

    void attachRootView(ReactRootView rootView) {
        rootViews.add(rootView);
        if (currentReactContext == null) {
            createReactContextInBackground();
        } else {
            rootView.onAttachedToReactInstance();
        }
    }

    void detachRootView(ReactRootView rootView) {
        rootViews.remove(rootView);
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
        hostResumed = true;
        if (lifecycleState != LifecycleState.PRE_LOAD) {
            lifecycleState = LifecycleState.RESUMED;
            if (currentReactContext != null) {
                currentReactContext.onHostResume(activity);
            }
        }
    }

    /**
     * The context is not paused here, unlike React Native, which calls the context's onHostPause.
     */
    public void onHostPause(Activity activity) {
        hostResumed = false;
        if (lifecycleState == LifecycleState.RESUMED) {
            lifecycleState = LifecycleState.BEFORE_RESUME;
        }
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            hostResumed = false;
            lifecycleState = LifecycleState.BEFORE_CREATE;
            if (currentReactContext != null) {
                currentReactContext.onHostDestroy();
            }
        }
    }

    /**
     * Only drops references; React Native also destroys the context and its bridge.
     */
    void destroy() {
        rootViews.clear();
        listeners.clear();
        currentReactContext = null;
    }
}
