package com.tuya.smart.homepage.bean;

/**
 * 首页ui项的标记接口
 */

public interface IHomeUIItem {

}
