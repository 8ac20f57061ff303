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
}
