/*
 * Lets the user edit their personal signature. The screen is seeded from the "sign" and
 * "passport_id" intent extras. The Save button in the title bar validates the trimmed text and
 * asks for confirmation, and only then sends a change-user-info request. The reply comes back
 * through the BaseActivity callbacks keyed by connection id 4018. On success the new text is
 * stored in PreferenceUtil, returned to the caller under "sign" with RESULT_OK, and the screen
 * closes; on failure a toast is shown and the screen stays open for another try.
 */
package com.cyneren.wfx.module.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.commomUtil.Utils;
import com.cyneren.wfx.comm.commomUtil.Utils_Dialog;
import com.cyneren.wfx.module.BaseActivity;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyChangeDIYSignActivity extends BaseActivity {

    /**
     * Holds the activity so the anonymous click listeners can pass it to dialogs and toasts.
     */
    MyChangeDIYSignActivity activity = this;
    EditText et_diysign;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_my_change_diy_sign;
    }

    @Override
    protected void initView() {
        super.initView();
        final String passport_id = getIntent().getStringExtra("passport_id");
        final String sign = getIntent().getStringExtra("sign");

        et_diysign = (EditText)findViewById(R.id.et_diysign);
        et_diysign.setText(sign);
        // Puts the cursor after the existing signature so typing continues from its end.
        et_diysign.setSelection(sign.length());

        TextView tv_bar_title = (TextView)findViewById(R.id.tv_bar_title);
        TextView tv_bar_right_title = (TextView)findViewById(R.id.tv_bar_right_title);
        tv_bar_title.setText("修改个性签名");
        tv_bar_right_title.setText("保存");
        tv_bar_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input trims to empty and is rejected by the check below.
                final String et_diysign_str = et_diysign.getText().toString().trim();
                if (et_diysign_str.isEmpty()) {
                    Utils_Dialog.ShowTips(activity,"请输入有效个性签名");
                }else {
                    Utils_Dialog.ShowTips(activity, "确认修改？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Runs only from the dialog's positive button; the negative listener
                            // is empty, so cancelling sends nothing.
                            requestNetDate_changeinfo(passport_id,et_diysign_str);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                }
            }
        });
    }

    void requestNetDate_changeinfo(String id,String signature){
        try{
            // The signature goes inside a JSON object serialised under "data", while the passport
            // id is both a map entry and a separate controller argument.
            JSONObject obj = new JSONObject();
            obj.put("signature", signature);

            Map<String,Object> datamaps = new TreeMap<>();
            datamaps.put("passport_id", id);
            datamaps.put("data",obj.toString());
            getRequestController().requestNetDate_passport_change_user_info(datamaps,id);
        } catch (JSONException e) {
            // A JSONException is only logged, so no request is sent and the user sees no message.
            e.printStackTrace();
        }
    }


    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        // The loading dialog is dismissed for every response, not only for connection id 4018.
        LoadingDialogController.getInstance().dismissProgressDialog();
        switch (connectionId) {
            // change user info
            case 4018:
                // Stores the field text as it is now, which matches what was sent apart from
                // surrounding whitespace.
                PreferenceUtil.getInstance().setSignature(et_diysign.getText().toString());
                Utils.showToastShort(activity, "修改成功");
                Intent intent = new Intent();
                intent.putExtra("sign", et_diysign.getText().toString());
                // The caller receives the new signature under "sign" once this activity finishes
                // on the next line.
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
                Utils.showToastShort(activity, "修改失败");
                break;
        }
    }
}
