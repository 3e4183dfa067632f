// Stand-in for the JPush SDK internals (cn.jpush.android.*, served by no registry) that the decompiled SDK files
// of the tree call. The push server can't be had here:
// refreshing the SDK core's registration goes to that server and does nothing.
package cn.jpush.android.util;

import android.content.Context;

public class CoreUtil {
    public static void refresh(Context context) {
    }
}
