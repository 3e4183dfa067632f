/*
 * Drives a private chat's settings screen under Robolectric, with a BackendServer that each test
 * instance stops afterwards. A pushed message creates the conversation, which is opened from the
 * message centre, and from there the settings screen. The IM client's conversation state is
 * checked after muting and pinning, and its history after clearing, through
 * PrivateChatTest.history. Finally a report goes through a reason dialog, and the field the server
 * received is checked.
 */
package com.cyneren.wfx.module.message.im.chat;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.message.im.ImPush;
import com.cyneren.wfx.module.message.im.ImViews;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppLauncher;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatDetailTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * The chat of a partner whose message arrived, opened from its row in the message centre: its settings show the
     * partner; muting, pinning and clearing act on the conversation, and a report with a picked reason (谣言) is sent
     * with it and closes the report screen.
     */
    @Test
    public void muteTopClearAndReport() throws Exception {
        Activity main = AppLauncher.login(server);
        // The message has to arrive before the message centre opens, so that the conversation has
        // a row to tap.
        ImPush.receive("5003", Conversation.ConversationType.PRIVATE, TextMessage.obtain("你好"));
        main.findViewById(R.id.messageBtn).performClick();
        Activity messages = AppLauncher.nextScreen();
        AppLauncher.idle(1000);
        ImViews.tapConversation(messages.getWindow().getDecorView(), "5003");
        Activity chat = AppLauncher.nextScreen();
        // The chat's share icon opens its settings screen.
        chat.findViewById(R.id.iv_share).performClick();
        Activity detail = AppLauncher.nextScreen();
        assertTrue(detail instanceof ChatDetailActivity);
        AppLauncher.idle(1000);
        String shown = AppLauncher.describe(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("小张"));

        // Both toggles write straight to the IM client, which is why no idle is needed before
        // reading the conversation back.
        detail.findViewById(R.id.cb_message_status).performClick();
        detail.findViewById(R.id.cb_msg_top_status).performClick();
        Conversation conversation = conversation("5003");
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, conversation.getNotificationStatus());
        assertTrue(conversation.isTop());

        detail.findViewById(R.id.rl_clean_chat_history).performClick();
        assertTrue(ShadowToast.showedToast("清除成功"));
        // Clearing empties the conversation's stored history, not only the view.
        assertTrue(PrivateChatTest.history("5003").isEmpty());

        detail.findViewById(R.id.rl_chat_jubao).performClick();
        Activity report = AppLauncher.nextScreen();
        assertTrue(report instanceof ReportActivity);
        // A submit with no reason chosen is refused with a toast and sends nothing.
        report.findViewById(R.id.btn_report_submit).performClick();
        assertTrue(ShadowToast.showedToast("请选择举报原因"));
        report.findViewById(R.id.tv_report_reason).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        ListView list = (ListView) reasons.findViewById(R.id.lv_report_list);
        // Item 2 of the reason list is the one the server must receive as type "rumors".
        list.performItemClick(list.getChildAt(2), 2, 2);
        report.findViewById(R.id.btn_report_submit).performClick();
        AppLauncher.idle(1000);
        assertTrue(ShadowToast.showedToast("举报成功"));
        // server.sent gives the value of the named field in the request sent to that path.
        assertEquals("rumors", server.sent("/api/manager/reports/add", "type"));
        assertTrue(report.isFinishing());
    }

    private static Conversation conversation(String targetId) {
        // The one-element array lets the anonymous callback set the result. The method returns
        // null if the callback has not run by the time it returns, or if it ended in an error.
        final Conversation[] result = new Conversation[1];
        RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, targetId,
                new RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        result[0] = conversation;
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        return result[0];
    }
}
