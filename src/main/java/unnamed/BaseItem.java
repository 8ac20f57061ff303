/*
 * A settings list entry identified by its key, with a title, a message and an alignment that
 * defaults to MIDDLE. getItemId returns the key, so two items with the same key share an id.
 * updateData always returns false, so the only way to change an item is through its setters.
 */
package unnamed;

/**
 * 设置列表项：key、标题、说明
 */
public class BaseItem extends PositionedDisplayItem {
    public enum ItemAlignment {
        START, MIDDLE
    }

    private String key;
    private String title;
    private String message;
    private ItemAlignment type = ItemAlignment.MIDDLE;

    @Override
    public String getItemId() {
        return key;
    }

    @Override
    public boolean updateData(Object[] params) {
        return false;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ItemAlignment getType() {
        return type;
    }

    public void setType(ItemAlignment type) {
        this.type = type;
    }
}
