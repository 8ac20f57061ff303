/*
 * Screen for choosing a smart scene trigger; its content comes from the mMistItem inherited from
 * TuyaMistLithoActivity, and a toolbar Next button passes the choice to that item's controller.
 */
package com.tuya.smart.scene.house.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.tuya.smart.litho.mist.component.action.ItemController;
import com.tuya.smart.mist.litho.base.TuyaMistLithoActivity;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.view.IChooseSmartView;

/**
 * 选择智能条件的页面
 *
 */

public class ChooseSmartActivity extends TuyaMistLithoActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.ty_choose_touch_smart);
        initMenu();
    }

    /**
     * The Next menu acts only when the current controller implements IChooseSmartView; for any
     * other controller the click does nothing.
     */
    private void initMenu() {
        //导航栏添加下一步菜单
        setMenu(R.menu.toolbar_next, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                ItemController controller = mMistItem.getController();
                if (controller instanceof IChooseSmartView) {
                    ((IChooseSmartView) controller).choose();
                }
                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });
    }

    @Override
    protected String getPageName() {
        return null;
    }
}
