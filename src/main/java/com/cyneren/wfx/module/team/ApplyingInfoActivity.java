/*
 * Shows one membership application, passed in as a serialized MemberVerify plus a member id, and
 * lets the user approve or refuse it. onCreate reuses a member-profile layout: it hides the
 * nickname and member-number sections, fills in name, reason, signature, area and avatar, and
 * relabels the two buttons as approve and refuse, which are shown only while apply_status is
 * "apply". Approve goes straight to the controller, while refuse opens RefuseApplyActivity for a
 * result. Both paths end with RESULT_OK and finish, so the caller learns that the application was
 * handled.
 */
package com.cyneren.wfx.module.team;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamMember.MemberVerify;
import com.cyneren.wfx.http.controller.ApplyingInfoController;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.team.ModifyInfo.RefuseApplyActivity;
import com.cyneren.wfx.module.view.widget.TImgView;

public class ApplyingInfoActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller must put the MemberVerify.
     */
    public static final String MEMBER_VERIFY = "memberverify";
    private MemberVerify mMemberVerify;

    private FrameLayout bottomLayout;
    private TImgView memberAvatarImage;
    private TextView memberNameTv;
    private TextView memberInfoTv;
    private TextView areaTv;
    private TextView signatureTv;
    private TextView addFriendBtn;
    private TextView sendMsgBtn;
    private TextView verifyReasonTv;

    /**
     * Request code for the refuse screen, checked in onActivityResult.
     */
    public static final int REQUEST_REFUSE = 100;
    /**
     * Result extra key for the handled count; mProcessNum starts at 0 for each new activity, so a
     * success reports 1.
     */
    public static final String TAG_PROCESS_NUM = "processnum";
    private int mProcessNum;
    private String memberId;
    private ApplyingInfoController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mController = new ApplyingInfoController(this);
        // Every field read below dereferences this object, so the extra has to be present.
        mMemberVerify = (MemberVerify)getIntent().getSerializableExtra(MEMBER_VERIFY);
        memberId = getIntent().getStringExtra("memberid");
        setTitleRes(R.string.verifyDetail);

        View includeTeamNick = findViewById(R.id.teamNickNameLayout);
        View includeTeamAddress = findViewById(R.id.memberNumberLayout);
        includeTeamNick.setVisibility(View.GONE);
        includeTeamAddress.setVisibility(View.GONE);

        bottomLayout = (FrameLayout)findViewById(R.id.bottomLayout);
        addFriendBtn = (TextView)findViewById(R.id.addFriendBtn);
        sendMsgBtn = (TextView)findViewById(R.id.sendMsgBtn);
        signatureTv = (TextView)findViewById(R.id.signatureTv);
        areaTv = (TextView)findViewById(R.id.areaTv);
        memberInfoTv = (TextView)findViewById(R.id.memberInfoTv);
        memberInfoTv.setVisibility(View.GONE);
        memberNameTv = (TextView)findViewById(R.id.memberNameTv);
        memberAvatarImage = (TImgView)findViewById(R.id.memberAvatarImage);

        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflating with a root attaches the layout into bottomLayout and returns bottomLayout
        // itself, so the lookup below searches the attached reason layout.
        View view = layoutInflater.inflate(R.layout.layout_verify_reason, bottomLayout);
        verifyReasonTv = (TextView)view.findViewById(R.id.verifyReasonTv);

        memberNameTv.setText(mMemberVerify.nickname);
        if (TextUtils.isEmpty(mMemberVerify.apply_reason)){
            verifyReasonTv.setText(R.string.userDefaultApplyReason);
        }else{
            verifyReasonTv.setText(mMemberVerify.apply_reason);
        }

        View sendMsgLayout = findViewById(R.id.sendMsgLayout);
        View addFriendLayout = findViewById(R.id.addFriendLayout);
        addFriendBtn.setText(R.string.approve);
        sendMsgBtn.setText(R.string.refuse);

        // Only the exact status "apply" keeps the buttons; any other status hides both, leaving
        // the details read-only.
        if (!mMemberVerify.apply_status.equals("apply")){
            addFriendLayout.setVisibility(View.GONE);
            sendMsgLayout.setVisibility(View.GONE);
        }else {
            addFriendLayout.setVisibility(View.VISIBLE);
            sendMsgLayout.setVisibility(View.VISIBLE);
        }

        signatureTv.setText(getContent(mMemberVerify.signature));
        areaTv.setText(getContent(mMemberVerify.location));

        memberAvatarImage.setAsCircle(getResources().getColor(R.color.white));
        memberAvatarImage.setPlaceholderImage(R.drawable.default_avatar);
        memberAvatarImage.setThumbniailUrl(mMemberVerify.avatar);

        sendMsgBtn.setOnClickListener(this);
        addFriendBtn.setOnClickListener(this);
    }

    /**
     * Null or empty text is replaced with the placeholder "无", meaning none.
     */
    private String getContent(String content){
        return  TextUtils.isEmpty(content)?"无":content;
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_applying_info;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sendMsgBtn://拒绝申请
                Intent intent = new Intent(this, RefuseApplyActivity.class);
                // The refuse screen gets the application id, the member id, an empty starting text
                // and permission to edit it.
                intent.putExtra("vid", mMemberVerify.id);
                intent.putExtra("memberid", memberId);
                intent.putExtra("content", "");
                intent.putExtra("canmodify", true);
                startActivityForResult(intent, REQUEST_REFUSE);
                break;
            case R.id.addFriendBtn://同意申请
                mController.requestApproveApply(mMemberVerify.id, memberId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_REFUSE://拒绝申请
                // An OK from the refuse screen is passed upward without the processnum extra; any
                // other result keeps this screen open.
                if (resultCode == RESULT_OK){
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        disMissLoadingDiaLog();
        switch (connectionId) {
            // Approve falls through into the refuse branch after asking for a team refresh, so
            // both share the count, toast, result and finish.
            case 3113://同意申请
                //审核通过后更新我的团队信息
                sendBroadcastToRefreshTeam(false);
            case 3114://拒绝申请
                // Goes from 0 to 1 here, since the screen closes right after.
                mProcessNum++;
                ToastUtil.showMessage(this, "处理成功!");
                Intent intent = new Intent();
                intent.putExtra(TAG_PROCESS_NUM, mProcessNum);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        disMissLoadingDiaLog();
        switch (connectionId) {
            // Both actions show the same failure toast and keep the screen open for another try.
            case 3113:
            case 3114:
                ToastUtil.showMessage(this, "处理失败!");
                break;
            default:
                break;
        }
    }
}
