/*
 * Final holder of a name, an extra string and two string lists.
 */
package com.tuya.smart.common;

import java.util.List;

public class DeviceListEvent {
    private final String name;
    private final List<String> firstList;
    private final List<String> secondList;
    private final String extra;

    /**
     * Takes extra before the two lists, unlike the field order; the lists are stored by reference.
     */
    public DeviceListEvent(String name, String extra, List<String> firstList, List<String> secondList) {
        this.name = name;
        this.firstList = firstList;
        this.secondList = secondList;
        this.extra = extra;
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

    public String getExtra() {
        return extra;
    }
}
