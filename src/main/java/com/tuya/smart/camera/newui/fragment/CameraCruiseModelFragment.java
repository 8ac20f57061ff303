/*
 * Shows a two-option dialog for choosing a camera's cruise mode, either full cruise or memory
 * cruise, and sends the choice through CameraCruiseModelPresenter for the device whose id is
 * passed in. The device id and the number of collection points come in through the fragment
 * arguments built by getInstance. The selection lives in chooseMode, which row taps and the
 * presenter's setCruiseMode callback both write, and the confirm button reads. A confirm shows a
 * loading dialog, and the presenter later ends it through setSuccess, which closes the dialog, or
 * setFailed, which leaves it open with a toast.
 */
package com.tuya.smart.camera.newui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.mode.MemoryCruiseMode;
import com.tuya.smart.camera.newui.presenter.CameraCruiseModelPresenter;
import com.tuya.smart.camera.newui.view.ICameraCruiseModeView;
import com.tuya.smart.cmera.uiview.dialog.BaseDialog;
import unnamed.DialogHolder;

import unnamed.LoadingDialogUtil;
import unnamed.ToastUtil;

public class CameraCruiseModelFragment extends BaseDialog implements ICameraCruiseModeView {
    private RelativeLayout cruiseModelAll;
    private RelativeLayout cruiseModelPre;
    private ImageView cruiseModelAllSel;
    private ImageView cruiseModelPreSel;
    private TextView cancelTxt;
    private TextView confirmTxt;

    private String deviceId;

    private CameraCruiseModelPresenter cameraCruisePresenter;

    /**
     * Selection the confirm button acts on; it is null until a row is tapped or the presenter
     * reports the current mode.
     */
    private MemoryCruiseMode chooseMode;

    //collection point num
    private int collectionPointCount;

    /**
     * The keys written here must match the ones read in initData, and the pointCount decides
     * whether memory cruise can be confirmed.
     */
    public static CameraCruiseModelFragment getInstance(String deviceId, int pointCount) {
        CameraCruiseModelFragment cameraCruiseModelFragment = new CameraCruiseModelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        bundle.putInt("collection_point_count", pointCount);
        cameraCruiseModelFragment.setArguments(bundle);
        return cameraCruiseModelFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id is set before delegating so it is in place when the base implementation
        // runs.
        setLayoutId(R.layout.camera_fragment_cruise_model);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void convertView(DialogHolder holder, BaseDialog dialog) {
        dialog.getDialog().setCanceledOnTouchOutside(true);
        cruiseModelAll = (RelativeLayout) holder.getView(R.id.cruise_model_all);
        cruiseModelPre = (RelativeLayout) holder.getView(R.id.cruise_model_pre);
        cruiseModelAllSel = (ImageView) holder.getView(R.id.cruise_model_all_select);
        cruiseModelPreSel = (ImageView) holder.getView(R.id.cruise_model_pre_select);
        cancelTxt = (TextView) holder.getView(R.id.cancel);
        confirmTxt = (TextView) holder.getView(R.id.confirm);

        // initData must run before initListener's handlers fire, because confirm uses the
        // presenter and the point count it sets.
        initData();

        initListener();
    }

    private void initData() {
        // Without arguments the presenter stays null and collectionPointCount stays 0.
        if (getArguments() == null) return;
        deviceId = getArguments().getString("deviceId");
        cameraCruisePresenter = new CameraCruiseModelPresenter(getActivity(), deviceId, this);
        // A missing count defaults to 0, which makes the confirm handler refuse memory cruise.
        collectionPointCount = getArguments().getInt("collection_point_count", 0);
    }

    private void initListener() {

        cruiseModelAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps only change the local selection and its check mark; nothing reaches the
                // device until confirm.
                chooseMode = MemoryCruiseMode.FULL_CURISE;
                cruiseModelAllSel.setVisibility(View.VISIBLE);
                cruiseModelPreSel.setVisibility(View.GONE);
            }
        });

        cruiseModelPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseMode = MemoryCruiseMode.MEMORY_CURISE;
                cruiseModelAllSel.setVisibility(View.GONE);
                cruiseModelPreSel.setVisibility(View.VISIBLE);
            }
        });

        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than FULL_CURISE goes to the memory-cruise branch, including
                // null when nothing has been picked yet.
                if (chooseMode == MemoryCruiseMode.FULL_CURISE) {
                    cameraCruisePresenter.setCruiseMode(MemoryCruiseMode.FULL_CURISE);
                } else {
                    // Memory cruise needs at least two points: a count of 1 shows the limit toast
                    // and returns without a request or loading dialog, while a count of 2 sends
                    // the mode.
                    if (collectionPointCount < 2) {
                        if (getActivity() != null) {
                            ToastUtil.show(getActivity(), R.string.ipc_errmsg_cruise_memorypint_limit);
                        }
                        return;
                    }
                    cameraCruisePresenter.setCruiseMode(MemoryCruiseMode.MEMORY_CURISE);
                }

                // The loading dialog stays up until the presenter calls setSuccess or setFailed.
                if (getActivity() != null) {
                    LoadingDialogUtil.show(getActivity(), R.string.loading);
                }
            }
        });

    }

    @Override
    public void setCruiseMode(MemoryCruiseMode mode) {
        // Called by the presenter with the device's current mode; it keeps chooseMode and the
        // check marks in step so that a later confirm sends what is shown.
        chooseMode = mode;
        if (mode == MemoryCruiseMode.FULL_CURISE) {
            cruiseModelAllSel.setVisibility(View.VISIBLE);
            cruiseModelPreSel.setVisibility(View.GONE);
        } else {
            cruiseModelAllSel.setVisibility(View.GONE);
            cruiseModelPreSel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSuccess() {
        if (LoadingDialogUtil.isShowing()) {
            LoadingDialogUtil.dismiss();
        }
        // On success both the loading dialog and this dialog close.
        dismiss();
    }

    @Override
    public void setFailed() {
        if (LoadingDialogUtil.isShowing()) {
            LoadingDialogUtil.dismiss();
        }
        // On failure the dialog stays open so the user can pick again and retry.
        if (getActivity() != null) {
            ToastUtil.show(getActivity(), R.string.fail);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base teardown.
        cameraCruisePresenter.onDestroy();
        super.onDestroy();
    }
}
