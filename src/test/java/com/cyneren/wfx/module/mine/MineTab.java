package com.cyneren.wfx.module.mine;

import android.app.Activity;
import android.support.v4.app.FragmentTabHost;

import host.AppLauncher;
import standin.BackendServer;

/** Test helper: logs in and opens the main screen's mine tab. */
public class MineTab {

    /** Logs in and shows the mine tab; returns the main screen. */
    public static Activity open(BackendServer server) throws Exception {
        Activity main = AppLauncher.login(server);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("mine");
        // Gives the tab time to load its counts and profile before callers read them.
        AppLauncher.idle(1000);
        return main;
    }
}
