// Stand-in for the JPush SDK internals (cn.jpush.android.*, served by no registry) that the decompiled SDK files
// of the tree call. The push server can't be had here:
// the record of which message brought which package, kept in memory.
package cn.jpush.android.data;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MessageStore {
    private static final Map<String, String> records = new HashMap<String, String>();

    public static synchronized void record(Context context, PushMessage message, String packageName, String source) {
        records.put(packageName, message.messageId);
    }

    public static synchronized String lookup(Context context, String packageName) {
        return records.get(packageName);
    }
}
