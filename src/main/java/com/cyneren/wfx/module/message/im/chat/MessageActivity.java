package com.cyneren.wfx.module.message.im.chat;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.message.im.ConversationListAdapterEx;
import com.cyneren.wfx.module.message.im.YlConversationListFragment;

import io.rong.imkit.RongContext;

/**
 * Message centre: the conversation list (the same list as BaseEnterActivity.initConversationList)
 * under the title bar.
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
        YlConversationListFragment listFragment = YlConversationListFragment.getInstance();
        listFragment.setAdapter(new ConversationListAdapterEx(RongContext.getInstance()));
        listFragment.setUri(getConversationListUri());
        getSupportFragmentManager().beginTransaction().add(R.id.fl_message_content, listFragment).commit();
    }
}
