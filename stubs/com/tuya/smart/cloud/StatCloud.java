/* Stand-in for the Tuya cloud's log storage: signs an upload of a statistics file, then takes the signed PUT
 * (handed over by the stand-in OkHttp client) and keeps what it received, by file key; keeps the custom page dot logs. */
package com.tuya.smart.cloud;

import java.io.IOException;
import java.util.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class StatCloud {
    /** where the signed uploads go; the OkHttp stand-in hands these requests to {@link #storage} */
    public static final String STORAGE_URL = "https://log-storage.cloud.invalid/";
    /** the Authorization each signed file key expects */
    private final Map<String, String> signs = new HashMap<>();
    /** the files received, by key */
    private final Map<String, String> files = new HashMap<>();
    /** the custom page dot logs received */
    private final List<String> dotLogs = new ArrayList<>();

    boolean serves(String apiName) {
        return "tuya.m.storage.upload.log.sign".equals(apiName) || "tuya.m.storage.upload.sign".equals(apiName)
                || "tuya.m.app.dot.log.upload".equals(apiName);
    }

    Object request(String apiName, Map<String, Object> postData) {
        if ("tuya.m.app.dot.log.upload".equals(apiName)) {
            synchronized (this) {
                dotLogs.add(String.valueOf(postData.get("log")));
            }
            return true;
        }
        String key = postData.get("biz") + "/" + postData.get("type") + "/" + postData.get("uploadFileName");
        String authorization = "TUYA " + UUID.randomUUID();
        signs.put(key, authorization + " " + postData.get("method"));
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "text/plain");
        headers.put("Authorization", authorization);
        headers.put("Date", new Date().toString());
        Map<String, Object> sign = new HashMap<>();
        sign.put("endUri", STORAGE_URL);
        sign.put("cloudkey", key);
        sign.put("headers", headers);
        return sign;
    }

    /** answers requests to the storage; any other request goes on its way */
    public Response storage(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        if (!url.startsWith(STORAGE_URL)) {
            return chain.proceed(request);
        }
        String key = url.substring(STORAGE_URL.length());
        int code = 403;
        synchronized (this) {
            String expected = signs.get(key);
            if (expected != null && expected.equals(request.header("Authorization") + " " + request.method())
                    && request.body() != null) {
                Buffer body = new Buffer();
                request.body().writeTo(body);
                files.put(key, body.readUtf8());
                signs.remove(key);
                code = 200;
            }
        }
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code)
                .message(code == 200 ? "OK" : "Forbidden")
                .body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
    }

    /** the custom page dot logs received, oldest first */
    public synchronized List<String> getDotLogs() {
        return new ArrayList<>(dotLogs);
    }

    /** the files the storage received, by key */
    public synchronized Map<String, String> getFiles() {
        return new HashMap<>(files);
    }
}
