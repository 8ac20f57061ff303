/* Stand-in for the Tuya SDK's network set-up: the server regions an app can switch to, the app context and id, and
 * the OkHttp client, whose requests to the cloud's own storage are answered by the cloud stand-in (StatCloud). */
package com.tuya.smart.android.network;

import android.content.Context;

import com.tuya.smart.cloud.TuyaCloud;

import okhttp3.OkHttpClient;

public class TuyaSmartNetWork {
    public static Context mAppContext;
    public static String mAppId;
    private static OkHttpClient client;

    /** 服务器区域：AY 中国，AZ 美洲 */
    public enum RegionConfig {
        AY, AZ
    }

    public static void init(Context context) {
        mAppContext = context;
        mAppId = context.getPackageName();
    }

    public static Context getAppContext() {
        return mAppContext;
    }

    public static String getTtid() {
        return mAppId;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> TuyaCloud.getInstance().stat.storage(chain))
                    .build();
        }
        return client;
    }
}
