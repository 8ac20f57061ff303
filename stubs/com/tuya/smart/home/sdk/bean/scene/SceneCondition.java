/* Stand-in for the Tuya home SDK's condition of an automation. */
package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.Rule;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class SceneCondition implements Serializable {
    private String id;
    private String entityId;
    private String entityName;
    private String entitySubIds;
    private int entityType;
    private Integer condType;
    private String iconUrl;
    private List<Object> expr;
    private String exprDisplay;
    private ConditionExtraInfoBean extraInfo;

    /** a condition on the device's data points dpIds */
    public static SceneCondition createDevCondition(DeviceBean device, String dpIds, List<Rule> rules) {
        SceneCondition condition = new SceneCondition();
        condition.entityId = device.getDevId();
        condition.entityName = device.getName();
        condition.entitySubIds = dpIds;
        condition.entityType = 1;
        condition.iconUrl = device.getIconUrl();
        condition.expr = new ArrayList<>();
        for (Rule rule : rules) {
            condition.expr.add(rule.toExpr());
        }
        return condition;
    }

    /** a condition on the weather (or time) where the place is */
    public static SceneCondition createWeatherCondition(PlaceFacadeBean place, String type, Rule rule) {
        SceneCondition condition = new SceneCondition();
        condition.entityId = String.valueOf(place.getCityId());
        condition.entityName = place.getCity();
        condition.entitySubIds = type;
        condition.entityType = 3;
        condition.expr = new ArrayList<>();
        condition.expr.add(rule.toExpr());
        return condition;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getEntitySubIds() {
        return entitySubIds;
    }

    public void setEntitySubIds(String entitySubIds) {
        this.entitySubIds = entitySubIds;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public Integer getCondType() {
        return condType;
    }

    public void setCondType(Integer condType) {
        this.condType = condType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<Object> getExpr() {
        return expr;
    }

    public void setExpr(List<Object> expr) {
        this.expr = expr;
    }

    public String getExprDisplay() {
        return exprDisplay;
    }

    public void setExprDisplay(String exprDisplay) {
        this.exprDisplay = exprDisplay;
    }

    public ConditionExtraInfoBean getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(ConditionExtraInfoBean extraInfo) {
        this.extraInfo = extraInfo;
    }
}
