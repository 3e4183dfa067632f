// Stand-in for the JPush SDK internals (cn.jpush.android.*, served by no registry) that the decompiled SDK files
// of the tree call. The push server can't be had here:
// reports go to that server and do nothing.
package cn.jpush.android.util;

import android.content.Context;

public class ReportUtil {
    public static void report(Context context) {
    }
}
