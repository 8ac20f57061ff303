/*
 * Produces integer values between keyframes. For each keyframe and progress, a registered value
 * callback may supply the value; otherwise the start and end values are interpolated.
 */
package unnamed;

import java.util.List;

public class IntegerKeyframeAnimation extends BaseKeyframeAnimation2<Integer, Integer> {

    @Override
    Integer getValue(Keyframe2<Integer> keyframe, float keyframeProgress) {
        return interpolateInteger(keyframe, keyframeProgress);
    }

    public IntegerKeyframeAnimation(List<? extends Keyframe2<Integer>> keyframes) {
        super(keyframes);
    }

    /**
     * Both keyframe ends must be set or an IllegalStateException is thrown. A callback result of
     * null counts as no override, so interpolation still runs.
     */
    Integer interpolateInteger(Keyframe2<Integer> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        if (valueCallback != null) {
            // The callback gets the frame range, both values, eased and linear keyframe progress,
            // and overall progress.
            Integer value = valueCallback.getValue(keyframe.startFrame, keyframe.endFrame, keyframe.startValue,
                    keyframe.endValue, keyframeProgress, getLinearCurrentKeyframeProgress(), getProgress());
            if (value != null) {
                return value;
            }
        }

        return Interpolations.interpolate(keyframe.startValue, keyframe.endValue, keyframeProgress);
    }
}
