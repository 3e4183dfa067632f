package com.cyneren.wfx.module.shop;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cyneren.wfx.module.RongPushReceiveActivity;

import org.robolectric.RuntimeEnvironment;

import host.AppLauncher;

/** Shared steps of the shop tests. */
public class ShopTests {
    /**
     * Taps a notification whose action is an in-app link (ylwfx:...), as the notifications the app posts carry it,
     * and returns the screen the link opens, created and resumed.
     */
    public static Activity openFromNotification(String link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent tap = new Intent(app, RongPushReceiveActivity.class);
        tap.putExtra("fromNotification", true);
        tap.putExtra("action_type", "native");
        tap.putExtra("action_params", link);
        tap.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(tap);
        AppLauncher.nextScreen();
        Activity screen = AppLauncher.nextScreen();
        AppLauncher.idle(1500);
        return screen;
    }
}
