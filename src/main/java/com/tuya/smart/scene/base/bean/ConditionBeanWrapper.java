/*
 * Mutable condition row built on ActionBeanWrapper. It records the entity, given by id, name,
 * sub-id, numeric type and icon URL, along with the operators offered for it, the one picked, and
 * extra info from the home SDK. Setters store values as given, and getOperators returns the stored
 * list itself.
 */
package com.tuya.smart.scene.base.bean;

import com.syteno.stencil.bean.ActionBeanWrapper;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;

import java.util.List;

/**
 * 条件项：实体与比较符
 */
public class ConditionBeanWrapper extends ActionBeanWrapper {
    private String entityId;
    private String entityName;
    /**
     * Stored separately from entityId; neither is derived from the other.
     */
    private String entitySubId;
    /**
     * An int code that this class stores and never interprets.
     */
    private int entityType;
    private String iconUrl;
    /**
     * The choices offered; a caller changing the returned list changes this bean.
     */
    private List<String> operators;
    /**
     * Set independently of operators; nothing here checks that it is one of them.
     */
    private String choosedOperator;
    /**
     * Extra info object from the home SDK, kept as given and possibly null.
     */
    private ConditionExtraInfoBean extraInfo;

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

    public String getEntitySubId() {
        return entitySubId;
    }

    public void setEntitySubId(String entitySubId) {
        this.entitySubId = entitySubId;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<String> getOperators() {
        return operators;
    }

    public void setOperators(List<String> operators) {
        this.operators = operators;
    }

    public String getChoosedOperator() {
        return choosedOperator;
    }

    public void setChoosedOperator(String choosedOperator) {
        this.choosedOperator = choosedOperator;
    }

    public ConditionExtraInfoBean getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(ConditionExtraInfoBean extraInfo) {
        this.extraInfo = extraInfo;
    }
}
