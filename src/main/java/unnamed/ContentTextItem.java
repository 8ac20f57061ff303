/*
 * Item with a title and content text aligned by a gravity value, END unless set to START.
 */
package unnamed;

/**
 * 标题加内容文字的项，内容靠左或靠右
 */
public class ContentTextItem extends BaseItem {
    public enum Gravity {
        START, END
    }

    private Gravity gravity = Gravity.END;

    public Gravity getGravity() {
        return gravity;
    }

    public void setGravity(Gravity gravity) {
        this.gravity = gravity;
    }
}
