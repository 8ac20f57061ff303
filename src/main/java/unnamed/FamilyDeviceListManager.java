/*
 * Builds the home device area from one inflated layout: an app bar with a header container, room
 * tabs and a room pager. Callers add header views, set the pager adapter and a room-manage click
 * listener, and move the pager. The tabs follow the pager because the two are linked in the
 * constructor.
 */
package unnamed;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tuya.smart.homepage.R;

/**
 * 首页设备区：头部容器、房间页签和每个房间一页的设备列表
 */
public class FamilyDeviceListManager {
    private final View contentView;
    private final AppBarLayout appBarLayout;
    private final LinearLayout headContainer;
    private final TabLayout roomTabs;
    private final ViewPager roomPager;
    private final View roomManage;

    public FamilyDeviceListManager(Activity activity) {
        // Inflated with no parent, so the caller must attach getContentView to its own view
        // hierarchy.
        contentView = LayoutInflater.from(activity).inflate(R.layout.homepage_layout_family_devices, null);
        appBarLayout = contentView.findViewById(R.id.home_appbar);
        headContainer = contentView.findViewById(R.id.ll_head_container);
        roomTabs = contentView.findViewById(R.id.tab_rooms);
        roomPager = contentView.findViewById(R.id.vp_rooms);
        roomManage = contentView.findViewById(R.id.iv_room_manage);
        // Links the tabs to the pager, so tab titles come from the adapter set later through
        // setAdapter.
        roomTabs.setupWithViewPager(roomPager);
    }

    public View getContentView() {
        return contentView;
    }

    public AppBarLayout getSlideTarget() {
        return appBarLayout;
    }

    public LinearLayout getHeadContainer() {
        return headContainer;
    }

    public void addHeadView(View view) {
        headContainer.addView(view);
    }

    public void setAdapter(PagerAdapter adapter) {
        roomPager.setAdapter(adapter);
    }

    public void setOnRoomManageClickListener(View.OnClickListener listener) {
        roomManage.setOnClickListener(listener);
    }

    public int getCurrentIndex() {
        return roomPager.getCurrentItem();
    }

    /**
     * 切换家庭时回到第一页
     */
    public void clearData() {
        // Jumps to the first page without animation; onRoomsFirstLoaded makes the same call.
        roomPager.setCurrentItem(0, false);
    }

    /**
     * 房间变化后重建页面
     */
    public void resetRoomViews() {
        // Removes only the pager's child views; the adapter stays set.
        roomPager.removeAllViews();
    }

    /**
     * 房间首次加载完成，显示第一页（全部设备）
     */
    public void onRoomsFirstLoaded() {
        roomPager.setCurrentItem(0, false);
    }
}
