/*
 * Subscriber contract receiving the PageCloseEventModel that EventSender.closeBeforeActivity
 * posts.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.PageCloseEventModel;

/**
 * 关闭之前打开的页面
 */
public interface PageCloseEvent {
    void onEvent(PageCloseEventModel event);
}
