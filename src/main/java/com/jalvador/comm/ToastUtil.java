/*
 * Shows short toasts from any thread.
 */
package com.jalvador.comm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 提示（网络线程里的调用转到主线程显示）
 */
public class ToastUtil {

    public static void showMessage(final Context context, final String msg) {
        // Off the main thread, the same call is posted to the main looper and this call returns;
        // the posted call then passes this check and shows the toast.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showMessage(context, msg);
                }
            });
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, int resId) {
        // The resource id is resolved on the calling thread, before any hop to the main thread.
        showMessage(context, context.getString(resId));
    }
}
