// Stand-in for the RongCloud IM SDK 2.x (not served by any registry): the input area's providers: main providers (text, voice)
// fill the input bar, extend providers are the plugin buttons of a conversation type.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.MessageInputFragment;
import io.rong.imkit.widget.InputView;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public abstract class InputProvider {
    private RongContext context;
    private MessageInputFragment fragment;
    private InputView inputView;

    public InputProvider(RongContext context) {
        this.context = context;
    }

    public RongContext getContext() {
        return context;
    }

    public void onAttached(MessageInputFragment fragment, InputView inputView) {
        this.fragment = fragment;
        this.inputView = inputView;
    }

    public MessageInputFragment getCurrentFragment() {
        return fragment;
    }

    public InputView getInputView() {
        return inputView;
    }

    public Conversation getCurrentConversation() {
        return fragment == null ? null : fragment.getConversation();
    }

    /** Sends the content into the conversation this provider is attached to. */
    public void publish(MessageContent content) {
        Conversation conversation = getCurrentConversation();
        RongIM.getInstance().sendMessage(Message.obtain(conversation.getTargetId(), conversation.getConversationType(), content),
                null, null, null);
    }

    public static abstract class MainInputProvider extends InputProvider {
        public MainInputProvider(RongContext context) {
            super(context);
        }

        public abstract View onCreateView(LayoutInflater inflater, ViewGroup parent, InputView inputView);

        public void onActive(Context context) {
        }

        public void onInactive(Context context) {
        }
    }

    public static abstract class ExtendProvider extends InputProvider {
        public ExtendProvider(RongContext context) {
            super(context);
        }

        public abstract Drawable obtainPluginDrawable(Context context);

        public abstract CharSequence obtainPluginTitle(Context context);

        public abstract void onPluginClick(View view);
    }
}
