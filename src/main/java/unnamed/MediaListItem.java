/*
 * Display item that also carries a list of media entries, stored and returned as the same list
 * reference.
 */
package unnamed;

import com.tuya.smart.personal.base.bean.MessageMediaBean;

import java.util.List;

public class MediaListItem extends DisplayItem {
    private List<MessageMediaBean> mediaList;

    public List<MessageMediaBean> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<MessageMediaBean> mediaList) {
        this.mediaList = mediaList;
    }
}
