// Stand-in for the RongCloud IM SDK 2.x (not served by any registry): the IM kit. It keeps what the app registers
// (message types, templates, input providers, listeners), answers from the in-memory store of RongIMClient and
// posts the kit events on RongContext's event bus: a Message when one is sent or inserted, an
// Event.OnReceiveMessageEvent when one is received, a UserInfo when a user's info is refreshed.
package io.rong.imkit;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.Event;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    public interface RequestPermissionsListener {
        void onPermissionRequest(String[] permissions, int requestCode);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface IGroupMembersProvider {
    }

    public interface ConversationListBehaviorListener {
        /** Return true when the click is handled. */
        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    private static final RongIM instance = new RongIM();
    private static final List<Class<? extends MessageContent>> messageTypes = new ArrayList<>();
    private static RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private static ConversationListBehaviorListener conversationListBehaviorListener;

    private boolean messageAttachedUserInfo;
    private UserInfo currentUserInfo;
    private OnReceiveUnreadCountChangedListener unreadCountListener;
    private Conversation.ConversationType[] unreadCountTypes = {};
    private RequestPermissionsListener requestPermissionsListener;
    private IGroupMembersProvider groupMembersProvider;

    public static RongIM getInstance() {
        return instance;
    }

    /**
     * The appKey argument is ignored in this stub, unlike the RongCloud SDK, which initialises its
     * client with that key.
     */
    public static void init(Context context, String appKey) {
        RongIMClient.init(context);
        RongContext.init(context);
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                if (receiveMessageListener != null) {
                    receiveMessageListener.onReceived(message, left);
                }
                RongContext.getInstance().getEventBus().post(new Event.OnReceiveMessageEvent(message, left));
                instance.notifyUnreadCount();
                return true;
            }
        });
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        if (!messageTypes.contains(type)) {
            messageTypes.add(type);
        }
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider template) {
        RongContext.getInstance().registerMessageTemplate(template);
    }

    public static void setPrimaryInputProvider(InputProvider.MainInputProvider provider) {
        RongContext.getInstance().setPrimaryInputProvider(provider);
    }

    public static void setSecondaryInputProvider(InputProvider.MainInputProvider provider) {
        RongContext.getInstance().setSecondaryInputProvider(provider);
    }

    public static void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        RongContext.getInstance().resetExtendProviders(type, providers);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        RongUserInfoManager.getInstance().setGroupInfoProvider(provider, isCacheGroupInfo);
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    /** With true, every message sent through RongIM carries the current user's info when it has none. */
    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public void registerConversationTemplate(IContainerItemProvider.ConversationProvider template) {
        RongContext.getInstance().registerConversationTemplate(template);
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    /** The info attached to what the current user sends; RongUserInfoManager answers with it too. */
    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (messageAttachedUserInfo && message.getContent().getUserInfo() == null) {
            UserInfo userInfo = currentUserInfo != null ? currentUserInfo
                    : RongUserInfoManager.getInstance().getUserInfo(getCurrentUserId());
            message.getContent().setUserInfo(userInfo);
        }
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
        RongContext.getInstance().getEventBus().post(message);
    }

    public Message insertMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        Message message = RongIMClient.getInstance().insertMessage(type, targetId, senderUserId, content, null);
        RongContext.getInstance().getEventBus().post(message);
        return message;
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   RongIMClient.ResultCallback<List<Message>> callback) {
        RongIMClient.getInstance().getHistoryMessages(type, targetId, oldestMessageId, count, callback);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation> callback) {
        RongIMClient.getInstance().getConversation(type, targetId, callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
        notifyUnreadCount();
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, callback);
        notifyUnreadCount();
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
        notifyUnreadCount();
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, isTop, callback);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().getConversationNotificationStatus(type, targetId, callback);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, callback);
        notifyUnreadCount();
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
        RongContext.getInstance().getEventBus().post(userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        RongUserInfoManager.getInstance().setGroupInfo(group);
    }

    public void refreshGroupUserInfoCache(GroupUserInfo groupUserInfo) {
        RongUserInfoManager.getInstance().setGroupUserInfo(groupUserInfo);
    }

    /** The listener hears the unread count of the given types now and after every change of it. */
    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... types) {
        unreadCountListener = listener;
        unreadCountTypes = types;
        notifyUnreadCount();
    }

    private void notifyUnreadCount() {
        if (unreadCountListener != null) {
            unreadCountListener.onMessageIncreased(RongIMClient.getInstance().getUnreadCount(unreadCountTypes));
        }
    }

    public void setRequestPermissionListener(RequestPermissionsListener listener) {
        requestPermissionsListener = listener;
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    /** Discussions live on the server: the current user is in none. */
    public void getDiscussion(String discussionId, RongIMClient.ResultCallback<Discussion> callback) {
        callback.onError(RongIMClient.ErrorCode.NOT_IN_DISCUSSION);
    }

    /** Public service profiles live on the server. */
    public void getPublicServiceProfile(Conversation.PublicServiceType type, String id,
                                        RongIMClient.ResultCallback<PublicServiceProfile> callback) {
        callback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
    }

    /** The profile page needs the server's profile, so nothing is opened. */
    public void startPublicServiceProfile(Context context, Conversation.ConversationType type, String id) {
    }
}
