/*
 * Follows a post from its creation to its comments. The test publishes a topic from the team
 * chat's "+" board. It reopens the team home by name and moves the pager to its last page, "动态".
 * There it checks that the new post and an earlier post of the same team are shown, and that
 * another team's post is not. It likes the new post in the feed and then opens its detail page.
 * The detail must show the like, take a comment, and raise the comment count from 0 to 1.
 */
package com.cyneren.wfx.module.team;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.post.IndexAddActivity;
import com.cyneren.wfx.module.post.IndexDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TeamPostTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * A topic published from the team chat's "+" board ("发帖") shows in the "动态" tab of the team home, beside the
     * earlier ones of that team only; liked there, it opens on a tap in its comment page, which shows the like and
     * takes a comment.
     */
    @Test
    public void publishedTopicShowsInTeamFeed() throws Exception {
        Activity main = AppLauncher.login(server);
        Activity chat = TeamTests.openMyTeam(main, "星光团队");
        // findText matches only shown views, so the "+" board must be opened before its "发帖" entry
        // can be found.
        TeamTests.findText(chat.getWindow().getDecorView(), "+").performClick();
        TeamTests.findText(chat.getWindow().getDecorView(), "发帖").performClick();
        Activity add = AppLauncher.nextScreen();
        assertEquals(IndexAddActivity.class, add.getClass());
        // The add screen gets a second to load before its fields are filled and the send is
        // tapped.
        AppLauncher.idle(1000);
        ((EditText) add.findViewById(R.id.et_title)).setText("新品到货");
        ((EditText) add.findViewById(R.id.et_content)).setText("玫瑰面霜今天上架");
        add.findViewById(R.id.tv_right).performClick();
        assertTrue(TeamTests.toastShown("发布成功"));
        assertTrue(add.isFinishing());

        // The chat is closed and the team is opened again by name, so the feed is read from a
        // newly opened team screen.
        chat.finish();
        TeamBusinessActivity team = (TeamBusinessActivity) TeamTests.openMyTeam(main, "星光团队");
        ViewPager pager = (ViewPager) team.findViewById(R.id.viewpager);
        // The feed page is found as the last page of the adapter, and its title confirms it before
        // the pager moves there.
        int feed = pager.getAdapter().getCount() - 1;
        assertEquals("动态", pager.getAdapter().getPageTitle(feed));
        pager.setCurrentItem(feed);
        AppLauncher.idle(2000);

        // Searching only the feed fragment's view keeps texts from the chat page from matching.
        View root = team.getFragments().get(feed).getView();
        String text = AppLauncher.describe(root);
        assertNotNull(text, TeamTests.findText(root, "玫瑰面霜今天上架"));
        assertNotNull(text, TeamTests.findText(root, "大家好，我是王五"));
        // "今天主推口红" is the text of a post from another team; it must not be shown in this team's
        // feed.
        assertNull("another team's post", TeamTests.findText(root, "今天主推口红"));

        View row = TeamTests.findText(root, "玫瑰面霜今天上架");
        // The climb stops at the RecyclerView's direct child, the item view that holds the like
        // control.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tv_zan_numLayout).performClick();
        AppLauncher.idle(1000);
        // After the like, the item view is found again instead of reusing row, so the count is
        // read from the view that now shows this post.
        View liked = TeamTests.findText(root, "玫瑰面霜今天上架");
        while (!(liked.getParent() instanceof RecyclerView)) {
            liked = (View) liked.getParent();
        }
        assertEquals("1", ((TextView) liked.findViewById(R.id.tv_zan_num)).getText().toString());

        liked.performClick();
        Activity detail = AppLauncher.nextScreen();
        assertEquals(IndexDetailActivity.class, detail.getClass());
        AppLauncher.idle(1500);
        CheckBox agree = (CheckBox) detail.findViewById(R.id.cb_agree);
        // The detail page must show the feed's like as a checked box reading "1", with no comments
        // yet.
        assertTrue(agree.isChecked());
        assertEquals("1", agree.getText().toString());
        assertEquals("0", ((TextView) detail.findViewById(R.id.tv_comment)).getText().toString());

        detail.findViewById(R.id.layout_comment).performClick();
        AppLauncher.idle(500);
        // The comment entry opens a dialog holding the input bar; getLatestDialog returns the
        // dialog shown most recently.
        Dialog bar = ShadowDialog.getLatestDialog();
        ((EditText) bar.findViewById(R.id.et_input_bar)).setText("什么时候发货？");
        bar.findViewById(R.id.bt_send).performClick();
        assertTrue(TeamTests.toastShown("评论成功"));
        AppLauncher.idle(1000);
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_comment)).getText().toString());
    }
}
