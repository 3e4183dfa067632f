/*
 * Shows the outcome of a payment for one trade. The intent supplies the success flag and trade id,
 * and setViewByPayResult lays out the success or failure variant at once. A pay detail request
 * then fills in goods, time, amount, method, coupons and encouragement when it answers. paySuccess
 * and tradeId are read once in onCreate and shared by every later step. Leaving by the back key,
 * the right title or the pay button goes through onBack, which also finishes the order main
 * activity when DataSource holds one.
 */
package com.cyneren.wfx.module.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.payResult.PayResultBean;
import com.cyneren.wfx.bean.trade.TradeArr;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.Constants;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.mine.GlobalUtils;
import com.cyneren.wfx.module.view.widget.EncourageMoneyView;

import java.util.List;

import okhttp3.Call;

public class PayResultActivity extends BaseActivity implements BaseActivity.ActivityOnBackPressedListener {

    private ImageView iv_pay_result;
    private TextView tv_pay_result;
    private View ll_discount_notice;

    private TextView tv_goods_name;
    private TextView tv_pay_time;
    private TextView tv_pay_order;
    private TextView tv_pay_money;
    private TextView tv_encouragement_discount;
    private TextView tv_cash_coupon;
    private TextView tv_pay_way;

    private View pay_time_pane;
    private View rl_pay_way_pane;
    private EncourageMoneyView include_encouragement;
    private TextView tv_pay;

    private PayResultBean payResult;

    // 流程相关参数
    private boolean paySuccess;
    private String tradeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_back_title.setVisibility(View.GONE);
        tv_bar_right_title.setOnClickListener(this);

        // mapView must run before setViewByPayResult and setupView, because both write to the
        // views it looks up and would hit null fields otherwise.
        mapView();
        Intent intent = getIntent();
        // A missing extra reads as false, so an intent without it shows the failure layout.
        paySuccess = intent.getBooleanExtra("pay_result", false);
        tradeId = intent.getStringExtra(Constants.ORDER_ID);

        // The success or failure layout depends only on intent data, so it is drawn before the
        // network answers.
        setViewByPayResult();

        // onError only defers to the base callback, so a failed request leaves the layout from
        // setViewByPayResult with the detail fields unfilled.
        NetworkRepository.getPayDetail(tradeId, new BaseHttpCallBack<PayResultBean>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(PayResultBean response) {
                super.onResponse(response);
                // Stored before setupView because setupView and setPaymentInfo read the field
                // rather than taking a parameter.
                payResult = response;
                setupView();
            }
        });
    }

    private void setViewByPayResult() {
        if (paySuccess) { //支付成功
            setTitleRes("支付成功");
            setRightTitle("完成");

            iv_pay_result.setBackgroundResource(R.drawable.pay_result_success);
            tv_pay_result.setTextColor(getResources().getColor(R.color.color_25B43D));
            tv_pay_result.setText("支付成功");
            rl_pay_way_pane.setVisibility(View.VISIBLE);
            tv_pay.setVisibility(View.GONE);
            pay_time_pane.setVisibility(View.VISIBLE);

        } else {  //支付失败
            setTitleRes("支付失败");
            setRightTitle("关闭");
            // 隐藏优惠信息
            ll_discount_notice.setVisibility(View.GONE);
            tv_pay.setVisibility(View.VISIBLE);
            rl_pay_way_pane.setVisibility(View.GONE);
            iv_pay_result.setBackgroundResource(R.drawable.pay_result_failure);
            pay_time_pane.setVisibility(View.GONE);
            include_encouragement.setVisibility(View.GONE);
        }
        // The order number is shown in both branches, straight from the intent, whether or not the
        // detail request succeeds.
        tv_pay_order.setText(tradeId);
    }

    private void mapView() {

        iv_pay_result = (ImageView) findViewById(R.id.iv_pay_result);
        include_encouragement = (EncourageMoneyView) findViewById(R.id.include_encouragement);
        rl_pay_way_pane = findViewById(R.id.rl_pay_way_pane);

        tv_pay_result = (TextView) findViewById(R.id.tv_pay_result);
        ll_discount_notice = findViewById(R.id.ll_discount_notice);
        pay_time_pane = findViewById(R.id.pay_time_pane);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);
        // tv_pay_order is bound to the tv_pay_number id.
        tv_pay_order = (TextView) findViewById(R.id.tv_pay_number);
        tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
        tv_encouragement_discount = (TextView) findViewById(R.id.tv_encouragement_money);
        tv_cash_coupon = (TextView) findViewById(R.id.tv_cash_coupon);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_pay_way = (TextView) findViewById(R.id.tv_pay_way);

        // Routes the back key to onBackClicked, so it closes the same screens as the buttons.
        setOnBackPressedListener(this);

        tv_pay.setOnClickListener(this);
    }


    @Override
    protected int getContentViewRes() {
        return R.layout.activity_pay_result;
    }

    @Override
    public boolean onBackClicked() {
        onBack();
        // onBack has already finished this screen, and true is what this handler hands back to the
        // base activity's listener.
        return true;
    }


    private void setupView() {
        if (payResult != null) {
            boolean showEncourage = payResult.hasEncourage();
            // Encouragement and discount notice show only when the response has encouragement and
            // the payment succeeded; on failure they stay hidden even if the server reports
            // encouragement.
            if (showEncourage && paySuccess) {
                include_encouragement.setVisibility(View.VISIBLE);
                ll_discount_notice.setVisibility(View.VISIBLE);
            } else {
                // 隐藏优惠信息
                ll_discount_notice.setVisibility(View.GONE);
                include_encouragement.setVisibility(View.GONE);
            }
            setPaymentInfo();
            // The encouragement info is bound even when the block is hidden, with an empty event
            // id and this screen's trade id.
            TradeArr.EncourageInfo encourageInfo = payResult.getEncourage_info();
            if (encourageInfo != null) {
                include_encouragement.setViewInfo(encourageInfo);
                include_encouragement.setEvent_id("");
                include_encouragement.setTrade_id(tradeId);
            }
        }

    }

    private void setPaymentInfo() {
        PayResultBean.Payment payment = payResult.getPayment();
        if (payment != null) {
            // Paid time is written only on success; the failure layout hides pay_time_pane anyway.
            // The numeric paid_at is turned into a string before formatting.
            if (paySuccess) tv_pay_time.setText(GlobalUtils.formatTime(String.valueOf(payment.getPaid_at())));
            // "alipay_mobile" shows 支付宝, "weixin" shows 微信, any other non-empty type shows 其他; an
            // empty type leaves the text untouched.
            if (!TextUtils.isEmpty(payment.getPayment_type())) {
                if (payment.getPayment_type().equals("alipay_mobile")) {
                    tv_pay_way.setText("支付宝");
                } else if (payment.getPayment_type().equals("weixin")) {
                    tv_pay_way.setText("微信");
                } else {
                    tv_pay_way.setText("其他");
                }
            }
            tv_pay_money.setText(Utils.getPriceValue(payment.getPaid_price()));
            tv_goods_name.setText(payment.getTitle());
            List<PayResultBean.Coupon> coupons = payment.getCoupon_arr();
            // Both coupon rows are hidden first, then refilled. The first coupon goes in the
            // encouragement row and each later coupon overwrites the cash coupon row. With three
            // coupons, row one shows coupon 1 and row two ends showing coupon 3.
            if (Utils.isListNotEmpty(coupons)) {
                tv_cash_coupon.setVisibility(View.GONE);
                tv_encouragement_discount.setVisibility(View.GONE);
                for (int i = 0; i < coupons.size(); i++) {
                    PayResultBean.Coupon coupon = coupons.get(i);
                    if (i == 0) {
                        tv_encouragement_discount.setText(coupon.getDesc() + Utils.getPriceValue(coupon.getAmount()));
                        tv_encouragement_discount.setVisibility(View.VISIBLE);
                    } else {
                        tv_cash_coupon.setVisibility(View.VISIBLE);
                        tv_cash_coupon.setText(coupon.getDesc() + Utils.getPriceValue(coupon.getAmount()));
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_pay:
                // On failure the pay button opens the orders first, then closes; on success it
                // only closes, though the success layout hides this button.
                if (!paySuccess) {
                    onLookOrders();
                }
                onBack();
                break;
            case R.id.tv_bar_right_title:
                onBack();
                break;
        }
    }

    /**
     * Finishes the order main activity registered in DataSource, if any, and then this screen, so
     * both leave together.
     */
    private void onBack() {
        if (DataSource.getOrderMainActivity() != null) {
            DataSource.getOrderMainActivity().finish();
        }
        finish();
    }

    /**
     * 查看订单
     */
    protected void onLookOrders() {
        if (!TextUtils.isEmpty(tradeId)) {
            // Ids starting with B, in either case, open the order list with argument 1; other ids
            // open that trade's detail. An empty or null id opens nothing.
            if (tradeId.toUpperCase().startsWith("B")) {// B开头，进入我的订单列表
                UiHelper.startMyOrder(this, 1);
            } else {
                UiHelper.startOrderDetail(this, tradeId);
            }
        }
    }


    protected boolean isPaySuccess() {
        return paySuccess;
    }


}
