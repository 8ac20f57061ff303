/* Stand-in for MIST-on-Litho's component event: the view it came from. */
package com.tuya.smart.litho.mist.component.action;

import android.view.View;

public class ComponentEvent {
    public View view;

    public ComponentEvent(View view) {
        this.view = view;
    }
}
