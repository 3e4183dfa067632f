package com.cyneren.wfx.module.team;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamMember.MemberVerify;
import com.cyneren.wfx.logic.UiHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import cn.handmark.pulltorefresh.library.PullToRefreshListView;
import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VerifyEnterTeamTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** The owner sees one waiting request on the team page, opens the review list and approves the request. */
    @Test
    public void ownerApprovesJoinRequest() throws Exception {
        Activity main = AppLauncher.login(server);
        Activity info = TeamTests.openTeamInfo(main, "3001");
        assertEquals("1", ((TextView) info.findViewById(R.id.joinTeamVerifyNumTv)).getText().toString());

        info.findViewById(R.id.teamLeaderVerifyTv).performClick();
        Activity verify = AppLauncher.nextScreen();
        AppLauncher.idle(2000);
        String list = AppLauncher.describe(verify.getWindow().getDecorView());
        assertTrue(list, list.contains("李四") && list.contains("申请理由:想一起卖货"));

        ListView listView = findList(verify, 0);
        MemberVerify request = (MemberVerify) listView.getAdapter().getItem(listView.getHeaderViewsCount());
        UiHelper.startApplyingInfoActivity(verify, request, "m-3001");
        Activity applying = AppLauncher.nextScreen();
        assertEquals("想一起卖货", ((TextView) applying.findViewById(R.id.verifyReasonTv)).getText().toString());
        applying.findViewById(R.id.addFriendBtn).performClick();
        assertTrue(TeamTests.toastShown("处理成功!"));
        assertTrue(applying.isFinishing());
    }

    /** Refusing a request with a reason moves it from the waiting tab to the not-passed tab; the exited tab lists who left. */
    @Test
    public void ownerRefusesJoinRequest() throws Exception {
        Activity main = AppLauncher.login(server);
        Activity info = TeamTests.openTeamInfo(main, "3001");
        info.findViewById(R.id.teamLeaderVerifyTv).performClick();
        Activity verify = AppLauncher.nextScreen();
        AppLauncher.idle(2000);
        ListView pending = findList(verify, 0);
        MemberVerify request = (MemberVerify) pending.getAdapter().getItem(pending.getHeaderViewsCount());

        UiHelper.startApplyingInfoActivity(verify, request, "m-3001");
        Activity applying = AppLauncher.nextScreen();
        applying.findViewById(R.id.sendMsgBtn).performClick();
        Activity refuse = AppLauncher.nextScreen();
        ((EditText) refuse.findViewById(R.id.modifyEditText)).setText("暂不招新");
        refuse.findViewById(R.id.tv_bar_right_title).performClick();
        assertTrue(TeamTests.toastShown("处理成功"));
        assertTrue(refuse.isFinishing());

        UiHelper.startVerifyActivity(info, "3001", "m-3001", 102);
        Activity again = AppLauncher.nextScreen();
        AppLauncher.idle(2000);
        ListView waiting = findList(again, 0);
        assertEquals("no request left waiting", 0, waiting.getAdapter().getCount() - waiting.getHeaderViewsCount() - waiting.getFooterViewsCount());
        ListView refused = findList(again, 1);
        assertEquals("李四", ((MemberVerify) refused.getAdapter().getItem(refused.getHeaderViewsCount())).nickname);
        ((android.support.v4.view.ViewPager) again.findViewById(R.id.verifyViewPager)).setCurrentItem(2);
        AppLauncher.idle(1500);
        String exited = AppLauncher.describe(findList(again, 2));
        assertTrue(exited, exited.contains("赵六"));
        assertFalse(exited, exited.contains("王五"));
    }

    /** The list of a tab: 0 waiting, 1 not passed, 2 exited. */
    private static ListView findList(Activity verify, int tab) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) verify.findViewById(R.id.verifyViewPager);
        PullToRefreshListView pull = (PullToRefreshListView) pager.getChildAt(tab);
        return pull.getRefreshableView();
    }
}
