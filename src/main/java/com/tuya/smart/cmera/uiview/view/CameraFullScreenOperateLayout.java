/*
 * Bottom bar in full-screen mode. It toggles enabled and selected states on its snapshot, record
 * and talk buttons by id.
 */
package com.tuya.smart.cmera.uiview.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tuya.smart.cmera.uiview.R;

/**
 * 全屏底部操作栏：截图、录像、对讲
 */
public class CameraFullScreenOperateLayout extends LinearLayout {

    public CameraFullScreenOperateLayout(Context context) {
        this(context, null);
    }

    public CameraFullScreenOperateLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.camera_newui_full_operate, this, true);
    }

    public View getChildView(int id) {
        return findViewById(id);
    }

    /**
     * Covers all three buttons, for changes in the playback state.
     */
    public void allControllerEnableByPlayState(boolean enable) {
        otherControllerEnableByRecordState(enable);
        findViewById(R.id.camera_full_record_btn).setEnabled(enable);
    }

    /**
     * Leaves the record button alone, so it can stay usable while the other two are disabled
     * during recording.
     */
    public void otherControllerEnableByRecordState(boolean enable) {
        findViewById(R.id.camera_full_snapshot_btn).setEnabled(enable);
        findViewById(R.id.camera_full_talk_btn).setEnabled(enable);
    }

    /**
     * Selected state marks the button as active; talkState does the same for the talk button.
     */
    public void recordState(boolean recording) {
        findViewById(R.id.camera_full_record_btn).setSelected(recording);
    }

    public void talkState(boolean talking) {
        findViewById(R.id.camera_full_talk_btn).setSelected(talking);
    }
}
