// Stand-in for the JPush SDK internals (cn.jpush.android.*, served by no registry) that the decompiled SDK files
// of the tree call. The push server can't be had here:
// a string helper.
package cn.jpush.android.util;

public class StringUtils2 {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
