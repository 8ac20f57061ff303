/*
 * Builds the quick-operation model for one device or group from a DeviceBean. The model is an
 * optional switch data point plus a list of per-point operate beans, each chosen by schema type
 * and given a display name and the group id. The constructor stores the group id and device id
 * before update runs, because update reads both while creating the beans. Switch state is read
 * back from the switch bean's current value. Callers reach the individual beans through the
 * getters to send or refresh data points.
 */
package com.tuya.smart.homepage.bean.operate;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.bean.SchemaExt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceOperateBean {
    /**
     * Results of getSwitchStatus, where SWITCH_NONE means the device has no switch data point.
     */
    public static final int SWITCH_NONE = 0;
    public static final int SWITCH_ON = 1;
    public static final int SWITCH_OFF = 2;
    private String devId;
    /**
     * -1 is the value when no group is set. It is copied into every operate bean created.
     */
    private long groupId = -1;
    private String configDisplay;
    private List<DpOperateBean> dpOperateBeanList;
    private DpOperateBean mSwitchDpOperateBean;
    private static final String SEPARATION = " / ";

    public DeviceOperateBean(DeviceBean item,long groupID){
        setGroupId(groupID);
        setDevId(item.getDevId());
        update(item,groupID);
    }

    public boolean isDeviceClose(){
        return getSwitchStatus() == SWITCH_OFF;
    }

    public boolean hasDpOperate(){
        return dpOperateBeanList != null && !dpOperateBeanList.isEmpty();
    }


    public boolean hasSwitch(){
        return mSwitchDpOperateBean != null;
    }

    public String getSwitchDpId(){
        String switchDpId = "";
        if (mSwitchDpOperateBean != null){
            switchDpId = mSwitchDpOperateBean.getDpId();
        }
        return switchDpId;
    }

    public int getSwitchStatus(){
        if (mSwitchDpOperateBean == null){
            return SWITCH_NONE;
        } else {
            Object dpValue = mSwitchDpOperateBean.getCurDpValue();
            boolean flag = false;
            // A null switch value counts as off, so a switch bean with no value reports SWITCH_OFF
            // and isDeviceClose returns true.
            if (dpValue != null){
                flag = (boolean)dpValue;
            }

            return flag ? SWITCH_ON : SWITCH_OFF;
        }

    }

    public DpOperateBean getSwitchDpOperateBean(){
        return mSwitchDpOperateBean;
    }

    /**
     * Rebuilds the beans only when display messages, display dps and quick-op dps are all
     * non-empty and the display messages parse. On any early return the previous list and switch
     * bean are kept, so right after construction the list stays null and hasDpOperate is false.
     */
    public void update(DeviceBean deviceBean,long groupId){
        if (!TextUtils.isEmpty(deviceBean.getDisplayMsgs()) && !TextUtils.isEmpty(deviceBean.getDisplayDps())){
            Map<String,SchemaExt> schemaExtMap = new HashMap<>();
            JSONObject displayMsgs ;

            try {
                displayMsgs = new JSONObject(deviceBean.getDisplayMsgs());
                List<SchemaExt> schemaExtList = JSONArray.parseArray(deviceBean.getSchemaExt(),SchemaExt.class);
                if (schemaExtList != null){
                    for (SchemaExt schemaExt : schemaExtList){
                        // Schema extensions are keyed by their id as a string, so they can be
                        // matched against data point ids in the same form the schema and value
                        // maps use.
                        schemaExtMap.put(String.valueOf(schemaExt.getId()),schemaExt);
                    }
                }
            } catch (JSONException e) {
                return;
            }

            if (displayMsgs == null){
                return;
            }

            Map<String, SchemaBean> schemMap = deviceBean.getSchemaMap();
            Map<String, Object> dpValMap = deviceBean.getDps();

            if (TextUtils.isEmpty(deviceBean.getQuickOpDps())){
                return;
            }

            setDpOperateBeanList(getDpOperateBeanList(deviceBean,schemMap,schemaExtMap,dpValMap,displayMsgs));
        }
    }

    private List<DpOperateBean> getDpOperateBeanList(DeviceBean deviceBean,Map<String, SchemaBean> schemMap,Map<String, SchemaExt> schemaExtMap,Map<String, Object> dpValMap,JSONObject displayMsgs){
        List<DpOperateBean> dpOperateBeanList = new ArrayList<>();
        List<Integer> quickOpDps = JSONArray.parseArray(deviceBean.getQuickOpDps(), Integer.class);
        int switchDp = deviceBean.getSwitchDp();
        // A switch dp of 0 means the device has no switch point. Otherwise the switch bean is
        // always a boolean bean with the plain show type, whatever the schema type is, and it is
        // kept apart from the quick-op list.
        if (switchDp != 0){
            String dpId = String.valueOf(switchDp);
            Object curDpValue = dpValMap.get(dpId);
            SchemaBean schemaBean = schemMap.get(dpId);
            mSwitchDpOperateBean = new BoolDpOperateBean(deviceBean.getDevId(),dpId,curDpValue, schemaBean,null, displayMsgs);
            mSwitchDpOperateBean.setGroupId(groupId);
        }

        Map<String, String> dpName = deviceBean.getDpName();
        if (quickOpDps != null && !quickOpDps.isEmpty()){
            for (Integer quickOpDp : quickOpDps){
                String refreshDps = String.valueOf(quickOpDp);
                SchemaBean schemaBean = schemMap.get(refreshDps);
                Object curDpValue = dpValMap.get(refreshDps);

                // Quick-op points missing from the schema or with no current value are skipped, so
                // the list can be shorter than quickOpDps.
                if (schemaBean != null && curDpValue != null){
                    // The name comes from the first non-empty of three sources: a custom name in
                    // dpName, then the display message under this key, and finally the key itself.
                    // For example, code Mode with neither source set gives the name
                    // quickop_dp_mode.
                    String key = ("quickop_dp_" + schemaBean.getCode()).toLowerCase();

                    String name = "";
                    try {
                        name = displayMsgs.getString(key);
                    } catch (JSONException e){
                    }
                    if (dpName != null && dpName.containsKey(refreshDps) && !TextUtils.isEmpty(dpName.get(refreshDps))){
                        name = dpName.get(refreshDps);
                    }
                    if (!TextUtils.isEmpty(name)){
                        key = name;
                    }

                    SchemaExt schemaExt = schemaExtMap.get(refreshDps);
                    // Points with no schema extension show as plain. Otherwise the extension's
                    // input type is passed on, and ValueDpOperateBean checks it for its percent
                    // forms.
                    String showType = "plain";
                    if (schemaExt != null){
                        showType = schemaExt.getInputType();
                    }

                    DpOperateBean dpOperateBean = null;
                    // Schema types other than bool, enum and value produce no bean, so those
                    // points are left out of the list.
                    switch (schemaBean.getSchemaType()) {
                        case "bool":
                            dpOperateBean = new BoolDpOperateBean(devId,refreshDps, curDpValue, schemaBean,showType,displayMsgs);
                            break;
                        case "enum":
                            dpOperateBean = new EnumDpOperateBean(devId,refreshDps, curDpValue, schemaBean,showType,displayMsgs);
                            break;
                        case "value":
                            dpOperateBean = new ValueDpOperateBean(devId,refreshDps, curDpValue, schemaBean,showType,displayMsgs);
                        default:
                            break;
                    }

                    if (dpOperateBean != null){
                        dpOperateBean.setName(key);
                        dpOperateBean.setGroupId(groupId);
                        dpOperateBeanList.add(dpOperateBean);
                    }


                }
            }
        }

        return dpOperateBeanList;
    }






    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getConfigDisplay() {
        return configDisplay;
    }

    public void setConfigDisplay(String configDisplay) {
        this.configDisplay = configDisplay;
    }

    public List<DpOperateBean> getDpOperateBeanList() {
        return dpOperateBeanList;
    }

    public void setDpOperateBeanList(List<DpOperateBean> dpOperateBeanList) {
        this.dpOperateBeanList = dpOperateBeanList;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
