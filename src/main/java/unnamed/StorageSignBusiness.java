/*
 * Asks the server for an upload signature for one file. It posts the name, type, HTTP method and
 * biz in a session-bound request and parses the reply as a single StorageSign.
 */
package unnamed;

import com.tuya.smart.stat.bean.StorageSign;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/**
 * 获取文件上传sign
 *
 */
public class StorageSignBusiness extends Business {

    public void getStorageSign(String uploadFileName, String type, String method, String biz, final ResultListener<StorageSign> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.storage.upload.sign", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("uploadFileName", uploadFileName);
        apiParams.putPostData("type", type);
        // FileUploadModel passes "PUT" here, which matches the method of its later upload request.
        apiParams.putPostData("method", method);
        apiParams.putPostData("biz", biz);
        asyncRequest(apiParams, StorageSign.class, listener);
    }

}
