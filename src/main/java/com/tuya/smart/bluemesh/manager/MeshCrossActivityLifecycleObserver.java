/*
 * Counts started activities to detect when the app comes to the foreground or goes fully to the
 * background, and resets MeshManager at both points, reloading it on entry.
 */
package com.tuya.smart.bluemesh.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import unnamed.MeshManager;

/**
 * 跨页面保持 mesh：App 回到前台时按当前家庭载入 mesh，全部页面退到后台时释放
 */
public class MeshCrossActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    private int started;

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the old count, so going from 0 to 1 resets and then reloads;
        // when moving from A to B, B starts before A stops, so the count never drops to 0.
        if (started++ == 0) {
            MeshManager.getInstance().reset();
            MeshManager.getInstance().reload();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            MeshManager.getInstance().reset();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
