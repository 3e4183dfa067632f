package com.cyneren.wfx.module.team;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.find.FoundSearch;
import com.jalvador.comm.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AppLauncher;
import io.rong.imkit.fragment.ConversationFragment;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TeamBusinessTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * A stranger opening an open team's home sees its name, its introduction and a join button; joining closes the
     * welcome panel and leaves the chat and posts tabs, and the chat page lets the new member into the conversation.
     */
    @Test
    public void joinOpenTeam() throws Exception {
        Activity main = AppLauncher.login(server);
        TeamBusinessActivity team = (TeamBusinessActivity) FoundSearch.open(main, "好物", R.id.listview_team);

        assertEquals("好物联盟", text(team, R.id.tv_business_banner_title));
        // the screen's own welcome panel, inflated from its last view (the chat page has a panel of its own)
        ViewGroup root = (ViewGroup) ((ViewGroup) team.findViewById(android.R.id.content)).getChildAt(0);
        // The panel is the last child of the content root, so this relies on the layout keeping it
        // last.
        View panel = root.getChildAt(root.getChildCount() - 1);
        TextView join = (TextView) panel.findViewById(R.id.tv_start_chat);
        assertTrue(join.isShown());
        assertEquals(team.getString(R.string.iwantIn), join.getText().toString());
        assertEquals("好物分享交流", ((TextView) panel.findViewById(R.id.tv_team_dec)).getText().toString());

        join.performClick();
        // Gives the join request time to answer and the screen time to rebuild its tabs.
        AppLauncher.idle(3000);

        assertFalse(join.isShown());
        assertTrue(team.findViewById(R.id.id_team_search).isShown());
        ViewPager pager = (ViewPager) team.findViewById(R.id.viewpager);
        // Once joined, exactly two pages remain: chat at 0, posts at 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("消息", pager.getAdapter().getPageTitle(0));
        assertEquals("动态", pager.getAdapter().getPageTitle(1));

        // a new member enters the chat from the chat page's panel; the page then holds the conversation
        Fragment chat = team.getFragments().get(0);
        // Searched under the chat fragment's view because both panels use the id tv_start_chat.
        TextView enter = (TextView) chat.getView().findViewById(R.id.tv_start_chat);
        assertEquals("现在参与团队讨论", enter.getText().toString());
        enter.performClick();
        AppLauncher.idle(1000);
        // Entering must leave the open-team record under "302" set.
        assertTrue(PreferenceUtil.getInstance().getOpenTeamRecord("302"));
        // Read again from getFragments, since the first page is replaced rather than changed in
        // place.
        assertTrue(team.getFragments().get(0) instanceof ConversationFragment);
    }

    /**
     * Throws if the screen has no view with that id or it is not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
