/*
 * Holds an upload target: a base endUri, a cloudkey and an untyped HashMap of headers, exposed
 * both as public fields and through accessors.
 */
package com.tuya.smart.stat.bean;

import java.util.HashMap;

public class StorageSign {

    public String cloudkey;
    public String endUri;
    public HashMap headers;

    public String getCloudkey() {
        return cloudkey;
    }

    public void setCloudkey(String cloudkey) {
        this.cloudkey = cloudkey;
    }

    public String getEndUri() {
        return endUri;
    }

    public void setEndUri(String endUri) {
        this.endUri = endUri;
    }

    public HashMap getHeaders() {
        return headers;
    }

    public void setHeaders(HashMap headers) {
        this.headers = headers;
    }

    /**
     * Joins the two parts with no separator, so "base/" and "key" give "base/key"; a null part
     * becomes the text "null".
     */
    public String getUri() {
        return endUri + cloudkey;
    }
}
