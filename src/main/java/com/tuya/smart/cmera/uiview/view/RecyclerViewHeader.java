/*
 * Pull-to-refresh header view that inflates its layout into a container LinearLayout during
 * construction. The container starts with zero width, and setVisibleHeight and getVisibleHeight
 * write and read that width. setState only records which STATE_ constant is current, and
 * getRealityHeight returns a fixed size.
 */
package com.tuya.smart.cmera.uiview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tuya.smart.cmera.uiview.R;

import com.tuya.smart.camera.utils.DensityUtil;

public class RecyclerViewHeader extends LinearLayout {

    private final int ROTATE_ANIM_DURATION = 180; // 下拉刷新控件旋转动画持续时间

    private LinearLayout mContainer;
    private ProgressBar mProgressBar;
    private LinearLayout mRealityContent; // 真正展示下拉刷新控件高度
    /**
     * Holds one of the STATE_ constants; as an int field it starts at 0, which is STATE_NORMAL.
     */
    private  int mState;
    public static final int STATE_NORMAL = 0;


    public static final int STATE_READY = 1;

    public static final int STATE_REFRESHING = 2;

    /**
     * The other two constructors delegate here, so init runs once per instance.
     */
    public RecyclerViewHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RecyclerViewHeader(Context context) {
        this(context, null);
    }

    public RecyclerViewHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化下拉刷新控件
     *
     * @param context
     */
    @SuppressLint("WrongViewCast")
    private void init(Context context) {
        // With zero width, the container takes no room until setVisibleHeight widens it.
        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        // 初始化下拉刷新控件容器mContainer
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.pullrefrefh_recyclerview_header, (ViewGroup)getParent(), true);
        lp.gravity = Gravity.CENTER_VERTICAL;
        // A new view has no parent yet, so the inflate call above gets a null root and returns the
        // layout's own root, which is attached here with the zero-width params.
        addView(mContainer, lp);
        setGravity(Gravity.CENTER_VERTICAL);
        // 初始化向下拉动下拉刷新控件容器mRealityContent
        mRealityContent = (LinearLayout) mContainer.findViewById(R.id
                .pullRefresh_reality_content);
        mProgressBar = (ProgressBar) mContainer.findViewById(R.id.pullRefresh_progressbar);
    }

    /**
     * 设置下啦刷新控件刷新状态
     */
    public void setState(int state) {
        // Setting the current state again returns at once; otherwise no branch does any work, so
        // any value, even one outside the constants, just lands in mState.
        if (mState == state) return;
        switch (state) {
            case STATE_NORMAL:
                if (mState == STATE_READY) {
                } else if (mState == STATE_REFRESHING) {
                }
                break;
            case STATE_READY:
                break;
            default:
        }
        mState = state;
    }

    /**
     * 下拉刷新控件实际高度
     *
     * @return
     */
    public int getRealityHeight() {
        // Converts a fixed 60 dp to pixels without measuring mRealityContent, so the result
        // depends only on screen density.
        return DensityUtil.dip2px(60);
    }

    /**
     * 设置下拉刷新控件容器实际高度
     *
     * @param height
     */
    public void setVisibleHeight(int height) {
        // Both setVisibleHeight(-20) and setVisibleHeight(0) give a container width of 0.
        if (height < 0) height = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer
                .getLayoutParams();
        lp.width = height;
        mContainer.setLayoutParams(lp);
    }

    /**
     * 获取下拉控件容器实际高度
     */
    public int getVisibleHeight() {
        // Returns 0 before any setVisibleHeight call, because init attached the container with
        // width 0.
        return mContainer.getLayoutParams().width;
    }
}
