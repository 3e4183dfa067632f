/*
 * Bottom payment-method sheet for one trade. The two pay rows forward to OnSelectPayWay. The close
 * icon either defers to OnCancelClickListener or opens a SimpleMessageDialog with a fixed
 * confirmation message. The sheet is not cancelable, so the back key does not close it. When
 * confirmed, the default handler dismisses the sheet if it sits on OrderDetailActivity. Otherwise
 * it opens the order detail for trade_id and finishes both the current activity and DataSource's
 * order main activity.
 */
package com.cyneren.wfx.module.view.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.mine.orderDetail.OrderDetailActivity;

/**
 * 订单确认pop
 */
public class OrderPayWayWindow extends BaseDialog implements View.OnClickListener {
    private Activity m_activity;
    private String trade_id;
    private TextView tv_total_money;
    private ImageView iv_cancel_payment;
    private RelativeLayout rl_aliPay;
    private ViewGroup rl_wechat_pay;
    private OnSelectPayWay iPayWay;
    private OnCancelClickListener onCancelClickListener;
    /**
     * Created on the first cancel tap and reused after that. onDetachedFromWindow dismisses it
     * when this sheet leaves the window.
     */
    private SimpleMessageDialog simpleMessageDialog;
    /**
     * Read only when simpleMessageDialog is first created, so a listener set after the first
     * cancel tap is never applied.
     */
    private SimpleMessageDialog.OnButtonsClickListener onButtonsClickListener;

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (simpleMessageDialog != null) {
            simpleMessageDialog.dismissDiaLog();
        }
    }

    public OrderPayWayWindow(Activity context, String trade_id) {
        super(context, R.layout.activity_order_confirm_bottom, R.style.MyDialog);
        setM_activity(context);
        setTrade_id(trade_id);
        WindowManager.LayoutParams params = getParams();
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.anim_menu_bottombar;
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);
        rl_aliPay = (RelativeLayout) findViewById(R.id.rl_alipay);
        rl_wechat_pay = (RelativeLayout) findViewById(R.id.rl_wechat_pay);
        iv_cancel_payment = (ImageView) findViewById(R.id.iv_cancel_payment);
        setCancelable(false);
        rl_aliPay.setOnClickListener(this);
        rl_wechat_pay.setOnClickListener(this);
        iv_cancel_payment.setOnClickListener(this);
        // DEFAULT_LISTENER is an instance field whose initialiser runs before this constructor
        // body, so it is already non-null here.
        onButtonsClickListener = DEFAULT_LISTENER;
    }

    public void setOnButtonsClickListener(SimpleMessageDialog.OnButtonsClickListener onButtonsClickListener) {
        this.onButtonsClickListener = onButtonsClickListener;
    }

    public Activity getM_activity() {
        return m_activity;
    }

    public OrderPayWayWindow setM_activity(Activity m_activity) {
        this.m_activity = m_activity;
        return this;
    }

    public String getTrade_id() {
        return trade_id;
    }

    public OrderPayWayWindow setTrade_id(String trade_id) {
        this.trade_id = trade_id;
        return this;
    }

    public OrderPayWayWindow setIPayWay(OnSelectPayWay iPayWay) {
        this.iPayWay = iPayWay;
        return this;
    }

    public OrderPayWayWindow setTotalPrice(String totalPrice) {
        if (tv_total_money != null) {
            tv_total_money.setText(Utils.getPriceValue(totalPrice));
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel_payment:
                // A listener returning true consumes the tap. A null listener or a false return
                // falls through to the confirmation dialog.
                if (onCancelClickListener == null || !onCancelClickListener.onCancelClick()) {
                    if (simpleMessageDialog == null) {
                        simpleMessageDialog = new SimpleMessageDialog();
                        simpleMessageDialog.setOnButtonsClickListener(onButtonsClickListener);
                    }
                    simpleMessageDialog.showDialogWithMessage(getM_activity(), "确定放弃付款");
                }
                break;
            case R.id.rl_wechat_pay:
                if (iPayWay != null) {
                    iPayWay.onWechatPay();
                }
                break;
            case R.id.rl_alipay:
                if (iPayWay != null) {
                    iPayWay.onAliPay();
                }
                break;
        }
    }

    public interface OnSelectPayWay {
        void onWechatPay();

        void onAliPay();
    }

    /**
     * An instance field, so each sheet gets its own listener bound to this sheet's activity and
     * trade id. onCancel does nothing.
     */
    SimpleMessageDialog.OnButtonsClickListener DEFAULT_LISTENER = new SimpleMessageDialog.OnButtonsClickListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onOk() {
            if (OrderPayWayWindow.this.getM_activity() != null) {
                // Already on the detail screen, so only this sheet closes. From anywhere else the
                // detail screen is opened before the current activity finishes.
                if (OrderPayWayWindow.this.getM_activity() instanceof OrderDetailActivity) {
                    OrderPayWayWindow.this.dismiss();
                } else {
                    UiHelper.startOrderDetail(OrderPayWayWindow.this.getM_activity(), OrderPayWayWindow.this.getTrade_id());
                    OrderPayWayWindow.this.getM_activity().finish();
                    Activity activity;
                    // Also finishes the activity DataSource returns, when that is non-null.
                    if ((activity = DataSource.getOrderMainActivity()) != null)
                        activity.finish();
                }
            }
        }
    };

    public interface OnCancelClickListener {
        boolean onCancelClick();
    }
}
