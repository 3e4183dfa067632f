/*
 * Lets the user edit their nickname. The field is prefilled from the "name" extra, and the Save
 * button sends any non-empty trimmed value at once, with no confirmation step. The request goes
 * out through the shared change-user-info call. Its reply on connection id 4018 either returns the
 * new nickname under "nickname" with RESULT_OK and closes the screen, or shows a toast that
 * includes the server message.
 */
package com.cyneren.wfx.module.mine;

import android.content.Intent;
import android.text.TextUtils;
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

public class MyChangeNicknameActivity extends BaseActivity {

    MyChangeNicknameActivity activity = this;
    EditText et_nickname;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_my_change_nickname;
    }

    @Override
    protected void initView() {
        super.initView();
        final String passport_id = getIntent().getStringExtra("passport_id");
        final String nick_name = getIntent().getStringExtra("name");

        et_nickname = (EditText)findViewById(R.id.et_nickname);
        // The "name" extra may be absent; in that case the field starts empty and no cursor
        // position is set.
        if(nick_name!=null){
            et_nickname.setText(nick_name);
            et_nickname.setSelection(nick_name.length());
        }else{
            et_nickname.setText("");
        }

        TextView tv_bar_title = (TextView)findViewById(R.id.tv_bar_title);
        TextView tv_bar_right_title = (TextView)findViewById(R.id.tv_bar_right_title);
        tv_bar_title.setText("修改昵称");
        tv_bar_right_title.setText("保存");
        tv_bar_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    final String et_nickname_str = et_nickname.getText().toString().trim();

                    // TextUtils.isEmpty on the trimmed value, so input made only of spaces counts
                    // as empty.
                    if (TextUtils.isEmpty(et_nickname_str)) {
                        Utils_Dialog.ShowTips(activity, "请输入有效昵称");
                    } else {
                        // Unlike the signature screen, there is no confirmation dialog here; a
                        // valid name is sent on the first tap.
                        requestNetDate_nickname(passport_id,et_nickname_str);
                    }
            }
        });
    }

    void requestNetDate_nickname(String id,String nickname){
        try{
            JSONObject obj = new JSONObject();
            // Same request shape as the other profile edits, with only the key inside the "data"
            // JSON changing to "nickname".
            obj.put("nickname", nickname);

            Map<String,Object> datamaps = new TreeMap<>();
            datamaps.put("passport_id", id);
            datamaps.put("data",obj.toString());
            getRequestController().requestNetDate_passport_change_user_info(datamaps,id);
        } catch (JSONException e) {
            // On a JSONException the request is skipped and only a stack trace is logged.
            e.printStackTrace();
        }
    }


    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        LoadingDialogController.getInstance().dismissProgressDialog();
        switch (connectionId) {
            // change user info
            case 4018:
                Utils.showToastShort(activity, "修改成功");
                Intent intent = new Intent();
                // The result key is "nickname", although the value arrived on the "name" extra, so
                // callers must read the new key.
                intent.putExtra("nickname", et_nickname.getText().toString());
                setResult(RESULT_OK, intent);
                this.finish();
                break;
        }
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        LoadingDialogController.getInstance().dismissProgressDialog();
        switch (connectionId) {
            case 4018:
                // The server's msg is appended, e.g. "修改失败：" followed by whatever text the failure
                // callback received.
                Utils.showToastShort(activity, "修改失败："+msg);
                break;
        }
    }
}
