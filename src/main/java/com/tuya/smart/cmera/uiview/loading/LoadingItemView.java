/*
 * Frame container that stacks an image layout (child 0) over a loading layout (child 1) and
 * switches which one shows. The constructor inflates both layouts in that order, so every method
 * depends on the image being child 0 and the loading view being child 1. showImageView and
 * showLoading each show one child and hide the rest. The remaining methods restyle child 0, cast
 * to ImageView or TextView depending on the method, so the image layout's root must match the
 * method being called.
 */
package com.tuya.smart.cmera.uiview.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.cmera.uiview.R;

import com.tuya.smart.camera.utils.DensityUtil;

public class LoadingItemView extends FrameLayout {

    /**
     * These hold layout resource ids, not views; both are read from attributes or fall back to the
     * default layouts.
     */
    private int mImageView, progressBar;

    public LoadingItemView(@NonNull Context context) {
        this(context, null);

    }

    public LoadingItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing 0 for both the default style attribute and the default style resource means only
        // the XML attributes and the theme supply values.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoadingItemView, 0, 0);
        mImageView = typedArray.getResourceId(R.styleable.LoadingItemView_LVImage, R.layout.camera_newuilayout_iamgeview);
        progressBar = typedArray.getResourceId(R.styleable.LoadingItemView_LVloading, R.layout.camera_newuilayout_loading);
        LayoutInflater inflaterImage = LayoutInflater.from(context);
        // attachToRoot true adds each layout's root as a child of this frame, so the image must be
        // inflated before the loading view to land at index 0.
        inflaterImage.inflate(mImageView, this, true);
        inflaterImage.inflate(progressBar, this, true);
        typedArray.recycle();
    }

    /**
     * The child-count guard makes this a no-op on an empty frame; the other child-0 methods have
     * no such guard.
     */
    public void setImageResource(int rid) {
       if(getChildCount()>0) {
           ((ImageView) getChildAt(0)).setImageResource(rid);
       }
    }

    /**
     * true gives the 55x55 dp framed look (black background, 10 dp padding); false gives a bare
     * 40x40 dp icon with a transparent background and no padding.
     */
    public void showBigIcon(boolean isShow) {
        if (mImageView != 0) {
            ImageView imageView = (ImageView) getChildAt(0);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (isShow) {
                params.width = DensityUtil.dip2px(LoadingItemView.MUTE_IMAGE_RULER_IMAGE_WIDTH);
                params.height = DensityUtil.dip2px(LoadingItemView.MUTE_IMAGE_RULER_IMAGE_HEIGHT);
                imageView.setBackgroundColor(Color.BLACK);
                // MUTE_IMAGE_RULER_PADDING is already in pixels, so it goes to setPadding without
                // another dip2px call.
                imageView.setPadding(MUTE_IMAGE_RULER_PADDING, MUTE_IMAGE_RULER_PADDING, MUTE_IMAGE_RULER_PADDING, MUTE_IMAGE_RULER_PADDING);
            } else {
                params.width = DensityUtil.dip2px(LoadingItemView.MUTE_IMAGE_BIG_WIDTH);
                params.height = DensityUtil.dip2px(LoadingItemView.MUTE_IMAGE_BIG_HEIGHT);
                imageView.setBackgroundColor(Color.TRANSPARENT);
                imageView.setPadding(0, 0, 0, 0);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only after XML inflation and hides every child except the last. If each layout adds
        // one root, this hides the image and leaves the loading view visible.
        for (int i = 0; i < getChildCount() - 1; i++) {
            View view = getChildAt(i);
            view.setVisibility(GONE);
        }
    }

    /**
     * width and height are written into the layout params as given, in pixels, with no dp
     * conversion.
     */
    public void setViewTextBackground(int resId, int width, int height) {
        if (mImageView != 0) {
            TextView textView = (TextView) getChildAt(0);
            ViewGroup.LayoutParams params = textView.getLayoutParams();
            params.width = width;
            params.height = height;
            textView.setLayoutParams(params);
            textView.setBackgroundResource(resId);
        }
    }

    /**
     * Requires at least one child, because getChildAt returns null when the index is out of range.
     */
    public void setImageSelected(boolean isSelected) {
        View view = getChildAt(0);
        view.setSelected(isSelected);
    }

    public void showImageView() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (i == 0) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void showLoading() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (i == 1) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Converted once when the class loads. The size constants below are dp values that are
     * converted each time they are used.
     */
    private static final int MUTE_IMAGE_RULER_PADDING = DensityUtil.dip2px(10);
    private static final int MUTE_IMAGE_BIG_WIDTH = 40;
    private static final int MUTE_IMAGE_BIG_HEIGHT = 40;

    private static final int MUTE_IMAGE_ORIGIN_WIDTH = 60;
    private static final int MUTE_IMAGE_ORIGIN_HEIGHT = 28;


    private static final int MUTE_IMAGE_RULER_IMAGE_WIDTH = 55;
    private static final int MUTE_IMAGE_RULER_IMAGE_HEIGHT = 55;

}
