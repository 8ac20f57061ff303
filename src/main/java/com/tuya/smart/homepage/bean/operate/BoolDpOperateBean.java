/*
 * Operates a boolean data point. Its status text is looked up in the display messages by the
 * point's code and on/off state, and its payloads are single-entry JSON objects keyed by the data
 * point id.
 */
package com.tuya.smart.homepage.bean.operate;

import com.tuya.smart.android.device.bean.SchemaBean;

import org.json.JSONException;
import org.json.JSONObject;

public class BoolDpOperateBean extends DpOperateBean{


    JSONObject mDisplayMsg;
    String code;

    public BoolDpOperateBean(String devId, String dpId, Object curDpValue, SchemaBean bean, String showType, JSONObject displayMsgs) {
        super(devId,dpId,curDpValue, bean,showType,displayMsgs);
        this.code = bean != null ? bean.getCode() : null;
        this.mDisplayMsg = displayMsgs;

        // Called here, and not left to the base constructor, so that code and mDisplayMsg are
        // already set when the lookup runs.
        updateStatus();
    }

    @Override
    public void updateStatus(){
        // A null value is shown as off.
        Boolean dpValue = false;
        if (curDpValue != null){
            dpValue = (Boolean)curDpValue;
        }

        setStatus(getBoolTypeDpDisplayValue(code,dpValue,mDisplayMsg));
    }

    @Override
    public String getDps(Object dpValue) {
        JSONObject dps = new JSONObject();
        try {
            dps.put(dpId, (boolean) dpValue);
        } catch (JSONException e) {
            return "";
        }
        return dps.toString();
    }

    private String getBoolTypeDpDisplayValue(String dpCode, boolean dpVale,JSONObject mDisplayMsg) {
        // For code Switch_1 and true, the key is quickop_dp_switch_1_on. A missing key or a null
        // message object gives an empty status.
        String key = ("quickop_dp_" + dpCode + (dpVale ? "_on" : "_off")).toLowerCase();
        String displayValue = "";
        if (mDisplayMsg != null) {
            try {
                displayValue = mDisplayMsg.getString(key);
            } catch (JSONException e) {
            }
        }
        return displayValue;
    }

    @Override
    public String getDps() {
        JSONObject dps = new JSONObject();
        try {
            // Sends the opposite of the current value, with null treated as false, so a tap on a
            // null or off point requests true.
            dps.put(dpId, !(curDpValue != null && (Boolean) curDpValue));
        } catch (JSONException e) {
            return "";
        }
        return dps.toString();
    }
}
