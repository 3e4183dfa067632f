/*
 * Builds and shows a fresh payment-confirmation dialog on each call and returns it to the caller.
 * Cancel just closes it. Confirm closes it when the host activity is already an
 * OrderDetailActivity. Otherwise, confirm opens the order detail for trade_id and finishes the
 * host activity.
 */
package com.cyneren.wfx.module.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.mine.orderDetail.OrderDetailActivity;

public class PayingAlertDialog {
    public static Dialog showPayingDialog(final Activity ctx,final String trade_id) {
        final Dialog dialog = new Dialog(ctx, R.style.comm_dialog_style);
        View view = ctx.getLayoutInflater().inflate(R.layout.layout_dialog_common, null);
        dialog.setContentView(view);
        TextView cancel = (TextView) view.findViewById(R.id.dialog_cancel_text);
        TextView confirm = (TextView) view.findViewById(R.id.dialog_confirm_text);
        TextView dialog_message = (TextView) view.findViewById(R.id.dialog_message);//内容
        dialog_message.setText("请您在新打开的支付APP中完成支付");
        cancel.setText("取消");
        confirm.setText("已完成");

        LinearLayout cancelLayout = (LinearLayout) view.findViewById(R.id.dialog_cancle_button);
        LinearLayout confirmLayout = (LinearLayout) view.findViewById(R.id.dialog_confirm_button);

        // Clicks are taken on the surrounding button layouts rather than on the text views, so the
        // whole button area responds.
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    dialog.dismiss();
            }
        });
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ctx instanceof OrderDetailActivity)
                    dialog.dismiss();
                else {
                    // The order detail is started before the host finishes, so the user lands on
                    // the order detail once the host closes.
                    UiHelper.startOrderDetail(ctx, trade_id);
                    ctx.finish();
                }
            }
        });
        // Touching outside the dialog also closes it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
}
