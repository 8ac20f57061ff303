/*
 * Downloads one URL with a shared OkHttp client and reports each stage to the DownloadCallback:
 * onRequest before sending, onResponse on any reply, onProgress for each chunk, then onComplete
 * with the saved path or onFailure. Everything after onRequest runs on OkHttp's background thread,
 * so the callbacks must not touch views directly.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import com.tuya.netdiagnosis.download.Download;
import com.tuya.netdiagnosis.download.DownloadCallback;
import com.tuya.netdiagnosis.download.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件到目录（为空时到下载目录），回调请求、响应、进度、完成或失败
 */
public class FileDownloader {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void download(Context context, String url, File dir, final DownloadCallback callback) {
        final Request request;
        try {
            // A malformed URL throws IllegalArgumentException here and is reported as a failure
            // before anything is sent.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onFailure(e.getMessage());
            return;
        }
        final File folder = dir != null ? dir : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        callback.onRequest(request);
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                callback.onResponse(response);
                if (!response.isSuccessful()) {
                    response.close();
                    // Non-2xx replies still reach onResponse first, then fail as "HTTP <code>",
                    // for example "HTTP 404".
                    callback.onFailure("HTTP " + response.code());
                    return;
                }
                // The file name is the last path segment. A URL ending in "/" gives an empty
                // segment and the name "download", and an existing file with the same name is
                // overwritten.
                String name = request.url().pathSegments().get(request.url().pathSize() - 1);
                File file = new File(folder, name.isEmpty() ? "download" : name);
                final long total = response.body().contentLength();
                ProgressListener listener = new ProgressListener() {
                    @Override
                    public void onProgressUpdate(long bytesRead, long contentLength, boolean done) {
                        // Percent of the advertised length: for example, 4096 of 8192 bytes gives
                        // 50. An unknown length (-1) reports 0 throughout.
                        int progress = contentLength > 0 ? (int) (bytesRead * 100 / contentLength) : 0;
                        callback.onProgress(new Download(progress, bytesRead, contentLength));
                    }
                };
                folder.mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long read = 0;
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        read += count;
                        listener.onProgressUpdate(read, total, false);
                    }
                    // A final report with done set to true follows the last chunk, even for an
                    // empty body.
                    listener.onProgressUpdate(read, total, true);
                } catch (IOException e) {
                    callback.onFailure(e.toString());
                    return;
                }
                callback.onComplete(file.getAbsolutePath());
            }
        });
    }
}
