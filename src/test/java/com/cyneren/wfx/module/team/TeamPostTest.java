package com.cyneren.wfx.module.team;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.cyneren.wfx.R;
import com.cyneren.wfx.logic.UiHelper;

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

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TeamPostTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** A topic published to the team shows in the "动态" tab of the team home, beside the earlier ones. */
    @Test
    public void publishedTopicShowsInTeamFeed() throws Exception {
        Activity main = AppLauncher.login(server);
        UiHelper.startPostIndex(main, "3001", "g3001");
        Activity add = AppLauncher.nextScreen();
        AppLauncher.idle(1000);
        ((EditText) add.findViewById(R.id.et_title)).setText("新品到货");
        ((EditText) add.findViewById(R.id.et_content)).setText("玫瑰面霜今天上架");
        add.findViewById(R.id.tv_right).performClick();
        assertTrue(TeamTests.toastShown("发布成功"));
        assertTrue(add.isFinishing());

        UiHelper.startTeamBusinessPage(main, "星光团队", "", "3001");
        Activity team = AppLauncher.nextScreen();
        AppLauncher.idle(2000);
        ViewPager pager = (ViewPager) team.findViewById(R.id.viewpager);
        int feed = pager.getAdapter().getCount() - 1;
        assertEquals("动态", pager.getAdapter().getPageTitle(feed));
        pager.setCurrentItem(feed);
        AppLauncher.idle(2000);

        View root = team.getWindow().getDecorView();
        String text = AppLauncher.describe(root);
        assertNotNull(text, TeamTests.findText(root, "玫瑰面霜今天上架"));
        assertNotNull(text, TeamTests.findText(root, "大家好，我是王五"));
    }
}
