/*
 * Callback invoked when a push message is clicked, receiving its title and content.
 */
package com.cyneren.wfx.bean.chat;

/**
 * @描述 推送消息点击回调
 */
public interface MessageAdapterDelegate {

    void onPushMsgClick(String title, String content);
}
