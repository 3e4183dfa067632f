/*
 * Callback that receives the sender user id when an avatar is clicked.
 */
package com.cyneren.wfx.module.view.adapter.chat;

public interface AvatartClickCallBackListener {
    public void onAvatarClick(String senderUserId);
}
