/*
 * Sends a device control-panel-opened event when the intent has a true "extra_is_entry" flag, and
 * returns whether it sent one.
 */
package unnamed;

import android.content.Intent;

import com.syteno.stencil.event.EventSender;

/**
 * 共用入口
 */
public class EntryEventHelper {
    public static boolean handleEntryIntent(Intent intent, String devId) {
        if (intent.getBooleanExtra("extra_is_entry", false)) {
            EventSender.sendDevControlPanelOpenedEvent(devId);
            return true;
        }
        return false;
    }
}
