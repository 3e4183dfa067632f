package com.cyneren.wfx.module.message.im;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.team.memberManager.MentionMemberListActivity;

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
public class TeamChatTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Who joins a team enters its group chat from the chat tab; typing "@" opens the member picker, and a
     * text is sent to the team's group.
     */
    @Test
    public void memberEntersChatMentionsAndSends() throws Exception {
        Activity main = AppLauncher.login(server);
        UiHelper.startTeamBusinessPage(main, "好物联盟", "", "302");
        Activity team = AppLauncher.nextScreen();
        AppLauncher.idle(3000);
        ImViews.withText(team.getWindow().getDecorView(), "我要加入").performClick();
        AppLauncher.idle(3000);
        View root = team.getWindow().getDecorView();
        ImViews.withText(root, "现在参与团队讨论").performClick();
        AppLauncher.idle(1000);

        EditText input = ImViews.first(root, EditText.class);
        input.setText("@");
        Activity mention = AppLauncher.nextScreen();
        assertTrue(mention instanceof MentionMemberListActivity);
        mention.finish();

        input.setText("大家好");
        ImViews.withText(root, "发送").performClick();
        AppLauncher.idle(500);
        List<Message> sent = new ArrayList<Message>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, "g302", -1, 1,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        sent.addAll(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        assertEquals("大家好", ((TextMessage) sent.get(0).getContent()).getContent());
        assertTrue(AppLauncher.describe(root).contains("大家好"));
    }
}
