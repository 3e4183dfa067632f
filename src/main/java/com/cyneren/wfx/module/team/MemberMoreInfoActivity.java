/*
 * Lets a team owner or manager ban, promote or kick the member passed in by MemberInfoActivity.
 * The toggles work optimistically: a click sends a request built from the new checked state, a
 * success writes that state into mMember and returns it as a RESULT_OK extra, and a failure flips
 * the toggle back. A successful kick returns RESULT_KICKEDOUT_TEAM and closes the screen. The
 * member, the viewer's relation and the team id must come in as extras, and myMemberId is sent as
 * the acting member.
 */
package com.cyneren.wfx.module.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamMember.MemberTeamRelation;
import com.cyneren.wfx.bean.TeamMember.TeamMember;
import com.cyneren.wfx.http.controller.MemberInfoRequestController;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.adapter.dynamic.DateUtil;

public class MemberMoreInfoActivity extends BaseActivity {
	public static final String MEMBER_TAG = "member";
	public static final String ME_TEAM_RELATION = "meteamrelation";
	public static final String MY_MEMBER_ID_TAG = "memberid";
	/**
	 * Custom result code that MemberInfoActivity checks; it forwards the code and closes too.
	 */
	public static final int RESULT_KICKEDOUT_TEAM=300;

	private MemberInfoRequestController mController;
	private TeamMember mMember;
	private String myMemberId;
	private MemberTeamRelation meRelation;
	private String teamid;
	private Button kickOutTeamBtn;
	private ToggleButton setBannedToTalkToggleButton;
	private ToggleButton setToManagertoggleButton;
	private TextView timeOfEnterTeamTv;
	/**
	 * One intent is reused, so each success overwrites the member extra with the latest state.
	 */
	private Intent resultIntent;

	private View banLayout;

	private View setManagerLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		resultIntent=new Intent();
		teamid=getIntent().getStringExtra("key_team_id");
		mMember=(TeamMember) getIntent().getSerializableExtra(MEMBER_TAG);
		myMemberId=getIntent().getStringExtra(MY_MEMBER_ID_TAG);
		meRelation=(MemberTeamRelation) getIntent().getSerializableExtra(ME_TEAM_RELATION);
		mController=new MemberInfoRequestController(this);
		kickOutTeamBtn=(Button) findViewById(R.id.kickOutTeamBtn);
		setBannedToTalkToggleButton=(ToggleButton) findViewById(R.id.setBannedToTalkToggleButton);
		setToManagertoggleButton=(ToggleButton) findViewById(R.id.setToManagertoggleButton);
		timeOfEnterTeamTv=(TextView) findViewById(R.id.timeOfEnterTeamTv);
		banLayout=findViewById(R.id.banLayout);
		setManagerLayout=findViewById(R.id.setManagerLayout);
		setTitleRes(R.string.more);
		setToManagertoggleButton.setOnClickListener(this);
		setBannedToTalkToggleButton.setOnClickListener(this);
		kickOutTeamBtn.setOnClickListener(this);
		
		timeOfEnterTeamTv.setText(DateUtil.year_month_day(mMember.created_at)); //加入小组时间
		// is_banned is 1 for banned; any other value leaves the toggle unchecked.
		if(mMember.is_banned==1){
			setBannedToTalkToggleButton.setChecked(true);
		}
		// Banning managers and owners is hidden here and also refused in onClick.
		if(mMember.isManagerOrOwner()){
			setToManagertoggleButton.setChecked(true);
			banLayout.setVisibility(View.GONE);
		}
		
		// Only the owner sees the set-manager row; meRelation must be present, or this call fails.
		if(!meRelation.isOwner()){
			setManagerLayout.setVisibility(View.GONE);
		}
		

	}

	@Override
	protected int getContentViewRes() {
		return R.layout.activity_member_more_info;
	}


	public void onResponseSuccess(int nRequestType, String response) {
		super.onResponseSuccess(nRequestType, response);
		disMissLoadingDiaLog();
		switch (nRequestType) {

		
		case 3111:
			ToastUtil.showMessage(this, "\u8e22\u51fa\u6210\u529f!");
			// The kick result replaces any earlier RESULT_OK, so the caller closes instead of
			// reading a member.
			setResult(RESULT_KICKEDOUT_TEAM);
			finish();
			break;
		case 3190:
			// The new state is read from the toggle, which the click already flipped before the
			// request went out.
			mMember.is_banned=setBannedToTalkToggleButton.isChecked()? 1:0;
			
			setResultIntent();
			
			break;
		case 3180:
			// A promoted member is unbanned locally and the ban row hidden; a demoted member gets
			// the row back.
			mMember.is_manager=setToManagertoggleButton.isChecked()?1:0;
			setResultIntent();
			if(mMember.isManagerOrOwner()){
				mMember.is_banned=0;
			setBannedToTalkToggleButton.setChecked(false);
			banLayout.setVisibility(View.GONE);
			}else{
				banLayout.setVisibility(View.VISIBLE);
			}
			
			break;
			

		default:
			break;
		}

	}

	private void setResultIntent() {
		resultIntent.putExtra("member", mMember);
		setResult(RESULT_OK, resultIntent);
	}


	public void onResponseFail(String errorCode, int nRequestType, String strErrString) {
		super.onResponseFail(errorCode, nRequestType, strErrString);
		disMissLoadingDiaLog();
		switch (nRequestType) {

		// A failed kick closes this screen without RESULT_KICKEDOUT_TEAM; the member stays.
		case 3111:
			ToastUtil.showMessage(this, "\u8e22\u51fa\u5931\u8d25!");
			setResult(RESULT_CANCELED);
			finish();
			break;
		case 3190:
			// Android has already flipped the toggle on click, so a failure flips it back to match
			// the server.
			setBannedToTalkToggleButton.setChecked( setBannedToTalkToggleButton.isChecked()?false:true);
			
			break;
		case 3180:
			setToManagertoggleButton.setChecked( setToManagertoggleButton.isChecked()?false:true);
			
			break;
			

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.setToManagertoggleButton:
			// A non-owner cannot change an existing manager; the flip is undone and no request is
			// sent.
			if(mMember.isManager()&&!meRelation.isOwner()){
				ToastUtil.showMessage(this, "\u60a8\u6ca1\u6709\u6743\u9650!");
				setToManagertoggleButton.setChecked( setToManagertoggleButton.isChecked()?false:true);
				return;
			}else
			if(setToManagertoggleButton.isChecked()){
				mController.requestSetIsManager(mMember.id, 1, myMemberId);
			}else{
				mController.requestSetIsManager(mMember.id, 0, myMemberId);
			}
			break;
		case R.id.setBannedToTalkToggleButton:
			// Managers and owners cannot be banned; the toggle is reverted the same way.
			if(mMember.isManagerOrOwner()){
				ToastUtil.showMessage(this, "\u60a8\u6ca1\u6709\u6743\u9650!");
				setBannedToTalkToggleButton.setChecked( setBannedToTalkToggleButton.isChecked()?false:true);
			}else if(setBannedToTalkToggleButton.isChecked()){
				mController.requestSetIsBannedTalk(mMember.id, 1,teamid,myMemberId);
				
			}else{
				mController.requestSetIsBannedTalk(mMember.id, 0,teamid,myMemberId);
			}
			break;
		case R.id.kickOutTeamBtn:
			// Sent at once, with no confirmation step.
			mController.requestKickMember(mMember.id,teamid,myMemberId);
			break;
		}
		
	}
}
