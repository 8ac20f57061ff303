/* Stand-in for the Tuya SDK's MVP view. */
package com.tuya.smart.android.mvp.view;

public interface IView {
    void showToast(int resId);

    void showToast(String msg);

    /** leaves the page; pages that are activities get it from their base */
    default void finishActivity() {
    }
}
