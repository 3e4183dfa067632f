/*
 * Builds the message centre screen. initView sets the title bar, then adds the conversation-list
 * fragment into fl_message_content. onClick sends taps on the right title to the contacts screen
 * and passes every other click to the base class.
 */
package com.cyneren.wfx.module.message.im.chat;

import android.content.Intent;
import android.view.View;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.message.im.ConversationListAdapterEx;
import com.cyneren.wfx.module.message.im.YlConversationListFragment;
import com.cyneren.wfx.module.message.im.contacts.ContactsActivity;

import io.rong.imkit.RongContext;

/**
 * Message centre: the conversation list (the same list as BaseEnterActivity.initConversationList)
 * under the title bar, whose 通讯录 opens the contacts (ContactsActivity).
 */
public class MessageActivity extends BaseActivity {

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleRes("消息");
        setRightTitle("通讯录");
        // Registering the activity here is what lets onClick below receive taps on the right title
        // text.
        tv_bar_right_title.setOnClickListener(this);
        YlConversationListFragment listFragment = YlConversationListFragment.getInstance();
        // The adapter and the list URI are set before the transaction that adds the fragment is
        // built and committed.
        listFragment.setAdapter(new ConversationListAdapterEx(RongContext.getInstance()));
        listFragment.setUri(getConversationListUri());
        getSupportFragmentManager().beginTransaction().add(R.id.fl_message_content, listFragment).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_bar_right_title) {
            startActivity(new Intent(this, ContactsActivity.class));
        } else {
            // Any id other than the right title falls through to BaseActivity.onClick.
            super.onClick(v);
        }
    }
}
