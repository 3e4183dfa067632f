/*
 * Renders GroupNotificationMessage items with the same notification row layout as the contact
 * provider. bindView shows the message text, getContentSummary returns that text for previews, and
 * taps are ignored.
 */
package com.cyneren.wfx.module.message.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyneren.wfx.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.GroupNotificationMessage;

/**
 * Group notifications (gag and so on) show as one centred line in the conversation.
 */
@ProviderTag(messageContent = GroupNotificationMessage.class, showPortrait = false, centerInHorizontal = true)
public class GroupNotificationMessageProvider extends IContainerItemProvider.MessageProvider<GroupNotificationMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.item_notification_message, group, false);
    }

    @Override
    public void bindView(View v, int position, GroupNotificationMessage content, Message message) {
        ((TextView) v.findViewById(R.id.tv_notification)).setText(content.getMessage());
    }

    @Override
    public Spannable getContentSummary(GroupNotificationMessage data) {
        // Null message text becomes an empty preview, because SpannableString needs a non-null
        // source.
        return new SpannableString(data.getMessage() == null ? "" : data.getMessage());
    }

    /**
     * The body is empty, so tapping a group notification line opens nothing.
     */
    @Override
    public void onItemClick(View view, int position, GroupNotificationMessage content, Message message) {
    }
}
