/*
 * Device list adapter for a room page that shows two devices per row. It uses the same four
 * Mist-template delegates, registered once in the constructor, and the same flattening as the
 * one-per-row variant. The difference is that generateLineData first packs consecutive devices
 * into MistHomeBean rows of two. Own devices and shared devices are paired separately, and the
 * share tip sits between them. An empty source gives a single empty placeholder, and a trailing
 * tip always ends the list. calcDiffResult flattens the old and new bean lists the same way so
 * DiffUtil compares the shown rows.
 */
package com.tuya.smart.homepage.adapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.view.LayoutInflater;

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.tuya.android.mist.api.Env;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.homepage.adapter.delegate.MultiStyleDevDelegate;
import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.bean.HomeUIEmpty;
import com.tuya.smart.homepage.bean.HomeUILastTip;
import com.tuya.smart.homepage.bean.HomeUIShareTip;
import com.tuya.smart.homepage.bean.IHomeUIItem;
import com.tuya.smart.homepage.bean.MistHomeBean;
import com.tuya.smart.homepage.family.adapter.IHomeAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.EmptyDelegate;
import unnamed.FamilyHomePresenter;
import unnamed.LastTipDelegate;
import unnamed.MistDelegate;
import unnamed.ShareTipDelegate;

public class DeviceListMultiStyleAdapter extends ListDelegationAdapter<List<IHomeUIItem>> implements IHomeAdapter<HomeItemUIBean> {

    private final LayoutInflater mLayoutInflater;
    private final Env mEnv;

    /**
     * Number of devices per row.
     */
    private static final int NUM_2 = 2;

    protected FamilyHomePresenter mPresenter;
    protected final WeakReference<Context> mActivity;
    private List<MistDelegate> mDelegateList;

    public DeviceListMultiStyleAdapter(Context activity) {

        mLayoutInflater = LayoutInflater.from(activity);
        mActivity = new WeakReference<>(activity);

        mDelegateList = new ArrayList<>();
        mEnv = new Env();
        if (activity != null) {
            mEnv.packageName = activity.getPackageName();
        }
        //设备项
        mDelegateList.add(new MultiStyleDevDelegate("homepage_multi_item_dev.mist", mLayoutInflater, mActivity, mEnv));
        //空列表项
        mDelegateList.add(new EmptyDelegate("homepage_empty.mist", mLayoutInflater, mActivity, mEnv));

        //分享提示项
        mDelegateList.add(new ShareTipDelegate("homepage_share_tip.mist", mLayoutInflater, mActivity, mEnv));

        //作固定尾巴项
        mDelegateList.add(new LastTipDelegate("homepage_item_last.mist", mLayoutInflater, mActivity, mEnv));

        for (MistDelegate delegate : mDelegateList) {
            // addDelegate gives each delegate the next view type number, so this order fixes the
            // view types. The cast requires each MistDelegate to also be an AdapterDelegate.
            delegatesManager.addDelegate((com.hannesdorfmann.adapterdelegates3.AdapterDelegate) delegate);
        }

    }

    @Override
    public void setData(List<HomeItemUIBean> homeItemUIBeanList) {
        // setItems only swaps the list, so the caller must still notify this adapter, for example
        // by dispatching calcDiffResult's result to it.
        setItems(generateShowDataFromOriginalData(homeItemUIBeanList));
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The presenter must be a FamilyHomePresenter, or the cast throws ClassCastException.
        this.mPresenter = (FamilyHomePresenter) presenter;
        for (MistDelegate delegate : mDelegateList) {
            delegate.setPresenter(mPresenter);
        }
    }

    public DiffUtil.DiffResult calcDiffResult(List<HomeItemUIBean> oldHomeItemUIData, List<HomeItemUIBean> newHomeItemUIData) {
        //计算差异
        List<IHomeUIItem> oldShownData = generateShowDataFromOriginalData(oldHomeItemUIData);
        List<IHomeUIItem> newShownData = generateShowDataFromOriginalData(newHomeItemUIData);
        return DiffUtil.calculateDiff(new HomeUIBeanDiffCallBack(oldShownData, newShownData));
    }


    //普通项  -》 几行
    private List<MistHomeBean> generateLineData(List<HomeItemUIBean> source) {

        List<MistHomeBean> result = new ArrayList<>();
        List<HomeItemUIBean> subList = null;
        for (HomeItemUIBean item : source) {
            if (subList == null) {
                subList = new ArrayList<>();
            }
            subList.add(item);
            //每行横向两个， 那么subList的大小为2
            if (subList.size() == NUM_2) {
                //创建一个HomeBean
                MistHomeBean tmpHomeBean = new MistHomeBean(item.getId());
                tmpHomeBean.setType(0);
                tmpHomeBean.setDeviceItemList(subList);
                //添加到列表中
                result.add(tmpHomeBean);
                // Resetting starts a new list for the next row, because the row bean keeps the
                // list it was given.
                subList = null;
            }

        }
        //如果上述循环结束后， 最后的subList还有数据
        if (!source.isEmpty()) {
            // subList is non-null here only when an odd number of devices is left over.
            if (subList != null) {
                MistHomeBean tmpHomeBean = new MistHomeBean(subList.get(0).getId());
                tmpHomeBean.setType(0);
                tmpHomeBean.setDeviceItemList(subList);
                result.add(tmpHomeBean);
            }
        }
        return result;
    }


    //普通项在前，分享项在提示项之后，最后是尾巴项
    private List<IHomeUIItem> generateShowDataFromOriginalData(List<HomeItemUIBean> source) {
        List<IHomeUIItem> shownData = new ArrayList<>();
        if (!source.isEmpty()) {
            List<HomeItemUIBean> normalList = new ArrayList<>();
            List<HomeItemUIBean> shareList = new ArrayList<>();
            for (HomeItemUIBean item : source) {
                if (item.isShared()) {
                    shareList.add(item);
                } else {
                    normalList.add(item);
                }
            }

            // Rows never mix own and shared devices. For example, 3 own and 1 shared give
            // [row(A,B), row(C), ShareTip, row(D), LastTip].
            shownData.addAll(generateLineData(normalList));
            //如果分享列表还有child项
            if (!shareList.isEmpty()) {
                shownData.add(new HomeUIShareTip());
                shownData.addAll(generateLineData(shareList));
            }
        } else {
            shownData.add(new HomeUIEmpty());
        }
        shownData.add(new HomeUILastTip());
        return shownData;
    }



    @Override
    public void onDestroy() {

        // Destroys each delegate, then empties the list so a later setPresenter reaches no
        // delegate.
        for(MistDelegate delegate: mDelegateList) {
            delegate.onDestroy();
        }
        mDelegateList.clear();
        mActivity.clear();
    }
}
