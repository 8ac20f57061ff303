/*
 * Specialises the keyframe animation base for KeyframeValue so that resolving a value at any
 * progress inside a keyframe returns that keyframe's start value unchanged.
 */
package unnamed;

import java.util.List;

public class DataListAdapter extends BaseKeyframeAnimation2<KeyframeValue, KeyframeValue> {
    @Override
    KeyframeValue resolveValue(Keyframe<KeyframeValue> keyframe, float keyframeProgress) {
        // Delegates to resolveItem, so overriding that method changes how every value resolves.
        return resolveItem(keyframe, keyframeProgress);
    }

    public DataListAdapter(List<? extends Keyframe<KeyframeValue>> keyframes) {
        super(keyframes);
    }

    // Always yields the keyframe's start value, ignoring the progress
    KeyframeValue resolveItem(Keyframe<KeyframeValue> keyframe, float keyframeProgress) {
        return keyframe.startValue;
    }
}
