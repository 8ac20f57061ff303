/*
 * Screen for choosing a scene delay as minutes and seconds, each from 0 to 59 on a two-digit
 * picker. The picker ranges are set before DelayPresenter is created, so any values the presenter
 * pushes through showTime go into configured pickers. The toolbar's next item rejects a zero delay
 * with a toast. Any other delay is passed to the presenter to save, and then the screen closes.
 */
package com.tuya.smart.scene.house.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.view.IDelayView;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.Locale;

import unnamed.DelayPresenter;
import unnamed.ToastUtil;

public class DelayActivity extends BaseActivity implements IDelayView {
    private NumberPicker mNp_minute;
    private NumberPicker mNp_second;
    private DelayPresenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_delay);
        initToolbar();
        initMenu();
        setTitle(R.string.scene_delay);
        setDisplayHomeAsUpEnabled();

        initView();
        initData();
    }

    private void initMenu(){
        setMenu(R.menu.toolbar_scene_next, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // A delay of 0:00 only shows a toast and keeps the screen open. Returning true
                // still marks the click as handled.
                if(mNp_second.getValue()==0&&mNp_minute.getValue()==0){
                   ToastUtil.showToast(DelayActivity.this,R.string.scene_delay_not_zero);
                    return true;
                }
               // Passes the two picker values separately, so 1:30 is saved as minute 1 and second
               // 30.
               mPresenter.saveDelay(mNp_minute.getValue(),mNp_second.getValue());
                finish();
                return true;
            }
        });
    }

    private void initView(){
        mNp_minute = (NumberPicker) findViewById(R.id.np_minute);
        mNp_second = (NumberPicker) findViewById(R.id.np_second);
    }

    private void initData(){
        mNp_minute.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        mNp_second.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        // Both pickers cover 0 to 59, so the longest delay is 59 minutes 59 seconds.
        mNp_minute.setMinValue(0);
        mNp_minute.setMaxValue(59);
        mNp_second.setMinValue(0);
        mNp_second.setMaxValue(59);
        // Created last, after the formatters and ranges are in place.
        mPresenter = new DelayPresenter(this,this);
    }

    @Override
    protected String getPageName() {
        return DelayActivity.class.getName();
    }

    @Override
    public void showTime(int min, int second) {
        mNp_minute.setValue(min);
        mNp_second.setValue(second);
    }
}
