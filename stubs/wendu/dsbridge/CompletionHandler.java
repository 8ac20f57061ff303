/* Stand-in for DSBridge's completion handler: the answer a Java API hands back to the page's JavaScript callback. */
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}
