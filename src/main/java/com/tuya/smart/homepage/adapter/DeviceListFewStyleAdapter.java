/*
 * Device list adapter for a room page, showing one device per row and built on the
 * AdapterDelegates library. The constructor registers four Mist-template delegates once: device
 * item, empty placeholder, share tip and trailing tip. Each shown item is rendered by whichever
 * delegate accepts it. setData flattens device beans into shown items: own devices first, then a
 * share tip followed by the shared devices, or a single empty placeholder when there are no
 * devices. A trailing tip always comes last. calcDiffResult runs the same flattening on the old
 * and new lists, so DiffUtil compares the rows actually shown.
 */
package com.tuya.smart.homepage.adapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.view.LayoutInflater;

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.tuya.android.mist.api.Env;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.homepage.adapter.delegate.FewStyleDevDelegate;
import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.bean.HomeUIEmpty;
import com.tuya.smart.homepage.bean.HomeUILastTip;
import com.tuya.smart.homepage.bean.HomeUIShareTip;
import com.tuya.smart.homepage.bean.IHomeUIItem;
import com.tuya.smart.homepage.family.adapter.IHomeAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.EmptyDelegate;
import unnamed.FamilyHomePresenter;
import unnamed.LastTipDelegate;
import unnamed.MistDelegate;
import unnamed.ShareTipDelegate;

public class DeviceListFewStyleAdapter extends ListDelegationAdapter<List<IHomeUIItem>> implements IHomeAdapter<HomeItemUIBean>{

    private final LayoutInflater mLayoutInflater;
    private final Env mEnv;
    protected FamilyHomePresenter mPresenter;
    protected final WeakReference<Context> mActivity;
    private List<MistDelegate> mDelegateList;

    public DeviceListFewStyleAdapter(Context activity) {

        mLayoutInflater = LayoutInflater.from(activity);
        mActivity = new WeakReference<>(activity);

        mDelegateList = new ArrayList<>();
        mEnv = new Env();
        if (activity != null) {
            mEnv.packageName = activity.getPackageName();
        }
        //设备项
        mDelegateList.add(new FewStyleDevDelegate("homepage_few_item_dev.mist", mLayoutInflater, mActivity, mEnv));
        //空列表项
        mDelegateList.add(new EmptyDelegate("homepage_empty.mist", mLayoutInflater, mActivity, mEnv));

        //分享提示项
        mDelegateList.add(new ShareTipDelegate("homepage_share_tip.mist", mLayoutInflater, mActivity, mEnv));

        //作固定尾巴项
        mDelegateList.add(new LastTipDelegate("homepage_item_last.mist", mLayoutInflater, mActivity, mEnv));

        // addDelegate gives each delegate the next view type number, so this order fixes the view
        // types. The cast requires each MistDelegate to also be an AdapterDelegate.
        for(MistDelegate delegate: mDelegateList) {
            delegatesManager.addDelegate((com.hannesdorfmann.adapterdelegates3.AdapterDelegate) delegate);
        }



    }


    @Override
    public void setData(List<HomeItemUIBean> homeItemUIBeanList) {
        // setItems only swaps the list, so the caller must still notify this adapter, for example
        // by dispatching calcDiffResult's result to it.
        setItems(generateShownData(homeItemUIBeanList));
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The presenter must be a FamilyHomePresenter, or the cast throws ClassCastException.
        // Every delegate exists from the constructor onward, so each one gets the presenter.
        this.mPresenter = (FamilyHomePresenter) presenter;
        for(MistDelegate delegate: mDelegateList) {
            delegate.setPresenter(mPresenter);
        }
    }

    public DiffUtil.DiffResult calcDiffResult(List<HomeItemUIBean> oldHomeItemUIData, List<HomeItemUIBean> newHomeItemUIData) {
        //计算差异
        List<IHomeUIItem> oldShownData = generateShownData(oldHomeItemUIData);
        List<IHomeUIItem> newShownData = generateShownData(newHomeItemUIData);
        return DiffUtil.calculateDiff(new HomeUIBeanDiffCallBack(oldShownData, newShownData));
    }

    //普通项在前，分享项在提示项之后，最后是尾巴项
    private List<IHomeUIItem> generateShownData(List<HomeItemUIBean> source) {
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
            shownData.addAll(normalList);
            //如果分享列表还有child项
            if (!shareList.isEmpty()) {
                shownData.add(new HomeUIShareTip());
                shownData.addAll(shareList);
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
        //解绑定
        mActivity.clear();
    }
}
