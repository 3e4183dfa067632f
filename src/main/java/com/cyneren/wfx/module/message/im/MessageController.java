/*
 * Static helpers around the IM SDK. They connect using the stored token and resolve the current
 * user, falling back to preferences. They wrap history, read-state and removal calls, and keep
 * preferences and the SDK user cache in step when the name or avatar changes. They also build card
 * and red-packet rich-content messages whose extra field holds the JSON of an
 * AMDNotificationExtraModel. getTargetId supplies the id normalization that
 * ConversationListAdapterEx relies on.
 */
package com.cyneren.wfx.module.message.im;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.MLog;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.chat.AMDExtraCardModel;
import com.cyneren.wfx.bean.chat.AMDExtraRedPackageModel;
import com.cyneren.wfx.bean.chat.AMDNotificationExtraModel;
import com.cyneren.wfx.cache.ChatInfoCacheWarp;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.db.ContactsDao;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RichContentMessage;

import java.util.List;

public class MessageController {

    private static final int SYNC_USER_INFO = 9;

    public static void connectIMServer() {
        String loginToken = PreferenceUtil.getInstance().getIMToken();
        // With no stored token, no connection is attempted and nothing is reported.
        if (!TextUtils.isEmpty(loginToken)) {
            RongIM.connect(loginToken, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    MLog.e("connect", "onTokenIncorrect");
                }

                @Override
                public void onSuccess(String s) {
                    // After a successful connection, the "ylplatform" id is cached with a fixed
                    // display name and no portrait, so conversations from that id show this name.
                    UserInfo myInfo = new UserInfo("ylplatform", "管理员", null);
                    RongIM.getInstance().refreshUserInfoCache(myInfo);
                    MLog.e("connect", "onSuccess userid:" + s);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    MLog.e("connect", "onError errorcode:" + errorCode.getValue());
                }
            });
        }
    }

    /**
     * Prefers the SDK's cached entry for the connected user. If none exists, it builds one from
     * preferences, using the shop id as the user id plus the stored nickname and avatar.
     */
    public static UserInfo getCurrentUser() {
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(RongIM.getInstance().getCurrentUserId());
        if (userInfo == null) {
            PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
            userInfo = new UserInfo(preferenceUtil.getShopId(), preferenceUtil.getNickName(), Utils.parseStr2Uri(preferenceUtil.getAvatar()));
        }
        return userInfo;
    }

    public static void getHistoryMessage(Conversation.ConversationType targetType, String targetId, int oldestMessageId,
                                  int count, RongIMClient.ResultCallback<List<Message>> resultCallback) {
        RongIM.getInstance().getHistoryMessages(targetType, targetId, oldestMessageId, count , resultCallback);
    }

    public static void removeConversation(Conversation.ConversationType conversationType, String userId, RongIMClient.ResultCallback<Boolean> resultCallback) {
        // Does nothing, and never calls the callback, when the client instance is null.
        if (RongIMClient.getInstance() != null) {
            RongIM.getInstance().removeConversation(conversationType, userId, resultCallback);
        }
    }

    /**
     * Only "SA_" ids are shortened, keeping their first two "_" segments. For example, "SA_12_34"
     * gives "SA_12", "SA_a_b_c" gives "SA_a", and "SA_12" has only two parts so it stays "SA_12".
     * Empty or null input gives "", and other ids come back unchanged.
     */
    public static String getTargetId(String sessionStr) {
        String target_id = "";
        if (TextUtils.isEmpty(sessionStr)) {
            return target_id;
        } else if (sessionStr.startsWith("SA_")) {
            target_id = sessionStr;
            String split = "_";
            String[] supplier_info = sessionStr.split(split);
            if (supplier_info.length >= 3) {
                target_id = supplier_info[0] + split + supplier_info[1];
            }
        } else {
            target_id = sessionStr;
        }

        return target_id;
    }

    public static void setMessageAsRead(Conversation.ConversationType conversationType, String userId) {
        if (RongIMClient.getInstance() != null) {
            // The null callback means the outcome of clearing unread status is not reported.
            RongIM.getInstance().clearMessagesUnreadStatus(conversationType, userId, null);
        }
    }

    /**
     * Empty names are ignored. The name is saved to preferences first, then combined with the
     * stored avatar and pushed as both the current user and the cache entry, so both show the same
     * data.
     */
    public static void refreshUserName(String name) {
        if (!TextUtils.isEmpty(name)) {
            PreferenceUtil.getInstance().setNickName(name);
            String avatar = PreferenceUtil.getInstance().getAvatar();

            UserInfo userInfo = new UserInfo(RongIM.getInstance().getCurrentUserId(), name, Uri.parse(avatar));
            RongIM.getInstance().setCurrentUserInfo(userInfo);
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        }
    }

    /**
     * Mirror of refreshUserName: saves the new avatar URL and republishes the user with the stored
     * nickname.
     */
    public static void refreshUserAvatar(String url) {
        if (!TextUtils.isEmpty(url)) {
            String name = PreferenceUtil.getInstance().getNickName();
            PreferenceUtil.getInstance().setAvatar(url);

            UserInfo userInfo = new UserInfo(RongIM.getInstance().getCurrentUserId(), name, Uri.parse(url));
            RongIM.getInstance().setCurrentUserInfo(userInfo);
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        }
    }

    /**
     * Builds a card whose native action carries the given URL. A null or empty title or
     * description becomes "", and the card source is "topic" or "goods" depending on isTopic. The
     * message always targets a GROUP conversation and is sent as the current user.
     */
    public static Message getCarsMsg(String url, String discription, String title, String imgUrl, boolean isTopic) {
        AMDNotificationExtraModel amdNotificationExtraModel = new AMDNotificationExtraModel();
        amdNotificationExtraModel.setActionParams(url);
        amdNotificationExtraModel.setActionType("native");
        amdNotificationExtraModel.setUiType("card");
        AMDExtraCardModel amdExtraCardModel = new AMDExtraCardModel();
        amdExtraCardModel.setCardTitle(TextUtils.isEmpty(title) ? "" : title);
        amdExtraCardModel.setCardDescription(TextUtils.isEmpty(discription) ? "" : discription);
        amdExtraCardModel.setCardImgUrl(imgUrl);

        amdExtraCardModel.setCardSource(isTopic ? "topic" : "goods");
        amdNotificationExtraModel.setAmdExtraCardModel(amdExtraCardModel);

        UserInfo userInfo = getCurrentUser();
        return createCardMessage(userInfo, amdNotificationExtraModel, Conversation.ConversationType.GROUP, isTopic);
    }

    /**
     * Takes the red-packet model from the extra model and uses its title as both the message title
     * and the second obtain argument. It overwrites the UI type with "redpackage", so the
     * "red_packet" set by getReadPacketMessage does not survive.
     */
    private static Message createRedPacketMessage(UserInfo userInfo, AMDNotificationExtraModel amdNotificationExtraModel, Conversation.ConversationType conversationType) {
        AMDExtraRedPackageModel amdExtraCardModel = amdNotificationExtraModel.getAmdExtraRedPackageModel();
        String push_data = amdNotificationExtraModel.getAmdExtraRedPackageModel().getPackageTitle();

        amdNotificationExtraModel.setUiType("redpackage");
        // sourceData must be set before the extra model is serialized on the next step, or it
        // would be missing from the message's extra JSON.
        amdNotificationExtraModel.setSourceData(JSON.toJSONString(amdExtraCardModel));

        RichContentMessage textMessage = RichContentMessage.obtain(amdExtraCardModel.getPackageTitle(), push_data, amdExtraCardModel.getPackageImageUrl());
        textMessage.setExtra(JSON.toJSONString(amdNotificationExtraModel));
        textMessage.setUserInfo(userInfo);

        Message message = new Message();
        // The sender id comes from the stored shop id, not from the SDK's current user id.
        message.setSenderUserId(PreferenceUtil.getInstance().getShopId());
        message.setContent(textMessage);
        message.setConversationType(conversationType);
        message.getContent().setUserInfo(userInfo);
        return message;
    }

    /**
     * Builds a red packet with fixed colour, texts and source, and an image URL pointing to the
     * app's red_packet drawable by resource id. It is sent as the current user to a GROUP
     * conversation.
     */
    public static Message getReadPacketMessage() {
        AMDExtraRedPackageModel amdExtraRedPackageModel = new AMDExtraRedPackageModel();

        amdExtraRedPackageModel.setBackgroundColorHex("FF534b");
        amdExtraRedPackageModel.setPackageContent("领取红包");
        amdExtraRedPackageModel.setPackageImageUrl("res://com.cyneren.wfx/" + R.drawable.red_packet);
        amdExtraRedPackageModel.setPackageSourceText("红包");
        amdExtraRedPackageModel.setPackageSource("welfare");
        amdExtraRedPackageModel.setPackageTitle("恭喜发财 大吉大利");

        AMDNotificationExtraModel amdNotificationExtraModel = new AMDNotificationExtraModel();
        amdNotificationExtraModel.setUiType("red_packet");
        amdNotificationExtraModel.setAmdExtraRedPackageModel(amdExtraRedPackageModel);

        amdNotificationExtraModel.setActionType("link");
        amdNotificationExtraModel.setActionParams("www.baidu.com");


        return createRedPacketMessage(getCurrentUser(), amdNotificationExtraModel, Conversation.ConversationType.GROUP);
    }


    /**
     * Title, description and image come from the card model, with the description also used as the
     * second obtain argument. As with red packets, the card JSON is stored in sourceData before
     * the whole extra model is serialized into the message.
     */
    public static Message createCardMessage(UserInfo userInfo, AMDNotificationExtraModel amdNotificationExtraModel,
                                            Conversation.ConversationType conversationType, boolean isTopic) {
        AMDExtraCardModel amdExtraCardModel = amdNotificationExtraModel.getAmdExtraCardModel();
        String push_data = amdExtraCardModel.getCardDescription();
        RichContentMessage textMessage = RichContentMessage.obtain(amdExtraCardModel.getCardTitle(), push_data, amdExtraCardModel.getCardImgUrl());

        amdNotificationExtraModel.setSourceData(JSON.toJSONString(amdExtraCardModel));
        textMessage.setExtra(JSON.toJSONString(amdNotificationExtraModel));
        textMessage.setUserInfo(userInfo);

        Message message = new Message();
        message.setSenderUserId(PreferenceUtil.getInstance().getShopId());
        message.setContent(textMessage);
        message.setConversationType(conversationType);
        message.getContent().setUserInfo(userInfo);

        return message;
    }

    /**
     * Starts two independent asynchronous calls with no ordering between them. The cached chat
     * user and the team with this group id are removed only if removing the conversation succeeds.
     * Errors from either call, and the outcome of clearing messages, are ignored.
     */
    public static void removeConversationHistory(Conversation.ConversationType conversationType, final String targetId) {
        RongIM.getInstance().removeConversation(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // remove cache
                ChatInfoCacheWarp.deleteChatUser(targetId);
                // remove team
                ContactsDao.getInstance().removeTeamByGroupId(targetId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

        RongIM.getInstance().clearMessages(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

}
