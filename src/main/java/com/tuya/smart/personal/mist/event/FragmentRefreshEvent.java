/*
 * Declares a callback that receives a PersonalRefreshEvent.
 */
package com.tuya.smart.personal.mist.event;

import unnamed.PersonalRefreshEvent;

public interface FragmentRefreshEvent {

    void onEvent(PersonalRefreshEvent event);
}
