/* Stand-in for MIST's button node view. */
package com.tuya.android.mist.flex.node.button;

import android.content.Context;
import android.widget.Button;

public class MistButton extends Button {
    public MistButton(Context context) {
        super(context);
    }
}
