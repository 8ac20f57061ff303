/*
 * MessageMediaBean stores one of these three constants in its type field.
 */
package com.tuya.smart.personal.base.bean;

/**
 * 消息附件的类型
 */
public enum MediaType {
    NA, PIC, VIDEO
}
