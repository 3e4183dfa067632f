/*
 * Static helpers shared across the app: number and price parsing and formatting, time and duration
 * strings, screen-unit conversion and image sizing, image-service URL building for cropping and
 * blurring, and small Android tasks such as vibrating, copying to the clipboard, checking
 * permissions and reading package, task and window data. Most methods stand alone. The image-size
 * and clamping methods read the screen size held in JalvadorApplication, and the price formatters
 * chain str2Double into getDecimal. The qiniu URL builders strip any existing query with
 * replaceImageViewUrl before appending their own. Parse failures in the str2 methods are logged
 * and give zero instead of being thrown.
 */
package com.cyneren.wfx.comm;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.jalvador.comm.MLog;
import com.jalvador.comm.StringUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    private static final String TAG = "Utils";
    /**
     * Fallback pixel size, used as the square edge in qiniuUrlProcess(String) and as the
     * replacement for a zero product in getPictureSize.
     */
    public static final int DEFAULT_IMAGE_SIZE = 150;

    /**
     * Returns the media length in milliseconds, or 0 when MediaPlayer.create cannot prepare the
     * source and returns null. The player is released right after reading the duration so no
     * native player is left open.
     */
    public static long getMediaPlayTime(Context context, String path) {
        MediaPlayer mp = MediaPlayer.create(context, Uri.parse(path));

        if (mp == null) {
            return 0;
        }
        long duration = mp.getDuration();
        mp.release();
        return duration;
    }


    /**
     * Clamps a height to the screen height stored in JalvadorApplication; getTargetWidth does the
     * same with the stored width.
     */
    public static int getTargetHeight(int height) {
        return height > JalvadorApplication.mHeight ? JalvadorApplication.mHeight : height;
    }

    public static int getTargetWidth(int width) {

        return width > JalvadorApplication.mWidth ? JalvadorApplication.mWidth : width;
    }

    public static long MillToSeconds(long mills) {
        return mills / 1000;
    }

    /**
     * Whole seconds with two apostrophes appended, truncated rather than rounded: 2999 ms gives
     * 2''.
     */
    public static String getSecondsTimes(long mills) {

        return MillToSeconds(mills) + "''";
    }

    public static Point getScreenPictureSize(int width, int height, int expre_width, int expre_height, int horizontalInterval, int verticalInterval) {

        return getPictureSize(width, height, JalvadorApplication.mWidth, JalvadorApplication.mHeight, expre_width, expre_height, horizontalInterval, verticalInterval);
    }

    /**
     * Fits an image of width by height into the screen space left after expre_width and
     * expre_height and two intervals on each axis. Width is checked first, then height, and an
     * image inside both limits keeps its size. Example: screen 1080, expre_width 80,
     * horizontalInterval 20 gives max_width 960. A 1920 by 1080 image then gives x 960 and y 960 *
     * 1080 / 1920 = 540.
     */
    public static Point getPictureSize(int width, int height, int screen_width, int screen_height, int expre_width, int expre_height, int horizontalInterval, int verticalInterval) {
        Point size = new Point();
        int max_width = screen_width - expre_width - 2 * horizontalInterval;
        int divide_max_width = max_width * height;
        // The product is only replaced when it is exactly zero, so a zero height gives y = 150 /
        // width instead of 0. A zero width within the limits keeps its own height in the last step.
        if (divide_max_width == 0) {
            divide_max_width = DEFAULT_IMAGE_SIZE;
        }
        if (width > max_width) {
            // 横屏显示;
            size.x = max_width;
            size.y = divide_max_width / width;
        } else {
            // Only reached when the width fits; the height limit is applied the same way, scaling
            // x by maxHeight / height with integer division.
            int maxHeight = screen_height - expre_height - 2 * verticalInterval;
            int divide_max_height = maxHeight * width;
            if (divide_max_height == 0) {
                divide_max_height = DEFAULT_IMAGE_SIZE;
            }
            if (height > maxHeight) {
                // 竖屏;
                size.y = maxHeight;
                size.x = divide_max_height / height;
            } else {

                size.x = width;
                int dividey = size.x * height;
                if (dividey == 0) {
                    dividey = DEFAULT_IMAGE_SIZE;
                }
                // With width and height both inside the limits, the image keeps its own size, so y
                // is height unless the product was zero. A zero width keeps height as y.
                size.y = width == 0 ? height : dividey / width;
            }
        }
        return size;
    }


    /**
     * Builds a lowercase pinyin string: tokens of type 2 contribute their target text, all other
     * tokens their source text unchanged. A null or empty token list gives "".
     */
    public static String getPinYin(String input) {
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(input);
        StringBuilder sb = new StringBuilder();
        if (tokens != null && tokens.size() > 0) {
            for (HanziToPinyin.Token token : tokens) {
                if (2 == token.type) {
                    sb.append(token.target);
                } else {
                    sb.append(token.source);
                }
            }
        }
        return sb.toString().toLowerCase();
    }

    /**
     * Compares the package of the top activity in the most recent task with this app's package.
     * Returns true only when another package is on top, and false when the task list is empty.
     */
    public static boolean isApplicationBroughtToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }

        return false;
    }


    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrator pattern: wait 100 ms, vibrate 400 ms; the -1 repeat index plays it once.
        long[] pattern = new long[]{100, 400};
        vibrator.vibrate(pattern, -1);
    }

    /**
     * Formats milliseconds as minutes:seconds, rounding up to the next whole second and
     * zero-padding seconds under 10. Example: 125400 ms becomes ceil(125.4) = 126 s, which gives
     * "2:06".
     */
    public static String getDurationString(double duration) {
        double d = (int) Math.ceil(duration / 1000);
        StringBuffer r = new StringBuffer();
        int ss = (int) (d / 60);
        r.append(ss + ":");
        int sss = (int) (d - ss * 60);
        if (sss < 10) {
            r.append("0" + sss);
        } else {
            r.append(sss);
        }
        return r.toString();
    }

    public static Double str2Double(String price) {
        Double d = 0.00;
        try {
            d = (TextUtils.isEmpty(price) ? 0.00 : Double.parseDouble(price));
        } catch (Exception e) {
            MLog.e(TAG, e);
        }
        return d;
    }

    /**
     * Rounds the parsed value up, so "2.1" gives 3 and "-2.5" gives -2. Empty, null or unparseable
     * input gives 0.
     */
    public static int str2Int(String price) {
        int d = 0;
        try {
            d = (TextUtils.isEmpty(price) ? 0 : (int) Math.ceil(Double.valueOf(price)));
        } catch (Exception e) {
            e.printStackTrace();
            MLog.e(TAG, e);
        }

        return d;

    }

    public static int getInteger(String value, int defaultValue) {
        int result;
        try {
            result = Utils.str2Int(value);
        } catch (Exception e) {
            result = defaultValue;
        }
        return result;
    }

    public static long str2Long(String price) {
        long d = 0L;
        try {
            d = (TextUtils.isEmpty(price) ? 0l : Long.parseLong(price));
        } catch (Exception e) {
            MLog.e(TAG, e);
        }
        return d;

    }

    /**
     * Returns "" when the package info cannot be found; getVersionCode falls back to 1 in the same
     * case.
     */
    public static String getVersionName(Context ctx) {
        String version = "";
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static int getVersionCode(Context ctx) {
        int versionCode = 1;
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Empty input gives "". Text already starting with ￥ is returned as is, a negative value gives
     * "不限", and anything else gets ￥ plus two decimals, so "12.5" becomes "￥12.50". Unparseable
     * text parses to 0 and gives "￥0.00".
     */
    public static String getPriceValue(String price) {
        String pcValue = "";
        if (StringUtil.isEmpty(price)) {
            pcValue = "";
        } else if (price.startsWith("￥")) {
            pcValue = price;
        } else {
            if (Utils.str2Double(price) < 0) {
                pcValue = "不限";
            } else {
                pcValue = "￥" + formatPrice(price);
            }
        }
        return pcValue;
    }

    public static String formatPrice(String price) {
        double zvalue = Utils.str2Double(price);// 将现字符转换成double类型
        return getDecimal(zvalue);
    }

    public static String formatPrice(Double price) {
        return formatPrice(String.valueOf(price));
    }

    /**
     * Zero returns "0.00" straight away. Other values go through DecimalFormat "#0.00", which
     * always prints two decimals with at least one integer digit, so 3.456 becomes "3.46" and 0.5
     * becomes "0.50".
     */
    public static String getDecimal(double value) {
        String returnValue = "0.00";
        if (value == 0) {
            return returnValue;
        }
        BigDecimal bd = new BigDecimal(value);
        bd.setScale(2, BigDecimal.ROUND_UP);
        double discountMoney = bd.doubleValue();
        DecimalFormat df = new DecimalFormat("#0.00");
        returnValue = df.format(discountMoney);
        return returnValue;
    }

    /**
     * Applies the display density and truncates: 3 dp at density 1.5 is 4.5 and gives 4.
     * dp2pxFloat keeps the fraction.
     */
    public static int dp2px(Context context, int dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getApplicationContext().getResources().getDisplayMetrics()));
    }

    public static float dp2pxFloat(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getApplicationContext().getResources().getDisplayMetrics());
    }

    /**
     * getDimensionPixelSize rounds the dimension to whole pixels; getLineSizeFloat returns the
     * unrounded value.
     */
    public static int getLineSizeInt(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.lineSize);
    }

    public static float getLineSizeFloat(Context context) {
        return context.getResources().getDimension(R.dimen.lineSize);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 db(适配)
     */
    public static int px2db(Context context, int pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values: 45 px at density
        // 1.5 gives 30.
        return (int) (pxValue / scale + 0.5f);
    }


    public static boolean isShouldHideInput(View v, MotionEvent event) {
        boolean isShouldHideInput = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int top = l[1];

            // 点击位置在输入框区域上方时才隐藏键盘
            if (!(event.getY() > top - 30)) {
                isShouldHideInput = true;
            }
        }
        return isShouldHideInput;
    }

    public static int px2sp(Context context, int pxValue) {
        // This divides pxValue by the scaled density, so the result gets smaller as the density grows.
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Both strings are parsed without a guard, so null or non-numeric input throws. A max of -1 or
     * lower gives "不限"; otherwise the difference is formatted, so "100" and "80" give "20.00".
     */
    public static String eran_money(String max_retail_price, String vip_price) {
        String money = "0.00";
        double max = Double.parseDouble(max_retail_price);
        double vip = Double.parseDouble(vip_price);
        if (max > -1) {
            money = Utils.getDecimal(max - vip);
        } else {
            return "不限";
        }
        return money;
    }

    /**
     * 计算赚了多少钱
     */
    public static String eran_moneyWithRemark(String max_retail_price, String vip_price) {
        // Only a numeric result gets the "¥ " prefix; "不限" passes through unchanged.
        String money = eran_money(max_retail_price, vip_price);
        if (!money.equals("不限")) {
            money = "¥ " + money;
        }
        return money;
    }

    //常规与万元的 转换
    public static String get10ThousandsStr(int number) {
        // Values of 10000 or more are divided by 10000 and printed with two decimals in the
        // default locale before 万: 123456 gives "12.35万". Smaller and negative values are printed
        // as plain integers.
        String retuString = "";
        if (number / 10000 >= 1) {
            float a = (float) number / 10000;

            retuString = String.format("%.2f",a)+"万";
        } else
            retuString = String.valueOf(number);

        return retuString;
    }

    /**
     * Empty or null text parses to an empty Uri, so callers always get a non-null Uri.
     */
    public static Uri parseStr2Uri(String icon) {
        Uri uri;
        if (!TextUtils.isEmpty(icon)) {
            uri = Uri.parse(icon);
        } else {
            uri = Uri.parse("");
        }
        return uri;
    }

    public static String parseUri2Str(Uri uri) {
        return uri == null ? "" : uri.toString();
    }

    /**
     * 一键复制
     *
     * @param content 复制的内容
     */
    public static void copyContent(Context context, String content) {
        // Above API 11 the content ClipboardManager with a labelled plain-text clip is used;
        // otherwise the older text ClipboardManager.
        if (Build.VERSION.SDK_INT > 11) {
            ClipboardManager c = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            c.setPrimaryClip(ClipData.newPlainText("sample_share_product", content));
        } else {
            android.text.ClipboardManager c = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            c.setText(content);
        }
    }

    /**
     * 生成七牛剪切图片的地址
     */
    public static String qiniuUrlProcess(String urlSource, int w) {
        return qiniuUrlProcess(urlSource, w, w, 1);
    }
    /**
     * Drops everything from the first "?" on, so "img.jpg?v=1" becomes "img.jpg". Without a "?"
     * the URL is returned unchanged; a null URL throws.
     */
    public static String replaceImageViewUrl(String url){
        int index = url.indexOf("?");
        if(index>-1){
            return url.substring(0,index);
        }
        return url;
    }


    /**
     * Appends a blur operation, plus an optional size limit and height thumbnail when those values
     * are non-zero. Example: size 100 and h 0 on "img.jpg" give
     * "img.jpg?imageMogr2/blur/20x5/size-limit/100!". Empty input gives "".
     */
    public static String qiniuBlurUrl(String urlSource, int size, int h) {
        String newUrl;
        if (TextUtils.isEmpty(urlSource)) {
            newUrl = "";
        } else {
            String s=Utils.replaceImageViewUrl(urlSource);
            StringBuilder sb = new StringBuilder(s);
            sb.append("?imageMogr2").append("/").append("blur/20x5");
            if (size != 0) {
                sb.append("/size-limit/" + size + "!");
            }
            if (h != 0) {
                sb.append("/thumbnail/x" + h);
            }
            newUrl = sb.toString();
        }

        return newUrl;
    }

    /**
     * Builds an imageView2 mode-2 URL with w and h segments added only when non-zero. Example:
     * "img.jpg?v=1" with 150 and 150 gives "img.jpg?imageView2/2/w/150/h/150". Empty or null input
     * gives "".
     */
    public static String qiniuUrlProcess(String urlSource, int w, int h, int mode) {
        String newUrl;
        if (TextUtils.isEmpty(urlSource)) {
            newUrl = "";
        } else {
            String s=Utils.replaceImageViewUrl(urlSource);
            StringBuilder sb = new StringBuilder(s);
            sb.append("?imageView2").append("/").append("2");
            if (w != 0) {
                sb.append("/").append("w").append("/").append(w);
            }
            if (h != 0) {
                sb.append("/").append("h").append("/").append(h);
            }
            newUrl = sb.toString();
        }

        return newUrl;
    }

    public static String getSinaShareUrl(String imgPath) {
        return Utils.qiniuUrlProcess(imgPath, 500,500,2);
    }

    public static String qiniuUrlProcess(String urlSource) {
        return qiniuUrlProcess(urlSource, DEFAULT_IMAGE_SIZE);
    }

    /**
     * 七牛剪切图片功能
     */
    public static String qiniuUrlProcess(String urlSource, int w, int h) {
        return qiniuUrlProcess(urlSource, w, h, 2);
    }


    /**
     * view 生成 bitmap
     */
    public static Bitmap getBitmapFromView(View v) {
        // The view must already have a non-zero laid-out size, because Bitmap.createBitmap rejects
        // zero width or height. The background is drawn first, or white when there is none, and
        // the view is painted on top.
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null) {

            bgDrawable.draw(canvas);
        } else {

            canvas.drawColor(Color.WHITE);
        }

        v.draw(canvas);
        return returnedBitmap;
    }

    public static int getStatusHeight(Context context) {

        int statusHeight = 0;
        // A non-Activity context gives 0. For an Activity, the top of the visible display frame is
        // taken as the status bar height.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Rect localRect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
            statusHeight = localRect.top;
        }
        return statusHeight;
    }

    /**
     * Content view top minus getStatusHeight; 0 for non-Activity contexts.
     */
    public static int getbottomBarHeight(Context context) {
        int statusHeight = 0;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            View v = activity.getWindow().findViewById(android.R.id.content);
            int stop  = v.getTop();
            statusHeight =  stop -Utils.getStatusHeight(context);
        }
        return statusHeight;
    }


    /**
     * Values with 13 or more digits are divided by 1000, so 1700000000000 becomes 1700000000;
     * shorter values and 0 are returned unchanged.
     */
    public static long getMillsTime(long updated_time) {
        if (updated_time == 0) {
            updated_time = 0L;
        } else {
            int length = String.valueOf(updated_time).length();
            if (length >= 13)
                updated_time = (updated_time / 1000);
        }
        return updated_time;
    }

    public static int getStatusBarHeight(Context c) {
        Context cn = c.getApplicationContext();
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; when the resource is not
        // found the id is 0 and the result stays 0.
        int resourceId = cn.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            result = cn.getResources().getDimensionPixelSize(resourceId);
        Log.d("MAIN", "" + result);
        return result;
    }

    public static boolean isListNotEmpty(List<? extends Object> list) {
        return list != null && list.size() > 0;
    }

    /**
     * Treats the input as seconds since the epoch and formats it in the default time zone.
     * Non-numeric input throws NumberFormatException.
     */
    public static String Change2FormatTime(String time) {
        Long timestamp = Long.parseLong(time) * 1000;
        String date = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(timestamp));

        return date;
    }

    /**
     * 判断当前应用程序是否具有指定权限
     */
    public static boolean checkPermission(Context context, String permName) {
        if (ContextCompat.checkSelfPermission(context,
                permName) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else
            return false;
    }

    /**
     * Asks the media scanner to index the file so it shows up in gallery apps; a null file does
     * nothing.
     */
    public static void saveImageToMedia(Context mContext, File file) {
        if (file != null)
            mContext.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                    + file.getPath())));
    }

    /**相对时间显示*/
    public static String getRelayTime(long creatTime) {
        long current_time = System.currentTimeMillis();
        long last_time = creatTime;
        long delta_time = current_time - last_time;
        String result = "";
        if (delta_time<24 * 60 * 60 * 1000L) {
            if(delta_time < 60 * 1000L){
                result="刚刚";
            }else {
                result = new SimpleDateFormat("HH:mm").format(new Date(last_time));
            }

        } else {
            Time date_system_current = new Time();
            date_system_current.set(current_time);// 当前时间
            result=new SimpleDateFormat("MM-dd").format(new Date(last_time));
            if(delta_time >= 7 * 24 * 60 * 60 * 1000L){
                // 大于一周的显示完整的年月天
                if(delta_time > 7 * 24 * 60 * 60 * 1000L){
                    result = new SimpleDateFormat("yyyy-MM-dd").format(new Date(last_time));
                }else{
                    result="";
                }

            }

        }

        return result;
    }
    /**
     * 获取字符串中的数字字符
     */
    public static String getNumbers(String content) {
        // Removes every character that is not an ASCII digit: "a1b-2" gives "12".
        String regEx="[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(content);
        return m.replaceAll("").trim();

    }

    /**
     * 取两者中较小的金额
     */
    public static double getUsedMoney(double left_money,double money){
        double result=0.0;
        if(money>=left_money){
            result = left_money;
        }else {
            result = money;
        }
        return result;
    }
}
