package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.Collections;

/**
 * Combines two float animations into one point; its own keyframe list is empty.
 */
public class PointFAnimation extends BaseKeyframeAnimation<PointF,PointF> {

    private final PointF point = new PointF();
    private final BaseKeyframeAnimation<Float,Float> xAnimation;
    private final BaseKeyframeAnimation<Float,Float> yAnimation;

    public PointFAnimation(BaseKeyframeAnimation<Float,Float> xAnimation, BaseKeyframeAnimation<Float,Float> yAnimation) {
        // Passing a fake keyframe list since the keyframes here don't actually ever get used. The
        // x and y animations handle their keyframes.
        super(Collections.<ez<PointF>>emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        // Force an update so that the initial value gets stored.
        a(f());
    }

    /**
     * Pushes progress to both axis animations, stores their values in the shared point, then calls
     * a() on every entry of a.
     */
    @Override
    public void a(float f) {
        xAnimation.a(f);
        yAnimation.a(f);
        point.set(xAnimation.e(), yAnimation.e());
        for (int i = 0; i < a.size(); i++) {
            a.get(i).a();
        }
    }

    @Override
    public PointF e() {
        return getValue();
    }

    public PointF getValue() {
        return getValue(null, 0);
    }

     /**
      * Ignores its arguments and always returns the same mutable PointF, so a kept reference
      * changes on later updates.
      */
     PointF getValue(ez<PointF> keyframe, float keyframeProgress) {
        return point;
    }

    @Override PointF a(ez<PointF> keyframe, float keyframeProgress) {
        return getValue(keyframe, keyframeProgress);
    }
}
