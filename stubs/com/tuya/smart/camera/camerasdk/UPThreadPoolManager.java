/* Stand-in for the camera SDK's worker pool: one background thread that runs the SDK's jobs in order. */
package com.tuya.smart.camera.camerasdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UPThreadPoolManager {
    private static final UPThreadPoolManager INSTANCE = new UPThreadPoolManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static UPThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
