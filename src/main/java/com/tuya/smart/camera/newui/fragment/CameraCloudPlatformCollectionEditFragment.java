package com.tuya.smart.camera.newui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.CameraCloudPlatformError;
import com.tuya.smart.camera.bean.CloudPlatformPointsBean;
import com.tuya.smart.camera.camerasdk.bean.MemoryPointData;
import com.tuya.smart.camera.newui.adapter.CameraCloudPlatformCollectionEditAdapter;
import com.tuya.smart.camera.newui.presenter.CameraCloudPlatformCollectionEditPresenter;
import com.tuya.smart.camera.newui.view.ICameraCloudPlatformCollectionEditView;
import com.tuya.smart.cmera.uiview.dialog.BaseDialog;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CustomToast;
import unnamed.DialogHolder;
import unnamed.LoadingDialogUtil;

/**
 * Dialog that lists one device's saved points and lets each be renamed or deleted. Requests go
 * through the presenter, and results come back through the view callbacks below.
 */
public class CameraCloudPlatformCollectionEditFragment extends BaseDialog implements CameraCloudPlatformCollectionEditAdapter.OnItemClickListener, ICameraCloudPlatformCollectionEditView {
    private LinearLayout collectionLl;

    private RecyclerView collectionList;

    private List<CloudPlatformPointsBean> cloudPlatformPoints;

    private CameraCloudPlatformCollectionEditAdapter collectionEditAdapter;

    private CameraCloudPlatformCollectionEditPresenter collectionEditPresenter;

    private ICollectionModify collectionModify;

    public void setCollectionModify(ICollectionModify collectionModify) {
        this.collectionModify = collectionModify;
    }

    /**
     * The device id is passed in the arguments under "deviceId". onViewCreated dismisses the
     * dialog when that id is null or empty.
     */
    public static CameraCloudPlatformCollectionEditFragment getInstance(String deviceId) {
        CameraCloudPlatformCollectionEditFragment cameraCloudPlatformCollectionEditFragment = new CameraCloudPlatformCollectionEditFragment();
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        cameraCloudPlatformCollectionEditFragment.setArguments(bundle);
        return cameraCloudPlatformCollectionEditFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.camera_fragment_collection_edit);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void convertView(DialogHolder holder, BaseDialog dialog) {
        collectionLl = (LinearLayout) holder.getView(R.id.collection_ll);
        collectionLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        collectionList = (RecyclerView) holder.getView(R.id.collection_rv);
        // The list stays hidden until notifyPointList has filled it, so the user never sees an
        // empty list while loading.
        collectionList.setVisibility(View.GONE);
        dialog.getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter holds this exact list instance. Refreshes must change it in place; assigning
        // a new list to this field would leave the adapter showing stale rows.
        cloudPlatformPoints = new ArrayList<>();
        collectionEditAdapter = new CameraCloudPlatformCollectionEditAdapter(getActivity(), cloudPlatformPoints);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        collectionList.setLayoutManager(linearLayoutManager);
        collectionList.setItemAnimator(new DefaultItemAnimator());
        collectionList.setAdapter(collectionEditAdapter);
        collectionEditAdapter.setOnItemClickListener(this);
        String deviceId = getArguments().getString("deviceId");
        // This check comes after the adapter setup, and the presenter is only created when the id
        // is non-empty.
        if (TextUtils.isEmpty(deviceId)) {
            dismiss();
            return;
        }
        collectionEditPresenter = new CameraCloudPlatformCollectionEditPresenter(getActivity(), deviceId, this);
        collectionEditPresenter.getPoints();
    }

    @Override
    public void deleteClick(CloudPlatformPointsBean cloudPlatformPointsBean) {
        if (cloudPlatformPointsBean == null) {
            return;
        }
        // The presenter takes a list, but here it always holds a single point. The bean's id is
        // sent as the device id, together with the point's mpId.
        List<MemoryPointData> deleteList = new ArrayList<>();
        MemoryPointData memoryPointData = new MemoryPointData();
        memoryPointData.setDevId(cloudPlatformPointsBean.getId());
        memoryPointData.setMpId(cloudPlatformPointsBean.getMpId());
        deleteList.add(memoryPointData);
        collectionEditPresenter.deletePoints(deleteList);
        // This loading dialog is closed by notifyPointList or showResultToast.
        LoadingDialogUtil.show(getActivity(), "...");
    }

    @Override
    public void editClick(final CloudPlatformPointsBean cloudPlatformPointsBean, final int position) {
        if (getContext() == null || cloudPlatformPointsBean == null) {
            return;
        }
        FamilyDialogUtils.showInputDialog((Activity) getContext(), getString(R.string.ipc_memory_point_name_update), "",
                cloudPlatformPointsBean.getName(), getString(R.string.ty_cancel), getString(R.string.ty_confirm),
                new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(String title) {
                        // A name must be 1 to 20 characters long. The check counts the raw input
                        // as typed, so spaces count too.
                        if (title.length() > 20) {
                            CustomToast.show(getContext(), R.string.ipc_memory_point_name_length_limit);
                        } else if (title.length() == 0) {
                            CustomToast.show(getContext(), R.string.ipc_memory_point_name_is_null);
                        } else {
                            LoadingDialogUtil.show(getActivity(), R.string.loading);
                            collectionEditPresenter.modifyPoint(cloudPlatformPointsBean.getId(), title, position);
                        }
                        return false;
                    }

                    @Override
                    public void onCancel() {
                        // 取消执行的方法
                    }
                });
    }

    @Override
    public void notifyPointList(List<CloudPlatformPointsBean> list) {
        // Clearing and refilling keeps the adapter's list reference valid.
        cloudPlatformPoints.clear();
        cloudPlatformPoints.addAll(list);
        collectionEditAdapter.notifyDataSetChanged();
        collectionList.setVisibility(View.VISIBLE);
        // If no points are left, the dialog closes, because there is nothing left to edit.
        if (cloudPlatformPoints.size() == 0) {
            dismiss();
        }
        if (LoadingDialogUtil.isShowing()) {
            LoadingDialogUtil.dismiss();
        }
    }


    @Override
    public void notifyModify() {
        // collectionModify must be set through setCollectionModify before any change is reported;
        // otherwise this call throws NullPointerException.
        collectionModify.notifyList();
    }

    @Override
    public void showResultToast(CameraCloudPlatformError cameraCloudPlatformError) {
        if(getActivity() == null){
            return;
        }
        if(cameraCloudPlatformError != null){
            CameraCloudPlatformError.DataBean dataBean = cameraCloudPlatformError.getData();
            // Only type 2 results that carry data are examined. Each listed error code shows its
            // own message. Codes 0 and 1 reload the list, and notifyPointList then closes the
            // loading dialog. Any other type or code only closes the loading dialog.
            if(cameraCloudPlatformError.getType() == 2 && dataBean != null){
                int error = dataBean.getError();
                if(error == 10003){
                    CustomToast.show(getActivity(),R.string.ipc_errmsg_del_memory_point_num_limit);
                }else if(error == 10002){
                    CustomToast.show(getActivity(),R.string.ipc_errmasg_add_memory_point_cruise);
                }else if(error == 10001){
                    CustomToast.show(getActivity(),R.string.ipc_errmsg_add_memory_point_max);
                }else if(error == 0 || error == 1){
                    collectionEditPresenter.getPoints();
                }
            }
        }
        // This runs for every outcome, including a null error, so the loading dialog never stays
        // open.
        if (LoadingDialogUtil.isShowing()) {
            LoadingDialogUtil.dismiss();
        }
    }

}
