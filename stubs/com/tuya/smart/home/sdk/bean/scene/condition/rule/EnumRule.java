/* Stand-in for the Tuya home SDK's equality rule. */
package com.tuya.smart.home.sdk.bean.scene.condition.rule;

import java.util.ArrayList;
import java.util.List;

public class EnumRule implements Rule {
    private String type;
    private String value;

    public static EnumRule newInstance(String type, String value) {
        EnumRule rule = new EnumRule();
        rule.type = type;
        rule.value = value;
        return rule;
    }

    @Override
    public List<Object> toExpr() {
        List<Object> expr = new ArrayList<>();
        expr.add("$" + type);
        expr.add("==");
        expr.add(value);
        return expr;
    }
}
