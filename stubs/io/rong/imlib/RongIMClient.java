// Stand-in for the RongCloud IM SDK 2.x (not served by any registry): the IM client. There is no server:
// conversations and messages are kept in memory on the device, callbacks are answered at once on the calling
// thread, and what needs the network (media download, real-time location, discussions) answers with an error.
// The store belongs to the installed app: another application (a new install) starts with an empty one.
package io.rong.imlib;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.location.RealTimeLocationConstant;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        IPC_DISCONNECT(-2, "ipc disconnected"),
        NOT_IN_DISCUSSION(21406, "not in discussion"),
        NOT_IN_GROUP(22406, "not in group"),
        NOT_IN_CHATROOM(23406, "not in chatroom"),
        RC_NET_CHANNEL_INVALID(30001, "net channel invalid"),
        RC_NET_UNAVAILABLE(30002, "net unavailable"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect");

        private int value;
        private String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum MediaType { IMAGE, AUDIO, VIDEO }

    /**
     * Only three states exist here, and the stub only ever reports CONNECTED and DISCONNECTED,
     * whereas the SDK's enum has more states, such as CONNECTING and NETWORK_UNAVAILABLE, and can
     * report being kicked offline.
     */
    public enum ConnectionStatus { CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public static abstract class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public static abstract class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public static abstract class UploadMediaCallback {
        public abstract void onProgress(Message message, int progress);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);
    }

    public static abstract class DownloadMediaCallback extends ResultCallback<String> {
        public abstract void onProgress(int progress);
    }

    public interface RealTimeLocationListener {
        void onStatusChange(RealTimeLocationConstant.RealTimeLocationStatus status);

        void onReceiveLocation(double latitude, double longitude, String userId);

        void onParticipantsJoin(String userId);

        void onParticipantsQuit(String userId);

        void onError(RealTimeLocationConstant.RealTimeLocationErrorCode errorCode);
    }

    /**
     * Declares no method in this stub, so no typing change is ever reported and the stored
     * listener is never called, unlike the SDK's listener, which is told when typing status
     * changes.
     */
    public interface TypingStatusListener {
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);
    }

    private static final RongIMClient instance = new RongIMClient();
    /** Stand-in for the server's token table: token -> user id. */
    private static final Map<String, String> tokenUsers = new HashMap<>();
    private static OnReceiveMessageListener receiveListener;
    private static ConnectionStatusListener connectionStatusListener;
    private static TypingStatusListener typingStatusListener;

    private Context context;
    private String currentUserId;
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();
    private int lastMessageId;

    public static RongIMClient getInstance() {
        return instance;
    }

    /** Called by RongIM.init: a new application starts with an empty store. */
    public static void init(Context context) {
        if (instance.context != context.getApplicationContext()) {
            instance.context = context.getApplicationContext();
            instance.currentUserId = null;
            instance.conversations.clear();
            instance.messages.clear();
        }
    }

    /**
     * Stand-in only (the server's side; the backend stand-in calls it): the token the server issued for a user.
     * connect() with a token that was never issued makes the token itself the user id.
     */
    public static void issueToken(String token, String userId) {
        tokenUsers.put(token, userId);
    }

    /** An empty token fails with RC_CONN_USER_OR_PASSWD_ERROR; any other token connects as its user. */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        // onTokenIncorrect is never called here: an empty token goes to onError, and any other
        // token is accepted; the SDK reports a token its server rejects through onTokenIncorrect.
        if (token == null || token.length() == 0) {
            if (callback != null) {
                callback.onError(ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR);
            }
            return instance;
        }
        String userId = tokenUsers.containsKey(token) ? tokenUsers.get(token) : token;
        instance.currentUserId = userId;
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(ConnectionStatus.CONNECTED);
        }
        if (callback != null) {
            callback.onSuccess(userId);
        }
        return instance;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        typingStatusListener = listener;
    }

    public void disconnect() {
        if (currentUserId != null && connectionStatusListener != null) {
            connectionStatusListener.onChanged(ConnectionStatus.DISCONNECTED);
        }
        currentUserId = null;
    }

    public void logout() {
        // Does nothing beyond disconnect here, whereas in the SDK logout also stops the push
        // notifications that a plain disconnect keeps receiving.
        disconnect();
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * Stand-in only (what the server would push; tests call it): stores the message as received from its
     * sender, counts it unread and hands it to the receive listener.
     */
    public synchronized void receiveMessage(Message message) {
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setReceivedStatus(new Message.ReceivedStatus(false));
        if (message.getSentTime() == 0) {
            message.setSentTime(System.currentTimeMillis());
        }
        store(message);
        Conversation conversation = conversation(message.getConversationType(), message.getTargetId(), true);
        conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        if (receiveListener != null) {
            // left is always 0 here; the SDK passes the number of messages still waiting to be
            // delivered in the same batch.
            receiveListener.onReceived(message, 0);
        }
    }

    /**
     * pushContent and pushData are ignored by every send method of this stub, while the SDK uses
     * them for the push notification sent to offline receivers.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, SendMessageCallback callback) {
        Message message = send(Message.obtain(targetId, type, content));
        if (callback != null) {
            callback.onSuccess(message.getMessageId());
        }
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, SendMessageCallback callback, UploadMediaCallback uploadCallback) {
        Message message = send(Message.obtain(targetId, type, content));
        if (uploadCallback != null) {
            // Upload progress is reported once, straight at 100, before success, where the SDK
            // reports the upload's progress in steps as it goes.
            uploadCallback.onProgress(message, 100);
            uploadCallback.onSuccess(message);
        }
        if (callback != null) {
            callback.onSuccess(message.getMessageId());
        }
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                                 String pushData, SendImageMessageCallback callback) {
        Message message = send(Message.obtain(targetId, type, content));
        if (callback != null) {
            callback.onAttached(message);
            callback.onProgress(message, 100);
            callback.onSuccess(message);
        }
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        send(message);
        if (callback != null) {
            callback.onAttached(message);
            if (callback instanceof IRongCallback.ISendMediaMessageCallback) {
                ((IRongCallback.ISendMediaMessageCallback) callback).onProgress(message, 100);
            }
            callback.onSuccess(message);
        }
    }

    /** Gives the message a new id, the send time and the SENT status, and stores it in its conversation. */
    private synchronized Message send(Message message) {
        if (message.getSenderUserId() == null) {
            message.setSenderUserId(currentUserId);
        }
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.SENT);
        store(message);
        return message;
    }

    private void store(Message message) {
        message.setMessageId(++lastMessageId);
        conversation(message.getConversationType(), message.getTargetId(), true).setLatestMessage(message);
        messages(message.getConversationType(), message.getTargetId()).add(message);
    }

    public synchronized Message insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                              MessageContent content, ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        message.setSentStatus(Message.SentStatus.SENT);
        message.setReceivedStatus(new Message.ReceivedStatus(true));
        message.setSentTime(System.currentTimeMillis());
        store(message);
        if (callback != null) {
            callback.onSuccess(message);
        }
        return message;
    }

    /**
     * Up to count messages older than oldestMessageId (-1 or 0: from the newest), newest first; an unknown
     * conversation gives an empty list.
     */
    public synchronized void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                                ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        List<Message> list = messages(type, targetId);
        for (int i = list.size() - 1; i >= 0 && result.size() < count; i--) {
            if (oldestMessageId <= 0 || list.get(i).getMessageId() < oldestMessageId) {
                result.add(list.get(i));
            }
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /** Conversations of the given types (all when none are given), pinned ones first, then the latest first. */
    public synchronized List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        for (Conversation conversation : conversations.values()) {
            if (wanted.isEmpty() || wanted.contains(conversation.getConversationType())) {
                result.add(conversation);
            }
        }
        Collections.sort(result, (a, b) -> {
            if (a.isTop() != b.isTop()) {
                return a.isTop() ? -1 : 1;
            }
            return Long.compare(time(b), time(a));
        });
        return result;
    }

    private static long time(Conversation conversation) {
        return conversation.getLatestMessage() == null ? 0 : conversation.getLatestMessage().getSentTime();
    }

    public synchronized void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        callback.onSuccess(conversation(type, targetId, false));
    }

    public synchronized void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed = conversations.remove(key(type, targetId)) != null;
        if (callback != null) {
            callback.onSuccess(removed);
        }
    }

    public synchronized void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        messages.remove(key(type, targetId));
        Conversation conversation = conversation(type, targetId, false);
        if (conversation != null) {
            conversation.setLatestMessage(null);
            conversation.setUnreadMessageCount(0);
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public synchronized void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Conversation conversation = conversation(type, targetId, false);
        if (conversation != null) {
            conversation.setUnreadMessageCount(0);
        }
        for (Message message : messages(type, targetId)) {
            message.getReceivedStatus().setRead();
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /** Unread messages of the given types; conversations set to DO_NOT_DISTURB are not counted. */
    public synchronized int getUnreadCount(Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation conversation : getConversationList(types)) {
            if (conversation.getNotificationStatus() == Conversation.ConversationNotificationStatus.NOTIFY) {
                count += conversation.getUnreadMessageCount();
            }
        }
        return count;
    }

    public synchronized void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                                  ResultCallback<Boolean> callback) {
        conversation(type, targetId, true).setTop(isTop);
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public synchronized void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                               ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation conversation = conversation(type, targetId, false);
        callback.onSuccess(conversation == null ? Conversation.ConversationNotificationStatus.NOTIFY : conversation.getNotificationStatus());
    }

    public synchronized void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                               Conversation.ConversationNotificationStatus status,
                                                               ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        conversation(type, targetId, true).setNotificationStatus(status);
        if (callback != null) {
            callback.onSuccess(status);
        }
    }

    public void downloadMedia(Conversation.ConversationType type, String targetId, MediaType mediaType, String imageUrl,
                              DownloadMediaCallback callback) {
        callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
    }

    public RealTimeLocationConstant.RealTimeLocationErrorCode getRealTimeLocation(Conversation.ConversationType type, String targetId) {
        return RealTimeLocationConstant.RealTimeLocationErrorCode.RC_REAL_TIME_LOCATION_NOT_INIT;
    }

    private Conversation conversation(Conversation.ConversationType type, String targetId, boolean create) {
        Conversation conversation = conversations.get(key(type, targetId));
        if (conversation == null && create) {
            conversation = new Conversation(type, targetId);
            conversations.put(key(type, targetId), conversation);
        }
        return conversation;
    }

    private List<Message> messages(Conversation.ConversationType type, String targetId) {
        List<Message> list = messages.get(key(type, targetId));
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key(type, targetId), list);
        }
        return list;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }
}
