/*
 * Wraps one analytics record with an integer type code so stored entries of different kinds can be
 * told apart.
 */
package com.tuya.smart.stat.bean;

public class Data<T> {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_PV = 2;
    public static final int TYPE_EVENT = 3;
    public static final int TYPE_LOG_ERROR = 4;
    public static final int TYPE_LOG_CRASH = 5;

    private int type;
    private T data;

    public Data(T data, int type) {
        this.type = type;
        this.data = data;
    }

    /**
     * Derives the type from the record's class, so an EventPv gets TYPE_PV (2). Any other class
     * throws IllegalArgumentException before the data field is set, and so does null, because
     * instanceof is false for null.
     */
    public Data(T data) {
        if (data instanceof EventStat) {
            this.type = TYPE_EVENT;

        } else if (data instanceof EventPv) {
            this.type = TYPE_PV;

        } else if (data instanceof FileHeader) {
            this.type = TYPE_HEADER;

        } else if (data instanceof LogError) {
            this.type = TYPE_LOG_ERROR;

        } else if (data instanceof LogCrash) {
            this.type = TYPE_LOG_CRASH;

        } else {
            throw new IllegalArgumentException("不支持的数据类型");
        }
        this.data = data;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
