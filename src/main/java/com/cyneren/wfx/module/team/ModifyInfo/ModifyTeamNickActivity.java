package com.cyneren.wfx.module.team.ModifyInfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.controller.ModifyTeamNickController;

/**
 * Edits a member's nickname within a team; the result returns it under the "nickname" extra.
 */
public class ModifyTeamNickActivity extends ModifyInfoBaseActivity {
    private String nickName;
    private String memberShopId;
    /**
     * This field shadows the base modifyRootLayout and is re-looked-up from the same view id.
     */
    private LinearLayout modifyRootLayout;
    private TextView showTextNumTv;
    private String teamid;
    /**
     * One limit drives both the input filter and the remaining-characters counter.
     */
    private static final int MAX_LENGTH = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modifyRootLayout = (LinearLayout) findViewById(R.id.modifyRootLayout);
        showTextNumTv = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.dp2px(this, 6);
        modifyRootLayout.addView(showTextNumTv, params);
        showTextNumTv.setGravity(Gravity.RIGHT);
        tv_bar_right_title.setOnClickListener(this);
        tv_bar_right_title.setText("完成");
        teamid = getIntent().getStringExtra("teamid");
        memberShopId = getIntent().getStringExtra("membershopid");
        nickName = getIntent().getStringExtra(CONTENT_TAG);

        // LengthFilter counts chars, so "还可以填写N个字符" can reach 0 but never go negative.
        InputFilter[] filters = {new InputFilter.LengthFilter(MAX_LENGTH)};
        modifyEditText.setMaxLines(1);
        modifyEditText.setFilters(filters);
        modifyEditText.setEllipsize(TextUtils.TruncateAt.END);
        // The watcher is added before setText below, so the counter is filled in for the initial
        // nickname; for example, a 5-char name shows 15 remaining.
        modifyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String change = "还可以填写" + (MAX_LENGTH - s.length()) + "个字符";
                showTextNumTv.setText(change);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // This overrides the base class text with the same CONTENT_TAG extra, now run through the
        // filter, so a longer preset is cut to 20.
        modifyEditText.setText(nickName);
        if (!TextUtils.isEmpty(nickName)) {
            // This puts the cursor at the end; the length is taken after filtering, so it stays
            // within 20.
            modifyEditText.setSelection(modifyEditText.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_bar_right_title:
                nickName = modifyEditText.getText().toString();
                // Whitespace-only nicknames pass this check and are sent.
                if (TextUtils.isEmpty(nickName)) {
                    showToast("团队昵称不能为空");
                } else {
                    // A new controller is created for each tap, and nothing stops repeated taps
                    // while a request is pending.
                    ModifyTeamNickController controller = new ModifyTeamNickController(this);
                    controller.requestModifyTeamNick(nickName, memberShopId, teamid);
                }
                break;
        }
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        switch (connectionId) {
            case 3220:
                Intent intent = new Intent();
                intent.putExtra("nickname", nickName);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        // The server message is shown as-is, and only when it is non-empty.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showMessage(JalvadorApplication.instance, msg);
        }
        hideLoadingDialog();
    }
}
