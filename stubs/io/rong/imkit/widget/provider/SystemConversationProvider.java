// Stand-in for the RongCloud IM SDK 2.x (not served by any registry): the kit's own conversation-list template for SYSTEM
// conversations, which the kit registers itself: the sender's portrait and name (from the user infos), the latest
// message's summary, its time and the unread count.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

@ConversationProviderTag(conversationType = "system", portraitPosition = 1)
public class SystemConversationProvider implements IContainerItemProvider.ConversationProvider<UIConversation> {

    @Override
    public View newView(Context context, ViewGroup group) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        ImageView portrait = new ImageView(context);
        row.addView(portrait, new LinearLayout.LayoutParams(96, 96));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(new TextView(context));
        texts.addView(new TextView(context));
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(new TextView(context));
        row.addView(new TextView(context));
        return row;
    }

    @Override
    public void bindView(View v, int position, UIConversation data) {
        LinearLayout row = (LinearLayout) v;
        LinearLayout texts = (LinearLayout) row.getChildAt(1);
        ((ImageView) row.getChildAt(0)).setImageURI(data.getIconUrl());
        ((TextView) texts.getChildAt(0)).setText(data.getUIConversationTitle());
        ((TextView) texts.getChildAt(1)).setText(data.getConversationContent());
        // The time is always shown as month-day hours:minutes here, and a time of 0 shows nothing,
        // whereas the kit formats a conversation's time relative to the current day.
        long time = data.getUIConversationTime();
        ((TextView) row.getChildAt(2)).setText(time == 0 ? "" : DateFormat.format("MM-dd HH:mm", time));
        TextView unread = (TextView) row.getChildAt(3);
        int count = data.getUnReadMessageCount();
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        unread.setText(data.getUnReadType() == UIConversation.UnreadRemindType.REMIND_ONLY ? "" : String.valueOf(count));
    }

    /** The sender's name; one not known shows its id. */
    @Override
    public String getTitle(String userId) {
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(userId);
        return info == null ? userId : info.getName();
    }

    @Override
    public Uri getPortraitUri(String userId) {
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(userId);
        return info == null ? null : info.getPortraitUri();
    }
}
