/*
 * Changes the account password. Old, new and confirmation values are read from three fields on
 * Save. Empty fields are checked first, then whether the two new entries match, and only after the
 * user confirms in a dialog is a set-password request sent. The reply arrives on connection id
 * 4017: success shows a toast and closes the screen, and failure code "18001" is reported as a
 * wrong old password.
 */
package com.cyneren.wfx.module.mine;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvador.comm.LoadingDialogController;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.commomUtil.Utils;
import com.cyneren.wfx.comm.commomUtil.Utils_Dialog;
import com.cyneren.wfx.module.BaseActivity;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyChangePasswordActivity extends BaseActivity {

    MyChangePasswordActivity activity = this;
    /**
     * All three fields are read only inside the Save listener, so they need no initial values.
     */
    EditText et_secret_old,et_secret_new,et_secret_new_confirm;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_my_change_password;
    }

    @Override
    protected void initView() {
        super.initView();
        // Only the passport id comes from the intent, because password fields always start blank.
        final String passport_id = getIntent().getStringExtra("passport_id");

        et_secret_old = (EditText)findViewById(R.id.et_secret_old);
        et_secret_new = (EditText)findViewById(R.id.et_secret_new);
        et_secret_new_confirm = (EditText)findViewById(R.id.et_secret_new_confirm);

        TextView tv_bar_title = (TextView)findViewById(R.id.tv_bar_title);
        TextView tv_bar_right_title = (TextView)findViewById(R.id.tv_bar_right_title);
        tv_bar_title.setText("修改密码");
        tv_bar_right_title.setText("保存");
        tv_bar_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String et_secrete_old_str = et_secret_old.getText().toString().trim();
                final String et_secrete_new_str = et_secret_new.getText().toString().trim();
                final String et_secrete_new_confirm_str = et_secret_new_confirm.getText().toString().trim();

                // Order of checks: any empty field first, then the mismatch test. For example, new
                // "abc1" with confirmation "abc2" passes the first test and stops at the second,
                // so no request is sent.
                if(et_secrete_old_str.isEmpty() || et_secrete_new_str.isEmpty() || et_secrete_new_confirm_str.isEmpty()){
                    Utils_Dialog.ShowTips(activity,"请输入有效密码");
                }else if(!et_secrete_new_str.equals(et_secrete_new_confirm_str)){
                    Utils_Dialog.ShowTips(activity,"新密码和确认密码不符");
                }else{
                    Utils_Dialog.ShowTips(activity, "确认修改？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The trimmed old password is sent as "password" and the new one as
                            // "new_password"; the confirmation value is used only for the match
                            // check.
                            requestNetDate_changepwd(passport_id,et_secrete_old_str,et_secrete_new_str);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) { }
                    });
                }
            }
        });
    }

    void requestNetDate_changepwd(String id,String password,String new_password){
        // Unlike the profile edit screens, the passport id goes inside the JSON and the map
        // carries only "data".
        Map<String,Object> datamaps = new TreeMap<>();

        JSONObject obj  = new JSONObject();
        try {
            obj.put("passport_id",id);
            obj.put("password",password);
            obj.put("new_password",new_password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        datamaps.put("data",obj.toString());
        getRequestController().requestNetDate_passport_set_pwd(datamaps);

    }
    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        LoadingDialogController.getInstance().dismissProgressDialog();
        switch (connectionId) {
            // set password
            case 4017:
                // No result is set for the caller; the screen just closes after the toast.
                Utils.showToastShort(activity, "修改成功");
                this.finish();
                break;
        }
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        LoadingDialogController.getInstance().dismissProgressDialog();

        switch (connectionId) {
            case 4017:
                // Only error code "18001" produces a toast from this method; any other failure
                // code for 4017 leaves the screen open with no message from here.
                if(errorCode.equals("18001")) {
                    Utils.showToastShort(activity, "原密码错误");
                }
                break;
        }
    }

}
