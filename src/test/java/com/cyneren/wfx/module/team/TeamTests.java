package com.cyneren.wfx.module.team;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.enterprise.HomeGrid;

import org.robolectric.shadows.ShadowToast;

import host.AppLauncher;

/** Shared steps of the team tests. */
public class TeamTests {
    /** Opens the home of one of the shop's teams, taps its title bar's info button and lets the info page load. */
    public static Activity openTeamInfo(Activity main, String name) throws Exception {
        View more = openMyTeam(main, name).findViewById(R.id.id_team_business_more);
        // performClick runs a listener even on a disabled view, so this check limits the test to
        // taps a user could make.
        if (!more.isEnabled()) {
            throw new AssertionError("the info button of " + name + " takes no tap");
        }
        more.performClick();
        Activity info = AppLauncher.nextScreen();
        AppLauncher.idle(2000);
        return info;
    }

    /** Opens "我的团队" from the home grid, taps the team of that name and lets its home load. */
    public static Activity openMyTeam(Activity main, String name) throws Exception {
        AppLauncher.idle(1000);
        HomeGrid.tap(main, "我的团队");
        Activity teams = AppLauncher.nextScreen();
        AppLauncher.idle(2000);
        ViewPager pager = (ViewPager) teams.findViewById(R.id.teamListViewPager);
        // Only the pager's first page is searched.
        ListView list = (ListView) pager.getChildAt(0).findViewById(R.id.teamListLv);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are built straight from the adapter, so teams scrolled out of view are found
            // too. The click relies on the listener set on the built row.
            View row = adapter.getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.teamNameTv)).getText().toString())) {
                row.findViewById(R.id.contentLayout).performClick();
                Activity team = AppLauncher.nextScreen();
                AppLauncher.idle(3000);
                return team;
            }
        }
        // A missing team fails the test instead of opening a wrong screen.
        throw new AssertionError("no team " + name);
    }

    /** Runs the app until a toast with this text has been shown (bounded wait); whether it was. */
    public static boolean toastShown(String text) throws Exception {
        // At most 50 × 200 ms, i.e. 10 s of app time.
        for (int i = 0; i < 50; i++) {
            if (ShadowToast.showedToast(text)) {
                return true;
            }
            AppLauncher.idle(200);
        }
        return false;
    }

    /** The visible text view under root showing exactly this text, or null. */
    public static TextView findText(View root, String text) {
        // Hidden views never match; the search is depth first and returns the first match in child
        // order.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
