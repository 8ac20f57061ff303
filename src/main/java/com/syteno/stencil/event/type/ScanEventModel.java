/*
 * Mutable scan payload. EventSender.scanCallBack fills result and source through the setters
 * before posting, and both stay null until set.
 */
package com.syteno.stencil.event.type;

/**
 * 扫码结果，交给要求扫码的一方
 */
public class ScanEventModel {
    private String result;
    private String source;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
