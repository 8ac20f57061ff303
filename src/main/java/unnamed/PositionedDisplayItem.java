/*
 * Base for list items that record where they sit in a visual group. A new item counts as MIDDLE
 * until setPosition marks it SINGLE, START or END.
 */
package unnamed;

import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

/**
 * 成组显示的列表项：组首、组尾或单独一项
 */
public abstract class PositionedDisplayItem implements IDisplayableItem {
    public enum Position {
        SINGLE, START, MIDDLE, END
    }

    private Position position = Position.MIDDLE;

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }
}
