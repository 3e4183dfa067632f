/*
 * Screen with name and phone fields and a Save button in the title bar. Save opens a confirmation
 * dialog, and its positive action reads both fields and shows a tip when the trimmed name is
 * empty. The response callbacks hide the loading dialog and show a toast for connection id 4018.
 */
package com.cyneren.wfx.module.mine;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvador.comm.LoadingDialogController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.commomUtil.Utils;
import com.cyneren.wfx.comm.commomUtil.Utils_Dialog;
import com.cyneren.wfx.module.BaseActivity;

public class MyCustomerEditActivity extends BaseActivity implements IDataResponse {

    MyCustomerEditActivity activity = this;
    EditText et_name,et_phone;
    @Override
    protected int getContentViewRes() {
        return R.layout.activity_my_customer_add;
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tv_bar_title = (TextView)findViewById(R.id.tv_bar_title);
        TextView tv_bar_right_title = (TextView)findViewById(R.id.tv_bar_right_title);
        tv_bar_title.setText("编辑客户");
        tv_bar_right_title.setText("保存");
        // The listener is attached before the fields are looked up below; this works because the
        // fields are read only when the user clicks, after initView has finished.
        tv_bar_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils_Dialog.ShowTips(activity, "确认保存？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Validation runs only after the user has confirmed, so an empty name gets
                        // its tip after the confirmation dialog rather than before it.
                        String et_name_str = et_name.getText().toString();
                        et_phone.getText().toString();

                        // A name made only of spaces counts as empty.
                        if(et_name_str.trim().isEmpty()){
                            Utils_Dialog.ShowTips(activity,   "请输入有效内容");
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    // Cancelling the confirmation does nothing further.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
            }
        });
        et_name = (EditText)findViewById(R.id.et_name);
        et_phone = (EditText)findViewById(R.id.et_phone);
    }

    void requestNetDate_edit(String name,String phone){
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        LoadingDialogController.getInstance().dismissProgressDialog();
        switch (connectionId) {
            // change user info
            case 4018:
                // Success shows only a toast; the screen stays open and sets no result.
                Utils.showToastShort(activity, "修改成功");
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
