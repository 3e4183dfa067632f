package com.cyneren.wfx.module.mine;

import android.app.Activity;
import android.support.v4.app.FragmentTabHost;

import org.robolectric.RuntimeEnvironment;

import host.AppLauncher;
import standin.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: logs in and opens the main screen's mine tab. */
public class MineTab {

    /**
     * Logs in and shows the mine tab; returns the main screen. The log-in leaves a second start of the main
     * screen queued, which is dropped here so that a later AppLauncher.nextScreen() sees the screen a test opens.
     */
    public static Activity open(BackendServer server) throws Exception {
        Activity main = AppLauncher.login(server);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop it
        }
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("mine");
        AppLauncher.idle(1000);
        return main;
    }
}
