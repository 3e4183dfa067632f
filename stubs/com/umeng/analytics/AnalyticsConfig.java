// Stand-in for Umeng analytics 5.x (its AnalyticsConfig API is served by no registry). Analytics can't be had here:
// nothing is configured or sent.
package com.umeng.analytics;

public class AnalyticsConfig {
    public static void setAppkey(String key) {
    }

    public static void setChannel(String channel) {
    }
}
