/*
 * Creates and fills conversation-list rows for group chats. newView inflates the row and caches
 * its child views in a ViewHolder stored as the view's tag. bindView reads that tag back and fills
 * the row from the UIConversation. getTitle and getPortraitUri look the group up in
 * RongUserInfoManager's cache. ViewHolder is protected so that subclasses can reuse the same row
 * layout.
 */
package com.cyneren.wfx.module.message.im.provider;

import android.content.Context;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyneren.wfx.R;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Group;

/**
 * Conversation list row of a group: portrait, title, latest message, time and unread count. The
 * private-chat row (YLPrivateConversationProvider) reuses it.
 */
@ConversationProviderTag(conversationType = "group",
        portraitPosition = 1)
public class YLGroupConversationProvider implements IContainerItemProvider.ConversationProvider<UIConversation> {

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_yl_conversation, group, false);
        ViewHolder holder = new ViewHolder();
        holder.portrait = (SimpleDraweeView) view.findViewById(R.id.iv_conversation_portrait);
        holder.title = (TextView) view.findViewById(R.id.tv_conversation_title);
        holder.conversationMark = (ImageView) view.findViewById(R.id.iv_conversation_mark);
        holder.content = (TextView) view.findViewById(R.id.tv_conversation_content);
        holder.time = (TextView) view.findViewById(R.id.tv_conversation_time);
        holder.unread = (TextView) view.findViewById(R.id.tv_conversation_unread);
        // bindView casts getTag() to ViewHolder, so every view it receives must have come from
        // this newView.
        view.setTag(holder);
        return view;
    }

    /**
     * The unread badge hides at zero and shows no number for REMIND_ONLY conversations.
     */
    @Override
    public void bindView(View view, int position, UIConversation data) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.portrait.setImageURI(data.getIconUrl());
        holder.title.setText(data.getUIConversationTitle());
        holder.content.setText(data.getConversationContent());
        long time = data.getUIConversationTime();
        // A time of zero leaves the field blank; any other time is shown as month, day and 24-hour
        // time, with no year.
        holder.time.setText(time == 0 ? "" : DateFormat.format("MM-dd HH:mm", time));
        int count = data.getUnReadMessageCount();
        // Both the visibility and the text are set on every bind, so a recycled row never keeps an
        // old count. A count of 3 with normal reminding shows "3". A count of 3 with REMIND_ONLY
        // shows a visible badge with no number. A count of 0 hides the badge.
        holder.unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(data.getUnReadType() == UIConversation.UnreadRemindType.REMIND_ONLY ? "" : String.valueOf(count));
    }

    /**
     * The group name; an unknown group shows its id.
     */
    @Override
    public String getTitle(String groupId) {
        Group group = RongUserInfoManager.getInstance().getGroupInfo(groupId);
        return group == null ? groupId : group.getName();
    }

    @Override
    public Uri getPortraitUri(String groupId) {
        // A group missing from the cache gives a null portrait URI, not a fallback image.
        Group group = RongUserInfoManager.getInstance().getGroupInfo(groupId);
        return group == null ? null : group.getPortraitUri();
    }

    /**
     * The fields are package-private and are filled once per inflated row in newView.
     */
    protected static class ViewHolder {
        SimpleDraweeView portrait;
        TextView title;
        ImageView conversationMark;
        TextView content;
        TextView time;
        TextView unread;
    }
}
