/*
 * Shows one customer's profile: name, mobile, address count, note and avatar. It also links to
 * that customer's addresses, orders and edit screen. The customer id comes from the "customer_id"
 * extra, and the detail is fetched again on every onResume through its own
 * CustomerRequestController, so edits made on the linked screens show up on return. A 2007 reply
 * is parsed into bean and drawn by SetValue. Every click handler does nothing until bean has been
 * loaded.
 */
package com.cyneren.wfx.module.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.address.MemberBean;
import com.cyneren.wfx.comm.CircleTransform;
import com.cyneren.wfx.http.controller.CustomerRequestController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.order.address.EditCustomerActivity;

public class MyCustomerDetailActivity extends BaseActivity implements IDataResponse{
    MyCustomerDetailActivity activity = this;
    /**
     * This screen uses its own controller, built with this activity as the callback target, rather
     * than getRequestController().
     */
    CustomerRequestController RequestController = new CustomerRequestController(this);

    TextView the_tv_bar_title,tv_title,tv_mobile,tv_address,tv_note;
    LinearLayout layout_customer_detail_header;
    ImageView iv_logo;
    String customer_id = "";
    /**
     * Stays null until the first 2007 reply arrives, so taps made before loading finishes are
     * ignored by the null checks below.
     */
    MemberBean bean;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_customer_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        customer_id = getIntent().getStringExtra("customer_id");

        the_tv_bar_title = (TextView)findViewById(R.id.tv_bar_title);
        TextView tv_bar_right_title = (TextView)findViewById(R.id.tv_bar_right_title);
        // Clears the right-hand bar label, so this screen has no title-bar action.
        tv_bar_right_title.setText("");

        layout_customer_detail_header = (LinearLayout)findViewById(R.id.layout_customer_detail_header);

        RelativeLayout layout_address = (RelativeLayout)findViewById(R.id.layout_address);
        RelativeLayout layout_order = (RelativeLayout)findViewById(R.id.layout_order);

        iv_logo = (ImageView)findViewById(R.id.iv_logo);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_mobile = (TextView)findViewById(R.id.tv_mobile);
        tv_address = (TextView)findViewById(R.id.tv_address);
        tv_note = (TextView)findViewById(R.id.tv_note);


        layout_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean != null) {
                    UiHelper.startAddressListNotOrder(activity, bean.getCustomer_id());
                }
            }
        });
        layout_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean != null) {
                    Intent intent = new Intent(activity, MyCustomerOrderActivity.class);
                    intent.putExtra("id", bean.getCustomer_id());
                    startActivity(intent);
                }
            }
        });

        layout_customer_detail_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean != null) {
                    Intent intent = new Intent(activity, EditCustomerActivity.class);
                    intent.putExtra("passport_id", bean.getPassport_id());
                    intent.putExtra("extra_member_bean", bean);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query is scoped by the shop id saved in preferences plus the customer id taken from
        // the intent.
        RequestController.sendGetRequestGetDetail(PreferenceUtil.getInstance().getShopId(),customer_id);
    }

    void SetValue(){
        // Name rule: true name wins over nickname, and if both are empty the anonymous string is
        // used. For example, nickname "Amy" with an empty true name shows "Amy", while true name
        // "Li" shows "Li".
        if(bean == null){
            return;
        }
        String name = bean.getNickname();
        if(!TextUtils.isEmpty(bean.getTruename())){
            name = bean.getTruename();
        }

        if(TextUtils.isEmpty(name)){
           name = getResources().getString(R.string.str_anonymous);
        }

        the_tv_bar_title.setText(name);
        tv_title.setText(name);
        // The mobile number is set as the hint, not the text, as are the address count and the
        // note below.
        tv_mobile.setHint(bean.getMobile());
        // If the address list is missing, drawing stops here, so the address count, note and
        // avatar keep their earlier values.
        if(bean==null || (bean!=null && bean.getAddress_arr()==null)){
            return;
        }
        // Shows the number of addresses in parentheses, e.g. three addresses give "(3)".
        tv_address.setHint("("+bean.getAddress_arr().size()+")");
        // An empty note leaves whatever hint the field already had.
        if(!bean.getNote().isEmpty()){
            tv_note.setHint(bean.getNote());
        }
        // The avatar is drawn as a circle through CircleTransform, with the default image shown
        // while it loads.
        Glide.with(activity).load(bean.getAvatar()).placeholder(R.drawable.vip_default)
                .transform(new CircleTransform(activity)).into(iv_logo);
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        LoadingDialogController.getInstance().dismissProgressDialog();
        switch (connectionId) {
            // customer detail
            case 2007:
                // fastjson maps the reply onto MemberBean, replacing any earlier bean before the
                // screen is redrawn.
                bean = JSON.parseObject(response, MemberBean.class);
                SetValue();
                break;
        }
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        // A failed load only hides the progress dialog, so the screen keeps what it last showed.
        LoadingDialogController.getInstance().dismissProgressDialog();
    }
}
