package com.syteno.stencil.global.model;

/**
 * 带列表背景的视图
 */
public interface IListBackGroundView {
}
