/*
 * Section header item with an optional subtitle that is null until set.
 */
package unnamed;

/**
 * 分组标题
 */
public class TitleItem extends BaseItem {
    private String subtitle;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
