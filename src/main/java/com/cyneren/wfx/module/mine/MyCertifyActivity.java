/*
 * Collects a shop's identity and Alipay payout details and submits them, with auth_type from the
 * launching Intent deciding which of the two sections are shown, validated and sent. Name and ID
 * number are typed here. The ID card image URLs come back from MyCertifyUpdateInfoActivity under
 * request 1002, and the Alipay name and number come back from MyCertifyAddAlipayActivity under
 * request 1001; onActivityResult stores both in fields. Tapping the title-bar submit runs
 * checkInfo, then sends send_shop_apply_auth, send_create_cash_account or both, and
 * onResponseSuccess reacts to their replies by resid.
 */
package com.cyneren.wfx.module.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.my.Auth_Info;
import com.cyneren.wfx.comm.ValidateUtil;
import com.cyneren.wfx.http.controller.MyRequestController;
import com.cyneren.wfx.module.BaseActivity;

public class MyCertifyActivity extends BaseActivity {
    /**
     * Self-reference used to build Intents inside the anonymous click listeners, where this would
     * name the listener instead of the activity.
     */
    MyCertifyActivity activity = this;

    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_id_no)
    private EditText et_id_no;
    RelativeLayout layout_update,layout_bankcard;
    @ViewInject(R.id.layout_alipay)
    private RelativeLayout layout_alipay;
    @ViewInject(R.id.layout_renzheng)
    private LinearLayout layout_renzheng;
    private MyRequestController controller;
    private Auth_Info info;
    @ViewInject(R.id.status)
    private TextView status;
    /**
     * Filled only by onActivityResult from the Alipay screen; starting empty makes checkInfo
     * reject an Alipay submission until that screen has returned.
     */
    private String acount_name="";
    private String acount_no="";
    /**
     * URLs of the two ID card images returned by the upload screen; they are passed back to it for
     * prefilling and sent with the identity application.
     */
    private String img_front,img_back;
    private int auth_type=0;
    @Override
    protected int getContentViewRes() {
        return R.layout.activity_my_certify;
    }

    @Override
    protected void initView() {
        super.initView();
        controller=new MyRequestController(this);
        auth_type =getIntent().getIntExtra("auth_type",0);//0 完成全部 1 实名认证 2 支付宝认证
        if (auth_type==1){
            layout_alipay.setVisibility(View.GONE);
        }else if (auth_type==2){
            layout_renzheng.setVisibility(View.GONE);
        }
        TextView tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        TextView tv_bar_right_title = (TextView) findViewById(R.id.tv_bar_right_title);
        tv_bar_title.setText("认证");
        tv_bar_right_title.setText("提交");
        tv_bar_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For auth_type 0 both requests go out together, without waiting for the first
                // reply, and each reply is handled separately in onResponseSuccess.
                if(checkInfo()){
                    if(auth_type==0){
                        controller.send_shop_apply_auth(PreferenceUtil.getInstance().getShopId(), et_name.getText().toString(),
                                et_id_no.getText().toString(), img_front,img_back);
                        // Creates a personal_alipay cash account of owner type shop from the name
                        // and number set by the Alipay screen.
                        controller.send_create_cash_account(PreferenceUtil.getInstance().getShopId(),"shop","personal_alipay",acount_name,acount_no);
                    }else if (auth_type==1){
                        controller.send_shop_apply_auth(PreferenceUtil.getInstance().getShopId(), et_name.getText().toString(),
                                et_id_no.getText().toString(), img_front,img_back);
                    }else if (auth_type==2){
                        controller.send_create_cash_account(PreferenceUtil.getInstance().getShopId(),"shop","personal_alipay",acount_name,acount_no);
                    }
                }
            }
        });
        layout_update=(RelativeLayout) findViewById(R.id.layout_update);
        layout_alipay=(RelativeLayout) findViewById(R.id.layout_alipay);
        layout_bankcard=(RelativeLayout) findViewById(R.id.layout_bankcard);
        layout_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current image URLs are handed over so the upload screen can show them; its
                // reply arrives under request code 1002.
                Intent intent = new Intent(activity, MyCertifyUpdateInfoActivity.class);
                intent.putExtra("img_front",img_front);
                intent.putExtra("img_back",img_back);
                startActivityForResult(intent,1002);
            }
        });
        layout_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored Alipay values prefill the edit screen; its reply arrives under
                // request code 1001.
                Intent intent = new Intent(activity, MyCertifyAddAlipayActivity.class);
                intent.putExtra("acount_name",acount_name);
                intent.putExtra("acount_no",acount_no);
                startActivityForResult(intent,1001);
            }
        });
        layout_bankcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a result, so nothing from the card screen flows back here.
                Intent intent = new Intent(activity, MyCertifyAddBankcardActivity.class);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onResponseSuccess(int resid, String response) {
        super.onResponseSuccess(resid, response);
        disMissLoadingDiaLog();
        // resid tells which request replied; codes not listed only have the loading dialog
        // dismissed.
        switch (resid){
            case 8002:
                if(!TextUtils.isEmpty(response)){
                    // A reply under 8002 is parsed as Auth_Info to prefill the name and ID number
                    // fields and the status label.
                    info = JSON.parseObject(response, Auth_Info.class);
                    if (info!=null){
                        et_name.setText(info.contact_name);
                        et_id_no.setText(info.id_card_num);
                        // A missing status, or one outside the three known values, leaves the label
                        // unchanged.
                        if ("apply".equals(info.status)){
                            status.setText("审核中");
                        }else if ("checked".equals(info.status)){
                            status.setText("已认证");
                        }else if ("fail".equals(info.status)){
                            status.setText("审核失败");
                        }
                    }
                }
                break;
            case 8003:
                // The identity application was accepted: open the success screen, return RESULT_OK
                // (-1) to the caller and close.
                Intent intent = new Intent(this,ApplySuccessActivity.class);
                startActivity(intent);
                setResult(-1);
                finish();
                break;
            case 8004:
                // In auth_type 0 this screen does not close on the cash-account reply and waits
                // for 8003, so only the Alipay-only mode finishes here.
                if (auth_type==2) {
                    ToastUtil.showMessage(this, "提交成功");
                    finish();
                }
                break;
        }
    }

    @Override
    public void onResponseFail(String errorCode, int resid, String error) {
        super.onResponseFail(errorCode, resid, error);
        disMissLoadingDiaLog();
        // Any failed request shows the error text and keeps the screen open so the user can submit
        // again.
        ToastUtil.showMessage(this,error);
    }

    /**
     * Returns true only when every section required by auth_type passes, with a toast for the
     * first failing check. Identity checks run for every auth_type except 2 and return false at
     * once. The Alipay check, for types 0 and 2, then sets flag on its own. For type 0 with a
     * valid identity but an empty acount_name, the result is false; for type 1 only identity
     * counts.
     */
    private boolean checkInfo(){
        boolean flag=false;
        if (auth_type!=2) {
            if (TextUtils.isEmpty(et_name.getText().toString())) {
                ToastUtil.showMessage(this, "请填写真实姓名");
                return flag;
            } else if (TextUtils.isEmpty(et_id_no.getText().toString())) {
                ToastUtil.showMessage(this, "请填写真实身份证号码");
                return flag;
            } else if (!ValidateUtil.isIdentification(et_id_no.getText().toString())) {
                ToastUtil.showMessage(this, "请填写有效的身份证号码");
                return flag;
            } else if (TextUtils.isEmpty(img_front)||TextUtils.isEmpty(img_back)) {
                ToastUtil.showMessage(this, "请提交认证资料信息");
                return flag;
            } else {
                flag = true;
            }
        }
        if (auth_type==0||auth_type==2){
            if (TextUtils.isEmpty(acount_name)||TextUtils.isEmpty(acount_name)){
                ToastUtil.showMessage(this,"请填写支付宝账号信息");
                flag = false;
            }else {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Alipay screen returns one semicolon-joined string; for example "A;123" splits into
        // acount_name "A" and acount_no "123".
        if (requestCode==1001&&resultCode==RESULT_OK){
            String[] result = data.getStringExtra("data").split(";");
            acount_name= result[0];
            acount_no = result[1];
        }else if (requestCode==1002&&resultCode==RESULT_OK){
            img_front =data.getStringExtra("img_front");
            img_back = data.getStringExtra("img_back");
        }

    }
}
