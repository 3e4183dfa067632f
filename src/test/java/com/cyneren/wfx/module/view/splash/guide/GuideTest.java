/*
 * Switches the build flavour to YL at run time to reach the guide. After a normal start,
 * ENTERPRISE_TYPE_VAR is set to YL and the app is relaunched; the splash and then the guide must
 * follow. The test jumps to the last of the four pages, finds Fragment4 among the guide's
 * fragments, and presses its start button. restore() puts the flavour back after each test,
 * because the field is static.
 */
package com.cyneren.wfx.module.view.splash.guide;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.module.mine.login.MobileLoginActivity;
import com.cyneren.wfx.module.view.splash.SplashActivity;
import com.jalvador.comm.JalvaDorConstant;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GuideTest {
    private final BackendServer server = new BackendServer();

    @After
    public void restore() throws Exception {
        // Resets the static flavour to the one the application reports, so tests that run
        // afterwards see the built value instead of YL.
        JalvaDorConstant.ENTERPRISE_TYPE_VAR = JalvadorApplication.GetEnterpriseType();
        server.stop();
    }

    /**
     * The YL build shows the guide once at start, and its last page's start button leads to login. (The app is
     * started once as built, which sets up the host, then again as the YL flavour.)
     */
    @Test
    public void firstStartShowsGuideThenLogin() throws Exception {
        // The first start runs as built, before the flavour is switched.
        AppLauncher.start(server);
        JalvaDorConstant.ENTERPRISE_TYPE_VAR = JalvaDorConstant.ENTERPRISE_TYPE.YL;
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(SplashActivity.class, AppLauncher.nextScreen().getClass());
        Activity guide = AppLauncher.nextScreen();
        assertEquals(GuideActivity.class, guide.getClass());
        // The flag read here is already true while the guide is open.
        assertTrue(PreferenceUtil.getInstance().getGuideIsNotFIRST());

        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_activity);
        assertEquals(4, pager.getAdapter().getCount());
        // Index 3 is the fourth and last page; passing false skips the scroll animation, so the
        // page is current at once.
        pager.setCurrentItem(3, false);
        AppLauncher.idle(300);
        // The page indicator is hidden on the last page.
        assertFalse(guide.findViewById(R.id.pagerIndicator).isShown());
        View start = null;
        // The start button lives in the page fragment's view, not in the activity's layout, so it
        // is reached through the fragment manager; if no Fragment4 is attached, start stays null
        // and the next line throws.
        for (Fragment page : ((FragmentActivity) guide).getSupportFragmentManager().getFragments()) {
            if (page instanceof Fragment4) {
                start = page.getView().findViewById(R.id.startBtn);
            }
        }
        assertTrue(start.isShown());
        start.performClick();

        assertEquals(MobileLoginActivity.class, AppLauncher.nextScreen().getClass());
        assertTrue(guide.isFinishing());
    }
}
