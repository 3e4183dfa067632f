/*
 * Builds a vertical, centered item with a larger white value above a smaller translucent label,
 * bound to one feature record. Call setData before setValue, because setValue writes the value
 * back into the stored feature. A click forwards to that feature's action, using the hosting
 * context as an Activity.
 */
package com.cyneren.wfx.module.view.widget.LinearListView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.EntHome;

/**
 * 商户信息模块：用于动态生成竖直方向的布局，表示某一信息项
 **/
public class OrderInfoItemLayout extends LinearLayout {
    private EntHome.HoriFeatures mFeatures;
    private TextView nameTv,valueTv;

    public OrderInfoItemLayout(Context context) {
        super(context);
        init();
    }

    public OrderInfoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderInfoItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each text spans the full width and takes
        // only its own height.
        LayoutParams localLayoutParams = new LayoutParams(-1, -2);

        valueTv = new TextView(getContext());
        valueTv.setTextSize(15);
        valueTv.setTextColor(getResources().getColor(R.color.white));
        valueTv.setGravity(Gravity.CENTER);

        nameTv = new TextView(getContext());
        nameTv.setTextSize(12);
        nameTv.setGravity(Gravity.CENTER);
        nameTv.setTextColor(getResources().getColor(R.color.color_b2ffffff));
        // Adding order puts the value above the label.
        addView(valueTv,localLayoutParams);
        addView(nameTv,localLayoutParams);
    }

    public void setData(EntHome.HoriFeatures feature) {
        this.mFeatures = feature;
        nameTv.setText(mFeatures.label);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the view's context to be an Activity; any other context type
                // throws ClassCastException on click.
                mFeatures.actions.processAction((Activity)getContext());
            }
        });
    }

    public EntHome.HoriFeatures getFeatures() {
        return mFeatures;
    }

    public void setValue(String value) {
        valueTv.setText(value);
        // Writing into the shared feature object keeps getFeatures in step with the displayed
        // value; mFeatures is null here until setData has run.
        mFeatures.value = value;
    }
}
