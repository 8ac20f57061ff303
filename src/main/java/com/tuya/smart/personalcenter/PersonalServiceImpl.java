/*
 * Builds the Echo help page address from the help-host string resource and a title.
 */
package com.tuya.smart.personalcenter;

import android.content.Context;
import android.net.Uri;

import com.tuya.smart.personal.R;
import com.tuya.smart.personalcenter.api.PersonalService;

/**
 * 个人中心服务：Echo 说明页在帮助页服务器上（设置 camsetting_help_host）
 */
public class PersonalServiceImpl extends PersonalService {
    /**
     * Used on each call to read the host resource.
     */
    private final Context mContext;

    public PersonalServiceImpl(Context context) {
        mContext = context;
    }

    @Override
    public String getEchoUrl(String title) {
        // Uri.encode escapes the title, e.g. "Living room" becomes Living%20room, so spaces or &
        // cannot break the query.
        return mContext.getString(R.string.camsetting_help_host) + "/echo?title=" + Uri.encode(title);
    }
}
