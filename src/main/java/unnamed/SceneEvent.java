/*
 * Immutable carrier of a single success flag, set when it is constructed.
 */
package unnamed;

/**
 * 购买结果
 */
public class SceneEvent {
    private final boolean success;

    public SceneEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
