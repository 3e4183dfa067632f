package com.cyneren.wfx.module.team.teamInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.team.TeamSettingActivity;
import com.cyneren.wfx.module.team.TeamTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TeamInfoTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** A plain member sees the team's number, can't open the settings, and quits the team with "删除并退出"; the screen closes as left. */
    @Test
    public void memberQuitsTeam() throws Exception {
        Activity main = AppLauncher.login(server);
        Activity info = TeamTests.openTeamInfo(main, "晨曦团队");

        // Two spaces separate the label from the number.
        assertEquals("团号  880002", ((TextView) info.findViewById(R.id.teamNumberTv)).getText().toString());
        info.findViewById(R.id.teamAvatarImageView).performClick();
        Intent started;
        // Drains every launch recorded since the tap, so any settings screen opened by the avatar
        // fails the test. The loop ends when no intents remain.
        while ((started = shadowOf(info.getApplication()).getNextStartedActivity()) != null) {
            assertNotEquals("only the owner opens the settings", TeamSettingActivity.class.getName(), started.getComponent().getClassName());
        }
        TextView exit = (TextView) info.findViewById(R.id.exitTeamTv);
        assertEquals("删除并退出", exit.getText().toString());
        exit.performClick();
        assertTrue(TeamTests.toastShown("已退出!"));
        assertTrue(info.isFinishing());
        // The screen below receives 101 as the result of leaving.
        assertEquals(101, shadowOf(info).getResultCode());
        AppLauncher.idle(1500); // the team list under it reloads; its loading dialog must not outlive the test
    }

    /** The owner opens the team settings from the team page and dismisses the team after confirming. */
    @Test
    public void ownerDismissesTeam() throws Exception {
        Activity main = AppLauncher.login(server);
        Activity info = TeamTests.openTeamInfo(main, "星光团队");

        info.findViewById(R.id.teamConfigTv).performClick();
        Activity setting = AppLauncher.nextScreen();
        assertEquals("星光团队", ((TextView) setting.findViewById(R.id.teamNameTv)).getText().toString());
        setting.findViewById(R.id.exitLayout).performClick();
        // The cast requires the settings screen to show a platform AlertDialog, not a support one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TeamTests.toastShown("解散成功!"));
        assertTrue(setting.isFinishing());
        // Dismissing reports the same 101 result as leaving.
        assertEquals(101, shadowOf(setting).getResultCode());
        AppLauncher.idle(1500); // the team list under it reloads; its loading dialog must not outlive the test
    }
}
