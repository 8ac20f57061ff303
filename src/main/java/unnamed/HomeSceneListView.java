/*
 * Shows the current home's pinned manual scenes as a paged grid and runs or edits a scene when it
 * is tapped. One shared instance holds a weak reference to the activity passed to getInstance.
 * createView reads that activity, inflates the layout, and wires the pager listener, presenter and
 * adapter in that order, then asks the presenter to load scenes. The presenter reports back
 * through updateSceneList, which filters the scenes and sizes the panel, and through the show
 * callbacks. release destroys the presenter and drops the shared instance, so the next getInstance
 * builds a fresh one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.activity.MatrixSceneExecuteActivity;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.view.ISceneListView;
import com.tuya.smart.scene.house.adapter.HomeScenePagerAdapter;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.statapi.StatService;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.FamilyDialogUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HomeSceneListView implements ISceneListView {

    private static WeakReference<Activity> activityRef;
    private Activity activity;
    private SceneListPresenter presenter;
    private HomeScenePagerAdapter pagerAdapter;
    private ViewPager scenePager;
    private LinearLayout dotLayout;
    private View rootView;
    private RelativeLayout sceneLayout;
    private static HomeSceneListView instance;
    private HomeSceneListView(){};
    /**
     * Every call refreshes the weak activity reference, even when the existing instance is reused.
     * The instance itself is created only once, until release sets it back to null.
     */
    public static HomeSceneListView getInstance(Activity activity1){
        activityRef = new WeakReference<>(activity1);
        if (instance == null) {
            instance = new HomeSceneListView();
        }
        return instance;
    }

    /**
     * Reloads only after createView has built the presenter; before that, or after release, it
     * does nothing.
     */
    public void refresh() {
        if (presenter != null){
            presenter.loadSceneList();
        }
    }

    /**
     * Order matters here. The views must exist before the adapter is attached to the pager. The
     * presenter and adapter must be ready before loadSceneList, whose result lands in
     * updateSceneList and uses both.
     */
    public View createView(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
        activity = activityRef.get();
        rootView = inflater.inflate(R.layout.scene_house_home_view, viewGroup, attachToRoot);
        initViews();
        initPresenter();
        initAdapter();
        presenter.loadSceneList();
        return rootView;
    }

    private void initViews(){
        sceneLayout = (RelativeLayout) rootView.findViewById(R.id.home_scene_lay);
        scenePager = (ViewPager) rootView.findViewById(R.id.scenePager);
        dotLayout = (LinearLayout) rootView.findViewById(R.id.dot_lay);
        // The listener only logs scroll state changes; page positions are not tracked.
        scenePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        Log.i("SCROLL_STATE_", "IDLE:" + state);
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        Log.i("SCROLL_STATE_", "DRAGGING:" + state);
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        Log.i("SCROLL_STATE_", "SETTLING:" + state);
                        break;
                }
            }
        });
    }
    private void initAdapter(){
        pagerAdapter = new HomeScenePagerAdapter(activity);
        scenePager.setAdapter(pagerAdapter);
        // Looked up once, when the adapter is set up. If it is null, taps skip the statistics
        // event but still execute the scene.
        final StatService statService = (StatService) AppContextHolder.getInstance().findServiceByName(StatService.class.getName());
        pagerAdapter.setGridItemClickListener(new HomeScenePagerAdapter.GridItemClickListener() {
            @Override
            public void onGridItemClick(SmartSceneBean smartSceneBean) {
                // Admin status is read from the current home at tap time rather than cached, so a
                // role change applies to the next tap.
                HomeBean homeBeanL = TuyaHomeSdk.newHomeInstance(AppContextHolder.getCurrentHomeId()).getHomeBean();
                // A scene with an id is executed, and the admin flag is passed along. A scene
                // without an id opens the manual editor for admins and shows the permission dialog
                // for everyone else.
                if (smartSceneBean.getId() != null){
                    if (statService != null){
                        statService.event("41edqSThSxiNGInOJr2Rg");
                    }
                    presenter.executeScene(smartSceneBean,homeBeanL.isAdmin());
                } else {
                    if (homeBeanL.isAdmin()){
                        presenter.openManualEdit(smartSceneBean);
                    } else {
                        showNoPermissionDialog();
                    }
                }
            }
        });
    }

    private void initPresenter(){
        // Keeps an existing presenter across repeated createView calls; release nulls it so a new
        // one is built next time.
        if (presenter == null){
            presenter = new SceneListPresenter(activity,this);
        }
    }
    /**
     * Tear-down runs in this order: presenter, then the activity reference, then the shared
     * instance. The reference is cleared only if createView ran and set activity.
     */
    public void release(){
        if (presenter != null){
            presenter.onDestroy();
            presenter = null;
        }
        if (activity != null){
            activityRef.clear();
            activityRef = null;
        }
        instance = null;
    }

    @Override
    public void updateSceneList(Map<String, List<SmartSceneBean>> map) {
        // Only the "manual" list is used. Of it, only scenes flagged as top are kept, in list
        // order and up to 120, so a 121st pinned scene and any after it are dropped.
        List<SmartSceneBean> manuals = map.get("manual");
        List<SmartSceneBean> oftenScenes = new ArrayList<>();

        for (SmartSceneBean bean : manuals){
            if (bean.isTop()){
                if (oftenScenes.size() < 120){
                    oftenScenes.add(bean);
                }
            }
        }
        pagerAdapter.resetData(oftenScenes);
        int count = oftenScenes.size();
        // Worked cases: 5 pinned scenes show the panel and the page dots; 1 or 2 show the panel
        // without dots; 0 hides the whole root. Both visible cases set the panel height to 90 dp.
        rootView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (count > 2) {
            dotLayout.setVisibility(View.VISIBLE);
            setLayoutHeight(90f);
        } else if (count > 0 && count <= 2) {
            setLayoutHeight(90f);
            dotLayout.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.GONE);
        }


    }

    private void setLayoutHeight(float dp){
        ViewGroup.LayoutParams layoutParams = sceneLayout.getLayoutParams();
        layoutParams.height = dpToPx(activity,dp);
        sceneLayout.setLayoutParams(layoutParams);
    }

    private int dpToPx(Context context,float dp){
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 90 dp at density
        // 2.75 is 247.5, plus 0.5 gives 248.
        return  (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
    @Override
    public void updateFail(int unreadCount, int errorCount, String msg) {
    }

    @Override
    public void removeScene(SceneMenuBean bean) {

    }

    @Override
    public void showExecuteDialog(SmartSceneBean bean) {
        // The scene travels as a JSON string, and the presenter's whole scene map travels as a
        // Serializable extra.
        Intent intent = new Intent(activity, MatrixSceneExecuteActivity.class);
        intent.putExtra("extra_execute_scene",JSONObject.toJSONString(bean));
        intent.putExtra("extra_scene_contain",(Serializable)presenter.getSceneMap());
        ActivityUtils.startActivity(activity,intent, 5,false);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(activity,msg);
    }


    @Override
    public void showToast(int resId) {
        ToastUtil.showToast(activity,resId);
    }


    @Override
    public void showNoPermissionDialog() {
        // Shown only while the referenced activity exists and is not finishing. After release the
        // reference is null, so nothing is shown. The dialog texts come from that activity's
        // string resources.
        if (activityRef != null && activityRef.get() != null
                && !activityRef.get().isFinishing()){
            FamilyDialogUtils.showConfirmDialog(activity,
                    activity.getString(R.string.ty_member_not_operate),
                    activity.getString(R.string.ty_contact_manager),
                    activity.getString(R.string.ty_smart_scene_pop_know),null);
        }

    }

    @Override
    public void setBgs(ArrayList<String> lists) {
    }

    @Override
    public void loadFinish() {

    }

    @Override
    public void loadStart() {

    }
}
