/*
 * Empty marker event; EventDispatcher posts it, and subscribers match on its type alone.
 */
package unnamed;

public class PanelRefreshEvent {
}
