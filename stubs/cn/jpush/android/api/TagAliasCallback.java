// Stand-in for the JPush SDK (cn.jpush.android.*, served by no registry). The push server can't be had here:
// the callback of an alias/tags request.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
