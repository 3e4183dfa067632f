/*
 * Tests how a team owner handles join requests. Both tests reach the request the same way:
 * openRequestFromNotice pushes a contact notification into the IM layer, then taps through the
 * message centre and the helper conversation to the request screen. The approve test first checks
 * the waiting badge and the review list, then approves from the notice. The refuse test sends a
 * reason. It then reopens the review pager and uses findList to read its three tabs: no request
 * left waiting, 李四 under not passed, and only 赵六 among those who left.
 */
package com.cyneren.wfx.module.team;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamMember.MemberVerify;
import com.cyneren.wfx.module.message.im.ImPush;
import com.cyneren.wfx.module.message.im.ImViews;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import cn.handmark.pulltorefresh.library.PullToRefreshListView;
import host.AppLauncher;
import io.rong.imlib.model.Conversation;
import io.rong.message.ContactNotificationMessage;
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

    /** The owner sees one waiting request on the team page and in the review list, and approves it from its notice. */
    @Test
    public void ownerApprovesJoinRequest() throws Exception {
        Activity main = AppLauncher.login(server);
        Activity info = TeamTests.openTeamInfo(main, "星光团队");
        // joinTeamVerifyNumTv must read "1", a single waiting request.
        assertEquals("1", ((TextView) info.findViewById(R.id.joinTeamVerifyNumTv)).getText().toString());

        info.findViewById(R.id.teamLeaderVerifyTv).performClick();
        Activity verify = AppLauncher.nextScreen();
        AppLauncher.idle(2000);
        String list = AppLauncher.describe(verify.getWindow().getDecorView());
        assertTrue(list, list.contains("李四") && list.contains("申请理由:想一起卖货"));

        // the review list's rows open nothing: the request opens from its notice in the message centre
        verify.finish();
        // The review list and the info page are both finished before the message centre is opened
        // from main.
        info.finish();
        Activity applying = openRequestFromNotice(main);
        assertEquals("想一起卖货", ((TextView) applying.findViewById(R.id.verifyReasonTv)).getText().toString());
        // Tapping addFriendBtn here must produce the "处理成功!" toast and close the request screen.
        applying.findViewById(R.id.addFriendBtn).performClick();
        assertTrue(TeamTests.toastShown("处理成功!"));
        assertTrue(applying.isFinishing());
    }

    /** Refusing a request with a reason moves it from the waiting tab to the not-passed tab; the exited tab lists who left. */
    @Test
    public void ownerRefusesJoinRequest() throws Exception {
        Activity main = AppLauncher.login(server);
        Activity applying = openRequestFromNotice(main);
        // sendMsgBtn leads to a second screen where the refusal reason is typed and sent.
        applying.findViewById(R.id.sendMsgBtn).performClick();
        Activity refuse = AppLauncher.nextScreen();
        ((EditText) refuse.findViewById(R.id.modifyEditText)).setText("暂不招新");
        refuse.findViewById(R.id.tv_bar_right_title).performClick();
        // The text expected after a refusal lacks the "!" that follows approval.
        assertTrue(TeamTests.toastShown("处理成功"));
        assertTrue(refuse.isFinishing());

        Activity info = TeamTests.openTeamInfo(main, "星光团队");
        info.findViewById(R.id.teamLeaderVerifyTv).performClick();
        Activity again = AppLauncher.nextScreen();
        AppLauncher.idle(2000);
        ListView waiting = findList(again, 0);
        // With header or footer views, the adapter's count includes them; subtracting both leaves
        // only the request rows, which must be 0.
        assertEquals("no request left waiting", 0, waiting.getAdapter().getCount() - waiting.getHeaderViewsCount() - waiting.getFooterViewsCount());
        ListView refused = findList(again, 1);
        // The first data row sits right after the headers; its item is cast to MemberVerify to
        // read the nickname.
        assertEquals("李四", ((MemberVerify) refused.getAdapter().getItem(refused.getHeaderViewsCount())).nickname);
        ((android.support.v4.view.ViewPager) again.findViewById(R.id.verifyViewPager)).setCurrentItem(2);
        AppLauncher.idle(1500);
        String exited = AppLauncher.describe(findList(again, 2));
        assertTrue(exited, exited.contains("赵六"));
        // 赵六 must be listed as having left and 王五 must not.
        assertFalse(exited, exited.contains("王五"));
    }

    /** Hands in the IM notice of 李四's request to join 星光团队 and opens it from the message centre. */
    private static Activity openRequestFromNotice(Activity main) throws Exception {
        // The notice uses the operation "apply", source user "1005" and target "3001"; its message
        // text is the row text tapped later.
        ContactNotificationMessage notice = ContactNotificationMessage.obtain("apply", "1005", "3001", "李四申请加入星光团队");
        // The extra JSON carries the team id "3001", the apply id "5001" and both user infos for
        // the request screen.
        notice.setExtra("{\"targetType\":\"team\",\"teamid\":\"3001\",\"apply_id\":\"5001\","
                + "\"sourceUserInfo\":{\"name\":\"李四\",\"userId\":\"1005\",\"b_id\":\"2005\"},"
                + "\"targetUserInfo\":{\"name\":\"星光团队\",\"avatar\":\"\"}}");
        // The notice goes into a SYSTEM conversation with target id "OA_1", the same id tapped in
        // the message list below.
        ImPush.receive("OA_1", Conversation.ConversationType.SYSTEM, notice);
        main.findViewById(R.id.messageBtn).performClick();
        Activity messages = AppLauncher.nextScreen();
        AppLauncher.idle(1500);
        ImViews.tapConversation(messages.getWindow().getDecorView(), "OA_1");
        Activity helper = AppLauncher.nextScreen();
        AppLauncher.idle(1000);
        // The row is found by the notice's own message text, which ties the tap to this request.
        ImViews.tapRow(helper.getWindow().getDecorView(), "李四申请加入星光团队");
        return AppLauncher.nextScreen();
    }

    /** The list of a tab: 0 waiting, 1 not passed, 2 exited. */
    private static ListView findList(Activity verify, int tab) {
        // Takes the pager's child at the tab's index as a PullToRefreshListView and returns the
        // ListView inside it.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) verify.findViewById(R.id.verifyViewPager);
        PullToRefreshListView pull = (PullToRefreshListView) pager.getChildAt(tab);
        return pull.getRefreshableView();
    }
}
