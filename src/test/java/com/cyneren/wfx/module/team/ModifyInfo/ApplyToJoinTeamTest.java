/*
 * Checks that applying to a team that needs review goes through the app's screens. The test finds
 * the team through FoundSearch and presses the visible "我要加入" text. On the application screen it
 * first clears the prefilled reason, which must be refused, and then sends a real one. It then
 * expects the same button view to read "申请中". Next it returns to the home tab and opens "我的团队".
 * There the applied-teams page must list exactly one team, 远山团队.
 */
package com.cyneren.wfx.module.team.ModifyInfo;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.enterprise.HomeGrid;
import com.cyneren.wfx.module.find.FoundSearch;
import com.cyneren.wfx.module.team.TeamTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ApplyToJoinTeamTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Outside a team that needs review, its home's "我要加入" opens the application; sending it makes the home show "申请中",
     * and "我的团队" lists the team under the teams applied to.
     */
    @Test
    public void applyToJoinTeam() throws Exception {
        Activity main = AppLauncher.login(server);
        Activity team = FoundSearch.open(main, "远山", R.id.listview_team);
        // findText returns null unless a shown view has exactly this text; if it is null, the
        // describe dump of the screen becomes the failure message.
        TextView join = TeamTests.findText(team.getWindow().getDecorView(), "我要加入");
        assertNotNull(AppLauncher.describe(team.getWindow().getDecorView()), join);

        join.performClick();
        Activity apply = AppLauncher.nextScreen();
        EditText reason = (EditText) apply.findViewById(R.id.modifyEditText);
        // The reason field arrives filled with "我想加入"; emptying it checks that an empty reason
        // gets the "请输入理由" toast instead of being sent.
        assertEquals("我想加入", reason.getText().toString());
        reason.setText("");
        apply.findViewById(R.id.tv_bar_right_title).performClick();
        assertTrue(TeamTests.toastShown("请输入理由"));
        reason.setText("我也卖化妆品");
        apply.findViewById(R.id.tv_bar_right_title).performClick();
        assertTrue(TeamTests.toastShown("申请已发送"));
        assertTrue(apply.isFinishing());
        // The result code is read from Robolectric's shadow of the application screen after it
        // finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
        AppLauncher.idle(2000);
        // join is the view found before the tap, so its label must change in place on the same
        // team screen.
        assertEquals("申请中", join.getText().toString());

        team.finish();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("home");
        AppLauncher.idle(500);
        HomeGrid.tap(main, "我的团队");
        Activity teams = AppLauncher.nextScreen();
        ViewPager pager = (ViewPager) teams.findViewById(R.id.teamListViewPager);
        // Page 0 is the list that TeamTests.openMyTeam reads; this test checks page 1, the teams
        // applied to.
        pager.setCurrentItem(1);
        AppLauncher.idle(2000);
        // The list is taken from the pager's second child, and its first row is built straight
        // from the adapter, so that row never needs to be laid out on screen.
        ListView applied = (ListView) pager.getChildAt(1).findViewById(R.id.teamListLv);
        assertEquals(1, applied.getAdapter().getCount());
        View row = applied.getAdapter().getView(0, null, applied);
        assertEquals("远山团队", ((TextView) row.findViewById(R.id.teamNameTv)).getText().toString());
    }
}
