/*
 * Plain holder for one public string value, with no validation.
 */
package unnamed;

public class StringValueBean {
    public String value;
}
