/*
 * Hosts one BaseChatFragment in the rl_content container of the chat_fragment_view layout, and
 * hands the launching intent's extras to that fragment as its arguments.
 */
package com.cyneren.wfx.module.message.im.chat;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.message.im.BaseChatFragment;

public class ChatActivity extends BaseActivity
{
    private BaseChatFragment chatFragment;

    @Override
    protected void initView()
    {
        super.initView();
        FragmentManager fragmentManager = getSupportFragmentManager();
        chatFragment = (BaseChatFragment) fragmentManager.findFragmentById(R.id.rl_content);
        // A fragment already in the container is reused, for example after the system recreates
        // the activity, so a second copy is never added on top of it.
        if (chatFragment != null)
        {
            return;
        }
        chatFragment = new BaseChatFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        chatFragment.setArguments(getIntent().getExtras());
        transaction.add(R.id.rl_content,chatFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.chat_fragment_view;
    }

}
