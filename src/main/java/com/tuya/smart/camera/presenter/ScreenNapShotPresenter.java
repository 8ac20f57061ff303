/*
 * Lets the user view and set a rectangular region over a camera snapshot. The constructor shows a
 * cached snapshot image if one exists, then builds the model with the shared handler and asks it
 * for the stored region. Results come back through handleMessage: a read result is converted to
 * view coordinates and applied, and a write result closes the view. Set, cancel and publish calls
 * are passed straight to the model.
 */
package com.tuya.smart.camera.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.bean.CameraMotionDesignatedScreenBean;
import com.tuya.smart.camera.model.IScreenNapShotModel;
import com.tuya.smart.camera.model.ScreenNapShotModel;
import com.tuya.smart.camera.utils.Constants;
import com.tuya.smart.camera.view.IScreenNapShotView;

import unnamed.ScreenSize;

public class ScreenNapShotPresenter extends BasePresenter{
    private IScreenNapShotModel mModel;
    private Context mContext;
    private IScreenNapShotView mView;
    /**
     * renderBitmap runs before the model exists; this works because it uses only the view and
     * never mModel.
     */
    public ScreenNapShotPresenter(Context context, String devId, IScreenNapShotView napShotView) {
        super(context);
        mContext = context;
        mView = napShotView;
        renderBitmap();
        mModel = new ScreenNapShotModel(context,devId,mHandler);
        mModel.getScreenNapShot();
    }

    /**
     * The arguments pass through in the given order, with the y size before the x size.
     */
    public void setScreenSnapShot(int x,int y,int ySize,int xSize){
        mModel.setScreenNapShot(x,y,ySize,xSize);
    }

    public void renderBitmap(){
        // The image is read from a fixed file name under the snapshot directory; when getImage
        // returns null, the view is left unchanged.
        Bitmap bitmap = Constants.getImage(Constants.recordSnapshotPath() + "tuya_camera.png");
        if (bitmap != null){
            mView.renderBitmap(bitmap);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Code 10002 is handled as a region read and 10001 as a region write; the superclass still
        // sees every message.
        switch (msg.what) {
            case 10002: {
                    handleScreenGet(msg);
                break;
            }
            case 10001: {
                    handleScreenSet(msg);
                break;

            }
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    private void handleScreenGet(Message msg){
        // When arg1 is 0, msg.obj is cast to the bean and only region0 is used.
        if (msg.arg1 == 0){
            CameraMotionDesignatedScreenBean bean = (CameraMotionDesignatedScreenBean) msg.obj;
            CameraMotionDesignatedScreenBean.Region region0 = bean.getRegion0();
            // The first four entries of the returned array go to the view in array order.
            int[] ret = Constants.regionToNative(region0,ScreenSize.WIDTH,ScreenSize.HEIGHT,
                    ScreenSize.NATIVE_WIDTH,ScreenSize.NATIVE_HEIGHT);
            mView.setNapShotView(ret[0],ret[1],ret[2],ret[3]);
        }else {
            // Any nonzero arg1 falls back to a region at the origin with both lengths 100. It is
            // converted the same way, so the view always receives four values.
            CameraMotionDesignatedScreenBean.Region region = new CameraMotionDesignatedScreenBean.Region();
            region.setX(0);
            region.setY(0);
            region.setYlen(100);
            region.setXlen(100);
            int[] ret = Constants.regionToNative(region,ScreenSize.WIDTH,ScreenSize.HEIGHT,
                    ScreenSize.NATIVE_WIDTH,ScreenSize.NATIVE_HEIGHT);
            mView.setNapShotView(ret[0],ret[1],ret[2],ret[3]);
        }

    }

    private void  changeDesignedArea(CameraMotionDesignatedScreenBean bean){
        CameraMotionDesignatedScreenBean.Region region0 = bean.getRegion0();
        int x1 = region0.getX();
        int y1 = region0.getY();
        int x2 = region0.getXlen();
        int y2 = region0.getY();
    }

    @Override
    public void onDestroy() {
        // mModel must be a BaseModel at runtime, or this cast throws ClassCastException.
        super.onDestroy();
        ((BaseModel) mModel).onDestroy();
    }

    public void cancelSnapshot(){
        mModel.cancelSnapshot();;
    }

    public void publishSnapshot(){
        mModel.publishScreenNapshot();
    }

    /**
     * Closes the view whatever the write result in arg1.
     */
    private void handleScreenSet(Message msg) {
        mView.finish();
    }
}
