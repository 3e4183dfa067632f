/*
 * Tests removing a member in batch mode. The test logs in, opens 星光团队's info page, and then its
 * member list, where 王五 must be shown. With batch mode on, it selects the row holding 王五 by
 * clicking the ancestor whose id is contentLayout. It taps delete and confirms with the dialog's
 * positive button. After the reply, the same root must no longer show 王五.
 */
package com.cyneren.wfx.module.team.memberManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.team.TeamTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MemberManageTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** The owner opens the member list from the team page, selects a member in batch mode and removes them. */
    @Test
    public void ownerRemovesMember() throws Exception {
        Activity main = AppLauncher.login(server);
        Activity info = TeamTests.openTeamInfo(main, "星光团队");

        info.findViewById(R.id.teamMemberLayout).performClick();
        Activity manage = AppLauncher.nextScreen();
        AppLauncher.idle(2000);
        View root = manage.getWindow().getDecorView();
        assertNotNull(AppLauncher.describe(root), TeamTests.findText(root, "王五"));

        // Batch mode is switched on before the row tap, so the tap is followed by deleteMemberTv
        // and not by some other action.
        manage.findViewById(R.id.batManageTv).performClick();
        AppLauncher.idle(500);
        View row = TeamTests.findText(root, "王五");
        // The climb stops at the ancestor whose id is contentLayout; if there is none, it runs
        // past the top and throws.
        while (row.getId() != R.id.contentLayout) {
            row = (View) row.getParent();
        }
        row.performClick();
        manage.findViewById(R.id.deleteMemberTv).performClick();
        // Delete asks for confirmation; the positive button of the most recent dialog confirms the
        // removal.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppLauncher.idle(2000);

        // findText matches only shown views, so a removed row, or a hidden one, makes the result
        // null.
        assertNull(AppLauncher.describe(root), TeamTests.findText(root, "王五"));
    }
}
