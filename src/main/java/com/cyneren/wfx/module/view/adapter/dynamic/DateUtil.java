package com.cyneren.wfx.module.view.adapter.dynamic;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间格式化. The times passed in are unix seconds, formatted in the device's time zone.
 */
public class DateUtil {

    /**
     * Two messages closer than this (seconds) share one time label.
     */
    private static final long MSG_TIME_GAP = 5 * 60;

    /**
     * 聊天时间: 今天 "HH:mm", 昨天 "昨天 HH:mm", 今年 "MM-dd HH:mm", 更早 "yyyy-MM-dd HH:mm".
     */
    public static String msg_time(long time) {
        Calendar now = Calendar.getInstance();
        Calendar msg = Calendar.getInstance();
        // The input is in seconds; e.g. 90 becomes 90000 ms.
        msg.setTimeInMillis(time * 1000);
        String pattern;
        // Different years always give the full date, so a message from the last day of one year
        // seen on the first day of the next is not "昨天".
        if (now.get(Calendar.YEAR) != msg.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else {
            // This is a day-of-year difference. A time later than now gives a negative value and
            // falls to "MM-dd HH:mm".
            int days = now.get(Calendar.DAY_OF_YEAR) - msg.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                pattern = "HH:mm";
            } else if (days == 1) {
                pattern = "昨天 HH:mm";
            } else {
                pattern = "MM-dd HH:mm";
            }
        }
        return format(pattern, time);
    }

    /**
     * 与上一条消息相隔不足 5 分钟时返回 "", 否则同 msg_time(time).
     */
    public static String msg_time(long preTime, long time) {
        // abs makes the argument order irrelevant. Times 299 s apart give "", and times 300 s
        // apart give a label.
        if (Math.abs(time - preTime) < MSG_TIME_GAP) {
            return "";
        }
        return msg_time(time);
    }

    /**
     * "yyyy-MM-dd"
     */
    public static String year_month_day(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * "yyyy年MM月"
     */
    public static String year_month(long time) {
        return format("yyyy年MM月", time);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    public static String timeMillis2TimeStr(long time) {
        // time is in seconds, since format multiplies it by 1000.
        return timeMillis2TimeStr(time, true);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", or "yyyy-MM-dd HH:mm" without seconds.
     */
    public static String timeMillis2TimeStr(long time, boolean showSecond) {
        return format(showSecond ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm", time);
    }

    /**
     * 当前时间 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String format(String pattern, long time) {
        // A new formatter is made per call, since SimpleDateFormat is not thread-safe. It uses the
        // default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date(time * 1000));
    }
}
