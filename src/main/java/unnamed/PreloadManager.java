/*
 * Keeps at most one React Native engine warming up with the base bundle, as a process-wide
 * singleton. preload builds the engine and marks it ready once its React context is initialized.
 * acquire hands the engine to the caller and clears the slot, so the next preload, getVersion or
 * acquire builds a fresh one with the next version number. release removes the entry named after a
 * version under the bundle root.
 */
package unnamed;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;

/**
 * RN 预加载引擎：提前加载基础包，拆包面板打开时取走，再为下一次预加载
 */
public class PreloadManager {
    public static final String BASE_BUNDLE_NAME = "base";
    private static final PreloadManager INSTANCE = new PreloadManager();
    private PreloadHolder holder;
    /**
     * Versions start at 1 and go up by one for each engine built. After version 1 is acquired,
     * getVersion builds an engine and reports 2.
     */
    private int nextVersion = 1;

    public static PreloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * 准备一个预加载引擎（已有则不再准备）
     */
    public void preload() {
        if (holder != null) {
            return;
        }
        final PreloadHolder preloading = new PreloadHolder(nextVersion++,
                new PreloadRnHost(AppContextHolder.getApplication(), RnHostConfig.create().setBundleName(BASE_BUNDLE_NAME)));
        holder = preloading;
        ReactInstanceManager manager = preloading.getHost().getReactInstanceManager();
        manager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                // Sets the flag on the engine captured here, so an engine that was already
                // acquired still becomes ready.
                preloading.setReady(true);
            }
        });
        manager.createReactContextInBackground();
    }

    /**
     * 下一个预加载引擎的版本号，其业务包链接在 BundlePaths 根目录下同名目录
     */
    public int getVersion() {
        preload();
        return holder.getVersion();
    }

    public boolean isReady() {
        return holder != null && holder.ready;
    }

    /**
     * 取走预加载引擎
     */
    public PreloadHolder acquire() {
        preload();
        PreloadHolder acquired = holder;
        holder = null;
        return acquired;
    }

    /**
     * 面板关闭：删除该引擎的业务包链接
     */
    public void release(int version) {
        // File.delete removes only a file or an empty directory and returns false otherwise; the
        // result is not checked.
        new java.io.File(BundlePaths.getRootPath(), String.valueOf(version)).delete();
    }
}
