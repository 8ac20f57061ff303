/* Stand-in for the Tuya home SDK's condition rule. */
package com.tuya.smart.home.sdk.bean.scene.condition.rule;

import java.util.List;

public interface Rule {
    /** the rule as an expression tuple, e.g. ["$temp", "<", 20] */
    List<Object> toExpr();
}
