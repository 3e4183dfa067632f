/*
 * Shows a centred dialog asking the user to confirm a payment made in a separate payment app, and
 * forwards the two button taps to an OnPayButtonClickListener. The DialogPlus is built on the
 * first show and reused by every later call.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.cyneren.wfx.R;

/**
 * 支付完成确认对话框
 */
public class PayDialog {

    private Context              ctx;
    private DialogPlus           mDialog;
    /**
     * Read at the moment a button is tapped, so a listener set after show still receives the taps.
     */
    private OnPayButtonClickListener onPayButtonClickListener;

    public interface OnPayButtonClickListener {
         void onPayCancelClick();
         void onPayConfirmClick();
    }

    public PayDialog(Context ctx) {
        this.ctx = ctx;
    }

    public void setOnPayButtonClickListener(OnPayButtonClickListener onPayButtonClickListener) {
        this.onPayButtonClickListener = onPayButtonClickListener;
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        } else {
            View content = LayoutInflater.from(ctx).inflate(R.layout.layout_dialog_common, null);
            // setCancelable(false) keeps the dialog open on outside taps. The code closes it from
            // the cancel button or from dismiss().
            mDialog = DialogPlus.newDialog(ctx)
                    .setContentHolder(new ViewHolder(content))
                    .setGravity(Gravity.CENTER)
                    .setCancelable(false)
                    .create();

            TextView cancel = (TextView)content.findViewById(R.id.dialog_cancel_text);
            TextView confirm = (TextView)content.findViewById(R.id.dialog_confirm_text);
            TextView dialog_message = (TextView)content.findViewById(R.id.dialog_message);//内容
            dialog_message.setText("请您在新打开的支付APP中完成支付");
            cancel.setText("取消");
            confirm.setText("已完成");
            //取消按钮
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onPayButtonClickListener != null)
                        onPayButtonClickListener.onPayCancelClick();

                    // Cancel notifies the listener first and then closes the dialog.
                    mDialog.dismiss();
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirm only notifies the listener; the dialog stays open until the caller
                    // calls dismiss().
                    if(onPayButtonClickListener != null)
                        onPayButtonClickListener.onPayConfirmClick();

                }
            });
            mDialog.show();
        }
    }

    /**
     * Relies on show() having built mDialog first.
     */
    public void dismiss() {
        mDialog.dismiss();
    }
}
