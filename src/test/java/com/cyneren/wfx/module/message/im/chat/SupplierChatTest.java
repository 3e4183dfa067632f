/*
 * Drives the app under Robolectric to check the supplier chat from the message centre. A message
 * for conversation "SA_1" is pushed into the IM layer first, so the centre has a row to tap, and
 * the same id later keys the history lookup. Each test instance gets its own BackendServer, which
 * is handed to login and stopped after every test. An AppLauncher.idle call sits between each
 * action and the assertions that read its result.
 */
package com.cyneren.wfx.module.message.im.chat;

import android.app.Activity;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.message.im.ImPush;
import com.cyneren.wfx.module.message.im.ImViews;
import com.cyneren.wfx.module.team.SupplierChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import host.AppLauncher;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SupplierChatTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * A supplier's message ("SA_" id) is listed in the message centre; its row opens the supplier chat screen,
     * which shows that earlier message, and a typed text is sent to the supplier.
     */
    @Test
    public void textIsSentToSupplier() throws Exception {
        Activity main = AppLauncher.login(server);
        // Pushed before the messages button is pressed, so the conversation can be in the list
        // when that screen builds it.
        ImPush.receive("SA_1", Conversation.ConversationType.PRIVATE, TextMessage.obtain("您的订单已发出"));
        main.findViewById(R.id.messageBtn).performClick();
        Activity messages = AppLauncher.nextScreen();
        AppLauncher.idle(1000);
        ImViews.tapConversation(messages.getWindow().getDecorView(), "SA_1");
        Activity chat = AppLauncher.nextScreen();
        assertTrue(chat instanceof SupplierChatActivity);
        AppLauncher.idle(1000);
        String earlier = AppLauncher.describe(chat.getWindow().getDecorView());
        assertTrue(earlier, earlier.contains("您的订单已发出"));

        ((TextView) chat.findViewById(R.id.et_chat_input)).setText("请问有货吗");
        chat.findViewById(R.id.tv_send_exper).performClick();
        AppLauncher.idle(1000);
        // Index 0 is taken to be the text just sent, even though the pushed message came earlier.
        // The assertion therefore expects history to list the newest message first.
        List<Message> history = PrivateChatTest.history("SA_1");
        assertEquals("请问有货吗", ((TextMessage) history.get(0).getContent()).getContent());
        String shown = AppLauncher.describe(chat.getWindow().getDecorView());
        assertTrue(shown, shown.contains("请问有货吗"));
    }
}
