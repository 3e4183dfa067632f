/*
 * Hosts a ChatFragment inside rl_content and hands it every extra from the launching intent as its
 * arguments.
 */
package com.cyneren.wfx.module.team;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.BaseActivity;

/**
 * 与供应商聊天的界面
 */
public class SupplierChatActivity extends BaseActivity{

    private ChatFragment chatFragment;

    @Override
    protected void initView() {
        super.initView();
        FragmentManager fm = getSupportFragmentManager();
        chatFragment = new ChatFragment();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment reads its chat parameters from these arguments, not from the activity.
        chatFragment.setArguments(getIntent().getExtras());
        transaction.add(R.id.rl_content, chatFragment);
        // commitAllowingStateLoss lets the add go ahead even after state was saved; the
        // transaction may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.chat_fragment_view;
    }
}
