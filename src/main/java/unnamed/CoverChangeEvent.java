/*
 * Immutable event holding a type number and a raw map of data, both returned as given.
 */
package unnamed;

import java.util.Map;

/**
 * 场景封面、场景列表变化
 */
public class CoverChangeEvent {
    private final int type;
    private final Map data;

    public CoverChangeEvent(int type, Map data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Map getData() {
        return data;
    }
}
