/*
 * Final holder of a name and two string lists, shaped like DeviceListEvent without its extra; the
 * lists are stored exactly as passed to the constructor.
 */
package com.tuya.smart.common;

import java.util.List;

public class DeviceListResult {
    private final String name;
    private final List<String> firstList;
    private final List<String> secondList;

    public DeviceListResult(String name, List<String> firstList, List<String> secondList) {
        this.name = name;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    public String getName() {
        return name;
    }
    public List<String> getFirstList() {
        return firstList;
    }
    public List<String> getSecondList() {
        return secondList;
    }
}
