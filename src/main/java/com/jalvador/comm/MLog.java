/*
 * Thin wrappers over Android Log; String.valueOf turns a null message into the text "null", so Log
 * always receives a string.
 */
package com.jalvador.comm;

import android.util.Log;

/**
 * 日志输出
 */
public class MLog {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable e) {
        // The throwable goes to Log as well, which adds its stack trace.
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void printStackTrace(Throwable e) {
        Log.e("MLog", String.valueOf(e.getMessage()), e);
    }
}
