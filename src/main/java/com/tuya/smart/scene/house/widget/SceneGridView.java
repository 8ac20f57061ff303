/*
 * A GridView whose height is measured with an AT_MOST limit so large that it sizes itself to show
 * every row instead of scrolling.
 */
package com.tuya.smart.scene.house.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class SceneGridView extends GridView {
    public SceneGridView(Context context) {
        super(context);
    }

    public SceneGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SceneGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec, whose top two
        // bits hold the mode; a larger value would spill into them.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));


    }

}
