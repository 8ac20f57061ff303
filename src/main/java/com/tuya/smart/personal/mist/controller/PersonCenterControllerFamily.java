/*
 * Acts as the Mist template controller for a personal-center item. It builds the template state
 * from the presenter's menu list and from the current user's name, nickname and avatar. It also
 * routes template events, such as item clicks, settings and the profile screen, to the presenter
 * or to an activity launch. It passes itself to the presenter as the view, and its view callbacks
 * merge changed keys into one shared map, which they push with updateState. The presenter is
 * created in the constructor and released in destroy.
 */
package com.tuya.smart.personal.mist.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.activity.PersonalInfoActivity;
import com.tuya.smart.personal.base.view.IPersonalCenterView;
import com.tuya.smart.personal.mist.bean.PersonItem;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.PersonalCenterFragmentPresenter;
import unnamed.PersonalRefreshEvent;

public class PersonCenterControllerFamily extends ItemController implements IPersonalCenterView {
    private static final String KEY_NICK_NAME = "nick_name";
    private static final String KEY_DEFAULT_ICON = "head_default_icon";
    private static final String KEY_HEAD_PIC = "head_pic_url";
    private static final String KEY_USER_NAME = "user_name";

    /**
     * This map is reused across every callback and keys are never removed, so each updateState
     * call resends every key set earlier as well as the new one.
     */
    private Map<String, Object> mUpdateState = new HashMap<>();
    private PersonalCenterFragmentPresenter mPersonalCenterFragmentPresenter;
    /**
     * Filled by redImage: each entry maps the Integer passed as the event args to the ImageView
     * that fired the event.
     */
    private Map<Integer, ImageView> imgMap = new HashMap<>();
    private String mUserName;
    private String mNickname;


    public PersonCenterControllerFamily(MistItem mistItem) {
        super(mistItem);
        // The presenter gets this controller as its view, so the presenter must exist before
        // initialState runs.
        mPersonalCenterFragmentPresenter = new PersonalCenterFragmentPresenter(mistItem.getMistContext().context, this);
    }

    @Override
    public TemplateObject initialState() {
        TemplateObject state = new TemplateObject();
        ArrayList<MenuBean> mMenuList = mPersonalCenterFragmentPresenter.getMenus();
        List itemList = new ArrayList<PersonItem>();
        for (int i = 0; i < mMenuList.size(); i++) {
            PersonItem item = new PersonItem();
            item.setImageResId(mMenuList.get(i).getIconResId());
            item.setTitle(mMenuList.get(i).getTitle());
            // The position is the index into the presenter's menu list, and onItemClick hands it
            // back to the presenter unchanged.
            item.setPosition(i);
            item.isRedDot = mMenuList.get(i).isNeedShowRedDot();
            item.setContentDescription(mMenuList.get(i).getItemContentDesc());
            itemList.add(item);
        }
        state.put("data", itemList);
        state.put("size", mMenuList.size());
        // If there is no logged-in user, init returns early and the state holds only "data" and
        // "size".
        init(state);
        return state;
    }

    /**
     * Puts user_name and nick_name, plus exactly one of head_pic_url or head_default_icon,
     * depending on whether the user has a head picture.
     */
    private void init(TemplateObject state){
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return;
        }
        mNickname = user.getNickName();

        if (TextUtils.isEmpty(mNickname))
            mNickname = mistItem.getMistContext().context.getString(R.string.click_set_neekname);

        mUserName = user.getMobile();
        if (TextUtils.isEmpty(mUserName)) {
            mUserName = user.getEmail();
            if (TextUtils.isEmpty(mUserName))
                // 未绑定手机
                mUserName = AppContextHolder.getContext().getString(R.string.click_bind_phone);

        }
        state.put(KEY_USER_NAME, mUserName);
        state.put(KEY_NICK_NAME, mNickname);
        // 显示用户头像
        String headIcon = user.getHeadPic();
        if (TextUtils.isEmpty(headIcon))
            state.put(KEY_DEFAULT_ICON, getDefaultByUserName());
        else
            state.put(KEY_HEAD_PIC, headIcon);
    }

    /**
     * Returns null both when no user is logged in and when the picture string is empty, so callers
     * need only one emptiness check.
     */
    private String getHeadPicUrl() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return null;
        }
        String headPic = user.getHeadPic();
        if (TextUtils.isEmpty(headPic))
            headPic = null;
        return headPic;
    }

    /**
     * The args must be a Map holding an Integer under "position"; if that key is missing, unboxing
     * it throws a NullPointerException.
     */
    public void onItemClick(NodeEvent event, Object args) {
        Map<String, Object> map = (Map<String, Object>)args;
        int position = (int)map.get("position");
        Boolean isRedDot = (Boolean)map.get("isRedDot");
        mPersonalCenterFragmentPresenter.onMenuItemClick(position);
    }

    public void redImage(NodeEvent event, Object args) {
         ImageView imageView = (ImageView)event.view;
        imgMap.put((Integer)args,imageView);
    }


    public void gotoSetting(NodeEvent event, Object args) {
        mPersonalCenterFragmentPresenter.openSettings();
    }

    public void gotoPersonalInfoActivity(NodeEvent event, Object args) {
        // The cast works only when the Mist context is an Activity; any other context throws a
        // ClassCastException.
        ActivityUtils.gotoActivity((Activity) mistItem.getMistContext().context, PersonalInfoActivity.class, 0, false);
    }

    private String generateShowUserName() {
        if (!TextUtils.isEmpty(mNickname))
            return mNickname + " | " + mUserName;
        else
            return mUserName;
    }

    @Override
    public void setUserName(String userName) {
        mUserName = userName;
        // A null or empty name falls back to the bind-phone prompt, matching the last step of
        // init.
        if (TextUtils.isEmpty(mUserName))
            // 未绑定手机
            mUserName = AppContextHolder.getContext().getString(R.string.click_bind_phone);
        mUpdateState.put(KEY_USER_NAME, mUserName);
        updateState(mUpdateState);
    }

    @Override
    public void setNickName(String nickName) {
        mNickname = nickName;
        if (TextUtils.isEmpty(mNickname))
            mNickname = mistItem.getMistContext().context.getString(R.string.click_set_neekname);
        mUpdateState.put(KEY_NICK_NAME, mNickname);
        updateState(mUpdateState);
        // The refresh event is posted only after the new nickname has been pushed into the
        // template state.
        TuyaSdk.getEventBus().post(new PersonalRefreshEvent());
    }

    @Override
    public void updateHeadPic() {
        // getHeadPicUrl already maps an empty URL to null, so this branch picks the real picture
        // or the default icon name.
        String headPic = getHeadPicUrl();
        if (!TextUtils.isEmpty(headPic)) {
            mUpdateState.put(KEY_HEAD_PIC, headPic);
            updateState(mUpdateState);
        } else {
            mUpdateState.put(KEY_DEFAULT_ICON, getDefaultByUserName());
            updateState(mUpdateState);
        }

    }

    @Override
    public void updateViewWithAdapter(ArrayList<MenuBean> mMenuList) {
        List itemList = new ArrayList<PersonItem>();
        L.i("EVENT_2","onUpdate......."+mMenuList.size());
        for (int i = 0; i < mMenuList.size(); i++) {
            // Skipped entries keep their original indexes as positions; if entry 1 is tagged
            // "myscene", the items carry positions 0, 2, 3, so clicks still map onto the
            // presenter's full list.
            if ("myscene".equals(mMenuList.get(i).getTag())) {//去掉我的场景
                continue;
            }
            PersonItem item = new PersonItem();
            item.setImageResId(mMenuList.get(i).getIconResId());
            item.setTitle(mMenuList.get(i).getTitle());
            item.setRedDot(mMenuList.get(i).isNeedShowRedDot());
            item.setPosition(i);
            item.setContentDescription(mMenuList.get(i).getItemContentDesc());
            item.isRedDot = mMenuList.get(i).isNeedShowRedDot();
            L.i("EVENT_data",mMenuList.get(i).getTitle()+":"+mMenuList.get(i).isNeedShowRedDot());
            itemList.add(item);
        }
        mUpdateState.put("data",itemList);
        updateState(mUpdateState);
        // Posted after every menu update so that listeners of PersonalRefreshEvent can refresh.
        TuyaSdk.getEventBus().post(new PersonalRefreshEvent());
    }

    /**
     * The loading, toast and finish-activity requests from the view interface are accepted and
     * ignored by this controller.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(int msgRes) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showToast(int msgRes) {

    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void destroy() {
        super.destroy();
        // The presenter is released after the item's own teardown in super.destroy.
        mPersonalCenterFragmentPresenter.onDestroy();
    }

    /**
     * Returns a fixed drawable name that does not depend on the user.
     */
    private String getDefaultByUserName() {
            return "personal_user_icon_default";
    }
}
