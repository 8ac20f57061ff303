package com.syteno.stencil.event.type;

/**
 * 关闭页面
 */
public class PageCloseEventModel {
}
