package com.cyneren.wfx.module.shop;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.RongPushReceiveActivity;
import com.cyneren.wfx.module.enterprise.HomeGrid;
import com.jalvador.comm.JalvaDorConstant;

import org.robolectric.RuntimeEnvironment;

import host.AppLauncher;
import standin.BackendServer;

/** Shared steps of the shop tests. */
public class ShopTests {
    /**
     * Taps a notification whose action is an in-app link (ylwfx:...), as the notifications the app posts carry it,
     * and returns the screen the link opens, created and resumed.
     */
    public static Activity openFromNotification(String link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent tap = new Intent(app, RongPushReceiveActivity.class);
        // These extras mirror what a posted notification carries when it is tapped.
        tap.putExtra("fromNotification", true);
        tap.putExtra("action_type", "native");
        tap.putExtra("action_params", link);
        // The start comes from the Application context rather than from an Activity, which
        // requires NEW_TASK.
        tap.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(tap);
        // The first screen started is the notification receiver; the second is the one the link
        // opens.
        AppLauncher.nextScreen();
        Activity screen = AppLauncher.nextScreen();
        AppLauncher.idle(1500);
        return screen;
    }

    /** Taps that item of the home's grid and returns the screen it opens, created and resumed. */
    public static Activity openFromHome(Activity main, String label) throws Exception {
        // Lets the home grid finish loading before an item is tapped.
        AppLauncher.idle(1000);
        HomeGrid.tap(main, label);
        Activity screen = AppLauncher.nextScreen();
        AppLauncher.idle(1500);
        return screen;
    }

    /**
     * Logs in on the platform build (the flavour whose main screen, MainActivity, has the shop tab) and selects the
     * tab; the test's @After sets the flavour back.
     */
    public static Activity openShopTab(BackendServer server) throws Exception {
        Activity login = AppLauncher.start(server);
        // Set after start but before the login tap, so the main screen opened by logging in is the
        // platform flavour's.
        JalvaDorConstant.ENTERPRISE_TYPE_VAR = JalvaDorConstant.ENTERPRISE_TYPE.YL;
        ((TextView) login.findViewById(R.id.editText_mobile)).setText(BackendServer.PHONE);
        ((TextView) login.findViewById(R.id.editText_password)).setText(BackendServer.PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        Activity main = AppLauncher.nextScreen();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("shop");
        AppLauncher.idle(2000);
        return main;
    }
}
