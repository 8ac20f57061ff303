/*
 * Display item that carries a single media entry alongside the common DisplayItem fields.
 */
package unnamed;

import com.tuya.smart.personal.base.bean.MessageMediaBean;

public class SingleMediaItem extends DisplayItem {
    private MessageMediaBean media;

    public MessageMediaBean getMedia() {
        return media;
    }

    public void setMedia(MessageMediaBean media) {
        this.media = media;
    }
}
