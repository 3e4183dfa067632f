package com.cyneren.wfx.comm.commomUtil;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.comm.ValidateUtil;

import java.util.regex.Pattern;

/**
 * The tree's com.cyneren.wfx.comm.Utils (inherited: dp2px, isListNotEmpty, qiniuUrlProcess ...)
 * plus the keyboard, screen, toast and phone-number helpers called through this name.
 */
public class Utils extends com.cyneren.wfx.comm.Utils {

    /**
     * An area code of 0 plus 2 or 3 digits, an optional hyphen, then a 7 or 8 digit number, e.g.
     * 010-12345678.
     */
    private static final Pattern TEL_PATTERN = Pattern.compile("^0\\d{2,3}-?\\d{7,8}$");

    /**
     * Shared by all callers, so any two guarded clicks within 500 ms count as a double click, even
     * on different views.
     */
    private static long lastClickTime;

    /**
     * 隐藏软键盘 (only when the context is an Activity with a focused view)
     */
    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            View view = ((Activity) context).getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * 防止重复点击: true when the last call was less than 500 ms ago.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        // Updated on every call, so a steady run of fast taps keeps being rejected.
        lastClickTime = time;
        // A zero or negative interval (same millisecond, or the clock set back) is not counted as
        // a double click.
        return interval > 0 && interval < 500;
    }

    /**
     * 屏幕尺寸 {width, height} in pixels.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static void showToastShort(Context context, String msg) {
        ToastUtil.showMessage(context, msg);
    }

    public static int dip2px(Context context, float dp) {
        // Truncates toward zero, so 1.5 px becomes 1.
        return (int) dp2pxFloat(context, dp);
    }

    /**
     * 手机号
     */
    public static boolean isMobileNO(String mobiles) {
        return ValidateUtil.isMobile(mobiles);
    }

    /**
     * 固定电话 (区号 + 号码)
     */
    public static boolean isTelNO(String tel) {
        return tel != null && TEL_PATTERN.matcher(tel).matches();
    }
}
