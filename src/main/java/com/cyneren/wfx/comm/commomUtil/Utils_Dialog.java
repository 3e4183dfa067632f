/*
 * Shows titled alert dialogs with one or two buttons; the Context must be able to host a window,
 * such as an Activity.
 */
package com.cyneren.wfx.comm.commomUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示对话框
 */
public class Utils_Dialog {

    /**
     * 只有一个"确定"按钮的提示
     */
    public static void ShowTips(Context context, String msg) {
        // A null listener on "确定" still closes the dialog, since AlertDialog buttons dismiss it
        // after calling their listener.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * 确认/取消 提示
     */
    public static void ShowTips(Context context, String msg, DialogInterface.OnClickListener okListener,
                                DialogInterface.OnClickListener cancelListener) {
        // Either listener may be null; the pressed button closes the dialog whether or not a
        // listener is set.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", cancelListener)
                .show();
    }
}
