package com.tuya.smart.homepage.bean;

/**
 * 分享提示项
 */
public class HomeUIShareTip implements IHomeUIItem {
}
