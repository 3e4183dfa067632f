/*
 * Phone-and-password login screen that also offers WeChat login and registration through
 * WeChatLoginPresenter. baseLoginPresenter tracks whichever presenter was started last, and the
 * resume, new-intent and destroy callbacks go only to it. Login starts from the button after
 * validation. It also starts automatically when the intent carries both mobile and password, as
 * RegeditPasswordActivity sends after registration. When dynamic environments are enabled, a
 * button opens SwitchoverEnvironmentActivity.
 */
package com.cyneren.wfx.module.mine.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.ValidateUtil;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.SwitchoverEnvironmentActivity;
import com.cyneren.wfx.module.mine.login.forget_psd.ForgetPasswordFirst;
import com.cyneren.wfx.module.view.widget.LeeToolsClearEditText;

public class MobileLoginActivity extends BaseActivity implements OnClickListener {

    @ViewInject(R.id.editText_mobile)
    private LeeToolsClearEditText editText_mobile;
    @ViewInject(R.id.editText_password)
    private LeeToolsClearEditText editText_password;
    @ViewInject(R.id.btnLogin)
    private TextView btnLogin;
    /**
     * The presenter currently driving login. It stays null until the user starts one, which is why
     * the lifecycle forwarding checks it.
     */
    private BaseLoginPresenter baseLoginPresenter;
    private ImageView iv_logon;
    private MobileLoginPresenter mobileLoginPresenter;

    @ViewInject(R.id.tv_back_title)
    private TextView tv_back_title;

    @ViewInject(R.id.tv_bar_title)
    private TextView tv_bar_title;

    @ViewInject(R.id.btn_forgetPwd)
    private TextView btn_forgetPwd;
    private TextView btn_register;
    private TextView btn_switch_environment;
    private ViewGroup wei_chat_login;
    private TextView tv_wechat_login;
    private WeChatLoginPresenter weChatLoginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the EscHome preference to true each time this screen is created.
        PreferenceUtil.getInstance().setEscHome(true);
        iv_logon = (ImageView) findViewById(R.id.logo);
        btnLogin.setOnClickListener(this);
        tv_back_title.setOnClickListener(this);
        btn_forgetPwd.setOnClickListener(this);
        tv_bar_title.setText("登录");
        // Prefills the last phone number that MobileLoginPresenter saved after a successful login.
        editText_mobile.setText(PreferenceUtil.getInstance().getLoginPhone());
        weChatLoginPresenter = new WeChatLoginPresenter(this);
        // Both presenters are built up front with the loading dialog enabled, so switching between
        // them only reassigns baseLoginPresenter.
        weChatLoginPresenter.setShowLoadingDialog(true);
        mobileLoginPresenter = new MobileLoginPresenter(this);
        mobileLoginPresenter.setShowLoadingDialog(true);
        // The WeChat login row is hidden whenever the enterprise type is not FXZS. wei_chat_login
        // is only assigned in initView, which must have run before this line.
        if (JalvaDorConstant.ENTERPRISE_TYPE_VAR != JalvaDorConstant.ENTERPRISE_TYPE.FXZS || JalvaDorConstant.ENTERPRISE_TYPE_VAR == JalvaDorConstant.ENTERPRISE_TYPE.ztbest) {
            wei_chat_login.setVisibility(View.GONE);
        }
        // Outside the YL platform the logo keeps its space but is invisible.
        if (!JalvaDorConstant.isYLPlatform()) {
            iv_logon.setVisibility(View.INVISIBLE);
        }
        Intent intent = getIntent();
        String password = intent.getStringExtra("password");
        String mobile = intent.getStringExtra("mobile");
        // Auto-login needs both extras; if either is empty, the screen waits for the user. The
        // inputs are filled first, so a failed attempt leaves them editable.
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(mobile)) {
            editText_mobile.setText(mobile);
            editText_password.setText(password);
            loginByMobile(mobile, password);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        btn_register = (TextView) findViewById(R.id.btn_register);
        wei_chat_login = (ViewGroup) findViewById(R.id.wei_chat_login);
        tv_wechat_login = (TextView) findViewById(R.id.tv_wechat_login);
        btn_switch_environment = (TextView) findViewById(R.id.btn_switch_environment);
        // The environment switch button is only made visible here; otherwise it keeps its layout
        // visibility.
        if (JalvaDorConstant.IS_DYNAMIC_ENVIRONMENTAL) {
            btn_switch_environment.setVisibility(View.VISIBLE);
        }
        btn_switch_environment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MobileLoginActivity.this, SwitchoverEnvironmentActivity.class);
                startActivity(intent);
            }
        });

        btn_register.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration goes through the WeChat presenter, which then receives the later
                // lifecycle callbacks.
                baseLoginPresenter = weChatLoginPresenter;
                baseLoginPresenter.onRegister();
            }
        });
        tv_wechat_login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                baseLoginPresenter = weChatLoginPresenter;
                baseLoginPresenter.startLogin();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (baseLoginPresenter != null)
            baseLoginPresenter.onActivityResume();
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_mobile_login;
    }

    @Override
    public void onClick(View v) {
        // Runs BaseActivity's handler first, then handles the three views registered in onCreate.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_back_title:
                finish();
                break;
            case R.id.btn_forgetPwd:
                Intent i = new Intent(this, ForgetPasswordFirst.class);
                startActivity(i);
                break;
            case R.id.btnLogin:
                if (checkInfo()) {
                    // The texts are passed untrimmed. checkInfo has already rejected empty fields
                    // and invalid numbers.
                    loginByMobile(editText_mobile.getText().toString(), editText_password.getText()
                            .toString());
                }
                break;
            default:
                break;
        }

    }

    private void loginByMobile(String mobile_num, String password) {
        // Shows the shared progress dialog. It then makes the mobile presenter current and hands
        // it the credentials before starting.
        LoadingDialogController.getInstance().showProgressDialog("", this);
        baseLoginPresenter = mobileLoginPresenter;
        mobileLoginPresenter.setName(mobile_num);
        mobileLoginPresenter.setPwd(password);
        baseLoginPresenter.startLogin();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (baseLoginPresenter != null)
            baseLoginPresenter.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (baseLoginPresenter != null)
            baseLoginPresenter.onDestroy();
    }

    /**
     * Checks in order: phone present, password present, phone format. The first failure shows its
     * toast and returns false. For example, an empty phone with an empty password reports only the
     * missing phone.
     */
    private boolean checkInfo() {

        boolean flag = false;

        if (TextUtils.isEmpty(editText_mobile.getText().toString())) {
            ToastUtil.showMessage(this, "请填写手机号码");
        } else if (TextUtils.isEmpty(editText_password.getText().toString())) {
            ToastUtil.showMessage(this, "请填写密码");
        } else if (!ValidateUtil.isMobile(editText_mobile.getText().toString())) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

}
