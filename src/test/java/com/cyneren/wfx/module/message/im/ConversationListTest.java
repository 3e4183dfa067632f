package com.cyneren.wfx.module.message.im;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.message.im.chat.ChatActivity;
import com.cyneren.wfx.module.message.im.chat.MessageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AppLauncher;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ConversationListTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * After log-in the app connects to IM with its token; a message pushed to the user lights the unread mark on
     * the home screen, the message centre lists the conversation with the sender's name and the text, and opening
     * it reads it.
     */
    @Test
    public void receivedMessageIsMarkedAndListed() throws Exception {
        RongIMClient.issueToken("im-token-1001", "2001");
        ImPush.readAll();
        Activity main = AppLauncher.login(server);
        AppLauncher.idle(1000);
        assertEquals("2001", RongIM.getInstance().getCurrentUserId());
        assertEquals(View.GONE, main.findViewById(R.id.msgCircle).getVisibility());

        ImPush.receive("5001", Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗"));
        AppLauncher.idle(1500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.msgCircle).getVisibility());

        main.findViewById(R.id.messageBtn).performClick();
        Activity messages = AppLauncher.nextScreen();
        assertTrue(messages instanceof MessageActivity);
        AppLauncher.idle(1000);
        String shown = AppLauncher.describe(messages.getWindow().getDecorView());
        assertTrue(shown, shown.contains("小王"));
        assertTrue(shown, shown.contains("在吗"));

        ListView list = ImViews.first(messages.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            if ("5001".equals(((UIConversation) list.getItemAtPosition(i)).getConversationTargetId())) {
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
            }
        }
        assertTrue(AppLauncher.nextScreen() instanceof ChatActivity);
        AppLauncher.idle(500);
        assertEquals(View.GONE, main.findViewById(R.id.msgCircle).getVisibility());
    }
}
