/*
 * Checks the message centre against the IM client's state. The tests push messages through ImPush
 * or straight through RongIMClient.receiveMessage, then read the home screen's unread mark and the
 * message centre's rendered text through AppLauncher.describe. Opening a conversation with
 * ImViews.tapConversation leads to a chat or helper screen. The second test goes on to approve a
 * team join request from a system notice.
 */
package com.cyneren.wfx.module.message.im;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.message.YLHelperActivity;
import com.cyneren.wfx.module.message.im.chat.ChatActivity;
import com.cyneren.wfx.module.message.im.chat.MessageActivity;
import com.cyneren.wfx.module.team.ApplyingInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import host.AppLauncher;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.TextMessage;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ConversationListTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server, which
     * stopServer stops.
     */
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
        // Unread state is cleared before log-in, so messages left unread by an earlier test cannot
        // light the mark that the assertion below expects hidden.
        ImPush.readAll();
        Activity main = AppLauncher.login(server);
        AppLauncher.idle(1000);
        // After log-in the IM client is connected as the logged-in user, whose IM id is 2001.
        assertEquals("2001", RongIM.getInstance().getCurrentUserId());
        assertEquals(View.GONE, main.findViewById(R.id.msgCircle).getVisibility());

        // ImPush sets the sender to the target, so the message counts as coming from the
        // conversation partner.
        ImPush.receive("5001", Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗"));
        AppLauncher.idle(1500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.msgCircle).getVisibility());

        main.findViewById(R.id.messageBtn).performClick();
        Activity messages = AppLauncher.nextScreen();
        assertTrue(messages instanceof MessageActivity);
        AppLauncher.idle(1000);
        // describe returns the text of the view tree. Passing it as the assertion message shows
        // the whole screen when a check fails.
        String shown = AppLauncher.describe(messages.getWindow().getDecorView());
        assertTrue(shown, shown.contains("小王"));
        assertTrue(shown, shown.contains("在吗"));

        ImViews.tapConversation(messages.getWindow().getDecorView(), "5001");
        assertTrue(AppLauncher.nextScreen() instanceof ChatActivity);
        AppLauncher.idle(500);
        // The mark on the home screen must go hidden once the chat has opened the conversation and
        // read it.
        assertEquals(View.GONE, main.findViewById(R.id.msgCircle).getVisibility());
    }

    /**
     * The message centre shows a supplier's and a service account's conversations by their names, and a team chat's
     * last message by its sender's name; the account's notice of a join request to the shop's team opens the
     * request, which the owner approves.
     */
    @Test
    public void joinRequestNoticeIsApproved() throws Exception {
        Activity main = AppLauncher.login(server);
        ImPush.receive("SA_1", Conversation.ConversationType.PRIVATE, TextMessage.obtain("新品到货"));
        // The extra carries the request as JSON: the team id, the apply id, the requester and the
        // target team.
        ContactNotificationMessage notice = ContactNotificationMessage.obtain("apply", "1005", "3001", "李四申请加入星光团队");
        notice.setExtra("{\"targetType\":\"team\",\"teamid\":\"3001\",\"apply_id\":\"5001\","
                + "\"sourceUserInfo\":{\"name\":\"李四\",\"userId\":\"1005\",\"b_id\":\"2005\"},"
                + "\"targetUserInfo\":{\"name\":\"星光团队\",\"avatar\":\"\"}}");
        // The notice arrives in a SYSTEM conversation, and the list must show it by its account's
        // name rather than by the id OA_1.
        ImPush.receive("OA_1", Conversation.ConversationType.SYSTEM, notice);
        // The team message is built by hand so that its sender (2009) differs from the group
        // target g3002. The list then shows the sender's name before the text.
        Message team = Message.obtain("g3002", Conversation.ConversationType.GROUP, TextMessage.obtain("明早十点开团"));
        team.setSenderUserId("2009");
        RongIMClient.getInstance().receiveMessage(team);
        main.findViewById(R.id.messageBtn).performClick();
        Activity messages = AppLauncher.nextScreen();
        AppLauncher.idle(1500);
        String shown = AppLauncher.describe(messages.getWindow().getDecorView());
        assertTrue(shown, shown.contains("示例供应商") && shown.contains("官方小助手") && shown.contains("李四申请加入"));
        assertFalse(shown, shown.contains("OA_1"));
        // A group row shows its last message as name:text, with no space.
        assertTrue(shown, shown.contains("陈晨:明早十点开团"));

        // The system account's conversation opens the helper screen instead of a chat.
        ImViews.tapConversation(messages.getWindow().getDecorView(), "OA_1");
        Activity helper = AppLauncher.nextScreen();
        assertTrue(helper instanceof YLHelperActivity);
        AppLauncher.idle(1000);
        ImViews.tapRow(helper.getWindow().getDecorView(), "李四申请加入星光团队");
        Activity request = AppLauncher.nextScreen();
        assertTrue(request instanceof ApplyingInfoActivity);
        // The join reason shown here comes from the server's data for the request.
        assertEquals("想一起卖货", ((TextView) request.findViewById(R.id.verifyReasonTv)).getText().toString());
        request.findViewById(R.id.addFriendBtn).performClick();
        AppLauncher.idle(1000);
        assertTrue(ShadowToast.showedToast("处理成功!"));
    }
}
