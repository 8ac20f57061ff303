/*
 * Subscriber contract receiving the FamilyShiftModel that FamilyManager posts on each family
 * shift.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.FamilyShiftModel;

/**
 * 当前家庭切换
 */
public interface FamilyShiftEvent {
    void onEventMainThread(FamilyShiftModel model);
}
