/*
 * Exercises the profile screen reached from the mine tab's header: changing the nickname, changing
 * the password followed by log-out and log-in, and uploading an avatar through CameraApp. Each
 * test logs in with MineTab against its own BackendServer, which is stopped after the test. The
 * profile screen is finished before it is opened again, so the later checks read a newly started
 * profile rather than the one already on screen. Dialog confirmations go through confirm(), and
 * view text is read through text().
 */
package com.cyneren.wfx.module.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.cyneren.wfx.R;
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
public class MyBasicInfoTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * The profile, opened from the mine tab's header, shows the passport; a new nickname is saved on the server,
     * shown on the profile and the mine tab, and is there when the profile is opened again.
     */
    @Test
    public void changeNickname() throws Exception {
        Activity main = MineTab.open(server);
        main.findViewById(R.id.rl_mine_avatar).performClick();
        Activity info = AppLauncher.nextScreen();
        AppLauncher.idle(1000);

        assertEquals("王小明", text(info, R.id.tv_nickname));
        // The phone shown must equal the one BackendServer uses for login, which ties the profile
        // to the logged-in account.
        assertEquals(BackendServer.PHONE, text(info, R.id.tv_phone_no));
        assertEquals("男", text(info, R.id.tv_sex));
        assertEquals("浙江 杭州", text(info, R.id.tv_area));

        info.findViewById(R.id.layout_nickname).performClick();
        Activity nickname = AppLauncher.nextScreen();
        EditText field = (EditText) nickname.findViewById(R.id.et_nickname);
        assertEquals("王小明", field.getText().toString());
        field.setText("小明哥");
        nickname.findViewById(R.id.tv_bar_right_title).performClick();
        AppLauncher.idle(1000);
        // Saving closes the nickname screen. The profile is then checked without reopening it, so
        // the new name has to reach the open profile as well as the stored preference.
        assertEquals(true, nickname.isFinishing());
        assertEquals("小明哥", text(info, R.id.tv_nickname));
        assertEquals("小明哥", PreferenceUtil.getInstance().getNickName());

        info.finish();
        main.findViewById(R.id.rl_mine_avatar).performClick();
        Activity again = AppLauncher.nextScreen();
        AppLauncher.idle(1000);
        assertEquals("小明哥", text(again, R.id.tv_nickname));
    }

    /**
     * "修改密码" on the profile refuses a wrong old password; with the right one the new password is kept by the server:
     * after logging out, it logs in.
     */
    @Test
    public void changePassword() throws Exception {
        Activity main = MineTab.open(server);
        main.findViewById(R.id.rl_mine_avatar).performClick();
        Activity info = AppLauncher.nextScreen();
        AppLauncher.idle(1000);
        info.findViewById(R.id.layout_secret).performClick();
        Activity change = AppLauncher.nextScreen();

        ((EditText) change.findViewById(R.id.et_secret_old)).setText("000000");
        ((EditText) change.findViewById(R.id.et_secret_new)).setText("qwe789");
        ((EditText) change.findViewById(R.id.et_secret_new_confirm)).setText("qwe789");
        // The wrong old password goes out with both new fields already filled; after the refusal
        // only the old field is retyped below, and the new fields keep their values.
        change.findViewById(R.id.tv_bar_right_title).performClick();
        // Submitting opens a confirmation dialog, and confirm() presses its positive button. The
        // toast is read only after the idle that follows.
        confirm();
        AppLauncher.idle(1000);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());

        ((EditText) change.findViewById(R.id.et_secret_old)).setText(BackendServer.PASSWORD);
        change.findViewById(R.id.tv_bar_right_title).performClick();
        confirm();
        AppLauncher.idle(1000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());

        info.finish();
        main.findViewById(R.id.layout_my_setting).performClick();
        Activity settings = AppLauncher.nextScreen();
        settings.findViewById(R.id.layout_exit).performClick();
        confirm();
        // Confirming the exit dialog leads to the login screen. Logging in there with the new
        // password, and reaching a screen whose class name ends in MainActivity, shows the server
        // kept the change.
        Activity login = AppLauncher.nextScreen();
        ((TextView) login.findViewById(R.id.editText_mobile)).setText(BackendServer.PHONE);
        ((TextView) login.findViewById(R.id.editText_password)).setText("qwe789");
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(AppLauncher.nextScreen().getClass().getSimpleName().endsWith("MainActivity"));
    }

    /**
     * Presses the positive button of the most recently shown AlertDialog. Call it only right after
     * an action that opens a dialog; otherwise an older dialog, or none at all, is what it
     * reaches.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Reads a TextView's text by id; a view missing from the layout, or one that is not a
     * TextView, ends the test with an exception.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A photo taken for the avatar is uploaded and saved on the server, where the profile finds it again. */
    @Test
    public void avatarIsUploaded() throws Exception {
        Activity main = MineTab.open(server);
        main.findViewById(R.id.rl_mine_avatar).performClick();
        Activity info = AppLauncher.nextScreen();
        AppLauncher.idle(1000);

        info.findViewById(R.id.iv_logo).performClick();
        CameraApp.takePhoto(info);
        AppLauncher.idle(2000);
        String avatar = PreferenceUtil.getInstance().getAvatar();
        // Only the prefix and the .jpg suffix are fixed, and the middle is left unchecked. The
        // full value is kept to check that reopening the profile leaves it unchanged.
        assertTrue(avatar, avatar.startsWith("http://img.shopapp.example/other/") && avatar.endsWith(".jpg"));

        info.finish();
        main.findViewById(R.id.rl_mine_avatar).performClick();
        AppLauncher.nextScreen();
        AppLauncher.idle(1000);
        assertEquals(avatar, PreferenceUtil.getInstance().getAvatar());
    }
}
