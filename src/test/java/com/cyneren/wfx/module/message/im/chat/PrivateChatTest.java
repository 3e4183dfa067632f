package com.cyneren.wfx.module.message.im.chat;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.message.im.ImPush;
import com.cyneren.wfx.module.message.im.ImViews;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import host.AppLauncher;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PrivateChatTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** A one-to-one chat shows the partner's name; a typed text is sent to them and a reply appears in the chat. */
    @Test
    public void sendAndReceiveText() throws Exception {
        Activity main = AppLauncher.login(server);
        UiHelper.startPrivateChat(main, "5002", "", "");
        Activity chat = AppLauncher.nextScreen();
        assertTrue(chat instanceof ChatActivity);
        AppLauncher.idle(1500);
        View root = chat.getWindow().getDecorView();
        assertEquals("小李", ((TextView) chat.findViewById(R.id.tv_bar_title)).getText().toString());

        ImViews.first(root, EditText.class).setText("你好");
        ImViews.withText(root, "发送").performClick();
        AppLauncher.idle(500);
        Message sent = history("5002").get(0);
        assertEquals(Message.MessageDirection.SEND, sent.getMessageDirection());
        assertEquals("你好", ((TextMessage) sent.getContent()).getContent());

        ImPush.receive("5002", Conversation.ConversationType.PRIVATE, TextMessage.obtain("收到"));
        AppLauncher.idle(500);
        String shown = AppLauncher.describe(root);
        assertTrue(shown, shown.contains("你好"));
        assertTrue(shown, shown.contains("收到"));
        assertEquals(0, ImPush.unread(Conversation.ConversationType.PRIVATE, "5002"));
    }

    static List<Message> history(String targetId) {
        final List<Message> result = new ArrayList<Message>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, -1, 20,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        result.addAll(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        return result;
    }
}
