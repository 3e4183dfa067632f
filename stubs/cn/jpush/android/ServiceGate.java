// Stand-in for the JPush SDK internals (cn.jpush.android.*, served by no registry) that the decompiled SDK files
// of the tree call. The push server can't be had here:
// the gate that lets the receiver act answers whether a context is there.
package cn.jpush.android;

import android.content.Context;

public class ServiceGate {
    public static int iconResId = android.R.drawable.stat_notify_chat;

    public static boolean isValid(Context context) {
        return context != null;
    }
}
