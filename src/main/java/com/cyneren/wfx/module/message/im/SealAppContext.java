package com.cyneren.wfx.module.message.im;

import android.content.Context;
import android.view.View;

import com.jalvador.comm.MLog;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.TeamBean;
import com.cyneren.wfx.bean.chat.ChatUserInfo;
import com.cyneren.wfx.bean.message.CommandBean;
import com.cyneren.wfx.cache.ChatInfoCacheWarp;
import com.cyneren.wfx.comm.NotificationFactory;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.event.KickedOfflineByOtherEvent;
import com.cyneren.wfx.comm.event.ReceiveCommandEvent;
import com.cyneren.wfx.comm.event.ReceiveGroupGagEvent;
import com.cyneren.wfx.db.ContactsDao;
import com.cyneren.wfx.logic.MessageInterceptController;
import com.cyneren.wfx.logic.UiHelper;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GroupNotificationMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * RongIM listeners: user and group infos, received messages, connection status and conversation list clicks.
 * JalvadorApplication sets them up once, after RongIM.init.
 */
public class SealAppContext implements RongIM.UserInfoProvider, RongIM.GroupInfoProvider,
        RongIMClient.OnReceiveMessageListener, RongIMClient.ConnectionStatusListener,
        RongIM.ConversationListBehaviorListener {

    /**
     * Set once by init; later init calls keep the first context and do not register the listeners
     * again.
     */
    private static SealAppContext instance;
    private Context mContext;

    public static void init(Context context) {
        if (instance == null) {
            instance = new SealAppContext(context);
        }
    }

    private SealAppContext(Context context) {
        mContext = context;
        // The true argument lets RongIM cache what these providers return.
        RongIM.setUserInfoProvider(this, true);
        RongIM.setGroupInfoProvider(this, true);
        RongIM.setOnReceiveMessageListener(this);
        RongIM.setConnectionStatusListener(this);
        RongIM.setConversationListBehaviorListener(this);
    }

    /**
     * The local cache first; otherwise the server is asked (UserInfoEngine) and its answer goes into
     * RongIM's cache when it arrives, while this call returns null.
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        ChatUserInfo chatUserInfo = ChatInfoCacheWarp.findUserInfoByUserId(mContext, userId);
        if (chatUserInfo != null) {
            return new UserInfo(userId, chatUserInfo.getName(), Utils.parseStr2Uri(chatUserInfo.getPortraitUri()));
        }
        // Null is returned at once below; the server's answer reaches RongIM only through
        // refreshUserInfoCache in this listener.
        UserInfoEngine userInfoEngine = UserInfoEngine.getInstance(mContext);
        userInfoEngine.setListener(new UserInfoEngine.UserInfoListener() {
            @Override
            public void onResult(UserInfo info) {
                // A failed lookup (null) leaves RongIM's cache untouched.
                if (info != null) {
                    RongIM.getInstance().refreshUserInfoCache(info);
                }
            }
        });
        userInfoEngine.startEngine(userId);
        return null;
    }

    /**
     * Teams are cached locally under their group id (ChatInfoCacheWarp.updatedTeamBean).
     */
    @Override
    public Group getGroupInfo(String groupId) {
        // Groups are looked up in the same cache as users; unlike getUserInfo, no server lookup is
        // started when one is missing.
        ChatUserInfo chatUserInfo = ChatInfoCacheWarp.findUserInfoByUserId(mContext, groupId);
        if (chatUserInfo == null) {
            return null;
        }
        return new Group(groupId, chatUserInfo.getName(), Utils.parseStr2Uri(chatUserInfo.getPortraitUri()));
    }

    /**
     * Every received message goes to MessageInterceptController first; a command addressed to this shop
     * and a group (gag) notification are then posted on EventBus; while the app is in the background a
     * notification is raised (NotificationFactory), whose tap leads through RongPushReceiveActivity.
     */
    @Override
    public boolean onReceived(Message message, int left) {
        // Runs first, for every message, whether or not it is a command or a group notification.
        MessageInterceptController.dealWidthMessage(message, left);
        CommandBean commandBean = CommandBean.valueOf(message, PreferenceUtil.getInstance().getShopId());
        // A null bean means the message is no command for the current shop, and nothing is posted.
        if (commandBean != null) {
            EventBus.getDefault().post(new ReceiveCommandEvent(commandBean));
        }
        if (message.getContent() instanceof GroupNotificationMessage) {
            EventBus.getDefault().post(new ReceiveGroupGagEvent((GroupNotificationMessage) message.getContent(), message.getTargetId()));
        }
        Context context = JalvadorApplication.getInstance();
        if (Utils.isApplicationBroughtToBackground(context)) {
            // A private or group message's tap opens its chat (ylwfx:chat, 1 private, 2 group); others open the app.
            Conversation.ConversationType type = message.getConversationType();
            // Stays null for other conversation types, so their notification carries neither
            // "native" nor an action.
            String action = null;
            if (type == Conversation.ConversationType.PRIVATE || type == Conversation.ConversationType.GROUP) {
                ChatUserInfo chatUserInfo = ChatInfoCacheWarp.findUserInfoByUserId(mContext, message.getTargetId());
                // For a group g1 cached as Team this gives
                // "ylwfx:chat?conversationType=2&sourceTargetID=g1&chatName=Team"; an uncached
                // target gives an empty chatName.
                action = "ylwfx:chat?conversationType=" + (type == Conversation.ConversationType.PRIVATE ? 1 : 2)
                        + "&sourceTargetID=" + message.getTargetId() + "&chatName=" + (chatUserInfo == null ? "" : chatUserInfo.getName());
            }
            NotificationFactory.showNotification(context, context.getString(R.string.app_name), "你有一条新消息",
                    message.getTargetId(), type.getValue(), action == null ? null : "native", action);
        }
        return false;
    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatus status) {
        MLog.e("SealAppContext", "connection status:" + status);
        // Only being kicked by another client is acted on; every other status is just logged.
        if (status == RongIMClient.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
            EventBus.getDefault().post(new KickedOfflineByOtherEvent());
        }
    }

    /**
     * System conversations open the helper page, groups the team chat (not handled when the team is
     * not cached locally), everything else the private chat.
     */
    @Override
    public boolean onConversationClick(Context context, View view, UIConversation conversation) {
        String targetId = conversation.getConversationTargetId();
        Conversation.ConversationType type = conversation.getConversationType();
        if (type == Conversation.ConversationType.SYSTEM) {
            UiHelper.startYlHelperPage(context, type, targetId);
        } else if (type == Conversation.ConversationType.GROUP) {
            TeamBean teamBean = ContactsDao.getInstance().findTeamByGroupId(targetId);
            if (teamBean == null) {
                // Returning false leaves the click to RongIM's default handling.
                return false;
            }
            UiHelper.goChat(context, teamBean.getTeam_id(), teamBean.getId(), teamBean.getGroup_name(), teamBean.getGroup_avatar(), type);
        } else {
            // A missing icon is passed as an empty string, and the private chat gets an empty team
            // id.
            String icon = conversation.getIconUrl() == null ? "" : conversation.getIconUrl().toString();
            UiHelper.goChat(context, "", targetId, conversation.getUIConversationTitle(), icon, type);
        }
        // True: the click was handled here.
        return true;
    }
}
