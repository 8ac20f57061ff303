/*
 * Single-choice item holding only a checked flag, false until set.
 */
package unnamed;

/**
 * 单选项：选中时打勾
 */
public class CheckItem extends BaseItem {
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
