package com.cyneren.wfx.module.view.splash;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.cyneren.wfx.module.mine.login.MobileLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import host.AppLauncher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppUpdateTest {
    /** An update to 2.0.0 (update_force filled in), its APK on a fixed download host (served by the stand-in's account routes). */
    private static final String NEW_VERSION = "{\"status\":\"success\",\"code\":\"0\",\"msg\":\"\",\"data\":{\"exist_new\":1,"
            + "\"urls\":{\"about_url\":\"http://www.store.example/app/\",\"help_url\":\"http://www.store.example/app/help/\"},"
            + "\"init_info\":{\"supplier_id\":\"1\",\"start_img\":\"\"},"
            + "\"version_info\":{\"version\":\"2.0.0\",\"update_force\":%d,\"update_info\":\"修复若干问题\","
            + "\"update_url\":\"http://dl.shopapp.example/wfx.apk\"}}}";

    /**
     * volatile because MockWebServer calls dispatch on its own threads while the test thread sets
     * the flag.
     */
    private volatile boolean newVersionOut;
    /**
     * Put in place of %d in NEW_VERSION; with 1 the dialog's positive button reads "取消", with 0 it
     * reads "先逛逛".
     */
    private int updateForce = 1;
    private Activity splash;
    private final BackendServer server = new BackendServer() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            // Only paths under /api/app/app/ are overridden, and only once the flag is set, so the
            // first start in restartWithNewVersion sees no update.
            if (newVersionOut && request.getPath().startsWith("/api/app/app/")) {
                return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(String.format(NEW_VERSION, updateForce));
            }
            return super.dispatch(request);
        }
    };

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Starts the app once, then again after a new version is out; returns the splash showing the update dialog. */
    private AlertDialog restartWithNewVersion() throws Exception {
        AppLauncher.start(server);
        newVersionOut = true;
        Application app = RuntimeEnvironment.getApplication();
        // Relaunching with the package's launch intent makes the splash run its update check
        // again, now against NEW_VERSION.
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        splash = AppLauncher.nextScreen();
        AppLauncher.idle(1500);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("修复若干问题", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /** "去更新" downloads the APK to external storage, hands it to the installer and leaves the splash. */
    @Test
    public void updateDownloadsAndInstallsApk() throws Exception {
        // The APK is written to external storage, so storage is marked mounted before the dialog
        // is shown.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AlertDialog dialog = restartWithNewVersion();
        // The negative button starts the download; the positive one is the cancel or put-off
        // button whose text the other tests check.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        Intent install = null;
        // Polls at most 100 rounds of idle(100) and stops at the first started activity; if none
        // starts, install stays null and the next assert fails with a NullPointerException.
        for (int i = 0; i < 100 && install == null; i++) {
            AppLauncher.idle(100);
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(2048, new File(install.getData().getPath()).length());
        assertTrue(splash.isFinishing());
    }

    /** Cancelling a forced update closes the app instead of going on to log in. */
    @Test
    public void cancellingForcedUpdateQuits() throws Exception {
        AlertDialog dialog = restartWithNewVersion();
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppLauncher.idle(2000);

        assertTrue(splash.isFinishing());
        // Null means cancelling started no other screen, in particular not the login screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** An update that is not forced can be put off: the start goes on to the login screen. */
    @Test
    public void optionalUpdateCanBePutOff() throws Exception {
        // Set before the restart, because dispatch reads updateForce on each request.
        updateForce = 0;
        AlertDialog dialog = restartWithNewVersion();
        assertEquals("先逛逛", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(MobileLoginActivity.class, AppLauncher.nextScreen().getClass());
    }
}
