/*
 * Subscriber contract with one method receiving a FamilyRemovedModel, which FamilyManager posts.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.FamilyRemovedModel;

/**
 * 被移出家庭
 */
public interface FamilyRemovedEvent {
    void onEventMainThread(FamilyRemovedModel model);
}
