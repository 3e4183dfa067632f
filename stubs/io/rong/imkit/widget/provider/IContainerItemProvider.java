// Stand-in for the RongCloud IM SDK 2.x (not served by any registry): the row templates of the conversation list
// (ConversationProvider, with @ConversationProviderTag) and of a conversation (MessageProvider, with @ProviderTag).
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider<T> {
    View newView(Context context, ViewGroup group);

    void bindView(View v, int position, T data);

    interface ConversationProvider<T> extends IContainerItemProvider<T> {
        String getTitle(String id);

        Uri getPortraitUri(String id);
    }

    abstract class MessageProvider<T extends MessageContent> {
        public abstract View newView(Context context, ViewGroup group);

        public abstract void bindView(View v, int position, T content, Message message);

        /** The one-line text of this message in the conversation list and notifications. */
        public abstract Spannable getContentSummary(T data);

        public abstract void onItemClick(View view, int position, T content, Message message);
    }
}
