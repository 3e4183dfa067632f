/*
 * Read-only view of the shop's certification record. onCreate requests the record with the stored
 * shop id. When the reply under resid 8002 arrives, onResponseSuccess fills in the status, name,
 * ID number and both ID card pictures; the type and document labels are set to fixed texts.
 */
package com.cyneren.wfx.module.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.my.Auth_Info;
import com.cyneren.wfx.http.controller.MyRequestController;
import com.cyneren.wfx.module.BaseActivity;

public class MyCertifyInfoActivity extends BaseActivity{

    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.no)
    private TextView no;
    @ViewInject(R.id.img_id_front)
    private ImageView img_id_front;
    @ViewInject(R.id.img_id_back)
    private ImageView img_id_back;
    @ViewInject(R.id.status)
    private TextView status;
    @ViewInject(R.id.zhengjian)
    private TextView zhengjian;
    @ViewInject(R.id.type)
    private TextView type;

    private MyRequestController controller;

    private Auth_Info info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller=new MyRequestController(this);
        // The request goes out as soon as the screen is created, and its reply is handled in
        // onResponseSuccess.
        controller.send_shop_auth_info(PreferenceUtil.getInstance().getShopId());
        TextView tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        TextView tv_bar_right_title = (TextView) findViewById(R.id.tv_bar_right_title);
        tv_bar_title.setText("认证信息");
        // INVISIBLE hides the right-hand title while keeping its space in the bar.
        tv_bar_right_title.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_my_certify_info;
    }

    @Override
    public void onResponseSuccess(int resid, String response) {
        super.onResponseSuccess(resid, response);
        disMissLoadingDiaLog();
        // Only the 8002 reply is handled; other resids just have the loading dialog dismissed.
        switch (resid){
            case 8002:
                if(!TextUtils.isEmpty(response)){
                    info = JSON.parseObject(response, Auth_Info.class);
                    if (info!=null){
                        // Status values other than apply, checked and fail leave the status label
                        // unchanged.
                        if (info.status.equals("apply")) {
                            status.setText("审核中");
                        }else if (info.status.equals("checked")){
                            status.setText("已认证");
                    }else if (info.status.equals("fail")){
                        status.setText("审核失败");
                    }
                    // Type and document labels are constant, so every record is shown as a
                    // personal certification backed by an ID card.
                    type.setText("个人认证");
                        zhengjian.setText("身份证");
                        no.setText(info.id_card_num);
                        name.setText(info.contact_name);
                        // Glide loads each picture URL from the record into its view,
                        // center-cropped to fill it.
                        Glide.with(this).load(info.id_card_front).centerCrop().into(img_id_front);
                        Glide.with(this).load(info.id_card_back).centerCrop().into(img_id_back);
                    }
                }
                break;
        }
    }

    @Override
    public void onResponseFail(String errorCode, int resid, String error) {
        super.onResponseFail(errorCode, resid, error);
        disMissLoadingDiaLog();
        // The failed request's error text is shown and the screen stays open.
        ToastUtil.showMessage(this,error);
    }
}
