/*
 * Extends SceneTask with per-task execution display state (success, online, timeout and delay
 * flags plus a status code) and a device icon URL. Building one from an existing SceneTask keeps
 * that task's executor property map. isActionsContain then checks that map for keys shared with a
 * JSON object string. jsonToMap does the parsing and can also be used on its own.
 */
package com.tuya.smart.scene.house.bean;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneTaskWrapper extends SceneTask {

    private boolean isExecuteSuccess = false;
    private boolean isOnline = true;
    private boolean isTimeOut = false;
    private boolean isDelay = false;
    private boolean isDelayFinish = false;
    /**
     * Starts at 3, the value of EXECUTE_LOADING, so a new wrapper reports loading until setStatus
     * is called.
     */
    private int status = 3;

    private String devIconUrl;

    /**
     * Returns true when at least one key of the JSON object in actions is also a key of
     * mDpActions; values are ignored. For example, actions {"1":true,"2":5} checked against a map
     * holding key "2" gives true. A null map, unparsable JSON or an empty object gives false.
     */
    public boolean isActionsContain(String actions){
        Map<String,Object> dp = this.mDpActions;
        if(dp == null){
            return false;
        }
        boolean result = false;
        HashMap<String,Object> actionMap = null;
        try {
            actionMap = jsonToMap(actions);
        }catch (JSONException e){
            actionMap = null;
        }
        if(actionMap == null){
            return false;
        }
        for (Iterator<String> it = actionMap.keySet().iterator(); it.hasNext();) {
            String next = it.next();
            if(dp.containsKey(next)){
                result =  true;
                break;
            }
        }
        return result;
    }

    private Map<String,Object> mDpActions;

    /**
     * Leaves mDpActions null, so isActionsContain returns false for instances built this way.
     */
    public SceneTaskWrapper(){

    }

    public SceneTaskWrapper(SceneTask task){
        super(task);
        mDpActions = task.getExecutorProperty();
    }

    /**
     * Copies each top-level key of the object into a HashMap, storing the value as the string
     * getString returns; malformed input throws JSONException.
     */
    public static HashMap<String, Object> jsonToMap(String json) throws JSONException {
        HashMap<String, Object> map = new HashMap<String, Object>();
        JSONObject jsonObject = new JSONObject(json);
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = jsonObject.getString(key);
            map.put(key, value);
        }
        return map;
    }

    /**
     * Status codes for setStatus; the field itself accepts any int.
     */
    public static final int EXECUTE_SUCCESS = 0;
    public static final int EXECUTE_OFFLINE = 1;
    public static final int EXECUTE_TIMEOUT = 2;
    public static final int EXECUTE_LOADING = 3;
    public static final int EXECUTE_REMOVE = 4;

    public boolean isExecuteSuccess() {
        return isExecuteSuccess;
    }

    public void setExecuteSuccess(boolean executeSuccess) {
        isExecuteSuccess = executeSuccess;
    }

    public String getDevIconUrl() {
        return devIconUrl;
    }

    public void setDevIconUrl(String devIconUrl) {
        this.devIconUrl = devIconUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public boolean isTimeOut() {
        return isTimeOut;
    }

    public void setTimeOut(boolean timeOut) {
        isTimeOut = timeOut;
    }

    public boolean isDelay() {
        return isDelay;
    }

    public void setDelay(boolean delay) {
        isDelay = delay;
    }

    private String deleyTime;

    public String getDeleyTime() {
        return deleyTime;
    }

    public void setDeleyTime(String deleyTime) {
        this.deleyTime = deleyTime;
    }

    public boolean isDelayFinish() {
        return isDelayFinish;
    }

    public void setDelayFinish(boolean delayFinish) {
        isDelayFinish = delayFinish;
    }

    @Override
    public String toString() {
        return "SceneTaskWrapper{" +
                "status=" + getStatus() +
                ", devIconUrl='" + devIconUrl + '\'' +
                ", mDpActions=" + mDpActions +
                '}';
    }
}
