/* Stand-in for React Native's queue of native view operations: the extra data queued per view tag. */
package com.facebook.react.uimanager;

import java.util.LinkedHashMap;
import java.util.Map;

public class UIViewOperationQueue {
    private final Map<Integer, Object> extraData = new LinkedHashMap<>();

    public void enqueueUpdateExtraData(int reactTag, Object extraData) {
        // A later call for the same tag replaces earlier data, and no view manager receives it,
        // unlike React Native.
        this.extraData.put(reactTag, extraData);
    }

    /** the extra data waiting for the view with this tag */
    public Object getExtraData(int reactTag) {
        return extraData.get(reactTag);
    }
}
