/*
 * Drives a chime settings screen: choosing a chime mode and, where the model supports it, stepping
 * a run time between the model's minimum and maximum. The presenter keeps no setting state of its
 * own; reads and writes go through the model, which shares mHandler. init must be called after
 * construction, because the constructor does not load the model. Checkbox changes come in through
 * doSomething and run-time steps through addRunTime and minusRunTime. handleMessage refreshes the
 * run-time controls or closes the page on results.
 */
package com.tuya.smart.camera.presenter;

import android.content.Context;
import android.os.Message;
import android.widget.CompoundButton;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.mode.ChimeMode;
import com.tuya.smart.camera.model.CameraChimeModel;
import com.tuya.smart.camera.view.ISettingChimeView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SettingChimePresenter extends BasePresenter{
    private static final String TAG = "SettingChimePresenter";
    private ISettingChimeView iSettingChimeView;
    private CameraChimeModel  cameraChimeModel;

    public SettingChimePresenter(Context context, String devId,ISettingChimeView iSettingChimeView) {
        super(context);
        this.iSettingChimeView = iSettingChimeView;
        cameraChimeModel = new CameraChimeModel(context,mHandler,devId);
    }

    /**
     * model.init runs first, so every getter below reads after it.
     */
    public void init(){
        cameraChimeModel.init();
        //初始化显示UI
        iSettingChimeView.setMode(cameraChimeModel.getSelectedModel());
        if (cameraChimeModel.isSupportRunTime()){
            iSettingChimeView.setRunTime(cameraChimeModel.getRunTime());
        }
        // Buttons are only disabled here; a value strictly between the bounds leaves both buttons
        // untouched.
        if (cameraChimeModel.getRunTime() == cameraChimeModel.getMinRunTime()){
            //最少按钮不能点击
            iSettingChimeView.minusEnable(false);
        } else if (cameraChimeModel.getRunTime() == cameraChimeModel.getMaxRunTime()){
            iSettingChimeView.addEnable(false);
        }
    }

    /**
     * Steps up by one and stores the value only if it stays within range. For example, with max 5
     * and current 5, the result 6 is dropped. This method does not update the view.
     */
    public void addRunTime(){
        int runTime = cameraChimeModel.getRunTime();
        runTime++;
        if ( runTime <= cameraChimeModel.getMaxRunTime()){
            cameraChimeModel.setRunTime(runTime);
        }
    }

    /**
     * Steps down by one and keeps the value only if it is at or above the minimum. For example,
     * with min 1 and current 1, the result 0 is dropped.
     */
    public void minusRunTime(){
        int runTime = cameraChimeModel.getRunTime();
        runTime--;
        if ( runTime >= cameraChimeModel.getMinRunTime()){
            cameraChimeModel.setRunTime(runTime);
        }
    }

    public void setFinal(){
        cameraChimeModel.setFinal();
    }

    /**
     * Digital shows the run-time row only when the model supports it. When it does not,
     * displayRunTime is not called and the row keeps its previous visibility. Any other mode hides
     * the row, and the model is updated in every case.
     */
    public void selectType(ChimeMode chimeMode){
        if (chimeMode == ChimeMode.DIGITAL){
            if (cameraChimeModel.isSupportRunTime()){
                iSettingChimeView.displayRunTime(true);
            }
        } else {
            iSettingChimeView.displayRunTime(false);
        }
        cameraChimeModel.setSelectedModel(chimeMode);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            // Code 103: an arg1 of 0 closes the page; any other value shows the fail toast.
            case 103:
                if (msg.arg1 == 0){
                    iSettingChimeView.closePage();
                } else {
                    iSettingChimeView.showToast(R.string.fail);
                }


                break;
            // Code 101 reloads the run time and sets both buttons from it. For example, with min 1
            // and max 3: a value of 3 enables only minus, 1 enables only add, and 2 enables both.
            case 101: {
                int runTime = cameraChimeModel.getRunTime();
                iSettingChimeView.setRunTime(runTime);
                if (runTime >= cameraChimeModel.getMaxRunTime()){
                    iSettingChimeView.addEnable(false);
                    iSettingChimeView.minusEnable(true);
                } else if (runTime <= cameraChimeModel.getMinRunTime()){
                    iSettingChimeView.addEnable(true);
                    iSettingChimeView.minusEnable(false);
                } else {
                    iSettingChimeView.minusEnable(true);
                    iSettingChimeView.addEnable(true);
                }
                break;
            }
            default:
                break;
        }
        return super.handleMessage(msg);
    }


    /**
     * Unchecked events return early, so only a box becoming checked can change the mode.
     */
    public void doSomething(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            return ;
        }
        // The observable emits the button once on the subscribing thread and never completes, so
        // onNext runs synchronously inside this call.
        Observable.create(new ObservableOnSubscribe<CompoundButton>(){
            @Override
            public void subscribe(ObservableEmitter<CompoundButton> observer) {
                observer.onNext(buttonView);
            }
        }).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                L.d(TAG, "开始采用subscribe连接");
            }

            @Override
            public void onNext(Object cb) {
                L.d(TAG, "对Next事件作出响应" + cb);
                // The observer is typed as Object, so the item is cast back to a button.
                CompoundButton cmb = (CompoundButton) cb;
                if (cmb.getId() == R.id.cb_mechanical){
                    selectType(ChimeMode.MECHIANEL);
                    iSettingChimeView.setMode(ChimeMode.MECHIANEL);
                } else if (cmb.getId() == R.id.cb_digital){
                    selectType(ChimeMode.DIGITAL);
                    iSettingChimeView.setMode(ChimeMode.DIGITAL);
                } else if (cmb.getId() == R.id.cb_without){
                    selectType(ChimeMode.WITHOUT);
                    iSettingChimeView.setMode(ChimeMode.WITHOUT);
                } else {
                    iSettingChimeView.resetCheckBoxAndButton();
                }

            }

            @Override
            public void onError(Throwable e) {
                L.d(TAG, "对Error事件作出响应");
            }

            @Override
            public void onComplete() {
                L.d(TAG, "对Complete事件作出响应");
            }
        });
    }
}
