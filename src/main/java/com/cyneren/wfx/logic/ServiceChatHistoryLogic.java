/*
 * Loads the complete history of several service chats by paging through
 * MessageController.getHistoryMessage. getAllServiceChatHistory builds one Observable per target
 * id and merges them. Each one's MessageSubscribe asks for pages of 300, first from index -1 and
 * then from the message id of the last message in each full page. It stops at a short or empty
 * page and then emits everything collected as one list.
 */
package com.cyneren.wfx.logic;

import com.cyneren.wfx.module.message.im.MessageController;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ServiceChatHistoryLogic {
    public Observable<List<Message>> getAllServiceChatHistory(List<String> mSupplierServices, Conversation.ConversationType conversationType){
        // A null list returns null rather than an Observable, so callers must check before
        // subscribing. An empty list merges no sources.
        if(mSupplierServices==null){
            return null;
        }

        List<Observable<List<Message>>> messages = new ArrayList<>();

        for(String chat_id:mSupplierServices){
            Observable<List<Message>> mobservable = getServiceChatHistory(conversationType, chat_id);
            messages.add(mobservable);
        }
        // A failed target's error is passed on only after the other targets have sent their
        // history.
        return  Observable.mergeDelayError(messages).subscribeOn(Schedulers.newThread());
    }


    public Observable<List<Message>> getServiceChatHistory(Conversation.ConversationType conversationType, String targetId){
        Observable<List<Message>> messageObserable = Observable.create(new MessageSubscribe(targetId, conversationType));
        messageObserable.subscribeOn(Schedulers.newThread());
        return messageObserable;
    }

    class MessageSubscribe implements Observable.OnSubscribe<List<Message>>{
        private Conversation.ConversationType conversationType;
        private String targetId;
        /**
         * -1 is the start index sent with the first page request.
         */
        private int startIndex = -1;
        private final int page_num = 300;
        private Subscriber<? super List<Message>> messageSubscriber;
        /**
         * Pages are appended here in the order they arrive and are sent together as one list.
         */
        private List<Message> messageList = new ArrayList<>();

        public MessageSubscribe(String targetId,Conversation.ConversationType conversationType){
            this.targetId = targetId;
            this.conversationType = conversationType;
            messageList = new ArrayList<>();
        }
        @Override
        public void call(Subscriber<? super List<Message>> subscriber) {
            this.messageSubscriber = subscriber;
            MessageController.getHistoryMessage(conversationType, targetId, startIndex, page_num, historyResultCallback);
        }
        RongIMClient.ResultCallback<List<Message>> historyResultCallback = new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                // onNext is sent once, followed by onCompleted; a failed request is passed on
                // through onError.
                if(messages==null || messages.isEmpty()){
                    messageSubscriber.onNext(messageList);
                    messageSubscriber.onCompleted();
                }else{
                    boolean hasMore = true;
                    // A page shorter than page_num is taken as the last one. For example, pages of
                    // 300, 300 and 42 mean three requests and one list of 642 messages.
                    if(messages.size()<page_num){
                        hasMore = false;
                    }
                    // The last message of a page is the anchor for the next request.
                    Message oldestMessage = messages.get(messages.size()-1);
                    int mOldestMessageId =  oldestMessage.getMessageId();
                    messageList.addAll(messages);
                    if(hasMore){
                        MessageController.getHistoryMessage(conversationType, targetId, mOldestMessageId, page_num, historyResultCallback);
                    }else{
                        messageSubscriber.onNext(messageList);
                        messageSubscriber.onCompleted();
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The error code becomes the text of a RuntimeException, and the pages collected
                // so far are not emitted.
                messageSubscriber.onError(new RuntimeException(String.valueOf(errorCode)));
            }
        };
    }
}
