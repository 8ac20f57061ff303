/*
 * Supplies the three message-center categories (alarm, family, notification) with their "has new"
 * flags. fetchMessageContainers asks the server which categories have new messages and stores the
 * three flags in preferences. It then rebuilds the list from those preferences and posts it to the
 * LiveValue. buildMessageContainers can also be called directly to show the last stored state.
 * onDestroy releases the business object.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.MessageContainerBean;
import com.tuya.smart.personal.base.bean.MessageHasNew;
import com.tuya.smart.personal.base.lifecycle.repository.MessageContainerRepository;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageContainerRepositoryImpl implements MessageContainerRepository {

    /**
     * The Personal business.
     */
    private PersonalBusiness personalBusiness = new PersonalBusiness();

    @Override
    public void fetchMessageContainers(final Context context, final LiveValue<List<MessageContainerBean>> data) {
        personalBusiness.getMessageHasNew(new Business.ResultListener<MessageHasNew>() {

            // A failure posts nothing, so observers keep whatever value they already hold.
            @Override
            public void onFailure(BusinessResponse bizResponse, MessageHasNew bizResult, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, MessageHasNew result, String apiName) {
                // A null result likewise leaves both the preferences and the posted value
                // unchanged.
                if (result != null) {
                    PreferencesUtil.set("message_alarm_has_new", result.isAlarm());
                    PreferencesUtil.set("message_family_has_new", result.isFamily());
                    PreferencesUtil.set("message_notification_has_new", result.isNotification());
                    // The list is built after the three writes, so it reflects the flags just
                    // received.
                    List<MessageContainerBean> list = buildMessageContainers(context);
                    data.postValue(list);
                }
            }
        });
    }

    @Override
    public List<MessageContainerBean> buildMessageContainers(Context context) {
        List<MessageContainerBean> items = new ArrayList<>();
        // Each entry holds a title, an id of 1, 2 or 3 in that order, the stored flag (false if
        // never stored) and a tag string from resources.
        items.add(new MessageContainerBean(context.getString(R.string.message_center_alarm), 1, PreferencesUtil.getBoolean("message_alarm_has_new", false), context.getString(R.string.auto_test_message_tag_alarm)));
        items.add(new MessageContainerBean(context.getString(R.string.message_center_family), 2, PreferencesUtil.getBoolean("message_family_has_new", false), context.getString(R.string.auto_test_message_tag_family)));
        items.add(new MessageContainerBean(context.getString(R.string.message_center_notify), 3, PreferencesUtil.getBoolean("message_notification_has_new", false), context.getString(R.string.auto_test_message_tag_notify)));
        return items;
    }

    @Override
    public void onDestroy() {
        personalBusiness.onDestroy();
    }
}
