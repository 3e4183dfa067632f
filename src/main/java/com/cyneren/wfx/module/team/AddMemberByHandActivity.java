/*
 * Lets the user type or pick a phone number and send a team join invitation to it. onCreate reads
 * the team id from the launching intent, wires the title bar's add button and the contact icon to
 * onClick, and asks for contacts permission without acting on the answer. The contact icon opens a
 * picker, and onActivityResult turns the chosen contact's first phone number into digits in the
 * input field. The add button validates the field and hands team id and number to the team request
 * controller, whose outcome arrives in onResponseSuccess or onResponseFail.
 */
package com.cyneren.wfx.module.team;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvador.comm.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.ValidateUtil;
import com.cyneren.wfx.http.controller.TeamRequestController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;

import rx.functions.Action1;

public class AddMemberByHandActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_mobile;
    private ImageView iv_contact;
    /**
     * Read from the "key_team_id" extra; it stays null when the intent carries no extras and is
     * passed to the invite request as it is.
     */
    private String team_id;
    private TeamRequestController teamRequestController;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        iv_contact = (ImageView) findViewById(R.id.iv_contact);
        setTitleRes(R.string.str_title_add_member);
        TextView tv_bar_right_title = (TextView) findViewById(R.id.tv_bar_right_title);
        tv_bar_right_title.setVisibility(View.VISIBLE);
        tv_bar_right_title.setText(R.string.str_title_bar_add);
        tv_bar_right_title.setOnClickListener(this);
        getDataByBundle();
        teamRequestController = new TeamRequestController(this);
        iv_contact.setOnClickListener(this);
        // The grant result is ignored; the phone-number query in onActivityResult catches
        // SecurityException and then leaves the field unchanged.
        RxPermissions.getInstance(this).request(Manifest.permission.READ_CONTACTS).
                subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {

                    }
                });
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_add_member_by_hand;
    }

    private void getDataByBundle(){
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle!=null){
            team_id = bundle.getString("key_team_id");
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_bar_right_title:
                String mobile = et_mobile.getText().toString();
                // Empty input is rejected before the format check so each case gets its own toast;
                // only a value passing both checks reaches the invite request.
                if (TextUtils.isEmpty(mobile)){
                    showToast("手机号码不能为空");
                    return;
                }
                if (!ValidateUtil.isMobile(et_mobile.getText().toString())){
                    showToast("手机号码格式不正确");
                    return;
                }
                teamRequestController.requestSendAddmemberInvite(team_id,mobile);
                break;
            case R.id.iv_contact:
                // The picked contact comes back through onActivityResult.
                UiHelper.startToContacts(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 2060 is the request code this screen treats as a contact-pick result; the
                // returned URI points at the chosen contact row.
                case 2060://选择联系人返回
                    Uri returnUri = data.getData();
                    Cursor cursor = getContentResolver().query(returnUri, null, null, null, null);
                    // Only the first row is read; an empty cursor shows the no-data toast instead.
                    if (cursor.moveToNext()) {
                        int columnIndex_ID = cursor.getColumnIndex(BaseColumns._ID);//取得ID在字段中的列位置
                        String contactID = cursor.getString(columnIndex_ID);//根据位置取得ID的值
                        int columnIndex_HASPHONENUMBER = cursor.getColumnIndex("has_phone_number");//是否有电话号码
                        String hasPhone = cursor.getString(columnIndex_HASPHONENUMBER);
                        // The flag is read as text and compared with "1"; any other value shows
                        // the no-phone-number toast.
                        if (hasPhone.equalsIgnoreCase("1")) {
                            Cursor cursorNum;
                            try {
                                // Phone rows are filtered by contact_id; when a contact has
                                // several numbers only the first row's number is used.
                                cursorNum = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=" + contactID, null, null);
                            } catch (SecurityException e) {
                                cursorNum = null;
                            }
                            if (cursorNum != null && cursorNum.moveToNext()) {
                                int columnIndex_number = cursorNum.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);//取得电话号码
                                String stringNumber = cursorNum.getString(columnIndex_number);
                                // Dashes and then spaces are removed, so "123-456 7890" becomes
                                // "1234567890"; other characters such as a leading plus sign stay
                                // and still face the format check on send.
                                String mobileNummber=stringNumber.replace("-", "");
                                String mobileNumber2=mobileNummber.replace(" ", "");
                                et_mobile.setText(mobileNumber2);
                            }
                            // The phone cursor is closed whether or not it had a row; the outer
                            // cursor is closed after the whole branch.
                            if (cursorNum != null) {
                                cursorNum.close();
                            }
                        } else {
                            ToastUtil.showMessage(getApplicationContext(), "没有电话号码");
                        }

                    } else {
                        ToastUtil.showMessage(getApplicationContext(), "没有数据");
                    }
                    cursor.close();
                    break;

            }
        }
    }
    /**
     * Every success, whatever its connectionId, shows the sent toast and closes the screen.
     */
    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        showToast("发送信息成功");
        hideLoadingDialog();
        finishActivity();
    }

    /**
     * A failure keeps the screen open so the number can be corrected and sent again.
     */
    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        hideLoadingDialog();
        showToast("发送信息失败");
    }
}
