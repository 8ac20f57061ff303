/* Stand-in for MIST's text field node view: an edit box. */
package com.tuya.android.mist.flex.node.textfield;

import android.content.Context;
import android.widget.EditText;

public class MistTextFieldView extends EditText {
    public MistTextFieldView(Context context) {
        super(context);
    }
}
