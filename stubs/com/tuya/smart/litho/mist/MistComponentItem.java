/* Stand-in for MIST-on-Litho's component item: the page's context, business data, state and controller. */
package com.tuya.smart.litho.mist;

import android.content.Context;

import com.tuya.smart.litho.mist.component.action.ItemController;

import java.util.HashMap;
import java.util.Map;

public class MistComponentItem {
    private final MistComponentContext context;
    private final Object bizData;
    private final Map<String, Object> state = new HashMap<>();
    private ItemController controller;

    public MistComponentItem(Context context, Object bizData) {
        this.context = new MistComponentContext(context);
        this.bizData = bizData;
    }

    public MistComponentContext getMistComponentContext() {
        return context;
    }

    public Object getBizData() {
        return bizData;
    }

    public ItemController getController() {
        return controller;
    }

    public void setController(ItemController controller) {
        this.controller = controller;
    }

    public Map<String, Object> getState() {
        return state;
    }

    public void updateState(Map<String, ?> newState) {
        state.putAll(newState);
    }

    public static class MistComponentContext {
        public final Context context;

        MistComponentContext(Context context) {
            this.context = context;
        }
    }
}
