/*
 * Holds a version string and a list of ChatActionModel buttons. The getter returns the stored list
 * itself, so a caller that changes it changes this bean.
 */
package com.cyneren.wfx.bean.chat;

import com.cyneren.wfx.bean.BaseData;
import com.cyneren.wfx.module.view.adapter.chat.ChatActionModel;

import java.util.List;

/**
 * 群聊扩展按钮配置: version 和按钮列表.
 */
public class ChatExendedBean extends BaseData {

    private String version;
    private List<ChatActionModel> buttons;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<ChatActionModel> getButtons() {
        return buttons;
    }

    public void setButtons(List<ChatActionModel> buttons) {
        this.buttons = buttons;
    }
}
