/*
 * Holds one scene as plain mutable state for list and edit pages: id, name, code and background
 * strings, the enabled, top and panel-bound flags, an integer match type, and lists of actions,
 * conditions and preconditions. Being Serializable lets a whole scene travel as one object, which
 * works only if every list element is serializable too.
 */
package com.tuya.smart.scene.house.bean;

import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.io.Serializable;
import java.util.List;

/**
 * 场景（一键执行场景或自动化），列表与编辑页使用
 */
public class SmartSceneBean implements Serializable {
    private String id;
    private String name;
    private String code;
    private String background;
    private boolean enabled;
    private boolean top;
    private boolean boundForPanel;
    /**
     * Stored and returned as given; nothing here checks its range or reads meaning from it, and it
     * is 0 until set.
     */
    private int matchType;
    /**
     * Each setter keeps the caller's list itself, not a copy, so later edits to that list show
     * here; every list is null until set.
     */
    private List<SceneTask> actions;
    private List<SceneCondition> conditions;
    /**
     * Public, unlike the other fields, so callers can read or replace it without the accessors
     * below.
     */
    public List<PreCondition> preConditions;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isBoundForPanel() {
        return boundForPanel;
    }

    public void setBoundForPanel(boolean boundForPanel) {
        this.boundForPanel = boundForPanel;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public List<SceneTask> getActions() {
        return actions;
    }

    public void setActions(List<SceneTask> actions) {
        this.actions = actions;
    }

    public List<SceneCondition> getConditions() {
        return conditions;
    }

    public void setConditions(List<SceneCondition> conditions) {
        this.conditions = conditions;
    }

    public List<PreCondition> getPreConditions() {
        return preConditions;
    }

    public void setPreConditions(List<PreCondition> preConditions) {
        this.preConditions = preConditions;
    }
}
