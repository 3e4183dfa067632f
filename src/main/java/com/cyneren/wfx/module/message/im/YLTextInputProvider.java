/*
 * Extends RongIM's text input with two hooks. onCreateView adds a watcher to the edit text once
 * the parent has built the view, and onClick consults the ban delegate before the parent's
 * handling runs.
 */
package com.cyneren.wfx.module.message.im;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyneren.wfx.comm.event.MentionEvent;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.InputView;
import io.rong.imkit.widget.provider.TextInputProvider;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

/**
 * Text input honouring bans: nothing is sent while bannedDelegate refuses text (null means no
 * limit). Typing "@" in a group chat posts a MentionEvent so a member can be picked.
 */
public class YLTextInputProvider extends TextInputProvider {
    /**
     * May be null, in which case onClick always lets the click through.
     */
    private BannedDelegate bannedDelegate;

    public YLTextInputProvider(RongContext context, BannedDelegate bannedDelegate) {
        super(context);
        this.bannedDelegate = bannedDelegate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, InputView inputView) {
        // The watcher is attached only after the parent builds the view, which the use of its
        // editText below relies on.
        View view = super.onCreateView(inflater, parent, inputView);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Conversation conversation = getCurrentConversation();
                // count == 1 means exactly one character was inserted, so pasting text containing
                // "@" or deleting never triggers this. For example, typing "@" after "hi" gives
                // start 2 and count 1, and charAt(2) is "@".
                if (count == 1 && s.charAt(start) == '@' && conversation != null
                        && conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                    EventBus.getDefault().post(new MentionEvent(conversation.getTargetId()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        // A refused click returns before super, so the parent's handling never sees it and the
        // input is left as it is.
        if (bannedDelegate != null && !bannedDelegate.isAllowInput(BannedDelegate.INPUT_TEXT)) {
            return;
        }
        super.onClick(v);
    }
}
