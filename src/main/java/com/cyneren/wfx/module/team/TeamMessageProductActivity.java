/*
 * Hosts a TeamMessageProductFragment built from the team id, name and group id extras, and hands a
 * successful search result back to its own caller.
 */
package com.cyneren.wfx.module.team;

import android.app.Activity;
import android.content.Intent;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.BaseActivity;

public class TeamMessageProductActivity extends BaseActivity {
    @Override
    protected int getContentViewRes() {
        return R.layout.activity_team_message_product;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("选择团队商品");
        String teamId =  getIntent().getStringExtra("key_team_id");
        String teamName = getIntent().getStringExtra("key_team_name");
        String groupId = getIntent().getStringExtra("key_team_group_id");
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_team_message_product,
                TeamMessageProductFragment.newInstance(teamId, teamName,groupId)).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only an OK result from the search started with REQUEST_SEARCH_RESULT is passed on
            // with its data before the screen closes; other results leave it open.
            if(requestCode==TeamMessageProductFragment.REQUEST_SEARCH_RESULT &&resultCode== Activity.RESULT_OK){
                setResult(resultCode,data);
                finishActivity();
            }
    }
}
