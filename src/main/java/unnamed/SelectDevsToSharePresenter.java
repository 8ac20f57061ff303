/*
 * Lets the user choose devices of the current home to share. updateDeviceList reads the home from
 * the Tuya home SDK and hands it to the view. shareDevicesToMember adds a share for the user id
 * taken from the launching intent, while openShareActivity opens AddNewPersonShareActivity with
 * the device ids instead. On success a shared-list update event is sent and the screen closes; on
 * error the SDK message is shown as a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.personal.base.activity.share.AddNewPersonShareActivity;
import com.tuya.smart.personal.base.view.share.ISelectDevsToShareView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;

public class SelectDevsToSharePresenter extends BasePresenter {

    protected final Activity activity;
    private long userId;
    protected final ISelectDevsToShareView view;


    public SelectDevsToSharePresenter(Context context, ISelectDevsToShareView view) {
        this.activity = (Activity) context;
        this.view = view;
        // Falls back to -1 when the extra is absent, and that value is passed as-is to
        // addShareWithMemberId.
        userId = activity.getIntent().getLongExtra("intent action userId", -1);
    }

    /**
     * 打开分享页面
     */
    public void openShareActivity(ArrayList<String> devices) {
        Intent intent = new Intent(activity, AddNewPersonShareActivity.class);
        // AddNewPersonShareActivity receives the ids under this key; no result is expected back.
        intent.putStringArrayListExtra("devices list to share", devices);
        ActivityUtils.startActivity(activity, intent, 0, false);

    }


    /**
     * 加载设备列表
     */
    public void updateDeviceList() {

        // Builds a home instance for the current home id and passes its HomeBean to the view.
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId()).getHomeBean();
        view.updateDeviceShareList(homeBean);
    }

    public void shareDevicesToMember(ArrayList<String> devices) {
        // The activity finishes only in onSuccess, so after an error the toast shows and the user
        // stays on the screen to retry.
        TuyaHomeSdk.getDeviceShareInstance().addShareWithMemberId(userId, devices, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(activity, error);
            }

            @Override
            public void onSuccess() {
                EventSender.updateSharedDeviceList();
                activity.finish();
            }
        });
    }

    public RoomBean getRoomByDeviceId(String deviceId) {
        return TuyaHomeSdk.getDataInstance().getDeviceRoomBean(deviceId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
