/*
 * Bottom action bar in portrait mode. It inflates its buttons and gives callers lookup, icon
 * swapping, the hold-to-talk listeners and a spinner that stands in for the mute icon.
 */
package com.tuya.smart.cmera.uiview.tab;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tuya.smart.cmera.uiview.R;

/**
 * 竖屏下方的操作栏：静音、截图、对讲、录像、全屏
 */
public class TabViewLayout extends LinearLayout {
    private View mMuteLoading;

    public TabViewLayout(Context context) {
        this(context, null);
    }

    public TabViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.camera_newui_tab_view, this, true);
        mMuteLoading = findViewById(R.id.camera_mute_loading);
    }

    public View getChildView(int id) {
        return findViewById(id);
    }

    /**
     * The id must belong to an ImageView in this layout, or the cast fails.
     */
    public void setImage(int id, int resId) {
        ((ImageView) findViewById(id)).setImageResource(resId);
    }

    /** 单向对讲：长按说话，松手结束 */
    public void setLongClickLisener(OnLongClickListener longClickListener, OnTouchListener touchListener) {
        View speaker = findViewById(R.id.camera_iv_speaker);
        speaker.setOnLongClickListener(longClickListener);
        // Both listeners are set so a long press can start talking and the touch listener can see
        // the finger lift.
        speaker.setOnTouchListener(touchListener);
    }

    public void showMuteLoading(boolean show) {
        mMuteLoading.setVisibility(show ? VISIBLE : GONE);
        // The mute icon becomes INVISIBLE, not GONE, so it keeps its space and the row does not
        // shift while the spinner shows.
        findViewById(R.id.camera_iv_mute).setVisibility(show ? INVISIBLE : VISIBLE);
    }
}
