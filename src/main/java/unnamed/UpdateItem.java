/*
 * Item holding an upgrade progress value, which is 0 until set.
 */
package unnamed;

/**
 * 升级进度项
 */
public class UpdateItem extends BaseItem {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
