/*
 * Uploads a list of local log files one after another on the thread that runs it. For each
 * existing, non-empty file it asks the server for a signed upload target, then PUTs the file there
 * with the signed headers through the shared OkHttp client. The file is deleted through
 * TuyaOutPointInterface only after an HTTP 200. Empty files are deleted without an upload, and
 * files that fail stay on disk.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.stat.bean.StorageSign;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import tuya.com.log.sdk.TuyaOutPointInterface;

/**
 * 上传文件
 */
public class  UploadRunnable implements Runnable {

    private LogUploadBusiness logUploader = new LogUploadBusiness();
    private ArrayList<String> files;
    /**
     * Sent as the type field of the sign request.
     */
    private String logDir = "log";
    /**
     * Sent as the biz field of the sign request.
     */
    private String logType = "pointlog";

    public UploadRunnable(ArrayList<String> files) {
        this.files = files;
    }

    @Override
    public void run() {
        if(files == null){
            return;
        }
        for (String path : files) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            File sourceFile = new File(path);
            if (!sourceFile.exists() || !sourceFile.isFile()) {
                continue;
            }
            // A zero-length file has nothing to send, so it is removed and skipped.
            if (sourceFile.length() == 0) {
                TuyaOutPointInterface.removeFile(sourceFile.getAbsolutePath());
                continue;
            }
            StatLogger.logDebug("UploadRunnable", "文件开始上传 ==> " + path);
            // A blocking call; the upload is named by the file's bare name, not its full path.
            BusinessResult<StorageSign> uploadResult = logUploader.requestUploadSign(sourceFile.getName(),logDir, "PUT", logType);
            // If the sign request fails, this file is skipped and stays on disk.
            if(uploadResult.getBizResponse().isSuccess()){
                StorageSign mBean = uploadResult.getBizResult();
                uploadFile(mBean, sourceFile);
            }
        }
    }

    private void uploadFile(StorageSign storageSign, File sourceFile) {
        // Content-Type, Authorization and Date all come from the headers of the sign response, and
        // Content-Type also sets the body's media type.
        String fileMineType = (String) storageSign.getHeaders().get("Content-Type");
        final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse(fileMineType);
        Request request = new Request.Builder()
                .url(storageSign.getUri())
                .put(RequestBody.create(MEDIA_TYPE_MARKDOWN, sourceFile))
                .addHeader("Content-Type", (String) storageSign.getHeaders().get("Content-Type"))
                .addHeader("Authorization", (String) storageSign.getHeaders().get("Authorization"))
                .addHeader("Date", (String) storageSign.getHeaders().get("Date"))
                .build();
        try {
            Response response = TuyaSmartNetWork.getOkHttpClient().newCall(request).execute();
            // Only status 200 counts as success; any other status leaves the file on disk.
            if (response.code() == 200) { // 上传成功
                StatLogger.logDebug("UploadRunnable", "上传成功! ==> " + sourceFile.getAbsolutePath());
                TuyaOutPointInterface.removeFile(sourceFile.getAbsolutePath());
                StatLogger.logDebug("UploadRunnable", "删除本地文件! ==> " +sourceFile.getAbsolutePath());
            }
            // Closing the response releases its connection; an IOException skips this step and is
            // only logged, and the file stays.
            response.close();
        } catch (IOException e) {
            StatLogger.logError("UploadRunnable", "上传失败 ==> " + e.toString());
        }

    }

}
