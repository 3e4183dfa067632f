/*
 * Binds a third-party account to a phone number. The open_id, nickname and avatar URL come from
 * the launching intent and are shown at the top. The get-code button checks the number, sends a
 * "bind" verification code request and locks itself behind a 59-second countdown. The confirm
 * title sends the bind request. A 1008 answer marks the account as bound, saves the passport and
 * shop ids, and opens CompleteProfileActivity. Both back paths go to MobileLoginActivity rather
 * than simply popping this screen.
 */
package com.cyneren.wfx.module.mine.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.AdvancedCountdownTimer;
import com.cyneren.wfx.comm.ValidateUtil;
import com.cyneren.wfx.http.controller.RequestController;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.widget.CircleImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: 绑定手机界面
 */
public class BindPhoneActivity extends BaseActivity {
    /**
     * The view fields are filled by the ViewInject annotations before onCreate uses them.
     */
    @ViewInject(R.id.tv_bar_title)
    private TextView tv_bar_title;
    @ViewInject(R.id.tv_bar_right_title)
    private TextView tv_bar_right_title;
    @ViewInject(R.id.user_name)
    private TextView username_tv;
    @ViewInject(R.id.logo)
    private CircleImageView user_img;
    @ViewInject(R.id.edit_phone)
    private EditText phone_edit;
    @ViewInject(R.id.btn_getcode)
    private Button code_btn;
    @ViewInject(R.id.edit_code)
    private EditText code_edit;
    @ViewInject(R.id.btn_submit)
    private Button submit_btn;
    private myCountDown countDown;
    private RequestController controller;
    /**
     * Both come from intent extras and are sent with the code request and the bind request.
     */
    private String nick_name, open_id;
    private String img_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 59000 ms with a 1000 ms step, giving about 59 ticks before onFinish re-enables the
        // button.
        countDown = new myCountDown(59000, 1000);
        tv_bar_title.setText("绑定手机号");
        tv_bar_right_title.setText("确定");
        controller = new RequestController(this);
        nick_name = getIntent().getStringExtra("nick_name");
        open_id = getIntent().getStringExtra("open_id");
        img_url = getIntent().getStringExtra("headimgurl");
        username_tv.setText(nick_name);
        // The placeholder shows while loading, and stays if the URL is missing.
        Glide.with(this).load(img_url).asBitmap().placeholder(R.drawable.default_avatar).into(user_img);

        findViewById(R.id.tv_back_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoginView();
            }
        });
    }

    /**
     * Calls finish so this screen does not remain under the login screen.
     */
    private void startLoginView(){
        Intent intent = new Intent(this, MobileLoginActivity.class);
        startActivity(intent);
        finish();
    }

    /* 返回事件 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and redirected; other keys keep their default handling.
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                startLoginView();
                flag = true;
                break;

            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.login_bind_phone;
    }

    @OnClick({R.id.btn_getcode, R.id.tv_bar_right_title})
    private void onViewClick(View v) {
        switch (v.getId()){
            case R.id.btn_getcode:
                if (checkPhone()) {
                    // The button is disabled before the request so repeated taps cannot send
                    // several codes during the countdown.
                    code_btn.setEnabled(false);
                    countDown = new myCountDown(59000, 1000);
                    // Set by hand because onTick first fires after a step. Example: 58500 ms left
                    // shows "58秒".
                    code_btn.setText("59秒");
                    code_btn.setBackgroundColor(getResources().getColor(R.color.color_4d));
                    countDown.start();
                    // The union id is read from preferences, and "bind" marks the purpose of the
                    // code.
                    controller.GetVerifyCodeRequest(phone_edit.getText().toString(), open_id,
                            PreferenceUtil.getInstance().getUnionid(),"bind");
                }
                break;
            case R.id.tv_bar_right_title:
                if(checkInfo()) {//绑定
                    // Only the code is trimmed; the phone number goes out as typed.
                    controller.sendBindThird(open_id, PreferenceUtil.getInstance().getUnionid(),
                            phone_edit.getText().toString(), code_edit.getText().toString().trim());
                }
                break;
        }
    }

    class myCountDown extends AdvancedCountdownTimer {
        public myCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished, int percent) {
            // Integer division rounds down, e.g. 30999 / 1000 shows "30秒".
            code_btn.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Restores the label, the enabled state and the active colour so a new code can be
            // requested.
            code_btn.setText("验证");
            code_btn.setEnabled(true);
            code_btn.setBackgroundColor(getResources().getColor(R.color.color_ff512b));
        }
    }

    /**
     * An empty field and a malformed number show the same toast.
     */
    private boolean checkPhone() {
        boolean flag = false;
        if (TextUtils.isEmpty(phone_edit.getText().toString())) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            if (ValidateUtil.isMobile(phone_edit.getText().toString())) {
                flag = true;
            } else {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            }
        }
        return flag;
    }

    private boolean checkInfo() {
        boolean flag=false;
        if(checkPhone()){
            // The empty check uses the untrimmed text, while the value sent is trimmed.
            if (TextUtils.isEmpty(code_edit.getText().toString())) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            } else {
                flag =true;
            }
        }
        return flag;
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        ToastUtil.showMessage(this, msg);
        disMissLoadingDiaLog();
    }

    /**
     * The dialog is dismissed for every connection id before the switch.
     */
    @Override
    public void onResponseSuccess(int connectionId, String origoanl) {
        super.onResponseSuccess(connectionId, origoanl);
        disMissLoadingDiaLog();
        switch (connectionId){
            // 验证码请求返回
            case 1003:
                ToastUtil.showMessage(this, "验证码发送成功");
                break;
            // 第三方账号绑定返回
            case 1008:
                // Set before parsing, so the bound flag is stored even when the JSON below throws.
                PreferenceUtil.getInstance().setBind(1);
                try {
                    JSONObject obj = new JSONObject(origoanl);
                    JSONObject json = obj.getJSONObject("passport");
                    String shop_id = "";
                    String passport_id = json.getString("passport_id");
                    // Each entry updates shop_id, but only entries with is_wfx == 2 are stored,
                    // and the last such entry wins. Example: [{a,1},{b,2}] stores "b". With no
                    // match the stored shop id stays as it was.
                    if (obj.has("shop_arr")) {
                        JSONArray json_array = obj.getJSONArray("shop_arr");
                        for (int num = 0; num < json_array.length(); num++) {
                            shop_id = json_array.optJSONObject(num).getString("shop_id");
                            if (json_array.optJSONObject(num).getInt("is_wfx") == 2) {
                                PreferenceUtil.getInstance().setShopId(shop_id);
                            }
                        }
                    }
                    // Runs after the loop. A JSONException anywhere above, such as a missing
                    // passport, skips saving the passport id.
                    PreferenceUtil.getInstance().setPassportId(passport_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Navigation happens whatever the parse outcome.
                Intent intent = new Intent(BindPhoneActivity.this, CompleteProfileActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

}
