/* Stand-in for MIST-on-Litho's item controller: holds its item; state changes go to the item. */
package com.tuya.smart.litho.mist.component.action;

import com.tuya.smart.litho.mist.MistComponentItem;
import com.tuya.smart.litho.mist.template.TemplateObject;

import java.util.Map;

public class ItemController {
    protected MistComponentItem mMistComponentItem;

    public ItemController(MistComponentItem item) {
        mMistComponentItem = item;
    }

    public TemplateObject initialState() {
        return null;
    }

    public void updateState(Map<String, ?> state) {
        mMistComponentItem.updateState(state);
    }

    public void destroy() {
    }
}
