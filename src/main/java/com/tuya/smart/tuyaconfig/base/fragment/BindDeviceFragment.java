/*
 * Base progress page for every pairing mode. onCreateView inflates the status view, creates the
 * mode's presenter through createPresenter and starts it listening. The presenter then reports
 * progress through showDeviceFindTip and showBindDeviceSuccessTip. Subclasses change the pairing
 * mode by overriding createPresenter.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

import unnamed.DeviceConfigBasePresenter;
import unnamed.DeviceConfigResultPresenter;

/**
 * 配网进度页基类：启动配网并显示进度（参数 INTENT_CONFIG_DEV_*）
 */
public abstract class BindDeviceFragment extends BaseFragment implements IBindDeviceView {
    /**
     * Set in onCreateView and released in onDestroyView; the stop button relies on it, so it is
     * usable only while the view exists.
     */
    protected DeviceConfigBasePresenter presenter;
    private TextView status;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.config_fragment_bind_device, container, false);
        status = view.findViewById(R.id.tv_bind_status);
        status.setText(R.string.config_bind_searching);
        view.findViewById(R.id.tv_bind_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.confirmStopBind();
            }
        });
        // status is assigned above, so any callback fired during startListening can already write
        // to it.
        presenter = createPresenter();
        presenter.startListening();
        return view;
    }

    /** 配网方式的 presenter：缺省为 Wi-Fi 配网 */
    protected DeviceConfigBasePresenter createPresenter() {
        return new DeviceConfigResultPresenter(getActivity(), this, this);
    }

    @Override
    public void showDeviceFindTip() {
        status.setText(R.string.config_bind_found);
    }

    @Override
    public void showBindDeviceSuccessTip() {
        status.setText(R.string.config_bind_success);
    }

    @Override
    public void onDestroyView() {
        // The presenter's lifetime is tied to the view, matching its creation in onCreateView.
        presenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    protected String getPageName() {
        // Uses the runtime subclass name, so each progress page reports its own name.
        return getClass().getSimpleName();
    }
}
