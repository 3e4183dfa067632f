/*
 * Drives a one-to-one chat under Robolectric, with a BackendServer that each test instance stops
 * afterwards. The chat is reached from a contact's profile page, whose web view handles a chat
 * link that opens the chat screen. The sent text is checked in the IM client's history and the
 * reply on screen. The unread count is checked through ImPush. The history helper is shared with
 * ChatDetailTest in the same package.
 */
package com.cyneren.wfx.module.message.im.chat;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.message.im.ImPush;
import com.cyneren.wfx.module.message.im.ImViews;
import com.cyneren.wfx.module.message.im.contacts.ContactsTest;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PrivateChatTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * A friend's chat, opened from the contacts by the chat link of their profile page, shows the partner's name; a
     * typed text is sent to them and a reply appears in the chat.
     */
    @Test
    public void sendAndReceiveText() throws Exception {
        Activity main = AppLauncher.login(server);
        Activity contacts = ContactsTest.open(main);
        AppLauncher.idle(1500);
        ImViews.tapRow(contacts.getWindow().getDecorView(), "小李");
        Activity profile = AppLauncher.nextScreen();
        AppLauncher.idle(500);
        WebView page = ImViews.first(profile.getWindow().getDecorView(), WebView.class);
        // The profile is a web page, and the URL it last loaded must point at that contact's
        // account page.
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/apps/teams/account/b_id/5002"));
        // Calling the page's WebViewClient directly acts as if the page followed a link in the
        // app's own scheme, which opens the chat with that target.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "ylwfx:chat?conversationType=1&sourceTargetID=5002");
        Activity chat = AppLauncher.nextScreen();
        assertTrue(chat instanceof ChatActivity);
        AppLauncher.idle(1500);
        View root = chat.getWindow().getDecorView();
        assertEquals("小李", ((TextView) chat.findViewById(R.id.tv_bar_title)).getText().toString());

        ImViews.first(root, EditText.class).setText("你好");
        ImViews.withText(root, "发送").performClick();
        AppLauncher.idle(500);
        // History comes newest first, so index 0 is the text just sent.
        Message sent = history("5002").get(0);
        assertEquals(Message.MessageDirection.SEND, sent.getMessageDirection());
        assertEquals("你好", ((TextMessage) sent.getContent()).getContent());

        ImPush.receive("5002", Conversation.ConversationType.PRIVATE, TextMessage.obtain("收到"));
        AppLauncher.idle(500);
        String shown = AppLauncher.describe(root);
        assertTrue(shown, shown.contains("你好"));
        assertTrue(shown, shown.contains("收到"));
        // The reply came in while the chat was open, so the conversation holds no unread messages.
        assertEquals(0, ImPush.unread(Conversation.ConversationType.PRIVATE, "5002"));
    }

    /**
     * Package-private so ChatDetailTest can use it. It asks for up to 20 of the newest messages,
     * starting from oldest id -1, and returns the list right after the call, filled only if the
     * callback has already run.
     */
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
