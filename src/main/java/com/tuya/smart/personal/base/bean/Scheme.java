/*
 * Nested public fields with no accessors; the value is read as data.scheme, and data is null until
 * assigned.
 */
package com.tuya.smart.personal.base.bean;

/**
 * 应用 scheme，交给网页
 */
public class Scheme {
    public Data data;

    public static class Data {
        public String scheme;
    }
}
