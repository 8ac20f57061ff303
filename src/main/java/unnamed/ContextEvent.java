/*
 * Event payload that carries one Android Context, posted by PersonalEventSender.sendContextEvent
 * for subscribers to read.
 */
package unnamed;

import android.content.Context;

public class ContextEvent {
    private Context context;

    public ContextEvent(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
