/*
 * Static helpers that post a DefaultEvent or a ContextEvent through the inherited send method.
 */
package unnamed;

import android.content.Context;

import com.syteno.stencil.event.EventSender;

public class PersonalEventSender extends EventSender {
    public static void sendDefaultEvent() {
        send(new DefaultEvent());
    }

    public static void sendContextEvent(Context context) {
        send(new ContextEvent(context));
    }
}
