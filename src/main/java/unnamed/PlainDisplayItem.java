/*
 * DisplayItem subtype with no added fields or behaviour.
 */
package unnamed;

public class PlainDisplayItem extends DisplayItem {
}
