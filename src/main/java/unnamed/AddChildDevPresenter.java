/*
 * Loads the device categories that can be added as children of a gateway and hands them to the
 * view. init starts one asynchronous cloud query through a CategoryBusiness that the presenter
 * owns. On success the list goes straight to the view; on failure the server's error text is shown
 * as a toast. onDestroy releases that business object together with the presenter, so a page
 * should call it when it closes.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.scan.bean.DeviceTypeBean;
import com.tuya.smart.tuyaconfig.base.view.IAddChild;

import java.util.ArrayList;

/**
 * 给网关添加子设备：设备类型列表（页面按网关能力过滤）
 */
public class AddChildDevPresenter extends BasePresenter {
    private final Context context;
    private final IAddChild.IAddChildDevView view;
    private final CategoryBusiness business = new CategoryBusiness();

    public AddChildDevPresenter(Context context, IAddChild.IAddChildDevView view) {
        super(context);
        this.context = context;
        this.view = view;
    }

    public void init() {
        business.queryCategoryScheme(new Business.ResultListener<ArrayList<DeviceTypeBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DeviceTypeBean> result, String apiName) {
                ToastUtil.showToastText(context, bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DeviceTypeBean> result, String apiName) {
                view.updateList(result);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        business.onDestroy();
    }
}
