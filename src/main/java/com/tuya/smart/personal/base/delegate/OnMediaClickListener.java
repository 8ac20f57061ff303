/*
 * Callback that receives a message id and the media entry the user tapped.
 */
package com.tuya.smart.personal.base.delegate;

import com.tuya.smart.personal.base.bean.MessageMediaBean;

public interface OnMediaClickListener {
    public void onMediaClick(String messageId, MessageMediaBean mediaBean);
}
