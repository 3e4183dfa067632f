/*
 * Pairs a target id with the chat action model that was clicked. The constructor stores both
 * exactly as given.
 */
package com.cyneren.wfx.comm.event;

import com.cyneren.wfx.module.view.adapter.chat.ChatActionModel;

/**
 * 聊天页面所发的事件总线
 */
public class PluginClickEvent {

    public String target_id;
    public ChatActionModel chatActionModel;

    public PluginClickEvent(String target_id, ChatActionModel chatActionModel){
        this.target_id = target_id;
        this.chatActionModel = chatActionModel;
    }
}
