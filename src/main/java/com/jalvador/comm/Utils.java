/*
 * Small helpers: the version name is delegated to another Utils class, and isIP checks dotted IPv4
 * text.
 */
package com.jalvador.comm;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * 框架工具; 版本号由 com.cyneren.wfx.comm.Utils 提供
 */
public class Utils {

    private static final Pattern IP_PATTERN = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    public static String getVersionName(Context context) {
        return com.cyneren.wfx.comm.Utils.getVersionName(context);
    }

    /**
     * 是否为 IPv4 地址(不带端口)
     */
    public static boolean isIP(String host) {
        return host != null && IP_PATTERN.matcher(host).matches();
    }
}
