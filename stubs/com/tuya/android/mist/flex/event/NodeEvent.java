/* Stand-in for MIST's node event: what a tap on a template node hands the controller method. */
package com.tuya.android.mist.flex.event;

import android.view.View;

public class NodeEvent {

    /** 被点的视图 */
    public View view;

    public NodeEvent(View view) {
        this.view = view;
    }
}
