/* Stand-in for MIST's node event: what a tap on a template node hands the controller method. */
package com.tuya.android.mist.flex.event;

import android.view.View;

import com.tuya.android.mist.flex.MistContext;

public class NodeEvent {

    /** 节点所在的 MIST 上下文 */
    public MistContext context;

    /** 被点的视图 */
    public View view;

    public NodeEvent(MistContext context, View view) {
        this.context = context;
        this.view = view;
    }
}
