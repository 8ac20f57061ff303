/*
 * Immutable event with an integer type and an untyped list payload whose meaning depends on the
 * type.
 */
package unnamed;

import java.util.List;

/**
 * 首页场景事件：type 30 本地场景校验
 */
public class HomeSceneEvent {
    private final int type;
    private final List data;

    public HomeSceneEvent(int type, List data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public List getData() {
        return data;
    }
}
