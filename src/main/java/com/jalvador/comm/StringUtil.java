/*
 * Null-safe emptiness test; a string of spaces counts as not empty.
 */
package com.jalvador.comm;

import android.text.TextUtils;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * null 或空串
     */
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }
}
