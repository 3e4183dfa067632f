// Stand-in for Umeng analytics 5.x (served by no registry). Analytics can't be had here: page events are dropped.
package com.umeng.analytics;

public class MobclickAgent {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
