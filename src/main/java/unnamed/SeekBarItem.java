/*
 * List item holding a key and an integer slider value, both fixed at construction.
 */
package unnamed;

/**
 * 滑块项
 */
public class SeekBarItem extends BaseItem {
    private int value;

    public SeekBarItem(String key, int value) {
        setKey(key);
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
