/*
 * Loads the notification actions a scene can use (push message and phone call), the phone call
 * counts and the user's phone number, and passes them to the view. Requests go through
 * ChooseListModel, whose results come back to handleMessage by message code. onEvent reloads the
 * list when it is given a successful event.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.bean.MobileTimesCountBean;
import com.tuya.smart.scene.house.event.PhoneBuyResultEvent;
import com.tuya.smart.scene.house.view.IPushOperatorView;
import com.syteno.stencil.bean.OperateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Push Operator Presenter
 */

public class PushOperatorPresenter extends BasePresenter implements PhoneBuyResultEvent {


    private ChooseListModel operateModel;
    private Activity activity;
    private IPushOperatorView view;
    /**
     * Stays empty until message 5005 supplies a usable number.
     */
    private String phoneNumber = "";

    public PushOperatorPresenter(Context context, IPushOperatorView phoneOperatorView) {

        this.activity = (Activity) context;
        this.view = phoneOperatorView;
        operateModel = new ChooseListModel(context, mHandler);
    }

    /**
     * Sends two independent requests, whose results arrive as separate messages.
     */
    public void refreshData() {
        loadChooseList();
        operateModel.requestPhoneInfo();
    }

    public void loadChooseList() {
        operateModel.requestChooseList();
    }

    @NonNull
    private OperateBean buildOperateBean(String extraKey, String type, int strId) {
        // The checked state comes from a boolean intent extra and defaults to unchecked.
        boolean pushChoose = activity.getIntent().getBooleanExtra(extraKey, false);
        OperateBean bean = new OperateBean();
        bean.setKey(type);
        bean.setTitle(activity.getString(strId));
        bean.setChoose(pushChoose);
        return bean;
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 5001:
                Result result = (Result) msg.obj;
                List<OperateBean> list = (List<OperateBean>) result.getObj();
                view.showChooseList(list);

                break;
            case 5002:
                Result phoneResult = (Result) msg.obj;
                MobileTimesCountBean bean = (MobileTimesCountBean) (phoneResult.getObj());
                view.showTimesCountData(bean);
                break;

            // The push option is always listed. The phone option is added only when the result is
            // true, so false gives a one-item list.
            case 5004:
                Result task = (Result) msg.obj;
                boolean hasPhoneTask = (Boolean) task.getObj();
                List<OperateBean> listTasks = new ArrayList<>();
                OperateBean pushBean = buildOperateBean("isChoosePush", "push", R.string.scene_push_message_phone);
                listTasks.add(pushBean);
                if (hasPhoneTask) {
                    listTasks.add(buildOperateBean("isChoosePhone", "phone", R.string.scene_phone_notice));
                }
                view.showChooseList(listTasks);
                break;
            case 5005:
                // Concatenating with "" turns a null result into the text "null". That text is
                // therefore rejected along with empty text, and a rejected value keeps the
                // previous number.
                String tempPhone = "" + ((Result) msg.obj).getObj();
                if (!TextUtils.isEmpty(tempPhone) && !TextUtils.equals(tempPhone,"null")) {
                    phoneNumber = tempPhone;
                }
                break;
        }
        return super.handleMessage(msg);
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public void onEvent(SceneEvent event) {
        if (event.isSuccess()){
            operateModel.requestChooseList();
        }
    }
}
