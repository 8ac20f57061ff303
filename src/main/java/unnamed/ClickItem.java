/*
 * Item that leads to a further page and holds an enabled flag, true until set false.
 */
package unnamed;

/**
 * 点击进入下一页的项
 */
public class ClickItem extends BaseItem {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
