/*
 * Uploads a file in two asynchronous steps. It first asks StorageSignBusiness for a PUT signature,
 * then sends the file straight to the signed URI with the shared OkHttp client. Each stage reports
 * to the BaseModel handler under its own code: 1001 sign failure, 1002 sign success, 1003 upload
 * failure, 1004 upload done. Every stage except sign success also calls the optional listener,
 * which on success gets an UploadResult built from the sign's endUri and cloudkey.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.stat.bean.StorageSign;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传
 */

public class FileUploadModel extends BaseModel {
    private StorageSignBusiness storageSignBusiness;
    public FileUploadModel(Context context, SafeHandler handler) {
        super(context, handler);
        storageSignBusiness = new StorageSignBusiness();
    }

    /**
     * The listener may be null, and each callback checks it. The method returns at once, and
     * results arrive later through the handler and the listener.
     */
    public void uploadFile(final String uploadFileName, final File file, String type, String biz, final Business.ResultListener<UploadResult> listener) {
        storageSignBusiness.getStorageSign(uploadFileName, type, "PUT", biz, new Business.ResultListener<StorageSign>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, StorageSign result, String apiName) {
                // A sign failure ends the flow here; the listener gets the server's response with
                // a null result and an empty API name.
                resultError(1001, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                if (listener != null) {
                    listener.onFailure(bizResponse, null, "");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, StorageSign result, String apiName) {
                resultSuccess(1002, "");
                // The upload can start only once a sign has arrived, because the target URI and
                // the auth headers both come from it.
                putFileToStorage(result, file, listener);
            }
        });
    }

    private void putFileToStorage(final StorageSign storageSign, File file, final Business.ResultListener<UploadResult> listener ) {
        // The Content-Type, Authorization and Date headers are copied verbatim from the sign's
        // header map, and the body's media type is parsed from that same Content-Type value.
        MediaType mediaType = MediaType.parse((String) storageSign.getHeaders().get("Content-Type"));
        Request request = new Request.Builder().url(storageSign.getUri())
                .put(RequestBody.create(mediaType, file))
                .addHeader("Content-Type", (String) storageSign.getHeaders().get("Content-Type"))
                .addHeader("Authorization", (String) storageSign.getHeaders().get("Authorization"))
                .addHeader("Date", (String) storageSign.getHeaders().get("Date"))
                .build();

        // enqueue runs these callbacks on an OkHttp worker thread, not on the thread that called
        // uploadFile.
        TuyaSmartNetWork.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                resultError(1003, e.getMessage(), e.getMessage());
                if (listener != null) {
                    // A network error gives the listener an empty BusinessResponse, so the error
                    // detail reaches only the handler, through resultError.
                    listener.onFailure(new BusinessResponse(), null, "");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any non-2xx status counts as a failure, and the HTTP code and message go to the
                // handler.
                if (!response.isSuccessful()) {
                    resultError(1003, String.valueOf(response.code()), response.message());
                    if (listener != null) {
                        listener.onFailure(new BusinessResponse(), null, "");
                    }
                    return;
                }
                resultSuccess(1004, new UploadResult(storageSign.endUri, storageSign.cloudkey));
                if (listener != null) {
                    listener.onSuccess(new BusinessResponse(), new UploadResult(storageSign.endUri, storageSign.cloudkey), "");
                }
            }
        });

    }

    public static class UploadResult {
        public String endUri;

        public String cloudkey;

        public UploadResult(String filePath, String cloudKey) {
            this.endUri = filePath;
            this.cloudkey = cloudKey;
        }
    }

    @Override
    public void onDestroy() {

    }
}
