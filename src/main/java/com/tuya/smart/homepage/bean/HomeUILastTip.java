package com.tuya.smart.homepage.bean;

/**
 * 列表尾巴项
 */
public class HomeUILastTip implements IHomeUIItem {
}
