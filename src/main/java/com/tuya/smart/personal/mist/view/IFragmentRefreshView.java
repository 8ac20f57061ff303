/*
 * Contract for a view that can toggle its tab red dot and refresh its mist content.
 */
package com.tuya.smart.personal.mist.view;

public interface IFragmentRefreshView {
    public void refreshTabRedDot(boolean show);

    public void refreshMist();
}
