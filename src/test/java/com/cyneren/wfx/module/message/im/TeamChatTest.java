/*
 * Drives a team's group chat under Robolectric, with a BackendServer that each test instance stops
 * afterwards. A member joins a team found through search, enters its chat, opens the mention
 * picker and sends a text. An owner sends a product card and posts an announcement through the
 * chat's plugin buttons. Each result is checked in the IM client's group history through the
 * history helper, or on the screens themselves.
 */
package com.cyneren.wfx.module.message.im;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.find.FoundSearch;
import com.cyneren.wfx.module.mine.MySettingFeedBackActivity;
import com.cyneren.wfx.module.team.TeamMessageProductActivity;
import com.cyneren.wfx.module.team.TeamTests;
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
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TeamChatTest {
    /**
     * Each test method gets its own server, because JUnit makes a new instance per test.
     */
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Who joins a team enters its group chat from the chat tab; typing "@" opens the member picker listing the
     * team's members, and a text is sent to the team's group.
     */
    @Test
    public void memberEntersChatMentionsAndSends() throws Exception {
        Activity main = AppLauncher.login(server);
        // FoundSearch.open searches for the keyword and opens a team from the team result list.
        Activity team = FoundSearch.open(main, "好物", R.id.listview_team);
        ImViews.withText(team.getWindow().getDecorView(), "我要加入").performClick();
        // The long idle lets the join request finish before the chat entry is looked for.
        AppLauncher.idle(3000);
        View root = team.getWindow().getDecorView();
        ImViews.withText(root, "现在参与团队讨论").performClick();
        AppLauncher.idle(1000);

        // The first shown EditText under the team screen is taken to be the chat input.
        EditText input = ImViews.first(root, EditText.class);
        // A lone "@" is enough to open the member picker as a new screen.
        input.setText("@");
        Activity mention = AppLauncher.nextScreen();
        assertTrue(mention instanceof MentionMemberListActivity);
        AppLauncher.idle(1500);
        String members = AppLauncher.describe(mention.getWindow().getDecorView());
        assertTrue(members, members.contains("团长"));
        // The picker is finished so the chat is in front again and the same input can be reused.
        mention.finish();

        input.setText("大家好");
        ImViews.withText(root, "发送").performClick();
        AppLauncher.idle(500);
        // g302 is the group of the team just joined, and only its latest message is fetched.
        List<Message> sent = history("g302");
        assertEquals("大家好", ((TextMessage) sent.get(0).getContent()).getContent());
        assertTrue(AppLauncher.describe(root).contains("大家好"));
    }

    /**
     * The team's owner finds the team's plugin buttons in its chat: "商品" picks one of the team's products (with
     * its price and margin) and sends its card to the group; "公告" posts an announcement that the team page shows.
     */
    @Test
    public void ownerSendsProductCardAndNotice() throws Exception {
        Activity main = AppLauncher.login(server);
        Activity team = TeamTests.openMyTeam(main, "星光团队");
        View root = team.getWindow().getDecorView();
        // "+" opens the plugin panel, and only then are the "商品" and "公告" buttons shown.
        ImViews.withText(root, "+").performClick();
        ImViews.withText(root, "商品").performClick();
        Activity products = AppLauncher.nextScreen();
        assertEquals(TeamMessageProductActivity.class, products.getClass());
        AppLauncher.idle(2000);
        View list = products.getWindow().getDecorView();
        String shown = AppLauncher.describe(list);
        // Each product row shows two amounts with a space after the ¥ sign, the price and the
        // margin, both checked across the list.
        assertTrue(shown, shown.contains("¥ 60.00") && shown.contains("¥ 39.00"));
        View row = ImViews.withText(list, "保湿面霜");
        // The text view is walked up to the row that is a direct child of the AdapterView, and
        // clicking that row selects the product.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        products.findViewById(R.id.sendBtn).performClick();
        AppLauncher.idle(1000);
        // Sending closes the product screen; the card then lands in the owner's team group g3001.
        assertTrue(products.isFinishing());
        AppLauncher.idle(500);
        assertEquals("保湿面霜", ((RichContentMessage) history("g3001").get(0).getContent()).getTitle());

        ImViews.withText(root, "公告").performClick();
        Activity notice = AppLauncher.nextScreen();
        assertEquals(MySettingFeedBackActivity.class, notice.getClass());
        ((EditText) notice.findViewById(R.id.et_content)).setText("周末全场包邮");
        notice.findViewById(R.id.tv_bar_right_title).performClick();
        AppLauncher.idle(1000);
        assertTrue(notice.isFinishing());
        // The team screen is finished and opened again, so the page reloads and must show the new
        // announcement.
        team.finish();
        Activity again = TeamTests.openMyTeam(main, "星光团队");
        String page = AppLauncher.describe(again.getWindow().getDecorView());
        assertTrue(page, page.contains("周末全场包邮"));
    }

    /** The latest messages of a group conversation, newest first. */
    private static List<Message> history(String groupId) {
        final List<Message> found = new ArrayList<Message>();
        // An oldest id of -1 asks for the newest messages, and a count of 1 keeps only the latest
        // one.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, groupId, -1, 1,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        found.addAll(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        // The list is returned right after the call, so it holds messages only if the callback has
        // already run; on error it stays empty.
        return found;
    }
}
