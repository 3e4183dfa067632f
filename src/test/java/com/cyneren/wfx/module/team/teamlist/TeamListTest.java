package com.cyneren.wfx.module.team.teamlist;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.team.TeamBusinessActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TeamListTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** "我的团队" lists the teams grouped by role; tapping one opens that team's home. */
    @Test
    public void listsMyTeamsAndOpensOne() throws Exception {
        Activity main = AppLauncher.login(server);
        // the Mine tab's "团队" row starts this screen
        main.startActivity(new Intent(main, TeamListActivity.class));
        TeamListActivity screen = (TeamListActivity) AppLauncher.nextScreen();
        AppLauncher.idle(2000);

        ViewPager pager = (ViewPager) screen.findViewById(R.id.teamListViewPager);
        ListView list = (ListView) pager.getChildAt(0).findViewById(R.id.teamListLv);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        View first = adapter.getView(0, null, list);
        View second = adapter.getView(1, null, list);
        assertEquals("小微团队", text(first, R.id.teamNameTv));
        assertEquals("我创建的团队", text(first, R.id.teamTypeTv));
        assertEquals("成员 3", text(first, R.id.teamMemberNumTv));
        assertEquals("好物联盟", text(second, R.id.teamNameTv));
        assertEquals("我加入的团队", text(second, R.id.teamTypeTv));

        second.findViewById(R.id.contentLayout).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TeamBusinessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("302", next.getStringExtra("team_id"));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
