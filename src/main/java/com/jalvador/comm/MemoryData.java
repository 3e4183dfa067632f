/*
 * Keeps two settings in static fields for the life of the process; both start null and change only
 * through their setters.
 */
package com.jalvador.comm;

/**
 * 内存中的设置, 与 PreferenceUtil 中保存的值同步
 */
public class MemoryData {

    private static String ip_version_url;
    private static String passportId;

    public static String getIp_version_url() {
        return ip_version_url;
    }

    public static void setIp_version_url(String ip_version_url) {
        MemoryData.ip_version_url = ip_version_url;
    }

    public static void setPassportId(String passportId) {
        MemoryData.passportId = passportId;
    }
}
