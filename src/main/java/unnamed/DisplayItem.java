/*
 * Mutable list-item bean implementing IDisplayableItem, filled through setters and read by
 * whatever renders the item. Several interface members are aliases over one field: id backs getId
 * and getMessageId, routeUrl backs getRouteUrl and getGoNextData, displayType backs all three mode
 * getters and both mode setters, and checked backs both the checked and the selected accessors, so
 * changing one view of a field changes the others. MediaListItem, SingleMediaItem and
 * PlainDisplayItem extend it.
 */
package unnamed;

import com.tuya.smart.personal.base.item.IDisplayableItem;
import com.tuya.smart.personal.base.item.IDisplayableItem.DisplayMode;

public class DisplayItem implements IDisplayableItem {

    private String title;
    private String iconUrl;
    private String subtitle;
    private String routeUrl;
    private String content;
    private String id;
    private String time;
    /**
     * Starts as NORMAL, so an item whose mode is never set still reports a non-null mode.
     */
    private DisplayMode displayType = DisplayMode.NORMAL;

    private boolean checked = false;

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public DisplayMode getDisplayType() {
        return displayType;
    }

    @Override
    public void setDisplayType(DisplayMode type) {
        displayType = type;
    }

    @Override
    public String getRouteUrl() {
        return routeUrl;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Same value as getId; there is no separate message id field.
     */
    @Override
    public String getMessageId() {
        return id;
    }

    @Override
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Next-step data is the route URL itself, so setRouteUrl also sets what this returns.
     */
    @Override
    public String getGoNextData() {
        return routeUrl;
    }

    @Override
    public DisplayMode getDisplayMode() {
        return displayType;
    }

    @Override
    public void setDisplayMode(DisplayMode mode) {
        displayType = mode;
    }

    @Override
    public DisplayMode getMode() {
        return displayType;
    }

    @Override
    public boolean isSelected() {
        return checked;
    }

    /**
     * Writes the same flag as setChecked, so isChecked and isSelected always agree.
     */
    @Override
    public void setSelected(boolean selected) {
        checked = selected;
    }

}
