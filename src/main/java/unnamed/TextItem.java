/*
 * Read-only list item whose key becomes the title and whose value becomes the message.
 */
package unnamed;

/**
 * 只显示的文字项：标题与值
 */
public class TextItem extends BaseItem {
    public TextItem(String key, String value) {
        setTitle(key);
        setMessage(value);
    }
}
