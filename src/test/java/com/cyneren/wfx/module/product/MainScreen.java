package com.cyneren.wfx.module.product;

import android.app.Activity;

import org.robolectric.RuntimeEnvironment;

import host.AppLauncher;
import standin.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Logs in for the product tests. The start screen, finished but not destroyed under the launcher, still hears the
 * log-in and opens the main screen a second time about a second later; that start is let pass and dropped here so
 * that AppLauncher.nextScreen() then returns the screen the test opens.
 */
public final class MainScreen {
    private MainScreen() {
    }

    public static Activity login(BackendServer server) throws Exception {
        Activity main = AppLauncher.login(server);
        AppLauncher.idle(2500);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
        return main;
    }
}
