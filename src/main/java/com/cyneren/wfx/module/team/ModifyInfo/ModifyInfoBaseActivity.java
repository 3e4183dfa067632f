package com.cyneren.wfx.module.team.ModifyInfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.BaseActivity;

/**
 * Shared single-field edit screen. Extras: TITLE_TAG sets the title, CONTENT_TAG gives the initial
 * text, and CAN_MODIFY_TAG defaults to false, which makes the screen read-only.
 */
public class ModifyInfoBaseActivity extends BaseActivity {
    public static final String CONTENT_TAG = "content";
    public static final String TITLE_TAG = "title";
    public static final String CAN_MODIFY_TAG = "canmodify";

    protected EditText modifyEditText;
    protected LinearLayout modifyRootLayout;

    protected String mTitle;
    protected boolean isCanModify;
    protected TextView hintText;

    public static final String TEAM_NAME = "团队名称";
    public static final String TEAM_INFO = "团队介绍";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        modifyEditText = (EditText) findViewById(R.id.modifyEditText);
        modifyRootLayout = (LinearLayout) findViewById(R.id.modifyRootLayout);

        // With no title extra, mTitle stays null; subclasses that call mTitle.equals depend on the
        // title being supplied.
        mTitle = getIntent().getStringExtra(TITLE_TAG);
        if (!TextUtils.isEmpty(mTitle)) {
            setTitleRes(mTitle);
        }
        isCanModify = getIntent().getBooleanExtra(CAN_MODIFY_TAG, false);
        String content = getIntent().getStringExtra(CONTENT_TAG);
        modifyEditText.setText(content);
        // The field is single-line by default; setBiggerEditText switches it back to multi-line.
        modifyEditText.setSingleLine();

        hintText = (TextView) findViewById(R.id.hintText);
        // Callers must pass CAN_MODIFY_TAG=true, or the save button is hidden and input is
        // disabled.
        if (!isCanModify) {
            setCannotModify();
        }
    }

    protected void setHintText(String text) {
        // Empty text leaves hintText in its layout-defined visibility.
        if (!TextUtils.isEmpty(text)) {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(text);
        }
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_info_modify;
    }

    public void setBiggerEditText() {
        // This cast assumes the EditText's parent in activity_info_modify is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) modifyEditText.getLayoutParams();
        // The field becomes a fixed 200dp tall, top-left aligned, multi-line box for long text.
        params.height = Utils.dp2px(ModifyInfoBaseActivity.this, 200);
        modifyEditText.setGravity(Gravity.TOP | Gravity.LEFT);
        modifyEditText.setLayoutParams(params);
        modifyEditText.setSingleLine(false);
    }

    public void setCannotModify() {
        tv_bar_right_title.setVisibility(View.GONE);
        // Removing the key listener makes the field uneditable while its text stays selectable and
        // visible.
        modifyEditText.setKeyListener(null);
        modifyEditText.setHint("");
    }
}
