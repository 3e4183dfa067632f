/*
 * Keeps the conversation tab from MainActivity, but uses its own discover and mine fragments and
 * has no shop tab.
 */
package com.cyneren.wfx.module;

import com.cyneren.wfx.module.find.FindMainFragment;
import com.cyneren.wfx.module.mine.PlatformMineMainFragment;

/**
 * 主界面 (分销平台, 种子用户): 发现、消息、我的 三个 tab
 */
public class PlatformMainActivity extends MainActivity {

    @Override
    protected void addTabs() {
        addTab(TAB_FOUND, "发现", FindMainFragment.class);
        addConversationTab();
        addTab(TAB_MINE, "我的", PlatformMineMainFragment.class);
    }
}
