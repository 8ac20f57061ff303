/*
 * A keyed list item holding the third-party control beans shown as a grid; it starts with an empty
 * list.
 */
package unnamed;

import com.tuya.smart.cmera.uiview.bean.ThirdControlBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三方服务的格子
 */
public class GridListItem extends BaseItem {
    private List<ThirdControlBean> items = new ArrayList<>();

    public GridListItem(String key) {
        setKey(key);
    }

    public List<ThirdControlBean> getItems() {
        return items;
    }

    public void setItems(List<ThirdControlBean> items) {
        // Keeps the given list itself rather than a copy.
        this.items = items;
    }
}
