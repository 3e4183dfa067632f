/*
 * Renders ContactNotificationMessage items in the RongCloud chat view. newView inflates the shared
 * notification row, and bindView puts the message text into it. getContentSummary gives the same
 * text for list previews. onItemClick passes the message's target id and conversation type to
 * UiHelper.startYLFriendPage. The ProviderTag hides portraits and centres the row horizontally.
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
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.ContactNotificationMessage;

/**
 * Friend and team request notifications show as one centred line; a click opens the request list of
 * that conversation.
 */
@ProviderTag(messageContent = ContactNotificationMessage.class, showPortrait = false, centerInHorizontal = true)
public class ContactNotificationMessageProvider extends IContainerItemProvider.MessageProvider<ContactNotificationMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.item_notification_message, group, false);
    }

    @Override
    public void bindView(View v, int position, ContactNotificationMessage content, Message message) {
        ((TextView) v.findViewById(R.id.tv_notification)).setText(content.getMessage());
    }

    @Override
    public Spannable getContentSummary(ContactNotificationMessage data) {
        // A message with no text gives an empty preview, because SpannableString needs a non-null
        // source.
        return new SpannableString(data.getMessage() == null ? "" : data.getMessage());
    }

    @Override
    public void onItemClick(View view, int position, ContactNotificationMessage content, Message message) {
        // The page can only be started from a BaseActivity host; from any other context the tap
        // does nothing.
        if (view.getContext() instanceof BaseActivity) {
            UiHelper.startYLFriendPage((BaseActivity) view.getContext(), message.getTargetId(), message.getConversationType());
        }
    }
}
