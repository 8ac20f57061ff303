/*
 * Immutable event holding a scene id and the enabled state ('rule') that a scene run set for that
 * automation.
 */
package unnamed;

/**
 * 场景执行启用 / 停用了某个自动化
 */
public class SceneRuleEvent {
    private final String sceneId;
    private final boolean rule;

    public SceneRuleEvent(String sceneId, boolean rule) {
        this.sceneId = sceneId;
        this.rule = rule;
    }

    public String getSceneId() {
        return sceneId;
    }

    public boolean getRule() {
        return rule;
    }
}
