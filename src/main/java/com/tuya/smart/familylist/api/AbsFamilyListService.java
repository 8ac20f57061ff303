/*
 * Contract for showing the family switcher and releasing it on destroy.
 */
package com.tuya.smart.familylist.api;

import android.content.Context;

/**
 * 家庭列表：切换当前家庭
 */
public abstract class AbsFamilyListService {
    public abstract void show(Context context);

    public abstract void onDestroy();
}
