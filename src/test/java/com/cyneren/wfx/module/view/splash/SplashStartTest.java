/*
 * Runs a fresh install through the login form and a relaunch. AppLauncher.start returns the screen
 * the start lands on. The test types BackendServer's phone and password and logs in, then
 * relaunches from the launcher intent. That relaunch must pass through SplashActivity to a screen
 * of the same class that login opened. The stored login flag is checked last.
 */
package com.cyneren.wfx.module.view.splash;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.mine.login.MobileLoginActivity;
import com.jalvador.comm.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashStartTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * A fresh install starts on the splash screen and lands on the login screen; once logged in, the next start from
     * the app's icon keeps the login and lands on the main screen.
     */
    @Test
    public void freshStartLandsOnLoginAndTheLoginLasts() throws Exception {
        Activity screen = AppLauncher.start(server);

        assertEquals(MobileLoginActivity.class, screen.getClass());
        EditText phone = (EditText) screen.findViewById(R.id.editText_mobile);
        EditText password = (EditText) screen.findViewById(R.id.editText_password);
        // isShown is true only when the view and all its parents are visible, so these checks show
        // that the form is displayed, not merely inflated.
        assertTrue(phone.isShown());
        assertTrue(password.isShown());
        assertTrue(screen.findViewById(R.id.btnLogin).isShown());

        phone.setText(BackendServer.PHONE);
        password.setText(BackendServer.PASSWORD);
        screen.findViewById(R.id.btnLogin).performClick();
        Activity main = AppLauncher.nextScreen();
        Application app = RuntimeEnvironment.getApplication();
        // Starting the package's launch intent imitates a tap on the app's icon.
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        assertEquals(SplashActivity.class, AppLauncher.nextScreen().getClass());
        // Only the classes are compared, since the relaunch opens a new instance of the main
        // screen.
        assertEquals(main.getClass(), AppLauncher.nextScreen().getClass());
        assertTrue(PreferenceUtil.getInstance().isLogin());
    }
}
