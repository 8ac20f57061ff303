package com.tuya.smart.homepage.bean;

/**
 * 空列表项
 */
public class HomeUIEmpty implements IHomeUIItem {
}
