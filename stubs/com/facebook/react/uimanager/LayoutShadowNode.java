/* Stand-in for React Native's layout shadow node: its tag and laid-out size (no flexbox engine: the style size is the layout). */
package com.facebook.react.uimanager;

public class LayoutShadowNode {
    private int reactTag;
    private float width;
    private float height;

    public void setReactTag(int reactTag) {
        this.reactTag = reactTag;
    }

    public int getReactTag() {
        return reactTag;
    }

    public void setStyleWidth(float width) {
        this.width = width;
    }

    public void setStyleHeight(float height) {
        this.height = height;
    }

    public float getLayoutWidth() {
        return width;
    }

    public float getLayoutHeight() {
        return height;
    }

    /** after layout: the node may queue extra data for its native view */
    public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue) {
    }
}
