/*
 * Customizes each conversation-list row before the base adapter draws it, and changes how rows are
 * looked up. bindView replaces every row's preview text with the result of getMessageContent. For
 * non-group rows from the "OA_system_B8QP" sender prefix, or rows carrying a contact notification,
 * it also overrides the title and icon from the local chat-user cache. superBindView then hands
 * the row to the base class. findPosition compares target ids only after normalizing them through
 * MessageController.getTargetId, so "SA_" ids that differ after their second segment land on the
 * same row.
 */
package com.cyneren.wfx.module.message.im;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.chat.ApplyInfo;
import com.cyneren.wfx.bean.chat.ChatUserInfo;
import com.cyneren.wfx.cache.ChatInfoCacheWarp;
import com.cyneren.wfx.comm.Utils;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandNotificationMessage;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.ProfileNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import swipelistview.SwipeMenuLayout;

public class ConversationListAdapterEx extends ConversationListAdapter {

    /**
     * Portrait size in pixels: 48dp converted once in the constructor. It is passed to the URL
     * processor so the cached portrait is requested at icon size.
     */
    int icon_width = 0;

    public ConversationListAdapterEx(Context context) {
        super(context);
        icon_width = Utils.dp2px(context, 48);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return super.newView(context, position, group);
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        // This is done before any binding, so discussion rows reach the base adapter already set
        // to REMIND_ONLY unread display.
        if (data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        }

        Conversation.ConversationType conversationType = data.getConversationType();
        MessageContent messageContent = data.getMessageContent();
        // Group rows only get their preview replaced. Their title and icon stay as the base
        // adapter resolves them, while the sender-name prefix comes from getMessageContent.
        if (conversationType == Conversation.ConversationType.GROUP) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            String content = getMessageContent(data);

            sb.append(content);
            data.setConversationContent(sb);

            superBindView(v, position, data);
        } else {
            SpannableStringBuilder sb;
            String senderId = data.getConversationSenderId();
            // Only this case takes its title and icon from local data. Every other private or
            // system row keeps what the base adapter supplies, apart from the preview text.
            if (senderId.startsWith("OA_system_B8QP") || messageContent instanceof ContactNotificationMessage) {
                if (messageContent instanceof ContactNotificationMessage) {
                    ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) messageContent;
                    String extra = contactNotificationMessage.getExtra();
                    // A contact notification with no extra skips the apply-info parsing but is
                    // still bound below.
                    if (!TextUtils.isEmpty(extra)) {
                        ApplyInfo applyInfo = ApplyInfo.valueOf(extra);
                        applyInfo.setOpration(contactNotificationMessage.getOperation());

                        if (applyInfo.isFriendApplyMessage()) {
                            // This fixed title is provisional. If the cache lookup below finds the
                            // sender, the cached name set afterwards replaces it.
                            data.setUIConversationTitle("新朋友");
                        }
                    }
                }

                // When the cache has no entry, the title (fixed or original) and the kit's icon
                // are left as they are.
                ChatUserInfo chatUserInfo = ChatInfoCacheWarp.findUserInfoByUserId(JalvadorApplication.getInstance(), data.getConversationSenderId());

                if (chatUserInfo != null) {
                    data.setUIConversationTitle(chatUserInfo.getName());

                    // request the portrait scaled to the icon width
                    Uri headImg = Utils.parseStr2Uri(Utils.qiniuUrlProcess(chatUserInfo.getPortraitUri(), icon_width));
                    data.setIconUrl(headImg);
                }
            }

            // Every non-group row, whether or not it matched the branch above, gets its preview
            // text rebuilt the same way as group rows.
            sb = new SpannableStringBuilder();
            String content = getMessageContent(data);

            sb.append(content);
            data.setConversationContent(sb);
            superBindView(v, position, data);
            return;
        }
    }

    /**
     * Rows wrapped in a SwipeMenuLayout are bound through their inner view with id
     * rc_item_conversation, not through the swipe wrapper itself.
     */
    private void superBindView(View v, int position, UIConversation data) {
        if (v instanceof SwipeMenuLayout) {
            View contentView = v.findViewById(R.id.rc_item_conversation);
            super.bindView(contentView, position, data);
        } else
            super.bindView(v, position, data);
    }

    /**
     * True only when the row has no draft and no mention flag. When a draft or mention is shown,
     * the group sender prefix is left off.
     */
    private boolean showName(UIConversation uiConversation) {
        return TextUtils.isEmpty(uiConversation.getDraft()) && !uiConversation.getMentionedFlag();
    }

    /**
     * Scans from the last item backwards and returns the first hit, which is the highest matching
     * index, or -1 if none matches. Both sides are normalized first. For example, targetId
     * "SA_12_34" becomes "SA_12", so a row whose target is "SA_12_99" also becomes "SA_12" and
     * matches.
     */
    @Override
    public int findPosition(Conversation.ConversationType conversationType, String targetId) {
        int count = getCount();
        int position = -1;

        String main_target_id = MessageController.getTargetId(targetId);
        // This flag only matters in the gathered branch, where it enables matching by normalized
        // id.
        boolean is_server_acount = targetId.startsWith("SA_");

        // In gathered mode, a row of the same conversation type matches regardless of its target
        // id. An "SA_" target can also match any row with an equal normalized id, whatever its
        // type.
        if (RongContext.getInstance().getConversationGatherState(conversationType.getName())) {
            while (count-- > 0) {
                UIConversation uiConversation = getItem(count);

                String tmp_targe_id = MessageController.getTargetId(uiConversation.getConversationTargetId());
                if (is_server_acount && tmp_targe_id.equals(main_target_id)) {
                    position = count;
                    break;
                } else if (uiConversation.getConversationType().equals(conversationType)) {
                    position = count;
                    break;
                }
            }
        } else {
            // Without gathering, a row matches only when both the type and the normalized target
            // id agree.
            while (count-- > 0) {
                UIConversation uiConversation = getItem(count);

                String tmp_targe_id = MessageController.getTargetId(uiConversation.getConversationTargetId());
                boolean is_same_type = uiConversation.getConversationType().equals(conversationType);
                if (is_same_type && tmp_targe_id.equals(main_target_id)) {
                    position = count;
                    break;
                }
            }
        }

        return position;
    }


    @Override
    public int findPosition(long conversationId) {
        return super.findPosition(conversationId);
    }

    @Override
    public int findGatherPosition(Conversation.ConversationType conversationType) {
        return super.findGatherPosition(conversationType);
    }

    /**
     * Maps the message class to preview text. Text and information/group notifications use their
     * own text, media and rich content get fixed labels, and contact notifications are built from
     * the parsed apply info. Any other type, including profile and command notifications, yields
     * "". Group rows then get a sender or notice prefix.
     */
    public String getMessageContent(UIConversation uiConversation) {
        String content = "";
        MessageContent msg = uiConversation.getMessageContent();
        Conversation.ConversationType conversationType = uiConversation.getConversationType();

        if (msg instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) msg;
            content = textMessage.getContent();
        } else if (msg instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) msg;
            content = "[图片]";
        } else if (msg instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) msg;
            content = "[语音]";
        } else if (msg instanceof LocationMessage) {
            LocationMessage locationMessage = (LocationMessage) msg;
            content = "[定位信息]";
        } else if (msg instanceof ContactNotificationMessage) {
            String extra = ((ContactNotificationMessage) msg).getExtra();
            // Returns early with "", and the same happens when there is no source user. These
            // paths skip the group prefix below.
            if (TextUtils.isEmpty(extra)) return "";
            try {
                ApplyInfo applyInfo = ApplyInfo.valueOf(extra);
                applyInfo.setOpration(((ContactNotificationMessage) msg).getOperation());
                ApplyInfo.SourceUserInfoEntity sourceUser = applyInfo.getSourceUserInfo();
                if (sourceUser == null) return "";

                // The checks run in this order and the first true predicate wins. The final else
                // is the fallback wording when none of them matches.
                if (applyInfo.isGroupApprove()) {
                    content = sourceUser.getName() + "同意了你的入团申请";
                } else if (applyInfo.isGroupRefuse()) {
                    content = sourceUser.getName() + "拒绝了你的入团申请";
                } else if (applyInfo.isGroupInvite()) {
                    content = sourceUser.getName() + "邀请你加入团队";
                } else if (applyInfo.isGroupApply()) {
                    content = sourceUser.getName() + "申请加入你的团队";
                } else if (applyInfo.isFriendInvite()) {
                    content = sourceUser.getName() + "申请加你为好友";
                } else if (applyInfo.isGroupAgree()) {
                    content = sourceUser.getName() + "同意了你的入团邀请";
                } else if (applyInfo.isFriendApprove()) {
                    content = sourceUser.getName() + "同意了你的好友申请";
                } else if (applyInfo.isFriendRefuse()) {
                    content = sourceUser.getName() + "拒绝加你为好友";
                } else {
                    content = sourceUser.getName() + "加你为好友";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (msg instanceof ProfileNotificationMessage) {
        } else if (msg instanceof CommandNotificationMessage) {
        } else if (msg instanceof InformationNotificationMessage) {
            InformationNotificationMessage mInformationNotificationMessage = (InformationNotificationMessage) msg;
            content = mInformationNotificationMessage.getMessage();
        } else if (msg instanceof RichContentMessage) {
            content = "发布了一条信息";
        } else if (msg instanceof GroupNotificationMessage) {
            GroupNotificationMessage textMessage = (GroupNotificationMessage) msg;
            content = textMessage.getMessage();
        }

        // The sender name is tried in order: the group nickname, then the name embedded in the
        // message's user info, then the private-conversation template title for the sender id. For
        // example, a text "hi" from Alice becomes "Alice:hi".
        if (conversationType == Conversation.ConversationType.GROUP && !(msg instanceof InformationNotificationMessage) && showName(uiConversation)) {
            GroupUserInfo groupUserInfo;
            String sender = "";

            String senderUserId = uiConversation.getConversationSenderId();
            groupUserInfo = RongUserInfoManager.getInstance().getGroupUserInfo(uiConversation.getConversationTargetId(), senderUserId);

            if (groupUserInfo != null) {
                sender = groupUserInfo.getNickname();
            } else {
                UserInfo userInfo = null;
                if (uiConversation.getMessageContent() != null) {
                    userInfo = uiConversation.getMessageContent().getUserInfo();
                }
                if (userInfo != null && userInfo.getName() != null) {
                    sender = userInfo.getName();
                } else {
                    sender = RongContext.getInstance().getConversationTemplate(Conversation.ConversationType.PRIVATE.getName()).getTitle(senderUserId);
                }
            }

            content = sender + ":" + content;
        } else if (conversationType == Conversation.ConversationType.GROUP && (msg instanceof InformationNotificationMessage)) {
            content = "群公告" + ":" + content;
        }

        return content;
    }
}
