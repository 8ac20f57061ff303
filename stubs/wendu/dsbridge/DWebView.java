/*
 * Stand-in for DSBridge's web view: the Java objects the page may call by namespace. No JavaScript
 * runs here; call() is what the page's dsBridge.call("namespace.method", args, callback) does.
 */
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
        }
    }

    /** calls the @JavascriptInterface method "namespace.method" with the page's arguments; false if there is none */
    public boolean call(String method, Object args, CompletionHandler<String> handler) {
        int dot = method.lastIndexOf('.');
        Object target = javaScriptNamespaceInterfaces.get(dot < 0 ? "" : method.substring(0, dot));
        if (target == null) {
            return false;
        }
        String name = method.substring(dot + 1);
        try {
            for (Method candidate : target.getClass().getMethods()) {
                if (!candidate.getName().equals(name) || candidate.getAnnotation(JavascriptInterface.class) == null) {
                    continue;
                }
                if (candidate.getParameterTypes().length == 2) {
                    candidate.invoke(target, args, handler);
                } else {
                    Object result = candidate.invoke(target, args);
                    if (handler != null && result != null) {
                        handler.complete(String.valueOf(result));
                    }
                }
                return true;
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            // A failing Java method throws here, while DSBridge itself catches the failure and
            // answers the page with an error result instead.
            throw new IllegalStateException("js api " + method + " failed", e);
        }
        return false;
    }
}
