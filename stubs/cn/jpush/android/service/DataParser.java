// Stand-in for the JPush SDK internals (cn.jpush.android.*, served by no registry) that the decompiled SDK files
// of the tree call. The push server can't be had here:
// the package-change report the receiver would send: the package name with what happened to it.
package cn.jpush.android.service;

public class DataParser {

    public static String parseAdded(String packageName) {
        return "added:" + packageName;
    }

    public static String parseRemoved(String packageName) {
        return "removed:" + packageName;
    }
}
