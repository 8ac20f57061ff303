/*
 * Clickable row built on ContentTextItem, so it inherits content gravity (END by default), and
 * adds a right-side indicator, a check mode, a checked flag and a clickable flag.
 */
package unnamed;

/**
 * 可点击的项：标题、说明、右侧指示
 */
public class CheckClickItem extends ContentTextItem {
    public enum ItemIndicator {
        NONE, ARROW
    }

    public enum CheckType {
        NONE, CHECK
    }

    /**
     * Defaults are no indicator, no check mark, unchecked and clickable; checked is stored apart
     * from checkType, so it can be true while checkType is NONE.
     */
    private ItemIndicator indicator = ItemIndicator.NONE;
    private CheckType checkType = CheckType.NONE;
    private boolean checked;
    private boolean clickable = true;

    public ItemIndicator getIndicator() {
        return indicator;
    }

    public void setIndicator(ItemIndicator indicator) {
        this.indicator = indicator;
    }

    public CheckType getCheckType() {
        return checkType;
    }

    public void setCheckType(CheckType checkType) {
        this.checkType = checkType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
