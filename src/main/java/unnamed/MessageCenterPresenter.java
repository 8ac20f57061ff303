/*
 * Drives a message list screen: the model fetches pages and deletes messages, then posts its
 * results back through the presenter's handler, which updates the activity.
 */
package unnamed;

import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.activity.MessageCenterActivity;

import java.util.List;

/**
 * 消息中心：分页加载消息（每页 15 条），删除选中的消息
 */
public class MessageCenterPresenter extends BasePresenter {
    private final MessageCenterActivity mActivity;
    private final MessageModelImpl mModel;
    /**
     * Total count taken from the latest page result; -1 means not yet known.
     */
    private int mTotalCount = -1;

    public MessageCenterPresenter(MessageCenterActivity activity) {
        mActivity = activity;
        mModel = new MessageModelImpl(activity, mHandler);
    }

    /** 已全部加载时不再请求 */
    public void loadMore() {
        // With the total unknown the first page is always requested; afterwards, 30 loaded of 42
        // fetches another page, while 42 of 42 stops.
        if (mTotalCount < 0 || mModel.getItems().size() < mTotalCount) {
            mModel.loadMessages();
        }
    }

    public void delete(List<String> ids) {
        if (!ids.isEmpty()) {
            mModel.deleteMessages(ids);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                // Message 5 carries the total in its Result and appends the new items; 4 redraws
                // the whole list; 1 and 3 show the error as a toast.
                mTotalCount = (Integer) ((Result) msg.obj).getObj();
                mActivity.showMore(mModel.getNewItems());
                break;
            case 4:
                mActivity.showAll(mModel.getItems());
                break;
            case 1:
            case 3:
                ToastUtil.showMessage(mActivity, ((Result) msg.obj).getError());
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
