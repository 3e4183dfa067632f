// Stand-in for the JPush SDK internals (cn.jpush.android.*, served by no registry) that the decompiled SDK files
// of the tree call. The push server can't be had here:
// the push service's state. It never starts, since it would connect to that server.
package cn.jpush.android.service;

public class PushService {
    public static boolean started;
    public static boolean restartOnConnect;
    public static boolean manualMode;

    public static boolean isEnabled() {
        return started;
    }
}
