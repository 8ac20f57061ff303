/*
 * Operates a numeric data point whose min, max, step and unit come from the schema property,
 * parsed as ValueSchemaBean. Status shows the value as a percent for the percent show types, or
 * with its unit otherwise. A tap moves the value up or down by one step within the bounds, and
 * isAddFlag picks the direction.
 */
package com.tuya.smart.homepage.bean.operate;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PercentUtils;

public class ValueDpOperateBean extends DpOperateBean {
	private ValueSchemaBean valueSchemeaBean;
    private int max;
	private int min;
	private int step;
	/**
	 * Direction of the next tap. It is true by default, and setReduce switches it to stepping
	 * down.
	 */
	private boolean isAddFlag = true;
    private static final int NUM_100=100;

	public ValueDpOperateBean() {

	}

	public ValueDpOperateBean(String devId, String dpId,Object curDpValue, SchemaBean bean, String showType, JSONObject mDisplayMsgs){
        super(devId,dpId,curDpValue, bean,showType,mDisplayMsgs);
        valueSchemeaBean = com.alibaba.fastjson.JSONObject.parseObject(bean.getProperty(), ValueSchemaBean.class);
        max = valueSchemeaBean.getMax();
        min = valueSchemeaBean.getMin();
        step = valueSchemeaBean.getStep();

        // Runs after the schema and bounds are set, because building the status needs them.
        updateStatus();
    }

	@Override
	public void updateStatus(){
        // percent and percent1 are show types passed from the schema extension, and percent1 uses
        // the reversed conversion. Both cast the value to int, so it must be an Integer.
        if ("percent".equals(showType)){
            setStatus(PercentUtils.toPercent((int) curDpValue,min,max) + " %");
        } else if ("percent1".equals(showType)){
            setStatus(PercentUtils.toPercentReverse((int) curDpValue,min,max) + " %");
        } else {
            // Other show types print the raw value and the unit, so 25 with unit cm gives 25 cm.
            setStatus(curDpValue + " " + valueSchemeaBean.getUnit());
        }
    }

    @Override
    public String getDps(Object dpValue) {
        int value = (int)dpValue;
        JSONObject dps = new JSONObject();
        try {
            dps.put(dpId, value);
        } catch (JSONException e) {
            return "";
        }
        return dps.toString();
    }

    public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public boolean isAddFlag() {
		return isAddFlag;
	}

	public void setAddFlag(boolean isAddFlag) {
		this.isAddFlag = isAddFlag;
	}

	public void setReduce(){
		isAddFlag = false;
	}

	@Override
	public String getDps() {
	    // Clamped step: with min 0, max 100 and step 10, a value of 95 goes to 100 when adding,
	    // and a value of 5 goes to 0 when reducing.
	    int curDpVal = (int)curDpValue;
	    int nextDpVal = curDpVal;
	    if (isAddFlag){
	        nextDpVal = Math.min(nextDpVal + step, max);
        } else {
	        nextDpVal = Math.max(nextDpVal - step, min);
        }
		
		JSONObject dps = new JSONObject();
	    try {
	        dps.put(dpId, nextDpVal);
	    } catch (JSONException e) {
	        return "";
	    }
	    return dps.toString();
	}

    @Override
    public String toString() {
        return "ValueDpOperateBean{" +
                "max=" + max +
                ", min=" + min +
                ", step=" + step +
                ", isAddFlag=" + isAddFlag +
                '}';
    }
}
