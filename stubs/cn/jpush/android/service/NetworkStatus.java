// Stand-in for the JPush SDK internals (cn.jpush.android.*, served by no registry) that the decompiled SDK files
// of the tree call. The push server can't be had here:
// whether the device is online, as the receiver last saw it.
package cn.jpush.android.service;

public class NetworkStatus {
    public static boolean connected;
}
