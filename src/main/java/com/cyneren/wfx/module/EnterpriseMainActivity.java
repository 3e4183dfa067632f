/*
 * Swaps in its own fragments for the shared tab tags, so addConversationTab never runs for this
 * screen.
 */
package com.cyneren.wfx.module;

import com.cyneren.wfx.module.enterprise.EnterpriseFragment;
import com.cyneren.wfx.module.find.NewMaterialMainFragment;
import com.cyneren.wfx.module.mine.EnterpriseMineFragment;

/**
 * 主界面 (企业版): 首页、发现、我的 三个 tab; 没有消息 tab, 未读数经 EventBus 交给首页和我的
 */
public class EnterpriseMainActivity extends MainActivity {

    @Override
    protected void addTabs() {
        // The first tab added is the one shown when the screen opens.
        addTab(TAB_HOME, "首页", EnterpriseFragment.class);
        addTab(TAB_FOUND, "发现", NewMaterialMainFragment.class);
        addTab(TAB_MINE, "我的", EnterpriseMineFragment.class);
    }
}
