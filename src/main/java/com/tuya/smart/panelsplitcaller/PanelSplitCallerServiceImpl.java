/*
 * Implements the split-panel service with files under BundlePaths' root. linkCurrentPath names a
 * symbolic link after the preload version and points it at the panel folder.
 * checkEnableRunSplitServer puts the base bundle in place, copying it from assets when absent,
 * then starts preloading and polls until the engine is ready.
 */
package com.tuya.smart.panelsplitcaller;

import android.os.Handler;
import android.os.Looper;

import com.syteno.stencil.app.Wgine;
import com.tuya.smart.panelsplitcaller.api.EnableSplitCallback;
import com.tuya.smart.panelsplitcaller.api.PanelSplitCallerService;
import com.tuya.smart.panelsplitcaller.api.SymlinkCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import unnamed.AppContextHolder;
import unnamed.BundlePaths;
import unnamed.PreloadManager;

/**
 * 拆包面板：业务包目录链接到下一个预加载引擎的目录；基础包就位、预加载引擎就绪后可运行
 */
public class PanelSplitCallerServiceImpl extends PanelSplitCallerService {
    /** 链接失败 */
    public static final int ERROR_LINK = 1;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void linkCurrentPath(String uiPath, SymlinkCallback callback) {
        // E.g. preload version 3 gives the link <root>/3.
        File link = new File(BundlePaths.getRootPath(), String.valueOf(PreloadManager.getInstance().getVersion()));
        try {
            link.getParentFile().mkdirs();
            // Removes any existing entry first, because createSymbolicLink fails when the path
            // already exists.
            Files.deleteIfExists(link.toPath());
            Files.createSymbolicLink(link.toPath(), new File(uiPath).toPath());
            callback.onSuccess();
        } catch (IOException | UnsupportedOperationException e) {
            callback.onFailure(ERROR_LINK);
        }
    }

    @Override
    public void checkEnableRunSplitServer(final EnableSplitCallback callback) {
        // The app version and base.jsbundle are joined with no separator, so each app version has
        // its own base file and copies it afresh.
        File base = new File(BundlePaths.getRootPath() + File.separator + PreloadManager.BASE_BUNDLE_NAME + File.separator + Wgine.appVersion + "base.jsbundle");
        if (!base.isFile()) {
            base.getParentFile().mkdirs();
            try (InputStream in = AppContextHolder.getContext().getAssets().open("rn/base.jsbundle")) {
                Files.copy(in, base.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                return;
            }
        }
        PreloadManager.getInstance().preload();
        waitReady(callback);
    }

    private void waitReady(final EnableSplitCallback callback) {
        // Re-checks once per main-loop turn through handler posts, with no delay or limit, until
        // isReady is true.
        if (PreloadManager.getInstance().isReady()) {
            callback.onEnabled();
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                waitReady(callback);
            }
        });
    }
}
