/*
 * Operates an enum data point whose allowed values come from the schema property, parsed as
 * EnumSchemaExBean. It keeps the range and a parallel list of display names at the same indexes.
 * It shows the name of the entry equal to the current value, and a tap cycles to the next entry.
 */
package com.tuya.smart.homepage.bean.operate;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.syteno.stencil.bean.EnumSchemaExBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EnumDpOperateBean extends DpOperateBean {
    /**
     * Range entries in schema order; displayNameList holds the name for each entry at the same
     * index.
     */
    ArrayList<Object> rangList;
    ArrayList<String> displayNameList;
    JSONObject mDisplayMsg;
    String code;

    public EnumDpOperateBean() {
        super();
    }

    public EnumDpOperateBean(String devId, String dpId,Object curDpValue, SchemaBean bean, String showType, JSONObject mDisplayMsgs) {
        super(devId,dpId,curDpValue, bean,showType,mDisplayMsgs);
        EnumSchemaExBean enumSchemaExBean = com.alibaba.fastjson.JSONObject.parseObject(bean.getProperty(), EnumSchemaExBean.class);
        rangList = new ArrayList<>();
        rangList.addAll(enumSchemaExBean.getRange());
        this.code = bean.getCode();
        this.mDisplayMsg = mDisplayMsgs;

        displayNameList = new ArrayList<>();

        for (Object range : rangList){
            String name = getEnumDpDisplayVaue(bean.getCode(),String.valueOf(range),mDisplayMsgs);
            displayNameList.add(name);
            // Matching uses equals, so the current value must be of the same type as the range
            // entries. With no match, the status is never set.
            if (range.equals(curDpValue)){
                setStatus(name);
            }
        }
    }

    @Override
    public void updateStatus(){
        for (Object range : rangList){
            String name = getEnumDpDisplayVaue(code,String.valueOf(range),mDisplayMsg);
            if (range.equals(curDpValue)){
                setStatus(name);
            }
        }
    }

    public ArrayList<Object> getRangList() {
        return rangList;
    }

    public ArrayList<String> getDisplayNameList() {
        return displayNameList;
    }

    private String getEnumDpDisplayVaue(String dpCode, String value,JSONObject mDisplayMsg) {
        // For code Mode and value Eco, the key is quickop_dp_mode_eco. A missing key gives an
        // empty name.
        String key = ("quickop_dp_" + dpCode + "_" + value).toLowerCase();
        String displayValue = "";
        try {
            displayValue = mDisplayMsg.getString(key);
        } catch (JSONException e) {
        }
        return displayValue;
    }

    @Override
    public String getDps(Object dpValue) {
        JSONObject dps = new JSONObject();
        try {
            dps.put(dpId, dpValue);
        } catch (JSONException e) {
            return "";
        }
        return dps.toString();
    }

    @Override
    public String getDps() {
        // Wraps around: in a range of three, index 2 goes to 0. A value not in the range gives
        // index -1, so it requests the first entry.
        int index = rangList.indexOf(curDpValue);
        int nextIndex = index + 1;
        if (nextIndex >= rangList.size()) {
            nextIndex = 0;
        }

        JSONObject dps = new JSONObject();
        try {
            dps.put(dpId, rangList.get(nextIndex));
        } catch (JSONException e) {
            return "";
        }
        return dps.toString();
    }

    public void setRangList(ArrayList<Object> rangList) {
        this.rangList = rangList;
    }

    public void setDisplayNameList(ArrayList<String> displayNameList) {
        this.displayNameList = displayNameList;
    }

}
