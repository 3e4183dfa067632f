/*
 * Team product search results that show each item through a message-product adapter built from the
 * team name and group id in the launching intent.
 */
package com.cyneren.wfx.module.search;

import com.cyneren.wfx.module.view.adapter.MessageProductAdapter;

/**
 *
 * 使用消息产品适配器的团队产品搜索结果页
 *
 */
public class TeamMessageProductSearchResultActivity extends TeamProductSearchResultActivity {

    @Override
    protected void initAdapter() {
        String teamName = getIntent().getStringExtra("key_team_name");
        String groupId = getIntent().getStringExtra("key_team_group_id");
        mAdapter = new MessageProductAdapter(this,teamName,groupId);
    }

}
