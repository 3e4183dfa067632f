/*
 * Holds app-wide constants and static helpers: a temporary picture directory resolved by init,
 * timestamp formatting, a countdown string, empty-state toggling for lists, window dimming and a
 * string substitution. PACK_NAME and PIC_TEMP_SAVE_PATH stay empty strings until init is called
 * with a Context, and clear works on whatever path init stored. The three control_empty_view
 * methods look up an empty layout by id under a parent, inflate it into that parent when the data
 * is empty and none exists yet, and hide the list or given view whenever that layout ends up
 * visible.
 */
package com.cyneren.wfx.module.mine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyneren.wfx.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 应用全局常量
 */
public class GlobalUtils {
    public static String PACK_NAME = "";
    public static String PIC_TEMP_SAVE_PATH = "";
    public static final String money_flag = "￥";
    public static final int LIST_VIEW_FRESH = 1000;
    /**
     * One above LIST_VIEW_FRESH, so the refresh and load-more codes always differ.
     */
    public static final int LIST_VIEW_LOAD_MORE = LIST_VIEW_FRESH + 1;
    public static final int LIST_VIEW_PAGE_SIZE = 10;
    public static final int LIST_VIEW_PAGE_NO = 0;
    public static final int SAFE_CODE = 4000;

    /**
     * With external storage mounted, the base is a folder named after the package under the
     * storage root, or the app cache dir when Config.INSIDE_PIC is set; without it, the cache dir
     * is used. Either way tmp/pic is created under the base and its absolute path stored; the
     * result of mkdirs is not checked.
     */
    public static void init(Context context) {
        PACK_NAME = context.getPackageName();
        boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdcardExist) {
            File sdCardpath = Environment.getExternalStorageDirectory();
            File dbPath = new File(sdCardpath, PACK_NAME);
            String str_dir = dbPath.getPath();
            if (Config.INSIDE_PIC) {
                str_dir = context.getCacheDir().getPath();
            }
            File dir = new File(str_dir, "tmp/pic");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            PIC_TEMP_SAVE_PATH = dir.getAbsolutePath();
        } else {
            File dir = new File(context.getCacheDir(), "tmp/pic");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            PIC_TEMP_SAVE_PATH = dir.getAbsolutePath();
        }
    }

    public static void clear() {
        // File.delete removes a directory only when it is empty, so a folder still holding
        // pictures stays in place.
        File dir = new File(PIC_TEMP_SAVE_PATH);
        dir.delete();
    }

    public static String formatTime(String timestampString) {
        // The string holds seconds and is scaled to milliseconds; non-numeric input throws
        // NumberFormatException. The pattern uses the default time zone, so "0" gives "1970-01-01
        // 00:00" only on a UTC device.
        Long timestamp = Long.parseLong(timestampString) * 1000;
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(timestamp));
        return date;
    }

    public static long currentTimeMillis_utc8() {
        Long timestamp = System.currentTimeMillis();

        // Adds eight hours, 28,800,000 ms, to the current epoch time.
        return timestamp + 8 * 60 * 60 * 1000;
    }

    /**
     * Days, hours and minutes are taken from the full time span; a time already past shows 0
     * hours and 0 minutes.
     */
    public static String Caclute2Date(long timestamp) {
        java.sql.Date date_current = new java.sql.Date(System.currentTimeMillis());
        java.sql.Date date_close = new java.sql.Date(timestamp);

        Calendar calendar_current = new GregorianCalendar();
        calendar_current.setTime(date_current);
        Calendar calendar_close = new GregorianCalendar();
        calendar_close.setTime(date_close);

        // Example: a close time 98,400,000 ms ahead gives day 1, hour 27 % 24 = 3 and minutes 1640
        // % 60 = 20, so the text reads 剩余1天3小时20分.
        int day = (int) ((date_close.getTime() - date_current.getTime()) / (24 * 60 * 60 * 1000));
        int hour = (int) ((date_close.getTime() - date_current.getTime()) / (60 * 60 * 1000) % 24);
        int minutes = (int) ((date_close.getTime() - date_current.getTime()) / (60 * 1000) % 60);
        int second = calendar_close.get(Calendar.SECOND) - calendar_current.get(Calendar.SECOND);
        hour = hour < 0 ? 0 : hour;
        minutes = minutes < 0 ? 0 : minutes;
        // When day is zero or negative, the shorter form without days is returned.
        return day > 0 ? "剩余" + day + "天" + hour + "小时" + minutes + "分" : "剩余" + hour + "小时" + minutes + "分";
    }

    /**
     * Shows or hides an empty layout found by id under the list's parent. The layout is inflated
     * into that parent only when the data is empty and no such layout exists yet; the list stays
     * visible only while that layout is GONE.
     */
    public static void control_empty_view(Activity activity, ListView listview, List<?> listdata, int drawable, String content,
                                          String button_title,
                                          View.OnClickListener click) {
        ViewGroup view_parent = (ViewGroup) listview.getParent();
        View view;
        if (listdata.size() > 0) {
            view = view_parent.findViewById(R.id.layout_empty_content);
            if (view != null)
                view.setVisibility(View.GONE);
        } else {
            view = view_parent.findViewById(R.id.layout_empty_content);
            if (view == null)
                view = activity.getLayoutInflater().inflate(R.layout.activity_empty_search_with_text_my, view_parent, true);
            view.setVisibility(View.VISIBLE);

        }
        // When the data is non-empty and no empty layout exists, view is null and the list's
        // visibility is left as it was.
        if (view != null) {
            if (view.getVisibility() == View.GONE)
                listview.setVisibility(View.VISIBLE);
            else
                listview.setVisibility(View.GONE);

        }
    }

    /**
     * Like control_empty_view but with a different empty layout and id, and it also fills in the
     * image, message and action text each time the data is empty.
     */
    public static void control_empty_view2(Activity activity, ViewGroup listview, List<?> listdata, int drawable, String content,
                                           String button_title,
                                           View.OnClickListener click) {
        ViewGroup view_parent = (ViewGroup) listview.getParent();
        // Any tag on the parent must be a String, since it is cast for the log line.
        if(view_parent.getTag()!=null)
            Log.d(GlobalUtils.class.getSimpleName(),(String)view_parent.getTag());
        View view;
        if (listdata.size() > 0) {
            view = view_parent.findViewById(R.id.emptyViewRoot);
            if (view != null)
                view.setVisibility(View.GONE);
        } else {
            view = view_parent.findViewById(R.id.emptyViewRoot);
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.activity_empty_search_with_text_two, view_parent, true);
            }else {
                view.setVisibility(View.VISIBLE);
            }
            ImageView img_empty = (ImageView) view.findViewById(R.id.img_empty);
            TextView tv_empty_notice = (TextView) view.findViewById(R.id.tv_empty_notice);
            tv_empty_notice.setTextColor(Color.parseColor("#999999"));
            TextView tv_action_item = (TextView) view.findViewById(R.id.tv_action_item);
            tv_action_item.setText(button_title);
            img_empty.setImageResource(drawable);
            tv_empty_notice.setText(content);
            // The action text is shown only when a listener is given; otherwise it is INVISIBLE
            // and keeps its space.
            if (click != null) {
                tv_action_item.setOnClickListener(click);
                tv_action_item.setVisibility(View.VISIBLE);
            } else
                tv_action_item.setVisibility(View.INVISIBLE);

            view.setVisibility(View.VISIBLE);
        }
        if (view != null) {
            if (view.getVisibility() == View.GONE)
                listview.setVisibility(View.VISIBLE);
            else
                listview.setVisibility(View.GONE);

        }


    }


    /**
     * Takes the parent and the view to hide separately, so the hidden view need not be the one the
     * empty layout is added next to.
     */
    public static void control_empty_view3(Activity activity, ViewGroup view_parent, View WantHideView, List<?> listdata, int drawable, String content,
                                           String button_title,
                                           View.OnClickListener click) {
        View view;
        if (listdata.size() > 0) {

            view = view_parent.findViewById(R.id.layout_empty_content);
            if (view != null)
                view.setVisibility(View.GONE);
        } else {
            view = view_parent.findViewById(R.id.layout_empty_content);
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.activity_empty_search_with_text_two, view_parent, true);
            }
            ImageView img_empty = (ImageView) view.findViewById(R.id.img_empty);
            TextView tv_empty_notice = (TextView) view.findViewById(R.id.tv_empty_notice);
            tv_empty_notice.setTextColor(Color.parseColor("#999999"));
            TextView tv_action_item = (TextView) view.findViewById(R.id.tv_action_item);
            tv_action_item.setText(button_title);
            img_empty.setImageResource(drawable);
            tv_empty_notice.setText(content);
            if (click != null) {
                tv_action_item.setOnClickListener(click);
                tv_action_item.setVisibility(View.VISIBLE);
            } else
                tv_action_item.setVisibility(View.INVISIBLE);

            view.setVisibility(View.VISIBLE);
        }
        if (view != null) {
            if (view.getVisibility() == View.GONE)
                WantHideView.setVisibility(View.VISIBLE);
            else
                WantHideView.setVisibility(View.GONE);

        }
    }

    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Applies to the whole window: 0.0 is fully transparent, 1.0 fully opaque.
        lp.alpha = bgAlpha; // 0.0-1.0
        activity.getWindow().setAttributes(lp);
    }


    public static String changeUndefine(String str) {
        // Both null and the literal "undefined" map to "-1"; any other string is returned as
        // given.
        if (str == null || str.equals("undefined"))
            return "-1";
        return str;
    }


    public static String changePicSize(String str) {

        return str;
    }

    static class Config {
        /**
         * Read only by init: while false, a mounted external storage is used for the picture
         * directory instead of the cache dir.
         */
        static boolean INSIDE_PIC = false;
    }
}
