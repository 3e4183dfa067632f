/*
 * Thin static wrappers over Context.getString with format arguments and ContextCompat.getColor,
 * which reads colours the same way on every API level.
 */
package com.jalvador.comm;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * 读取资源
 */
public class GetResourceUtil {

    public static String getString(Context context, int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
