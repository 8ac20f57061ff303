/* Stand-in for MIST's item context: the Android context the item renders in. */
package com.tuya.android.mist.flex;

import android.content.Context;

public class MistContext {

    public final Context context;

    public MistContext(Context context) {
        this.context = context;
    }
}
