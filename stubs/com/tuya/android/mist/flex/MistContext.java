/* Stand-in for MIST's context of an item: the Android context it renders in. */
package com.tuya.android.mist.flex;

import android.content.Context;

public class MistContext {

    /** 渲染所在的 Context（页面） */
    public Context context;

    public MistContext(Context context) {
        this.context = context;
    }
}
