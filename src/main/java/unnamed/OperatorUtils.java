/*
 * Shows "<" and ">" as themselves, and every other operator, null included, as "=".
 */
package unnamed;

/**
 * 条件比较符的显示
 */
public class OperatorUtils {

    public static String getOperatorText(String operator) {
        if ("<".equals(operator)) {
            return "<";
        }
        if (">".equals(operator)) {
            return ">";
        }
        return "=";
    }
}
