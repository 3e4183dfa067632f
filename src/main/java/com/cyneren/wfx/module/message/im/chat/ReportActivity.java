/*
 * Collects a report and sends it. Tapping the reason text opens ReportDialog, and its
 * onReportClick callback stores the chosen ReportBean. submit adds the type and id from the intent
 * and the trimmed remark, shows a loading dialog and passes the bean to ReportRequestController.
 * Both response callbacks act only on REQUEST_REPORT: they hide the dialog, then either finish the
 * screen or toast the server message.
 */
package com.cyneren.wfx.module.message.im.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.chat.ReportBean;
import com.cyneren.wfx.http.RequestCode;
import com.cyneren.wfx.http.controller.ReportRequestController;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.widget.dialog.ReportDialog;

/**
 * Report screen: extras "rel_type" (single_chat, group_chat, ...) and "key_sender_user_id" (the
 * reported id). The reason is picked with ReportDialog, a remark may be added, and the report goes
 * to /api/manager/reports/add; the screen closes once it succeeds.
 */
public class ReportActivity extends BaseActivity implements ReportDialog.ReportClickListener {
    private TextView tv_report_reason;
    private EditText et_report_feedback;
    /**
     * The chosen reason stays null until onReportClick runs, and submit refuses to send while it
     * is null.
     */
    private ReportBean reportBean;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_report;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleRes("举报");
        tv_report_reason = (TextView) findViewById(R.id.tv_report_reason);
        et_report_feedback = (EditText) findViewById(R.id.et_report_feedback);
        tv_report_reason.setOnClickListener(this);
        findViewById(R.id.btn_report_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_report_reason:
                new ReportDialog(this).setReportClickListener(this)
                        .show(reportBean == null ? "" : reportBean.getName());
                break;
            case R.id.btn_report_submit:
                submit();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onReportClick(ReportBean clickReportBean) {
        // The dialog's own object is kept here, and submit later sets its fields on this same
        // object.
        reportBean = clickReportBean;
        tv_report_reason.setText(clickReportBean.getName());
    }

    /**
     * Without a reason only a toast shows; an empty remark sends no feedback.
     */
    private void submit() {
        if (reportBean == null) {
            showToast("请选择举报原因");
            return;
        }
        // Type and id are read from the launching intent each time submit runs; an extra that is
        // absent gives null.
        reportBean.setRel_type(getIntent().getStringExtra("rel_type"))
                .setRel_id(getIntent().getStringExtra("key_sender_user_id"));
        String feedback = et_report_feedback.getText().toString().trim();
        // The remark is trimmed first, so input of only spaces, such as "   ", becomes "" and is
        // sent as null.
        reportBean.setFeedback(TextUtils.isEmpty(feedback) ? null : feedback);
        showLoadingDialog("正在提交");
        new ReportRequestController(this).report(reportBean);
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        // The base handler runs first for every response; this class adds behaviour only for the
        // report request id.
        super.onResponseSuccess(connectionId, response);
        if (connectionId == RequestCode.REQUEST_REPORT) {
            hideLoadingDialog();
            showToast("举报成功");
            finish();
        }
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        if (connectionId == RequestCode.REQUEST_REPORT) {
            hideLoadingDialog();
            // The server message is shown as it is and the screen stays open, so the same reason
            // and remark can be sent again.
            showToast(msg);
        }
    }
}
