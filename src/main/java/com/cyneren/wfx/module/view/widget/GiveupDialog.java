/*
 * Presents a single-choice list of four order-cancellation reasons with cancel and OK buttons.
 * Tapping a reason row records a cancel type and a refund reason, copies the row's text into note
 * and shows only that row's check icon. OK passes the recorded cancel type and note to the
 * listener and closes the dialog, while cancel just closes it.
 */
package com.cyneren.wfx.module.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyneren.wfx.R;

public class GiveupDialog extends Dialog {


    /**
     * Starts with the first reason's values, so OK before any row tap reports customer. Until a
     * row is tapped, note stays null.
     */
    private String cancel_type;
    private String refund_reason;
    private String note;

    /**
     * Can be set any time before OK is tapped; with no listener set, OK only dismisses the dialog.
     */
    public void setListener(OnOkClickListener listener) {
        this.listener = listener;
    }

    private OnOkClickListener listener;

    public interface OnOkClickListener {
        void onOKClick(String cancel_type, String note);
    }

    public GiveupDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_my_orders_set);
        cancel_type = "customer";
        refund_reason = "giveup";

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("请选择取消订单理由");
        final RelativeLayout layout_i_dont_want_buy = (RelativeLayout) findViewById(R.id.layout_i_dont_want_buy);
        final RelativeLayout layout_error_note = (RelativeLayout) findViewById(R.id.layout_error_note);
        final RelativeLayout layout_out_of_stock = (RelativeLayout) findViewById(R.id.layout_out_of_stock);
        final RelativeLayout layout_other_reason = (RelativeLayout) findViewById(R.id.layout_other_reason);
        RelativeLayout layout_cancel = (RelativeLayout) findViewById(R.id.layout_cancel);
        RelativeLayout layout_ok = (RelativeLayout) findViewById(R.id.layout_ok);

        final ImageView iv_i_dont_want_buy = (ImageView) findViewById(R.id.iv_i_dont_want_buy);
        final ImageView iv_error_note = (ImageView) findViewById(R.id.iv_error_note);
        final ImageView iv_out_of_stock = (ImageView) findViewById(R.id.iv_out_of_stock);
        final ImageView iv_other_reason = (ImageView) findViewById(R.id.iv_other_reason);

        layout_i_dont_want_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel_type = "customer";
                refund_reason = "giveup";
                // Scans the row's children in order. Each TextView before the first ImageView
                // overwrites note, so the last such text wins. The first ImageView is shown and
                // ends the scan. In a row with no ImageView, note comes from its last TextView
                // child.
                for (int i = 0; i < layout_i_dont_want_buy.getChildCount(); i++) {
                    View iv = layout_i_dont_want_buy.getChildAt(i);
                    if (iv instanceof ImageView) {
                        iv.setVisibility(View.VISIBLE);
                        break;
                    } else if (iv instanceof TextView) {
                        note = ((TextView) iv).getText().toString();
                    }
                }
                // All four check icons are then set one by one, so only the tapped row's icon
                // stays visible, like a radio group.
                iv_i_dont_want_buy.setVisibility(View.VISIBLE);
                iv_error_note.setVisibility(View.INVISIBLE);
                iv_out_of_stock.setVisibility(View.INVISIBLE);
                iv_other_reason.setVisibility(View.INVISIBLE);
            }
        });
        layout_error_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The modify reason shares cancel type customer with the first row; only
                // refund_reason differs.
                cancel_type = "customer";
                refund_reason = "modify";
                for (int i = 0; i < layout_error_note.getChildCount(); i++) {
                    View iv = layout_error_note.getChildAt(i);
                    if (iv instanceof ImageView) {
                        iv.setVisibility(View.VISIBLE);
                        break;
                    } else if (iv instanceof TextView) {
                        note = ((TextView) iv).getText().toString();
                    }
                }
                iv_i_dont_want_buy.setVisibility(View.INVISIBLE);
                iv_error_note.setVisibility(View.VISIBLE);
                iv_out_of_stock.setVisibility(View.INVISIBLE);
                iv_other_reason.setVisibility(View.INVISIBLE);
            }
        });
        layout_out_of_stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Out of stock is the only reason with cancel type inventory.
                cancel_type = "inventory";
                refund_reason = "short_supply";
                for (int i = 0; i < layout_out_of_stock.getChildCount(); i++) {
                    View iv = layout_out_of_stock.getChildAt(i);
                    if (iv instanceof ImageView) {
                        iv.setVisibility(View.VISIBLE);
                        break;
                    } else if (iv instanceof TextView) {
                        note = ((TextView) iv).getText().toString();
                    }
                }
                iv_i_dont_want_buy.setVisibility(View.INVISIBLE);
                iv_error_note.setVisibility(View.INVISIBLE);
                iv_out_of_stock.setVisibility(View.VISIBLE);
                iv_other_reason.setVisibility(View.INVISIBLE);
            }
        });
        layout_other_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Other uses "other" for both fields, and its note is still taken from the row's
                // text children.
                cancel_type = "other";
                refund_reason = "other";
                for (int i = 0; i < layout_other_reason.getChildCount(); i++) {
                    View iv = layout_other_reason.getChildAt(i);
                    if (iv instanceof ImageView) {
                        iv.setVisibility(View.VISIBLE);
                        break;
                    } else if (iv instanceof TextView) {
                        note = ((TextView) iv).getText().toString();
                    }
                }
                iv_i_dont_want_buy.setVisibility(View.INVISIBLE);
                iv_error_note.setVisibility(View.INVISIBLE);
                iv_out_of_stock.setVisibility(View.INVISIBLE);
                iv_other_reason.setVisibility(View.VISIBLE);
            }
        });

        // Dismisses without calling the listener, so the chosen values are never reported.
        layout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        layout_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss. If no row was tapped, note is null.
                if (listener != null) {
                    listener.onOKClick(cancel_type, note);
                }
                dismiss();
            }
        });
    }
}
