/*
 * Chat action panel pages; adds nothing to ViewListPagerAdapter, so each view in the list is one
 * page of the panel.
 */
package com.cyneren.wfx.module.view.adapter.chat;

import android.view.View;

import com.cyneren.wfx.module.view.adapter.ViewListPagerAdapter;

import java.util.List;

/**
 * 聊天功能菜单的分页
 */
public class ChatActionVpAdapter extends ViewListPagerAdapter<View> {

    public ChatActionVpAdapter(List<View> views) {
        super(views);
    }
}
