/*
 * Single public string field, read and written directly by callers.
 */
package unnamed;

public class TextValueBean {
    public String value;
}
