/*
 * Logs in, opens "我的团队" from the home grid, and checks the team list and the team home it leads
 * to. The first page of the list pager holds a ListView whose adapter is read directly: rows are
 * built with getView, so their texts are checked without depending on layout. The first row's
 * content area is then clicked to open that team. text() reads one TextView of a row.
 */
package com.cyneren.wfx.module.team.teamlist;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.enterprise.HomeGrid;
import com.cyneren.wfx.module.team.TeamBusinessActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TeamListTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * "我的团队" lists the teams the shop is in, grouped by its role, with their member counts; tapping one opens
     * that team's home with its chat and posts tabs.
     */
    @Test
    public void listsMyTeamsAndOpensOne() throws Exception {
        Activity main = AppLauncher.login(server);
        // Lets the main screen finish loading before the grid is tapped.
        AppLauncher.idle(1000);
        HomeGrid.tap(main, "我的团队");
        TeamListActivity screen = (TeamListActivity) AppLauncher.nextScreen();
        AppLauncher.idle(2000);

        ViewPager pager = (ViewPager) screen.findViewById(R.id.teamListViewPager);
        // getChildAt(0) is the first page the pager has attached; the list is looked up inside
        // that page rather than on the whole screen.
        ListView list = (ListView) pager.getChildAt(0).findViewById(R.id.teamListLv);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        // A null convertView asks the adapter for a fresh row rather than a reused one, so first
        // and second are separate views.
        View first = adapter.getView(0, null, list);
        View second = adapter.getView(1, null, list);
        assertEquals("星光团队", text(first, R.id.teamNameTv));
        assertEquals("我创建的团队", text(first, R.id.teamTypeTv));
        assertEquals("成员 2", text(first, R.id.teamMemberNumTv));
        assertEquals("晨曦团队", text(second, R.id.teamNameTv));
        assertEquals("我加入的团队", text(second, R.id.teamTypeTv));

        first.findViewById(R.id.contentLayout).performClick();
        Activity team = AppLauncher.nextScreen();
        assertEquals(TeamBusinessActivity.class, team.getClass());
        // The team home loads its banner and tabs asynchronously, hence the long idle before the
        // title and page titles are read.
        AppLauncher.idle(3000);
        assertEquals("星光团队", ((TextView) team.findViewById(R.id.tv_business_banner_title)).getText().toString());
        ViewPager tabs = (ViewPager) team.findViewById(R.id.viewpager);
        assertEquals(2, tabs.getAdapter().getCount());
        assertEquals("消息", tabs.getAdapter().getPageTitle(0));
        assertEquals("动态", tabs.getAdapter().getPageTitle(1));
    }

    /**
     * Returns the row's text for the given id; an id missing from the row makes findViewById
     * return null, and the cast then fails with a NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
