/* Stand-in for the Tuya home SDK's scene task (an action of a scene). */
package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneTask implements Serializable {
    private String id;
    private String entityId;
    private String entityName;
    private String actionExecutor;
    private String devIcon;
    private Map<String, Object> executorProperty;
    private Map<String, Object> extraProperty;
    private Map<String, List<String>> actionDisplayNew;
    private SceneIdBean sceneIdBean;

    public SceneTask() {
    }

    public SceneTask(SceneTask task) {
        id = task.id;
        entityId = task.entityId;
        entityName = task.entityName;
        actionExecutor = task.actionExecutor;
        devIcon = task.devIcon;
        executorProperty = task.executorProperty == null ? null : new HashMap<>(task.executorProperty);
        extraProperty = task.extraProperty == null ? null : new HashMap<>(task.extraProperty);
        actionDisplayNew = task.actionDisplayNew == null ? null : new HashMap<>(task.actionDisplayNew);
        sceneIdBean = task.sceneIdBean;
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

    public String getActionExecutor() {
        return actionExecutor;
    }

    public void setActionExecutor(String actionExecutor) {
        this.actionExecutor = actionExecutor;
    }

    public String getDevIcon() {
        return devIcon;
    }

    public void setDevIcon(String devIcon) {
        this.devIcon = devIcon;
    }

    public Map<String, Object> getExecutorProperty() {
        return executorProperty;
    }

    public void setExecutorProperty(Map<String, Object> executorProperty) {
        this.executorProperty = executorProperty;
    }

    public Map<String, Object> getExtraProperty() {
        return extraProperty;
    }

    public void setExtraProperty(Map<String, Object> extraProperty) {
        this.extraProperty = extraProperty;
    }

    public Map<String, List<String>> getActionDisplayNew() {
        return actionDisplayNew;
    }

    public void setActionDisplayNew(Map<String, List<String>> actionDisplayNew) {
        this.actionDisplayNew = actionDisplayNew;
    }

    public SceneIdBean getSceneIdBean() {
        return sceneIdBean;
    }

    public void setSceneIdBean(SceneIdBean sceneIdBean) {
        this.sceneIdBean = sceneIdBean;
    }

    /** the local scene id the task shares with the other tasks of its gateway */
    public void setSceneId(SceneIdBean sceneIdBean) {
        this.sceneIdBean = sceneIdBean;
    }
}
