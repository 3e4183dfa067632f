package com.cyneren.wfx.module.find;

import android.app.Activity;
import android.widget.TabHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewMaterialMainTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** The discover tab shows the tabs and categories the log-in cached, and the list of its discovery tab. */
    @Test
    public void discoverTabShowsServerTabsAndList() throws Exception {
        Activity main = AppLauncher.login(server);
        AppLauncher.idle(1000);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("found");
        AppLauncher.idle(1500);

        String screen = AppLauncher.describe(main.getWindow().getDecorView());
        assertTrue(screen, screen.contains("text=\"精选\""));
        assertTrue(screen, screen.contains("text=\"茶叶\""));
        assertTrue(screen, screen.contains("text=\"本周精选\""));
        assertTrue(screen, screen.contains("text=\"春茶专题\""));
    }
}
