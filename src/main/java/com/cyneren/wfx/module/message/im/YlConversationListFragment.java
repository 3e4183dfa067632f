/*
 * Wraps RongIM's conversation list so other code can force a reload by posting
 * RefreshConversationsEvent; the fragment listens on EventBus from onCreate until onDestroy.
 */
package com.cyneren.wfx.module.message.im;

import android.os.Bundle;

import com.cyneren.wfx.comm.event.RefreshConversationsEvent;

import io.rong.imkit.fragment.ConversationListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The conversation list tab (BaseEnterActivity, MessageActivity); it reloads on RefreshConversationsEvent.
 */
public class YlConversationListFragment extends ConversationListFragment {

    public static YlConversationListFragment getInstance() {
        return new YlConversationListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the subscription alive even while
        // the fragment is detached in a hidden tab.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(RefreshConversationsEvent event) {
        refresh();
    }
}
