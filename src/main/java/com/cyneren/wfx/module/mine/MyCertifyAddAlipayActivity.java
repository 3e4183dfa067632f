/*
 * Edit screen for an Alipay account name and number that hands both back to its caller instead of
 * sending them itself. It is prefilled from the acount_name and acount_no extras. When both fields
 * are non-empty it returns RESULT_OK with a single "data" extra of the form name;number, which
 * MyCertifyActivity splits.
 */
package com.cyneren.wfx.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.http.controller.MyRequestController;
import com.cyneren.wfx.module.BaseActivity;

public class MyCertifyAddAlipayActivity extends BaseActivity {
    MyCertifyAddAlipayActivity activity = this;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_alipay_no)
    private EditText et_alipay_no;
    private MyRequestController controller;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_my_certify_add_bankcard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        TextView tv_bar_right_title = (TextView) findViewById(R.id.tv_bar_right_title);
        tv_bar_title.setText("绑定支付宝");
        tv_bar_right_title.setText("保存");

        tv_bar_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = checkInfo();
                if(checked){
                    Intent intent = new Intent();
                    // The semicolon is the separator the caller splits on, and the caller reads
                    // the name from the first part.
                    String data = et_name.getText().toString()+";"+et_alipay_no.getText().toString();
                    intent.putExtra("data",data);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
        controller = new MyRequestController(this);
        // When the caller passes no extra, getStringExtra returns null and the field stays empty.
        et_name.setText(getIntent().getStringExtra("acount_name"));
        et_alipay_no.setText(getIntent().getStringExtra("acount_no"));
    }

    @Override
    protected void initView() {
        super.initView();

    }

    /**
     * Returns true only when both fields are non-empty; the name is checked first, so at most one
     * toast appears per tap.
     */
    private boolean checkInfo(){
        boolean flag=false;
        if(TextUtils.isEmpty(et_name.getText().toString())){
            Toast.makeText(this,"请填写支付宝账号名称",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(et_alipay_no.getText().toString())){
            Toast.makeText(this,"请填写支付宝账号",Toast.LENGTH_SHORT).show();
        }else {
            flag=true;
        }
        return flag;
    }
    @Override
    public void onResponseSuccess(int resid, String response) {
        super.onResponseSuccess(resid, response);
        disMissLoadingDiaLog();
        ToastUtil.showMessage(this,"账号绑定成功");
        finish();
    }

    @Override
    public void onResponseFail(String errorCode, int resid, String error) {
        super.onResponseFail(errorCode, resid, error);
        disMissLoadingDiaLog();
        ToastUtil.showMessage(this,error);
    }
}
