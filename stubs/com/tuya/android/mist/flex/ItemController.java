/* Stand-in for MIST's item controller: holds its MistItem; the template's taps call its public (NodeEvent, Object) methods. */
package com.tuya.android.mist.flex;

import com.tuya.android.mist.flex.event.NodeEvent;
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

    /** 模板的 action：调本控制器的 action(NodeEvent, Object)，子类可另行转交 */
    protected void fire(String action, NodeEvent event, Object params) throws ReflectiveOperationException {
        getClass().getMethod(action, NodeEvent.class, Object.class).invoke(this, event, params);
    }

    /** 释放，子类覆盖 */
    public void destroy() {
    }
}
