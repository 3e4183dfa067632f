/*
 * Compound view that inflates the coupon layout and shows one coupon from a pay result: its amount
 * after a yuan sign, and its description. All three constructors run init, which looks up the two
 * text views, so setData works once the view exists.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.payResult.PayResultBean;

public class CouponLayout extends LinearLayout {
    private TextView couponUsedTv;
    private TextView descTv;

    public CouponLayout(Context context) {
        super(context);
        init();
    }

    public CouponLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CouponLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_coupon, this, true);
        couponUsedTv = (TextView) v.findViewById(R.id.couponUsedTv);
        descTv = (TextView) v.findViewById(R.id.descTv);
    }

    public void setData(PayResultBean.Coupon coupon) {
        // coupon must not be null; its amount is appended as is, so an amount of 5 shows "¥5".
        couponUsedTv.setText("¥"+coupon.amount);
        descTv.setText(coupon.desc);
    }
}
