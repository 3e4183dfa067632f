/*
 * Reacts to one incoming IM message by updating local storage and caches in a single pass of
 * dealWidthMessage. It records new "SA_" senders in the stored account list of their supplier,
 * passes profile notifications to a member info update, and clears conversation history when a
 * system message reports a kick. It also reloads the group list for group approval messages and
 * counts friend applications. Any exception is logged and swallowed, so a failing step stops the
 * later steps for that message but never reaches the caller.
 */
package com.cyneren.wfx.logic;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.MLog;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.chat.ApplyInfo;
import com.cyneren.wfx.bean.chat.ChatMessage;
import com.cyneren.wfx.bean.message.YlHelperMsgBean;
import com.cyneren.wfx.cache.ChatInfoCacheWarp;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.module.message.im.MessageController;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ProfileNotificationMessage;

import java.util.List;

public class MessageInterceptController {
    public static void dealWidthMessage(Message message, int left){
        try {
            // Only senders whose id starts with "SA_" are recorded, and the supplier id used as
            // the storage key comes from MessageController.getTargetId on that sender id.
            if (message.getSenderUserId().startsWith("SA_")) {
                String supplier_id = MessageController.getTargetId(message.getSenderUserId());
                PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
                List<String> accountIdList = JSON.parseArray(PreferenceUtil.getInstance().getSupplierServiceAccounts(supplier_id), String.class);
                // When nothing usable is stored and the parse gives null, the sender is not saved
                // at all. A sender already in the list is not added again, so repeated messages
                // leave the stored JSON as it was.
                if (accountIdList != null && (!accountIdList.contains(message.getSenderUserId()))) {
                    accountIdList.add(message.getSenderUserId());
                    String supplierServiceList = JSON.toJSONString(accountIdList);
                    preferenceUtil.setSupplierServiceAccounts(supplier_id, supplierServiceList);
                }
            }
            // The wrapped message supplies the profile, kick, command and bid values used by the
            // checks below.
            ChatMessage chatMessage = new ChatMessage(JalvadorApplication.getInstance(), message);

            if(message.getContent()!=null&&
                message.getContent() instanceof ProfileNotificationMessage){
                if(chatMessage.isProfileNotifyMessage()){
                    new MemberUserInfoUpdateLogic().updatedMemberUserInfo(chatMessage.profileNotificationBean);
                }
            }
            // Only SYSTEM conversations are checked for a kick. A sub owner type of "team_group"
            // maps to GROUP and any other type to CHATROOM.
            if(chatMessage.isKicked() && message.getConversationType()== Conversation.ConversationType.SYSTEM){ //被踢出群了
                if(chatMessage.getCommandBean()==null){
                    // This return, and the one below, also skip group approval and friend
                    // application handling for this message.
                    return;
                }
                Conversation.ConversationType conversationType= Conversation.ConversationType.GROUP;
                if(!"team_group".equals(chatMessage.getCommandBean().getSubOwnerType())){
                    conversationType= Conversation.ConversationType.CHATROOM;
                }
                // History is removed only when the chat cache has an entry for the sub owner id.
                if(ChatInfoCacheWarp.findUserInfoByUserId(JalvadorApplication.getInstance(), chatMessage.getCommandBean().getSubOwnerId())==null){
                    return;
                }
                MessageController.removeConversationHistory(conversationType, chatMessage.getCommandBean().getSubOwnerId());
            }
            // Runs for every message that did not return early in the kick branch above.
            dealWithGroupApprove(message);
            MessageContent messageContent = message.getContent();
            if (messageContent != null && messageContent instanceof ContactNotificationMessage) {
                String apply = ((ContactNotificationMessage)messageContent).getExtra();
                if(!TextUtils.isEmpty(apply)){
                    // A bad extra is caught here, so it only skips the friend application count
                    // and not the outer handler.
                    try {
                        ApplyInfo applyInfo = ApplyInfo.valueOf(apply);
                        applyInfo.setOpration(((ContactNotificationMessage) messageContent).getOperation());
                        if(applyInfo.isFriendApplyMessage()){
                            // The key joins the bid and the sent time. The count rises only when
                            // the key differs from the last stored one, so the same message
                            // delivered twice in a row is counted once.
                            String info = chatMessage.getBid() + message.getSentTime();
                            if(!DataSource.getFriendApplyInfo().equals(info)) {
                                DataSource.setFriendApplyInfo(info);
                                DataSource.setFriendApplyCount(DataSource.getFriendApplyCount() + 1);
                            }
                        }
                    }catch (Exception e){
                        MLog.printStackTrace(e);
                    }
                }
            }
        }catch (Exception e){
            MLog.printStackTrace(e);
        }
    }

    private static void dealWithGroupApprove(Message message){
        // When YlHelperMsgBean.valueOf yields null, or the apply info is missing or is not a group
        // approval, nothing happens.
        YlHelperMsgBean ylHelperMsgBean = YlHelperMsgBean.valueOf(message);
        if(ylHelperMsgBean!=null){
            ApplyInfo applyInfo = ylHelperMsgBean.getApplyInfo();
            if(applyInfo!=null && applyInfo.isGroupApprove()){
                GroupInfoCacheLogic logic = new GroupInfoCacheLogic();
                // A group approval starts a background reload of the user's group list.
                logic.requestMyGroupListInBackGround(1001L);
            }
        }
    }
}
