/*
 * Lets the user choose which server environment the app talks to, then restarts the app from the
 * splash screen against that choice. initView checks the radio button that matches the current
 * environment and copies that environment into tempEnvir. The group listener rewrites tempEnvir on
 * every change. Nothing is applied until OK is pressed, which clears the stored domain and login
 * data, saves the environment in memory and in preferences, rebuilds the network host and
 * relaunches.
 */
package com.cyneren.wfx.module;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rock.android.okhttpnetworkmanager.NetWorkManager;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.module.view.splash.SplashActivity;

public class SwitchoverEnvironmentActivity extends BaseActivity {

    private Button btn_ok;
    private RadioButton rb_environment_sandbox;
    private RadioButton rb_environment_stage;
    private RadioButton rb_environment_product;
    private RadioGroup rgEnvironmentGroup;
    /**
     * Pending choice. It starts as the current environment and is applied only when OK is pressed,
     * so backing out leaves everything unchanged.
     */
    private JalvaDorConstant.DEV_ENVIRONMENTAL tempEnvir;

    @Override
    protected void initView() {
        super.initView();
        rgEnvironmentGroup = (RadioGroup) findViewById(R.id.rg_environment_group);
        rb_environment_sandbox = (RadioButton) findViewById(R.id.rb_environment_sandbox);
        rb_environment_stage = (RadioButton) findViewById(R.id.rb_environment_stage);
        rb_environment_product = (RadioButton) findViewById(R.id.rb_environment_product);
        tempEnvir = JalvaDorConstant.getEnvironmental();
        btn_ok = (Button) findViewById(R.id.btn_ok);
        // If the current environment is none of these three constants, no button is checked and
        // tempEnvir keeps the current value.
        switch (tempEnvir) {
            case PRODUCT:
                rb_environment_product.setChecked(true);
                break;
            case STAGE:
                rb_environment_stage.setChecked(true);
                break;
            case DEBUG:
                rb_environment_sandbox.setChecked(true);
                break;
        }

        // The listener is attached after the preselection, so the initial setChecked call does not
        // go through it.
        rgEnvironmentGroup.setOnCheckedChangeListener(onEnvironmentChangedListener);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored domain, IP-version URL and login info are cleared first, so values from
                // the previous environment are not carried into the new one.
                DataSource.setDomain("");
                DataSource.setIp_version_url("");
                PreferenceUtil.getInstance().cleanLoginInfo();
                // The environment is set both in memory and in preferences (by enum name), so the
                // choice outlasts the restart below.
                JalvaDorConstant.setEnvironmental(tempEnvir);
                PreferenceUtil.getInstance().setEnvironmental(tempEnvir.name());
                NetWorkManager.m_host_url = "https://" + JalvaDorConstant.getMode().url;
                Intent intent = new Intent(SwitchoverEnvironmentActivity.this, SplashActivity.class);
                // CLEAR_TASK together with NEW_TASK restarts from the splash screen, so the app
                // starts up again against the new host.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_switchover_environment;
    }

    RadioGroup.OnCheckedChangeListener onEnvironmentChangedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Reads the group's checked id rather than the checkedId argument. Any id not listed
            // below leaves tempEnvir unchanged.
            int checkedEnvironmentId = group.getCheckedRadioButtonId();
            switch (checkedEnvironmentId) {
                case R.id.rb_environment_product:
                    tempEnvir = JalvaDorConstant.DEV_ENVIRONMENTAL.PRODUCT;
                    break;
                case R.id.rb_environment_sandbox:
                    tempEnvir = JalvaDorConstant.DEV_ENVIRONMENTAL.DEBUG;
                    break;
                case R.id.rb_environment_stage:
                    tempEnvir = JalvaDorConstant.DEV_ENVIRONMENTAL.STAGE;
                    break;
            }
        }
    };
}
