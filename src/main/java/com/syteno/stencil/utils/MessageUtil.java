/*
 * Builds android.os.Message objects from the pool returned by Message.obtain(), setting what
 * together with obj, arg1 or both.
 */
package com.syteno.stencil.utils;

import android.os.Message;

/**
 * Message 构造
 */
public class MessageUtil {
    public static Message getMessage(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        return message;
    }

    public static Message getMessage(int what, int arg1) {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        return message;
    }

    public static Message getMessage(int what, int arg1, Object obj) {
        // Reuses the obj builder, then adds arg1 to the same pooled message.
        Message message = getMessage(what, obj);
        message.arg1 = arg1;
        return message;
    }
}
