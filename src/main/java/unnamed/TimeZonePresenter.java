/*
 * Loads the time zone list and saves the chosen zone through TimeZoneModelImpl, which replies
 * through mHandler. Codes 1 and 3 toast the error text and code; 2 reads the loaded list back from
 * the model into the view, and 4 passes the model's zone id to the view.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.model.ITimeZoneInter;

public class TimeZonePresenter extends BasePresenter {

    private Context context;
    private ITimeZoneInter.ITimeZoneModel model;
    private ITimeZoneInter.ITimeZoneView view;

    public TimeZonePresenter(Context context, ITimeZoneInter.ITimeZoneView view) {
        this.context=context;
        this.view=view;
        model=new TimeZoneModelImpl(context,mHandler);
    }

    public void requestTimeZoneList(){
        model.loadTimezones();
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result;
        switch (msg.what) {
            case 1:
                result = (Result) msg.obj;
                // Joins text and code with "--", so error "timeout" with code "500" shows
                // "timeout--500".
                ToastUtil.showMessage(context, result.error + "--" + result.errorCode);
                break;
            case 2:
                // This message carries no data; the list is read from the model, which must have
                // stored it during loadTimezones.
                view.updateItemList(model.getTimezones());
                break;
            case 3:
                result = (Result) msg.obj;
                ToastUtil.showMessage(context, result.error + "--" + result.errorCode);
                break;
            case 4:
                view.updateTimeZoneSuccess(model.getTimezoneId());
                break;

        }
        return super.handleMessage(msg);
    }

    public void saveTimeZone(String zoneId){
        model.updateTimezone(zoneId);
    }
}
