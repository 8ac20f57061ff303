/* Stand-in for MIST's item controller: holds its MistItem; the template's taps call its public (NodeEvent, Object) methods. */
package com.tuya.android.mist.flex;

import com.tuya.android.mist.flex.template.TemplateObject;

import java.util.Map;

public class ItemController {

    protected MistItem mistItem;

    public ItemController(MistItem item) {
        mistItem = item;
    }

    /** 初始状态，子类可覆盖 */
    public TemplateObject initialState() {
        return null;
    }

    /** 并入新状态并重新绑定视图 */
    public void updateState(Map<String, ?> state) {
        mistItem.updateState(state);
    }

    /** 释放，子类覆盖 */
    public void destroy() {
    }
}
