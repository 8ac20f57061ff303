/*
 * Item with an ON/OFF badge state and a visibility flag, both plain mutable fields with no further
 * logic.
 */
package unnamed;

/**
 * 带提示标记的项（如固件有新版本时的红点）
 */
public class ButtonMessageItem extends BaseItem {
    public enum ItemButtonState {
        ON, OFF
    }

    /**
     * Starts OFF and visible, so the item shows with no badge until setButtonState(ON) is called.
     */
    private ItemButtonState buttonState = ItemButtonState.OFF;
    private boolean visible = true;

    public ItemButtonState getButtonState() {
        return buttonState;
    }

    public void setButtonState(ItemButtonState buttonState) {
        this.buttonState = buttonState;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
