/*
 * Shared base for quick-operation data point beans. It holds the device, data point id, current
 * value, group id and display fields, while each subclass turns the value into status text and
 * builds the JSON payload to send. The base constructor does not compute status, so each subclass
 * constructor sets it once its own fields are ready.
 */
package com.tuya.smart.homepage.bean.operate;

import android.text.TextUtils;

import com.tuya.smart.android.device.bean.SchemaBean;

import org.json.JSONObject;

public abstract class DpOperateBean {
    private static final String ERROR_ICONFONT = "error";
    private static final String ERROR_TYPE = "ERROR";
    String iconFont;
    String type;
    String name;
    String devId;
    String dpId;
    Object curDpValue;
    /**
     * -1 means no group.
     */
    long groupId = -1;

    String status;
    String showType;

    public DpOperateBean() {
    }

    public DpOperateBean(String devId,String dpId, Object curDpValue, SchemaBean schemaBean,String showType, JSONObject mDisplayMsgs){
        this.devId = devId;
        this.dpId = dpId;
        this.curDpValue = curDpValue;
        // A null or empty show type becomes plain, so subclasses can compare it with string
        // literals without a null check.
        if (TextUtils.isEmpty(showType)){
            this.showType = "plain";
        } else {
            this.showType = showType;
        }

        // Without a schema, the bean is marked with the ERROR type and the error icon instead of
        // failing.
        if (schemaBean != null){
            type = schemaBean.getSchemaType();
            setIconFont(schemaBean.getIconname());
        } else {
            type = ERROR_TYPE;
            setIconFont(ERROR_ICONFONT);
        }




    }

    /**
     * Keeps the status in step with the value; calling setCurDpValue alone leaves the status
     * stale.
     */
    public void updateCurDpValue(Object curDpValue){
        setCurDpValue(curDpValue);
        updateStatus();
    }

    public abstract void updateStatus();


    /**
     * Builds the payload for the next value a single tap should request.
     */
    public abstract String getDps();

    /**
     * Builds the payload for a value the caller chose.
     */
    public abstract String getDps(Object value);

    public String getIconFont() {
        return iconFont;
    }

    public void setIconFont(String iconFont) {
        this.iconFont = iconFont;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDevId() {
        return devId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDpId() {
        return dpId;
    }

    public Object getCurDpValue() {
        return curDpValue;
    }

    public void setCurDpValue(Object curDpValue) {
        this.curDpValue = curDpValue;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }



}
