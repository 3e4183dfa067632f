/*
 * Drives the team invitation flow through the app's screens under Robolectric. The test logs in
 * against a BackendServer and opens the named team's info page through TeamTests. From the
 * add-members screen it tries two invite paths: typing a phone number by hand, where a malformed
 * number must leave the screen open and a valid one must close it after its toast, and picking a
 * friend, where the contact list is awaited before a row is tapped. Every toast check polls
 * through TeamTests.toastShown.
 */
package com.cyneren.wfx.module.team;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.message.im.ImViews;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddMembersTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own server.
     */
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        // An @After method runs even when the test's assertions throw, so the server is stopped
        // either way.
        server.stop();
    }

    /**
     * From the team page the owner invites a member by phone (a malformed number is refused first), then a friend
     * from the contacts.
     */
    @Test
    public void inviteMemberByPhone() throws Exception {
        Activity main = AppLauncher.login(server);
        Activity info = TeamTests.openTeamInfo(main, "星光团队");

        info.findViewById(R.id.inviteMemberTv).performClick();
        Activity add = AppLauncher.nextScreen();
        assertEquals(AddMembersActivity.class, add.getClass());
        add.findViewById(R.id.rl_add_by_hand).performClick();
        Activity byHand = AppLauncher.nextScreen();
        EditText mobile = (EditText) byHand.findViewById(R.id.et_mobile);

        // A five-digit entry is the refused case: the toast must appear and the screen must not be
        // finishing.
        mobile.setText("12345");
        byHand.findViewById(R.id.tv_bar_right_title).performClick();
        assertTrue(TeamTests.toastShown("手机号码格式不正确"));
        assertFalse(byHand.isFinishing());

        // The same field is reused, so only the text changes between the refused try and the
        // accepted one.
        mobile.setText("13900000000");
        byHand.findViewById(R.id.tv_bar_right_title).performClick();
        assertTrue(TeamTests.toastShown("发送信息成功"));
        assertTrue(byHand.isFinishing());

        add.findViewById(R.id.rl_add_my_friend).performClick();
        Activity contacts = AppLauncher.nextScreen();
        View friend = null;
        // The loop allows up to 25 rounds of 200 ms and stops early once a shown view reads
        // exactly "小王". If the name never appears, the loop ends without failing and leaves the
        // outcome to the tap and asserts below.
        for (int i = 0; i < 25 && friend == null; i++) { // the friends synced after log-in (bounded wait)
            AppLauncher.idle(200);
            friend = TeamTests.findText(contacts.getWindow().getDecorView(), "小王");
        }
        ImViews.tapRow(contacts.getWindow().getDecorView(), "小王");
        assertTrue(TeamTests.toastShown("发送邀请成功"));
        assertTrue(contacts.isFinishing());
    }
}
