// Stand-in for the JPush SDK internals (cn.jpush.android.*, served by no registry) that the decompiled SDK files
// of the tree call. The push server can't be had here:
// the SDK's log calls (their arguments were lost to the decompiler) write nothing; forceLog goes to the log.
package cn.jpush.android.util;

import android.util.Log;

public class LogUtil {
    public static void verbose() {
    }

    public static void debug() {
    }

    public static void info() {
    }

    public static void warn() {
    }

    public static void error() {
    }

    public static void logException() {
    }

    public static void forceLog(String tag, String msg) {
        Log.w(tag, msg);
    }
}
