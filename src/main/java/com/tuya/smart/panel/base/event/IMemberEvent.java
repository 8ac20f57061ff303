/*
 * Callback contract that delivers a MemberBean through a single onEvent method.
 */
package com.tuya.smart.panel.base.event;

import unnamed.MemberBean;

public interface IMemberEvent {
    public void onEvent(MemberBean memberBean);
}
