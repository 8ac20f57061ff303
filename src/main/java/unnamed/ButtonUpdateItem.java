/*
 * Button item that keeps a click callback fixed at construction; it only stores the callback and
 * hands it out through getCallback, never calling it itself.
 */
package unnamed;

/**
 * 固件页的按钮（检查更新、升级），点击交给回调
 */
public class ButtonUpdateItem extends BaseItem {
    public interface Callback {
        void onClick(String key);
    }

    private final Callback callback;

    public ButtonUpdateItem(String key, String title, Callback callback) {
        setKey(key);
        setTitle(title);
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }
}
