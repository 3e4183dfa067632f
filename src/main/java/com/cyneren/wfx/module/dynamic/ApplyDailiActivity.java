/*
 * Lets the user apply to a supplier shop, with a name, a reason and an SMS verification code.
 * onCreate reads the supplier id, an optional source and a Supplier_Arr header from the intent. It
 * then requests a code for the stored phone number and starts the button countdown straight away.
 * Tapping the title-bar "确定" validates the form and posts the application through
 * ShopProductController. Results arrive in onResponseSuccess, keyed by connection id: 1003 only
 * shows a toast, while 5017 sets RESULT_OK and closes the screen.
 */
package com.cyneren.wfx.module.dynamic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.shop.Supplier_Arr;
import com.cyneren.wfx.comm.AdvancedCountdownTimer;
import com.cyneren.wfx.http.controller.RequestController;
import com.cyneren.wfx.http.controller.ShopProductController;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.widget.CircleImageView;

public class ApplyDailiActivity extends BaseActivity {

    @ViewInject(R.id.tv_bar_title)
    private TextView tv_bar_title;
    @ViewInject(R.id.tv_bar_right_title)
    private TextView tv_bar_right_title;


    @ViewInject(R.id.btn_submit)
    private Button submit_btn;
    @ViewInject(R.id.edit_name)
    private EditText edit_name;
    @ViewInject(R.id.edit_reason)
    private EditText edit_reason;

    @ViewInject(R.id.edit_code)
    private EditText code_edit;
    @ViewInject(R.id.btn_getcode)
    private Button code_btn;
    @ViewInject(R.id.txt_phone)
    private TextView txt_phone;
    /**
     * A fresh timer is created for each code request. Its ticks and its finish drive the code
     * button's label, colour and enabled state.
     */
    private myCountDown countDown;
    private RequestController controller;

    @ViewInject(R.id.title)
    private TextView shop_title;  //店铺名称

    @ViewInject(R.id.img_b) //店铺logo
    private CircleImageView img_b;

    @ViewInject(R.id.img_bg) //店铺背景图
    private ImageView img_bg;

    private String supplier_id; //要申请店铺的id
    /**
     * Sends the application itself, while controller sends the verification-code requests.
     */
    private ShopProductController d_controller;

    private String  source= "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_bar_title.setText("申请代理商");
        tv_bar_right_title.setText("确定");
        controller = new RequestController(this);
        d_controller = new ShopProductController(this);

        txt_phone.setText(PreferenceUtil.getInstance().getMobilePhone());

        supplier_id = getIntent().getStringExtra("supplier_id");
        source = getIntent().getStringExtra("source");

        // A missing "source" extra becomes an empty string, so the post never receives null for
        // it.
        if(source==null)
            source ="";

        // A code is requested as soon as the screen opens. The button stays disabled and greyed
        // until myCountDown.onFinish re-enables it, so no second request can start within 59
        // seconds.
        code_btn.setEnabled(false);
        countDown = new myCountDown(59 * 1000, 1000);
        code_btn.setText("59秒");
        code_btn.setBackgroundColor(getResources().getColor(R.color.color_bbb));
        countDown.start();

        controller.GetVerifyCodeRequest(
                txt_phone.getText().toString(),
                PreferenceUtil.getInstance().getOpenid(),
                PreferenceUtil.getInstance().getUnionid(),
                "apply_bshop"
        );
        //申请页面的头部信息
        Supplier_Arr arr = (Supplier_Arr) getIntent().getExtras().getSerializable("data");
        // Callers must put a Supplier_Arr under "data". Without it, getExtras() or arr is null and
        // the header cannot be filled.
        Glide.with(this).load(arr.pic_path).asBitmap().placeholder(R.drawable.default_avatar).into(img_b);
        Glide.with(this).load(arr.supplier_banner).asBitmap().centerCrop().into(img_bg);
        shop_title.setText(arr.supplier_title);

    }

    @Override
    protected int getContentViewRes() {
        return R.layout.apply_daili_phone;
    }

    /**
     * One handler serves both the title-bar confirm text and the get-code button, and it branches
     * on the view id.
     */
    @OnClick({R.id.tv_bar_right_title,R.id.btn_getcode})
    private void onViewClick(View v){

        switch (v.getId()){
            case R.id.btn_getcode:
                // A resend repeats the onCreate sequence with a new timer and the same
                // "apply_bshop" request for the phone number shown.
                code_btn.setEnabled(false);
                countDown = new myCountDown(59 * 1000, 1000);
                code_btn.setText("59秒");
                code_btn.setBackgroundColor(getResources().getColor(R.color.color_bbb));
                countDown.start();
                controller.GetVerifyCodeRequest(
                        txt_phone.getText().toString(),
                        PreferenceUtil.getInstance().getOpenid(),
                        PreferenceUtil.getInstance().getUnionid(),
                        "apply_bshop"
                );

                break;
            case R.id.tv_bar_right_title:

                // The application is posted only after checkInfo passes. The shop id and passport
                // id come from PreferenceUtil, and the passport id is sent as the user id.
                if (checkInfo()) {
                    d_controller.post_Shop_apply_shop(
                            PreferenceUtil.getInstance().getShopId(), //shop_id
                            supplier_id, //supplier_id
                            PreferenceUtil.getInstance().getPassport_id(), //user_id
                            source,  //source
                            edit_name.getText().toString(),   //name
                            edit_reason.getText().toString(), //desc
                            txt_phone.getText().toString(),    //tel
                            code_edit.getText().toString()    //code
                    );
                }
                break;
            default:
                break;
        }
    }

    // 检查信息填写是否完整
    private boolean checkInfo() {
        // Fields are checked in order: name, then reason, then code. The first empty one shows its
        // toast and stops the check, so only one message appears at a time.
        if (TextUtils.isEmpty(edit_name.getText())) {
            Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(edit_reason.getText())) {
            Toast.makeText(this, "请填写申请理由", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(code_edit.getText().toString())){
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        ToastUtil.showMessage(ApplyDailiActivity.this, msg);
        disMissLoadingDiaLog();
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        disMissLoadingDiaLog();
        // Only ids 1003 (code sent) and 5017 (application sent) are handled. Other ids only close
        // the loading dialog.
        switch (connectionId) {
            case 1003:
                ToastUtil.showMessage(ApplyDailiActivity.this, "验证码发送成功");
                break;
            case 5017:
                ToastUtil.showMessage(ApplyDailiActivity.this, "申请已发送");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Bound to code_btn, so it must run on the UI thread that owns the button.
     */
    class myCountDown extends AdvancedCountdownTimer {
        public myCountDown(long millisInFuture,long countDownInterval) {
            super(millisInFuture,countDownInterval);
        }


        public void onTick(long millisUntilFinished, int percent) {
            // Integer division floors the remaining time, so 58999 ms shows as "58秒".
            code_btn.setText(millisUntilFinished / 1000 + "秒" );
        }

        public void onFinish() {
            // When the timer ends, the button is re-enabled and turned back to the active colour
            // so a new code can be requested.
            code_btn.setText("验证");

            code_btn.setEnabled(true); //设置可用
            code_btn.setBackgroundColor(getResources().getColor(R.color.color_ff512b));
        }

    }

}
