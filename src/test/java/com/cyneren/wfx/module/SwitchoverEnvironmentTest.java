/*
 * Checks the environment switch on the login screen when dynamic environments are enabled.
 * Choosing the sandbox must set DEBUG and its host, clear the version URL, return to the splash
 * screen and store the choice, and a rerun of the application's onCreate must bring that choice
 * back. The test changes static state in JalvaDorConstant, so the teardown restores PRODUCT with
 * the dynamic flag off before stopping the server.
 */
package com.cyneren.wfx.module;

import android.app.Activity;

import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.module.view.splash.SplashActivity;
import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.comm.PreferenceUtil;
import com.rock.android.okhttpnetworkmanager.NetWorkManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import android.widget.RadioButton;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SwitchoverEnvironmentTest {
    private final BackendServer server = new BackendServer();

    @After
    public void restore() throws Exception {
        // Without this reset, the static flag and the environment would carry over into later
        // tests in the same process.
        JalvaDorConstant.IS_DYNAMIC_ENVIRONMENTAL = false;
        JalvaDorConstant.setEnvironmental(JalvaDorConstant.DEV_ENVIRONMENTAL.PRODUCT);
        server.stop();
    }

    /**
     * A developer build picks the sandbox on the login screen: the app forgets the old host and starts over, and keeps
     * the choice when its process starts anew.
     */
    @Test
    public void switchToSandboxRestartsTheApp() throws Exception {
        // Set before launch so that the login screen shows the switch button.
        JalvaDorConstant.IS_DYNAMIC_ENVIRONMENTAL = true;
        Activity login = AppLauncher.start(server);
        assertTrue(login.findViewById(R.id.btn_switch_environment).isShown());
        login.findViewById(R.id.btn_switch_environment).performClick();
        Activity switchover = AppLauncher.nextScreen();
        assertEquals(SwitchoverEnvironmentActivity.class, switchover.getClass());
        // The product option is checked when the screen opens, before any choice is made.
        assertTrue(((RadioButton) switchover.findViewById(R.id.rb_environment_product)).isChecked());

        switchover.findViewById(R.id.rb_environment_sandbox).performClick();
        switchover.findViewById(R.id.btn_ok).performClick();

        // The environment is expected to change as soon as OK is tapped, before the app moves on
        // to the splash screen.
        assertEquals(JalvaDorConstant.DEV_ENVIRONMENTAL.DEBUG, JalvaDorConstant.getEnvironmental());
        assertEquals("https://openapi.sandbox.store.example", NetWorkManager.m_host_url);
        assertEquals("", DataSource.getIp_version_url());
        assertEquals(SplashActivity.class, AppLauncher.nextScreen().getClass());
        // The choice is also stored by its name, so it can outlive the process.
        assertEquals("DEBUG", PreferenceUtil.getInstance().getEnvironmental());

        // A new process starts with the built-in environment and runs the application's start again.
        JalvaDorConstant.setEnvironmental(JalvaDorConstant.DEV_ENVIRONMENTAL.PRODUCT);
        // The rerun must restore DEBUG and the sandbox host from storage, overriding the PRODUCT
        // value set just above.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(JalvaDorConstant.DEV_ENVIRONMENTAL.DEBUG, JalvaDorConstant.getEnvironmental());
        assertEquals("https://openapi.sandbox.store.example", NetWorkManager.m_host_url);
    }
}
