// Stand-in for the JPush SDK internals (cn.jpush.android.*, served by no registry) that the decompiled SDK files
// of the tree call. The push server can't be had here:
// starting the push connection and reporting to the server do nothing.
package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.data.PushMessage;

public class ServiceInterface {

    public static void start(Context context) {
    }

    public static void startDelayed(Context context, int delayMs) {
    }

    public static boolean isStopped(Context context) {
        return !PushService.started;
    }

    public static void onConnected(Context context) {
    }

    public static void onDisconnected(Context context) {
    }

    public static void reportStatus(String msgId, int status, Context context) {
    }

    public static void reportData(Context context, String data) {
    }

    public static void restartDownload(Context context, PushMessage message) {
    }
}
