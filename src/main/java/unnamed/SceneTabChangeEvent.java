/*
 * Immutable event holding the index of the scene tab to show.
 */
package unnamed;

/**
 * 场景页切换 tab：0 一键执行，1 自动化
 */
public class SceneTabChangeEvent {
    private final int position;

    public SceneTabChangeEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
