/*
 * Renders rows for private conversations in the conversation list, reusing the group provider's
 * binding and then adjusting the title colour and a badge image by the target id's prefix. Ids
 * starting with SA_ show a badge chosen from the cached ChatUserInfo: official suppliers get a red
 * title and the official icon, others the supplier icon. Titles and portraits come from
 * RongUserInfoManager, falling back to the raw id or to no portrait when no user info is known.
 */
package com.cyneren.wfx.module.message.im.provider;

import android.content.res.Resources;
import android.net.Uri;
import android.view.View;

import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.chat.ChatUserInfo;
import com.cyneren.wfx.cache.ChatInfoCacheWarp;
import com.cyneren.wfx.module.message.im.MessageController;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;

@ConversationProviderTag(conversationType = "private",
        portraitPosition = 1)
public class YLPrivateConversationProvider extends YLGroupConversationProvider{


    @Override
    public void bindView(View destView, int position, UIConversation data) {
        super.bindView(destView, position, data);
        // The holder comes from the view's tag, which the parent bindView call above reads or
        // sets, so that call must run first.
        ViewHolder holder = (ViewHolder) destView.getTag();
        Resources res = JalvadorApplication.getInstance().getResources();
        String tartId = data.getConversationTargetId();
        // Title colour by prefix: "SA_12" and "OA_7" both get color_5c6f98 and any other id gets
        // color_333; SA_ ids may be recoloured again below.
        if (tartId.startsWith("SA_")) {
            holder.title.setTextColor(JalvadorApplication.getInstance().getResources().getColor(R.color.color_5c6f98));
        }else if(tartId.startsWith("OA_")){
            holder.title.setTextColor(res.getColor(R.color.color_5c6f98));
        }else {
            holder.title.setTextColor(res.getColor(R.color.color_333));
        }

        // The mark is made visible here and hidden again in the non-SA_ branch, so a recycled row
        // does not keep a badge from an earlier conversation.
        holder.conversationMark.setVisibility(View.VISIBLE);

        if(tartId.startsWith("SA_")) {
            ChatUserInfo chatUserInfo  = ChatInfoCacheWarp.findUserInfoByUserId(JalvadorApplication.getInstance(),data.getConversationTargetId());
            // Only a cached user whose supplier type is exactly "official" gets the red title and
            // official icon; a missing cache entry is treated like an ordinary supplier.
            if(chatUserInfo!= null && "official".equals(chatUserInfo.getSupplier_type())){
                holder.title.setTextColor(res.getColor(R.color.color_ff5236));
                holder.conversationMark.setImageResource(R.drawable.icon_yl_official);
            }else {
                holder.conversationMark.setImageResource(R.drawable.icon_supplier);
            }
        }else {
            holder.conversationMark.setVisibility(View.GONE);
            // Clearing the image as well as hiding the view drops the previous badge drawable.
            holder.conversationMark.setImageResource(R.color.transparent);
        }

    }

    @Override
    public String getTitle(String userId) {
        String title;
        // User info is looked up under the id returned by MessageController.getTargetId; when none
        // is found, the title is the userId exactly as passed in.
        if (RongUserInfoManager.getInstance().getUserInfo(MessageController.getTargetId(userId)) == null) {
            title = userId;
        } else {
            title = RongUserInfoManager.getInstance().getUserInfo(MessageController.getTargetId(userId)).getName();
        }
        return title;
    }

    @Override
    public Uri getPortraitUri(String userId) {
        Uri uri;
        // Unlike getTitle, the portrait lookup uses userId directly; a null result means no
        // portrait is known.
        if (RongUserInfoManager.getInstance().getUserInfo(userId) == null) {
            uri = null;
        } else
            uri = RongUserInfoManager.getInstance().getUserInfo(userId).getPortraitUri();
        return uri;
    }
}
