/*
 * Runs uploads of pending log files on one lazily started handler thread, and only when the
 * reported network type is 1. The first call starts the thread and posts an upload after a
 * two-second delay. Later calls drop anything still queued and post a new upload at once.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;

import tuya.com.log.sdk.TuyaOutPointInterface;

/**
 * 上传调度
 */
public class UploadScheduler {

    private static UploadScheduler INSTANCE = new UploadScheduler();
    private Handler uploadHandler;
    private HandlerThread uploadThread;

    public static UploadScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two callers can't both start a thread.
     */
    public synchronized void scheduleUpload() {
        if (NetworkHelper.getNetworkType(AppContextHolder.getContext()) != 1) {
            return;
        }
        if (uploadThread == null) {
            uploadThread = new HandlerThread("UploadCore" + UuidGenerator.randomId());
            uploadThread.start();
            uploadHandler = new Handler(uploadThread.getLooper());
            // The file list is read at scheduling time, not when the upload runs.
            ArrayList<String> files = TuyaOutPointInterface.getUploadFilesList(true);
            uploadHandler.postDelayed(new UploadRunnable(files), 2000);
        } else {
            // Clears queued runnables, including a pending delayed first upload, so at most one
            // upload waits at a time; an upload already running is not interrupted.
            uploadHandler.removeCallbacksAndMessages(null);
            ArrayList<String> files = TuyaOutPointInterface.getUploadFilesList(true);
            uploadHandler.post(new UploadRunnable(files));
        }

    }
}
