/*
 * Checks two actions on the settings screen, feedback and logout, which openSettings reaches
 * through MineTab.open and the layout_my_setting row. Both actions ask for confirmation. confirm
 * presses the positive button of the most recent AlertDialog, so it must be called after the click
 * that raises the dialog. The BackendServer records what the app sends, and feedbackIsSent reads
 * that back with server.sent.
 */
package com.cyneren.wfx.module.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.mine.login.MobileLoginActivity;
import com.jalvador.comm.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MySettingTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Feedback is refused while empty; written and confirmed, it is sent with the phone number and the screen closes. */
    @Test
    public void feedbackIsSent() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.layout_feedback).performClick();
        Activity feedback = AppLauncher.nextScreen();

        feedback.findViewById(R.id.tv_bar_right_title).performClick();
        // The first click is made with both fields empty, so the latest toast must be the refusal
        // and nothing is confirmed.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        ((EditText) feedback.findViewById(R.id.et_mobile)).setText("13912345678");
        feedback.findViewById(R.id.tv_bar_right_title).performClick();
        confirm();
        AppLauncher.idle(1000);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // server.sent gives the named field of the request made to that path: here, the number
        // typed into et_mobile.
        assertEquals("13912345678", server.sent("/api/manager/feedback/add", "mobile"));
    }

    /** Logging out, once confirmed, forgets the session and opens the login screen. */
    @Test
    public void logout() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.layout_exit).performClick();
        // The checks below hold only once the positive button of the exit dialog is pressed.
        confirm();

        assertEquals(MobileLoginActivity.class, AppLauncher.nextScreen().getClass());
        assertTrue(settings.isFinishing());
        // isLogin reads the saved session, which must be gone after logout.
        assertFalse(PreferenceUtil.getInstance().isLogin());
    }

    /**
     * Answers whichever AlertDialog was shown last, that is, the one raised by the click just
     * before.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private Activity openSettings() throws Exception {
        // The returned main screen must have layout_my_setting available to click.
        Activity main = MineTab.open(server);
        main.findViewById(R.id.layout_my_setting).performClick();
        return AppLauncher.nextScreen();
    }
}
