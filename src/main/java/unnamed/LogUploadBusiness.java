/*
 * Asks the server, synchronously and without a session, for a signed storage target to which one
 * log file can be uploaded.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.stat.bean.StorageSign;

/**
 * 请求上传sign
 */
public class LogUploadBusiness extends Business {

    public BusinessResult<StorageSign> requestUploadSign(String uploadFileName, String type, String method, String biz){
        ApiParams mApiParms = new ApiParams("tuya.m.storage.upload.log.sign", "1.0");
        mApiParms.setSessionRequire(false);
        mApiParms.putPostData("uploadFileName", uploadFileName);
        mApiParms.putPostData("type", type);
        mApiParms.putPostData("method", method);
        mApiParms.putPostData("biz", biz);
        // Blocks the calling thread until the response arrives, so UploadRunnable calls it on its
        // handler thread; the four arguments are posted under their own names.
        return syncRequest(mApiParms, StorageSign.class);
    }

}
