/*
 * Loads the user's message list page by page, turns each message into a display item, and deletes
 * messages both on the server and in the local list. loadMessages asks for 15 messages starting
 * after those already held. Its success callback runs convertMessages, which sorts each message
 * into a text item, a single-media item or a media-list item and collects them in newItems. That
 * page is then appended to items before the presenter is told, so both getters return filled lists
 * by the time the result arrives. deleteMessages removes the matching items from items only after
 * the server confirms the delete.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.base.bean.MediaType;
import com.tuya.smart.personal.base.bean.MessageBean;
import com.tuya.smart.personal.base.bean.MessageListBean;
import com.tuya.smart.personal.base.bean.MessageMediaBean;
import com.tuya.smart.personal.base.item.IDisplayableItem;
import com.tuya.smart.personal.base.model.IMessageModel;
import com.syteno.stencil.business.StencilHomeBusiness;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * desc: handle the business and transform the data,and return to the presenter.
 */
public class MessageModelImpl extends BaseModel implements IMessageModel {

    /**
     * Offset for the next page request, read from the size of items each time loadMessages starts.
     */
    private int loadedCount = 0;
    /**
     * Formats millisecond times for bindItem, giving text such as "yyyy-MM-dd HH:mm:ss".
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private StencilHomeBusiness homeBusiness = new StencilHomeBusiness();
    private PersonalBusiness messageBusiness = new PersonalBusiness();
    /**
     * Every item loaded so far, across all pages, in load order.
     */
    private List<IDisplayableItem> items = new ArrayList<>();
    /**
     * Only the items from the most recent page, replaced on each load.
     */
    private List<IDisplayableItem> newItems = new ArrayList<>();

    public MessageModelImpl(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    @Override
    public void onDestroy() {
        homeBusiness.onDestroy();
        messageBusiness.onDestroy();
    }

    @Override
    public List<IDisplayableItem> getItems() {
        return items;
    }

    @Override
    public List<IDisplayableItem> getNewItems() {
        return newItems;
    }

    @Override
    public void loadMessages() {
        // Items already held are skipped; for example, with 30 items held the request starts at
        // offset 30 and asks for 15 more.
        loadedCount = items.size();
        // Cleared before the request so that getNewItems never mixes the previous page with the
        // one being loaded.
        newItems.clear();
        messageBusiness.getMessageList(loadedCount, 15, 0, 0, new Business.ResultListener<MessageListBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, MessageListBean messageListBean, String apiName) {
                resultError(1, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, MessageListBean messageListBean, String apiName) {
                // Conversion runs before resultSuccess so that items and newItems are already
                // updated when the presenter is notified with the total count.
                convertMessages(messageListBean);
                resultSuccess(5, messageListBean.getTotalCount());
            }
        });
    }

    private void convertMessages(MessageListBean messageListBean) {
        List<MessageBean> messages = messageListBean.getDatas();
        for (MessageBean bean : messages) {
            // A message with no attachment string becomes a plain text item; any non-empty value
            // goes to the media path.
            if (TextUtils.isEmpty(bean.getAttachPics())) {
                addTextItem(bean);
            } else {
                addMediaItem(bean);
            }
        }
        // The page is appended only after every message has been converted, so items keeps the
        // server's order.
        items.addAll(newItems);
    }

    private void bindItem(MessageBean messageBean, DisplayItem item) {
        item.setId(messageBean.getId());
        item.setIconUrl(messageBean.getIcon());
        long mills = messageBean.getTime();
        String strMills = String.valueOf(mills);
        // Times of 10 digits or fewer are taken as seconds: 1500000000 becomes 1500000000000 ms,
        // while a 13-digit value is already in milliseconds and is left as it is.
        if (strMills.length() <= 10) {  // seconds
            mills *= 1000;
        }
        item.setTime(dateFormat.format(mills));
        item.setRouteUrl(messageBean.getActionURL());
        item.setTitle(messageBean.getMsgContent());
    }

    private static MediaType parseMediaType(String mediaUrl) {
        // getPath drops the query and fragment, so ".../clip.mp4?x=1" is still a video; a URL
        // whose path is null is typed NA.
        String path = Uri.parse(mediaUrl).getPath();
        if (path == null) {
            return MediaType.NA;
        }
        if (path.endsWith("mp4")) {
            return MediaType.VIDEO;
        } else {
            return MediaType.PIC;
        }

    }

    private static boolean isSameBaseName(String url1, String url2) {
        String uri1 = Uri.parse(url1).getPath();
        String uri2 = Uri.parse(url2).getPath();
        // Both paths need a dot after their first character; otherwise there is no base name to
        // compare and the result is false.
        if (uri1.lastIndexOf(".") <= 0 || uri2.lastIndexOf(".") <= 0) {
            return false;
        }
        // For "/a/v1.mp4" and "/a/v1.jpg", both bases are "/a/v1", so the picture is treated as
        // that video's frame.
        String base1 = uri1.substring(0, uri1.lastIndexOf("."));
        String base2 = uri2.substring(0, uri2.lastIndexOf("."));
        return base1.equals(base2);
    }

    /**
     * Add text message item.
     */
    private void addTextItem(MessageBean bean) {
        PlainDisplayItem card = new PlainDisplayItem();
        bindItem(bean, card);
        newItems.add(card);
    }

    /**
     * Handle with picture or mp4 media.
     */
    private void addMediaItem(MessageBean bean) {
        String attachPics = bean.getAttachPics();
        String[] media = attachPics.split(";");
        // With no ";" the split leaves a single element, so the whole attachment string is used as
        // one media URL.
        if (media.length < 2) {
            SingleMediaItem singleMediaItem = new SingleMediaItem();
            bindItem(bean, singleMediaItem);
            singleMediaItem.setMedia(buildMediaBean(bean.getAttachPics()));
            newItems.add(singleMediaItem);
        } else {
            List<MessageMediaBean> mediaList = new ArrayList<>();
            List<MessageMediaBean> videoList = new ArrayList<>();
            List<MessageMediaBean> picList = new ArrayList<>();
            for (String url : media) {
                MessageMediaBean mediaBean = buildMediaBean(url);
                if (mediaBean.getType() == MediaType.VIDEO) {
                    videoList.add(mediaBean);
                } else if (MediaType.PIC == mediaBean.getType()) {
                    picList.add(mediaBean);
                } else {
                    // A URL whose type is NA adds a plain text item for the same message, once for
                    // each such URL.
                    addTextItem(bean);
                }
            }
            // Pairing example: "v1.mp4;v1.jpg;p2.jpg" gives v1.jpg as the frame of v1.mp4, leaving
            // the video and p2.jpg.
            if (!videoList.isEmpty() && !picList.isEmpty()) {
                // Using frame image if contained in URL.
                List<MessageMediaBean> frameList = new ArrayList<>();
                for (MessageMediaBean video : videoList) {
                    for (MessageMediaBean frame : picList) {
                        if (isSameBaseName(video.getContentUrl(), frame.getContentUrl())) {
                            video.setFrameUrl(frame.getContentUrl());
                            frameList.add(frame);
                        }
                    }
                }
                // Pictures used as frames are dropped so they are not shown again as separate
                // media.
                picList.removeAll(frameList);
            }

            // Videos come before pictures in the resulting list.
            mediaList.addAll(videoList);
            mediaList.addAll(picList);
            // Pairing can reduce several URLs to one, for example "v1.mp4;v1.jpg", which then
            // becomes a single-media item.
            if (mediaList.size() == 1) {
                SingleMediaItem singleMediaItem = new SingleMediaItem();
                bindItem(bean, singleMediaItem);
                singleMediaItem.setMedia(mediaList.get(0));
                newItems.add(singleMediaItem);
            } else {
                MediaListItem mediaListItem = new MediaListItem();
                bindItem(bean, mediaListItem);
                mediaListItem.setMediaList(mediaList);
                newItems.add(mediaListItem);
            }
        }
    }

    private MessageMediaBean buildMediaBean(String url) {
        MessageMediaBean bean = new MessageMediaBean();
        bean.setContentUrl(url);
        bean.setType(parseMediaType(url));
        return bean;
    }

    @Override
    public void deleteMessages(final List<String> ids) {
        // Ids are joined with commas and no trailing comma: ["a","b","c"] gives "a,b,c", and an
        // empty list gives "".
        StringBuilder idStr = new StringBuilder();
        int size = ids.size();
        for (int i = 0; i < size; i++) {
            idStr.append(ids.get(i));
            if (i != size - 1) {
                idStr.append(",");
            }
        }

        homeBusiness.deleteMsg(idStr.toString(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String apiName) {
                resultError(3, businessResponse.getErrorCode(),
                        businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String apiName) {
                // Matches are collected first and removed afterwards, because removing from items
                // while iterating it with for-each would throw ConcurrentModificationException.
                List<IDisplayableItem> deletedItems = new ArrayList<>();
                for (String id : ids) {
                    for (IDisplayableItem item : items) {
                        if (id.equals(item.getId())) {
                            deletedItems.add(item);
                        }
                    }
                }

                // Every item with a matching id is removed, including duplicates; ids with no
                // match are ignored.
                items.removeAll(deletedItems);
                resultSuccess(4, null);
            }
        });
    }
}
