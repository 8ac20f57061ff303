/*
 * A full-row button item whose constructor only stores the key and title through the base class
 * setters.
 */
package unnamed;

/**
 * 整行按钮（如移除设备）
 */
public class ButtonItem extends BaseItem {
    public ButtonItem(String key, String title) {
        setKey(key);
        setTitle(title);
    }
}
