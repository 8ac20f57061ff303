/*
 * Renders a request or response as a first line, either method and URL or protocol, code and
 * message, followed by its headers.
 */
package unnamed;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求与响应转成可读文本
 */
public class HttpMessageFormatter {

    public static String format(Request request) {
        return request.method() + " " + request.url() + "\n" + request.headers();
    }

    public static String format(Response response) {
        return response.protocol() + " " + response.code() + " " + response.message() + "\n" + response.headers();
    }
}
