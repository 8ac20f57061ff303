/*
 * String constants for eighteen consecutive result codes, 20010 through 20027, each named after
 * its own value.
 */
package com.tuya.smart.common;

public class ResultCode {
    /**
     * Being Strings, these match a received code only through equals, not ==, unless both sides
     * are the same interned literal.
     */
    public static final String CODE_20010 = "20010";
    public static final String CODE_20011 = "20011";
    public static final String CODE_20012 = "20012";
    public static final String CODE_20013 = "20013";
    public static final String CODE_20014 = "20014";
    public static final String CODE_20015 = "20015";
    public static final String CODE_20016 = "20016";
    public static final String CODE_20017 = "20017";
    public static final String CODE_20018 = "20018";
    public static final String CODE_20019 = "20019";
    public static final String CODE_20020 = "20020";
    public static final String CODE_20021 = "20021";
    public static final String CODE_20022 = "20022";
    public static final String CODE_20023 = "20023";
    public static final String CODE_20024 = "20024";
    public static final String CODE_20025 = "20025";
    public static final String CODE_20026 = "20026";
    public static final String CODE_20027 = "20027";
}
