/*
 * Holds one motion-detection screen region for a camera and syncs it with the device.
 * setScreenNapShot builds the region in memory, publishScreenNapshot sends it as JSON,
 * cancelSnapshot drops it, and getScreenNapShot reads the stored setting back. Results reach the
 * UI through the handler: MSG_SCREENSHOT_GET with arg 0 and the parsed bean, or arg 1 when nothing
 * is stored, and MSG_SCREENSHOT_SET once the camera reports the setting with status 1.
 * setScreenNapShot must run before publishScreenNapshot, or publish has nothing to send.
 */
package com.tuya.smart.camera.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.bean.CameraMotionDesignatedScreenBean;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.utils.Constants;
import com.syteno.stencil.utils.MessageUtil;

import unnamed.ScreenRegionBounds;

public class ScreenNapShotModel extends com.tuya.smart.camera.newui.model.BaseCameraModel implements IScreenNapShotModel {

    private CameraMotionDesignatedScreenBean motionDesignatedScreenBean;
    public static final int MSG_SCREENSHOT_SET = 10001;
    public static final int MSG_SCREENSHOT_GET = 10002;

    public ScreenNapShotModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    @Override
    public void setScreenNapShot(int left, int top, int right, int bottom) {
        // The bean is reused across calls. The count is fixed at 1, so each call overwrites
        // region0.
        if (motionDesignatedScreenBean == null)
            motionDesignatedScreenBean = new CameraMotionDesignatedScreenBean();
        motionDesignatedScreenBean.setNum(1);
        // The four edges are converted against the limits held in ScreenRegionBounds.
        CameraMotionDesignatedScreenBean.Region region = Constants.nativeToRegion(left, top, right, bottom, ScreenRegionBounds.left, ScreenRegionBounds.top, ScreenRegionBounds.right, ScreenRegionBounds.bottom);
        motionDesignatedScreenBean.setRegion0(region);
    }

    @Override
    public void publishScreenNapshot() {
        // Does nothing, with no message, when the camera lacks support or no region has been set
        // or fetched.
        if (mSyteNoCamera.isSupportMotionDesignateScreenSetting() && motionDesignatedScreenBean != null) {
            String s = JSONObject.toJSONString(motionDesignatedScreenBean);
            mSyteNoCamera.requestMotionDesignatedScreenSetting(s);
        }
    }


    @Override
    public void cancelSnapshot() {
        motionDesignatedScreenBean = null;
    }

    @Override
    public void getScreenNapShot() {
        if (mSyteNoCamera.isSupportMotionDesignateScreenSetting()) {
            // A non-empty value replaces any region set locally and not yet published.
            String s = (String) mSyteNoCamera.getMotionDesignateScreenSetting();
            if (!TextUtils.isEmpty(s)) {
                motionDesignatedScreenBean = JSONObject.parseObject(s, CameraMotionDesignatedScreenBean.class);
                mHandler.sendMessage(MessageUtil.getMessage(MSG_SCREENSHOT_GET, 0, motionDesignatedScreenBean));
            } else {
                mHandler.sendMessage(MessageUtil.getMessage(MSG_SCREENSHOT_GET, 1));
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel msg) {
        // The base class handles removal and update notices before the motion event is checked.
        super.onEventMainThread(msg);
        switch (msg.getAction()) {
            case MOTION_MONITOR:
                motionMonitorEventDeal(msg);
                break;

            default:
                break;
        }
    }

    private void motionMonitorEventDeal(CameraNotifyModel msg) {
        if (CameraNotifyModel.SUB_ACTION.MOTION_SCREEN_SETTING == msg.getSubAction()) {
            // Only status 1 is reported. Any other status posts no message.
            if (msg.getStatus() == 1) {
                resultSuccess(MSG_SCREENSHOT_SET, msg.getObj());
            }
        }
    }

}
