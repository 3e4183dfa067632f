package com.cyneren.wfx.module.message.im.chat;

/**
 * Presenter for chat history; offset marks where the next page of history starts.
 */
public interface IChatPresenter
{
    void requestChatHistory(int offset);
}
