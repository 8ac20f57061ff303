/*
 * Lets a web page pick a gallery image and upload it. openAlbum starts the system picker under a
 * request code, and the activity's result is then handed to handleAlbumResult. That method reads
 * the chosen content, Base64-encodes it and posts it with a biz code to the file-upload API. Every
 * answer that reaches the handler is a JSON string holding a success flag and either the cloud's
 * data or an error message.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.io.IOException;
import java.io.InputStream;

import okio.Okio;
import wendu.dsbridge.CompletionHandler;

/**
 * 网页选图：打开相册，选中图片的内容（Base64）上传到云端，地址交回页面
 */
public class FileUploadPresenter {
    /**
     * The picked image is read through this activity's content resolver; the activity passed to
     * openAlbum only launches the picker.
     */
    private final Activity activity;
    private final Business business = new Business();

    public FileUploadPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The caller's onActivityResult has to recognise requestCode itself and pass resultCode and
     * data on to handleAlbumResult, because nothing here checks the code.
     */
    public void openAlbum(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
    }

    public void handleAlbumResult(String bizCode, int resultCode, Intent data, final CompletionHandler<String> handler) {
        // A cancelled pick, a result without a URI, or a null handler returns without completing
        // the handler, so the page gets no answer in those cases.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null || handler == null) {
            return;
        }
        ApiParams params = new ApiParams("tuya.m.app.file.upload", "1.0");
        params.putPostData("bizCode", bizCode);
        // The whole image is read into memory and encoded with NO_WRAP so the string has no line
        // breaks; bytes 1, 2, 3 become "AQID". Try-with-resources closes the stream on every path.
        try (InputStream image = activity.getContentResolver().openInputStream(data.getData())) {
            params.putPostData("file", Base64.encodeToString(Okio.buffer(Okio.source(image)).readByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            JSONObject answer = new JSONObject();
            answer.put("success", false);
            answer.put("errorMsg", e.getMessage());
            handler.complete(answer.toJSONString());
            return;
        }
        // The handler completes later, from one of these callbacks: onFailure passes the
        // response's error message, and onSuccess nests the cloud's result under "data".
        business.asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                JSONObject answer = new JSONObject();
                answer.put("success", false);
                answer.put("errorMsg", bizResponse.getErrorMsg());
                handler.complete(answer.toJSONString());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                JSONObject answer = new JSONObject();
                answer.put("success", true);
                answer.put("data", result);
                handler.complete(answer.toJSONString());
            }
        });
    }
}
