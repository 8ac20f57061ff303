/*
 * Loads the list of cover backgrounds and hands the outcome to the view. loadCoverSettings asks
 * the model, which was built with this presenter's handler, and the model's reply comes back as a
 * message. Message 1 carries a Result whose object is the list, and message 2 carries a Result
 * holding the error text.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.house.model.ICoverSettingModel;
import com.tuya.smart.scene.house.view.ICoverSettingView;

import java.util.List;

public class CoverSettingPresenter extends BasePresenter {

    private ICoverSettingModel model;
    private ICoverSettingView view;

    public CoverSettingPresenter(Context context, ICoverSettingView view) {
        model = new CoverSettingModelImpl(context, mHandler);
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Result result = (Result) msg.obj;
                List list = (List) result.getObj();
                view.updateData(list);
                break;
            case 2:
                Result err = (Result) msg.obj;
                view.getBgFail(err.error);
                break;
        }
        return super.handleMessage(msg);
    }

    public void loadCoverSettings() {
        model.loadCoverList();
    }


}
