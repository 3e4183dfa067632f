/*
 * Runs the screen where a user applies for a refund on one order, whose id and price arrive as
 * intent extras. initView binds the title bar, the three-step progress bar and the input fields,
 * then marks step 0 as current. Tapping the reason field opens a dialog. Choosing a row there
 * updates the shared fields cancel_type, refund_reason and note, and OK copies refund_reason into
 * the reason field. The submit button checks that a reason and an amount were entered, then passes
 * the order id, reason, amount and note to requestNetDate_refund_apply. The response callbacks
 * close the loading indicator whether the request succeeds or fails.
 */
package com.cyneren.wfx.module.mine;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvador.comm.LoadingDialogController;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.commomUtil.Utils_Dialog;
import com.cyneren.wfx.http.ServerUrl;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 退款
 */
public class MyOrderRefundActivity extends BaseActivity {
    /**
     * Kept so the anonymous click listeners can pass the activity as a context, since `this`
     * inside them is the listener.
     */
    MyOrderRefundActivity activity = this;
    View line1_left;
    View line1_right;
    View line2_left;
    View line2_right;
    View line3_left;
    View line3_right;
    TextView circle1;
    TextView circle2;
    TextView circle3;
    TextView textView2;
    TextView textView3;
    TextView textView4;

    //布局
    private LinearLayout layout_select_refund_reason;
    private EditText et_reason;
    private EditText et_price;
    private EditText et_note;

    String id;
    String price;
    /**
     * Holds the type passed to the last ShowDialog call, -1 until a dialog is first opened. A
     * value of 0 selects the cancel-order title and stops OK from filling the reason field.
     */
    int type_cur = -1;
    Dialog dialog;

    //选择的理由
    String cancel_type = "";
    String refund_reason = "";
    String note = "";

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_my_order_refund;
    }

    @Override
    protected void initView() {
        super.initView();
        // Both extras are null when the launching intent did not supply them; id is passed as is
        // to the refund request.
        id = getIntent().getStringExtra("id");
        price = getIntent().getStringExtra("price");
        TextView tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        TextView tv_back_title = (TextView) findViewById(R.id.tv_back_title);
        TextView tv_bar_right_title = (TextView) findViewById(R.id.tv_bar_right_title);
        tv_bar_title.setText("申请退款");
        tv_bar_right_title.setText("查看退款政策");

        tv_back_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_bar_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the refund policy page in a web view, at the fixed URL that ServerUrl.MY
                // supplies.
                UiHelper.startYLBaseWebViewActivity(activity, ServerUrl.MY.my_order_refund_policy);
            }
        });

        line1_left = findViewById(R.id.line1_left);
        line1_right = findViewById(R.id.line1_right);
        line2_left = findViewById(R.id.line2_left);
        line2_right = findViewById(R.id.line2_right);
        line3_left = findViewById(R.id.line3_left);
        line3_right = findViewById(R.id.line3_right);
        circle1 = (TextView) findViewById(R.id.circle1);
        circle2 = (TextView) findViewById(R.id.circle2);
        circle3 = (TextView) findViewById(R.id.circle3);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView3 = (TextView) findViewById(R.id.textView3);
        textView4 = (TextView) findViewById(R.id.textView4);

        layout_select_refund_reason = (LinearLayout) this.findViewById(R.id.layout_select_refund_reason);
        et_reason = (EditText) this.findViewById(R.id.et_reason);
        et_price = (EditText) this.findViewById(R.id.et_price);
        et_note = (EditText) this.findViewById(R.id.et_note);

        et_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 is not 0, so this dialog shows the refund title and its OK button fills
                // et_reason.
                ShowDialog(1);
            }
        });

        LinearLayout layout_request = (LinearLayout) findViewById(R.id.layout_request);
        layout_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = true;
                String reason = et_reason.getText().toString().trim();
                // This local price shadows the field holding the intent price. The submit button
                // sends what the user typed.
                String price = et_price.getText().toString().trim();
                String note = et_note.getText().toString().trim();

                // The reason is checked before the amount, so at most one tip appears per tap. The
                // note may be empty, and the amount is sent as typed, with no numeric check.
                if (reason.isEmpty()) {
                    b=false;
                    Utils_Dialog.ShowTips(activity, "请选择退款原因");
                } else if (price.isEmpty()) {
                    b=false;
                    Utils_Dialog.ShowTips(activity, "请输入退款金额");
                }
                if (b)
                requestNetDate_refund_apply(id,reason,price,note);
            }
        });
        // This must run after the findViewById calls above, because select_tab dereferences every
        // progress view field.
        select_tab(0);
    }

    //高亮进度中的第pos步
    void select_tab(int pos) {
        textView2.setTextColor(getResources().getColor(R.color.color_b4));
        textView3.setTextColor(getResources().getColor(R.color.color_b4));
        textView4.setTextColor(getResources().getColor(R.color.color_b4));
        line1_left.setBackgroundColor(getResources().getColor(R.color.color_b4));
        line1_right.setBackgroundColor(getResources().getColor(R.color.color_b4));
        line2_left.setBackgroundColor(getResources().getColor(R.color.color_b4));
        line2_right.setBackgroundColor(getResources().getColor(R.color.color_b4));
        line3_left.setBackgroundColor(getResources().getColor(R.color.color_b4));
        line3_right.setBackgroundColor(getResources().getColor(R.color.color_b4));
        circle1.setBackgroundResource(R.drawable.my_order_refund_circle);
        circle2.setBackgroundResource(R.drawable.my_order_refund_circle);
        circle3.setBackgroundResource(R.drawable.my_order_refund_circle);
        if (pos == 0) {
            line1_left.setBackgroundColor(getResources().getColor(R.color.color_ff5f28));
            circle1.setBackgroundResource(R.drawable.my_order_refund_circle_select);
            line1_right.setBackgroundColor(getResources().getColor(R.color.color_ff5f28));
            textView2.setTextColor(getResources().getColor(R.color.color_ff5f28));

        } else if (pos == 1) {
            line2_left.setBackgroundColor(getResources().getColor(R.color.color_ff5f28));
            circle2.setBackgroundResource(R.drawable.my_order_refund_circle_select);
            line2_right.setBackgroundColor(getResources().getColor(R.color.color_ff5f28));
            textView3.setTextColor(getResources().getColor(R.color.color_ff5f28));
        } else if (pos == 2) {
            line3_left.setBackgroundColor(getResources().getColor(R.color.color_ff5f28));
            circle3.setBackgroundResource(R.drawable.my_order_refund_circle_select);
            line3_right.setBackgroundColor(getResources().getColor(R.color.color_ff5f28));
            textView4.setTextColor(getResources().getColor(R.color.color_ff5f28));
        }
    }


    void ShowDialog(int type) {
        // Closes any dialog still open, so the field never loses track of an earlier one that is
        // still showing.
        DismissDialog();
        type_cur = type;
        // These defaults match the first row, so pressing OK without tapping any row yields
        // "giveup". The note field is not reset here and keeps whatever an earlier selection
        // stored.
        this.cancel_type = "customer";
        this.refund_reason = "giveup";//默认选中项
        dialog = new Dialog(activity, R.style.FullHeightDialog);
        dialog.setContentView(R.layout.dialog_my_orders_set);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        if (type_cur == 0) {
            tv_title.setText("请选择取消订单理由");
        } else {
            tv_title.setText("请选择退款理由");
        }


        final RelativeLayout layout_i_dont_want_buy = (RelativeLayout) dialog.findViewById(R.id.layout_i_dont_want_buy);
        final RelativeLayout layout_error_note = (RelativeLayout) dialog.findViewById(R.id.layout_error_note);
        final RelativeLayout layout_out_of_stock = (RelativeLayout) dialog.findViewById(R.id.layout_out_of_stock);
        final RelativeLayout layout_other_reason = (RelativeLayout) dialog.findViewById(R.id.layout_other_reason);
        RelativeLayout layout_cancel = (RelativeLayout) dialog.findViewById(R.id.layout_cancel);
        RelativeLayout layout_ok = (RelativeLayout) dialog.findViewById(R.id.layout_ok);

        final ImageView iv_i_dont_want_buy = (ImageView) dialog.findViewById(R.id.iv_i_dont_want_buy);
        final ImageView iv_error_note = (ImageView) dialog.findViewById(R.id.iv_error_note);
        final ImageView iv_out_of_stock = (ImageView) dialog.findViewById(R.id.iv_out_of_stock);
        final ImageView iv_other_reason = (ImageView) dialog.findViewById(R.id.iv_other_reason);

        // Each row listener stores its own cancel_type and refund_reason pair, then walks the
        // row's children in order. Each TextView met before the first ImageView overwrites note,
        // and the loop stops at that ImageView and makes it visible. For example, children
        // [TextView "A", TextView "B", ImageView] leave note as "B". The four explicit visibility
        // calls then show only this row's check mark.
        layout_i_dont_want_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrderRefundActivity.this.cancel_type = "customer";
                MyOrderRefundActivity.this.refund_reason = "giveup";
                for (int i = 0; i < layout_i_dont_want_buy.getChildCount(); i++) {
                    View iv = layout_i_dont_want_buy.getChildAt(i);
                    if (iv instanceof ImageView) {
                        iv.setVisibility(View.VISIBLE);
                        break;
                    } else if (iv instanceof TextView) {
                        MyOrderRefundActivity.this.note = ((TextView) iv).getText().toString();
                    }
                }
                iv_i_dont_want_buy.setVisibility(View.VISIBLE);
                iv_error_note.setVisibility(View.INVISIBLE);
                iv_out_of_stock.setVisibility(View.INVISIBLE);
                iv_other_reason.setVisibility(View.INVISIBLE);
            }
        });
        layout_error_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the first row, with the codes "customer" and "modify".
                MyOrderRefundActivity.this.cancel_type = "customer";
                MyOrderRefundActivity.this.refund_reason = "modify";
                for (int i = 0; i < layout_error_note.getChildCount(); i++) {
                    View iv = layout_error_note.getChildAt(i);
                    if (iv instanceof ImageView) {
                        iv.setVisibility(View.VISIBLE);
                        break;
                    } else if (iv instanceof TextView) {
                        MyOrderRefundActivity.this.note = ((TextView) iv).getText().toString();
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
                // Same pattern, with the codes "inventory" and "short_supply".
                MyOrderRefundActivity.this.cancel_type = "inventory";
                MyOrderRefundActivity.this.refund_reason = "short_supply";
                for (int i = 0; i < layout_out_of_stock.getChildCount(); i++) {
                    View iv = layout_out_of_stock.getChildAt(i);
                    if (iv instanceof ImageView) {
                        iv.setVisibility(View.VISIBLE);
                        break;
                    } else if (iv instanceof TextView) {
                        MyOrderRefundActivity.this.note = ((TextView) iv).getText().toString();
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
                // Same pattern, with "other" for both codes.
                MyOrderRefundActivity.this.cancel_type = "other";
                MyOrderRefundActivity.this.refund_reason = "other";
                for (int i = 0; i < layout_other_reason.getChildCount(); i++) {
                    View iv = layout_other_reason.getChildAt(i);
                    if (iv instanceof ImageView) {
                        iv.setVisibility(View.VISIBLE);
                        break;
                    } else if (iv instanceof TextView) {
                        MyOrderRefundActivity.this.note = ((TextView) iv).getText().toString();
                    }
                }
                iv_i_dont_want_buy.setVisibility(View.INVISIBLE);
                iv_error_note.setVisibility(View.INVISIBLE);
                iv_out_of_stock.setVisibility(View.INVISIBLE);
                iv_other_reason.setVisibility(View.VISIBLE);
            }
        });


        // Cancel only closes the dialog. Any row tapped before it has already changed cancel_type,
        // refund_reason and note, and those values stay.
        layout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DismissDialog();
            }
        });
        layout_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason field is filled only for dialogs opened with a type other than 0, and
                // the dialog closes either way. It receives the reason code (such as "giveup"),
                // which the submit button later sends with the typed amount and note.
                if (type_cur != 0) {
                    et_reason.setText(refund_reason);
                }
                DismissDialog();
            }
        });
        dialog.show();
    }

    /**
     * Can be called when no dialog exists. Setting the field to null makes a second call do
     * nothing and lets ShowDialog call this unconditionally.
     */
    void DismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    //申请退款
    void requestNetDate_refund_apply(String id,String refund_reason,String refund_price,String refund_note) {
        // Nests the three refund values as a JSON string under the single key "data" and passes
        // the order id separately to the request controller. If building the JSON throws, the
        // stack trace is printed and no request is sent.
        try {
            JSONObject data = new JSONObject();
            data.put("refund_reason", refund_reason);
            data.put("refund_note", refund_note);
            data.put("refund_price", refund_price);
            Map<String, Object> datamaps = new TreeMap<>();
            datamaps.put("data", data.toString());
            getRequestController().requestNetDate_trade_refund_apply(datamaps, id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        // The base class handles the response first, then the shared loading indicator is
        // dismissed.
        super.onResponseSuccess(connectionId, response);
        LoadingDialogController.getInstance().dismissProgressDialog();
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        // Dismissing here as well as on success means a failed request does not leave the loading
        // indicator on screen.
        super.onResponseFail(errorCode, connectionId, msg);
        LoadingDialogController.getInstance().dismissProgressDialog();
    }

}
