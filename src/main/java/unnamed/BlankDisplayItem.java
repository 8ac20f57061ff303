/*
 * A display item with no data: its id is an empty string and updateData always returns false, so
 * it never changes.
 */
package unnamed;

import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

/**
 * 列表顶部的空白间隔
 */
public class BlankDisplayItem implements IDisplayableItem {
    @Override
    public String getItemId() {
        return "";
    }

    @Override
    public boolean updateData(Object[] params) {
        return false;
    }
}
