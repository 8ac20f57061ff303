/*
 * Keeps one process-wide Application reference and offers two factories that wrap a TaskListener
 * in a TaskHandler. init stores the Application and switches debug logging; getApplication returns
 * it, or on first use without init looks it up by reflection and caches it.
 */
package com.tuya.smart.common;

import android.app.Application;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AppProvider {

    /**
     * Each call builds a new PrimaryTaskHandler; createTaskB differs only in returning a
     * SecondaryTaskHandler.
     */
    public static TaskHandler createTaskA(TaskListener handler) {
        return new PrimaryTaskHandler(handler);
    }

    public static TaskHandler createTaskB(TaskListener handler) {
        return new SecondaryTaskHandler(handler);
    }

    private static Application application;

    public static void init(Application application, boolean isOpenDebugLog) {
        AppProvider.application = application;
        DebugConfig.setEnabled(isOpenDebugLog);
    }

    // Reads the application from ActivityThread via reflection, falling back to the stored one
    private static Application findApplication() {
        // Reads mInitialApplication from the object currentActivityThread returns; any reflection
        // failure is swallowed and the stored field is returned, which is null when reached from
        // getApplication.
        try {
            Class<?> atClass = Class.forName("android.app.ActivityThread");
            Method currentMethod = atClass.getDeclaredMethod("currentActivityThread");
            Field application = atClass.getDeclaredField("mInitialApplication");
            application.setAccessible(true);
            Object at = currentMethod.invoke(null);
            return (Application) application.get(at);
        } catch (Exception e) {
        }
        return AppProvider.application;
    }

    /**
     * Synchronized so concurrent first calls do the lookup one at a time; a null result is not
     * cached, so the next call tries reflection again.
     */
    public static synchronized Application getApplication() {
        if (application == null) {
            application = findApplication();
        }
        return application;
    }

}
