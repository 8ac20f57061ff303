/*
 * Image view that plays two screenshot effects: a quick fade and a shrink-and-move. Both are view
 * animations started on the view itself.
 */
package com.tuya.smart.cmera.uiview.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * 截图闪光和照片飞入相册的动画
 */
public class FlickerImageView extends ImageView {

    public FlickerImageView(Context context) {
        super(context);
    }

    public FlickerImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String path) {
        // BitmapFactory.decodeFile returns null for a file it cannot read, and that clears the
        // image.
        setImageBitmap(BitmapFactory.decodeFile(path));
    }

    /** 截图时画面闪一下 */
    public void alphaAnimation() {
        // Fades from fully opaque to transparent over 300 ms.
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(300);
        setVisibility(VISIBLE);
        startAnimation(animation);
        setVisibility(GONE);
    }

    public void setFlickerAnimation(int toX, int toY) {
        // Starts from the view's own position (offset 0, 0) and runs for 500 ms.
        setFlickerAnimation(0, 0, toX, toY, 500);
    }

    /** 缩小并移到 (toX, toY) */
    public void setFlickerAnimation(int fromX, int fromY, int toX, int toY, int duration) {
        AnimationSet set = new AnimationSet(true);
        // With no pivot given, the scale to 25% shrinks toward the view's top-left corner.
        set.addAnimation(new ScaleAnimation(1f, 0.25f, 1f, 0.25f));
        // The offsets are in pixels relative to the view's laid-out position.
        set.addAnimation(new TranslateAnimation(fromX, toX, fromY, toY));
        set.setDuration(duration);
        // fillAfter keeps the view small and moved once the animation ends.
        set.setFillAfter(true);
        setVisibility(VISIBLE);
        startAnimation(set);
    }
}
