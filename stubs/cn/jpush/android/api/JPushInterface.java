// Stand-in for the JPush SDK (cn.jpush.android.*, served by no registry). The push server can't be had here:
// starting push and binding an alias/tags would reach that server, so they do nothing.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static void init(Context context) {
    }

    /**
     * The callback is never called here, unlike JPush, which reports each request's result code
     * through it.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
    }
}
