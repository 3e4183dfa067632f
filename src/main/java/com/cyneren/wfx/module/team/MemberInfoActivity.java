/*
 * Shows a team member's profile and, depending on the viewer's role and friendship, the
 * team-nickname editor, the more-info entry and the bottom action bar. If the intent carries a
 * serialized TeamMember, the views are filled at once; if it carries only a member shop id, the
 * profile is fetched first through friendRequestController. Both paths then run one chain of
 * network callbacks: 3170 loads the viewer's own team relation, 3160 loads the member's, and 3150
 * loads the friend status if it is still unknown. Each response is stored in fields that
 * isHaveRight and setRelationUi read. Member info (3230) is requested in both paths and overrides
 * the name and member number.
 */
package com.cyneren.wfx.module.team;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamMember.MemberRelationData;
import com.cyneren.wfx.bean.TeamMember.MemberTeamRelation;
import com.cyneren.wfx.bean.TeamMember.TeamMember;
import com.cyneren.wfx.bean.friend.HttpApplyReasonBean;
import com.cyneren.wfx.bean.my.HttpUserInfoBean;
import com.cyneren.wfx.cache.TempTeamMemberInfoCacheWarp;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.controller.FriendRequestController;
import com.cyneren.wfx.http.controller.MemberInfoRequestController;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.team.ModifyInfo.ModifyTeamNickActivity;
import com.cyneren.wfx.module.view.widget.TImgView;

 /**
 * 群组成员界面
 */
public class MemberInfoActivity extends BaseActivity {

	/**
	 * Relation status that makes setRelationUi show the send-message layout; any other status
	 * hides both bottom actions.
	 */
	public static final String FRIEND = "friend";
	public static final String STRANGE = "strange";
	/**
	 * Intent extra key for the serialized TeamMember read in init.
	 */
	public static final String TEAM_MEMBER_TAG = "teammember";
	/**
	 * Request codes that tell the nickname editor and the more-info screen apart in
	 * onActivityResult.
	 */
	public static final int REQUEST_MODIFY_TEAMNICK = 100;
	/**
	 * Extra key under which the nickname editor's result carries the new team nickname.
	 */
	public static final String NICKNAME_TAG = "nickname";
	public static final int REQUEST_MORE_INFO = 200;
	/**
	 * Extra key for the member's shop id, both read from the launching intent and passed on to the
	 * nickname editor.
	 */
	public static final String MEMBER_SHOP_ID = "membershopid";
	
	
	/**
	 * 自己是陌生人,对方为陌生人
	 */
	public static final String SELF_STRANGE = "self_strange";
	
	
	/**
	 * 自己是陌生人,对象为好友
	 */
	public static final String OTHER_STRANGE  = "other_strange";
	
	
	
	/**
	 * The member being shown: taken from the intent, replaced by the 2128 response, or replaced by
	 * the copy the more-info screen returns.
	 */
	private TeamMember mMember;
	/**
	 * The member parsed from the 3230 response, kept apart from mMember; a saved nickname edit is
	 * written into it.
	 */
	private TeamMember mMemberInfo;
	private TextView teamNickNameTv;
	private TextView memberNameTv;
	private TextView memberNumberTv;
	private TImgView memberAvatarImage;
	private TextView addFriendBtn;
	private TextView sendMsgBtn;
	private View addFriendLayout;
	/**
	 * Last known team nickname, passed to the editor as prefilled content; stays null while the
	 * member has none.
	 */
	private String team_nick_name;
	private String teamid;
	/**
	 * Compared with the viewer's own shop id to decide whether the viewer is looking at their own
	 * profile.
	 */
	private String memberShopId;
	private View teamNickNameLayout;
	private FriendRequestController friendRequestController;
	/**
	 * Null until a 2128 or 3150 response sets it; while it is empty, the 3160 handler sends a
	 * relation request.
	 */
	private String memberRelationStatus;
	private View theBottomLayout;
	private View sendMsgLayout;

	private MemberInfoRequestController mController;

	private TextView signatureTv;

	private TextView arrowTv;

	private TextView areaTv;

	private TextView memberInfoTv;

	private MemberTeamRelation memberTeamRelation; // 成员的信息

	private MemberTeamRelation meTeamRelation; // 自己的信息
	private String myMemberId;// 自己在群的id


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		// Whether this extra is present decides the branch below: a passed member, or a stranger
		// known only by shop id.
		this.mMember = (TeamMember) getIntent().getSerializableExtra(TEAM_MEMBER_TAG);
		teamid = getIntent().getStringExtra("teamid");
		memberShopId = getIntent().getStringExtra(MEMBER_SHOP_ID);
		teamNickNameLayout = findViewById(R.id.teamNickNameLayout);
		teamNickNameTv = (TextView) findViewById(R.id.teamNickNameTv);
		theBottomLayout = findViewById(R.id.theBottomLayout);
		teamNickNameLayout.setOnClickListener(this);
		addFriendLayout = findViewById(R.id.addFriendLayout);

		mController = new MemberInfoRequestController(this);
		addFriendBtn = (TextView) findViewById(R.id.addFriendBtn);
		sendMsgBtn = (TextView) findViewById(R.id.sendMsgBtn);
		arrowTv = (TextView) findViewById(R.id.arrowTv);

		signatureTv = (TextView) findViewById(R.id.signatureTv);
		areaTv = (TextView) findViewById(R.id.areaTv);
		memberInfoTv = (TextView) findViewById(R.id.memberInfoTv);
		memberNameTv = (TextView) findViewById(R.id.memberNameTv);
		memberNumberTv = (TextView) findViewById(R.id.memberNumberTv);
		memberAvatarImage = (TImgView) findViewById(R.id.memberAvatarImage);
		sendMsgLayout = findViewById(R.id.sendMsgLayout);

		setTitleRes(R.string.memberInfo);
		setRightTitle(R.string.more);
		tv_bar_right_title.setVisibility(View.INVISIBLE); // 先隐藏 根据不同权限显示“查看更多”
		tv_bar_right_title.setOnClickListener(this);
		sendMsgBtn.setOnClickListener(this);
		addFriendBtn.setOnClickListener(this);
		friendRequestController = new FriendRequestController(this);
		// 如果是好友的话，已经传过来担任了，如果是陌生人，则需要访问网络来获取好友信息
		if (mMember == null) {
			//访问网络
			if (TextUtils.isEmpty(memberShopId)) {
				showToast("\u51fa\u9519\u4e86!");
				finish();
			} else {
				
				// GONE for now; setRelationUi may later switch it to VISIBLE or INVISIBLE once
				// both team relations are known.
				tv_bar_right_title.setVisibility(View.GONE);
				
				//请求陌生人信息
				friendRequestController.getFriendInfo(PreferenceUtil.getInstance().getShopId(),  memberShopId);
				
			}
		} else {
			// Taken from the member so that later comparisons and requests use its b_id even when
			// the shop-id extra was absent.
			memberShopId = this.mMember.b_id;
			// Starts the role chain with the viewer's own shop id as request 3170; the 3170
			// handler then asks for this member as 3160.
			mController.requestMemberTeamRelation(teamid, PreferenceUtil.getInstance().getShopId(),
					3170, true, "");
			// true also fills the team-nickname row from the passed member.
			setMemberInfoUI(mMember, true);
		}

		// Sent in both branches; its 3230 response overrides the name set by setMemberInfoUI and
		// fills the member number.
		mController.requestMemberInfo(this.memberShopId, this.teamid, false);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Returns the content unchanged, or a fixed placeholder text when it is null or empty.
	 */
	private String getContent(String content) {
		if (TextUtils.isEmpty(content)) {
			return "\u65e0";
		} else {
			return content;
		}
	}

	private void setMemberInfoUI(TeamMember teamMember, boolean isSetMemberNameTv) {
		// The bottom bar stays hidden until setRelationUi has both relations and a status.
		theBottomLayout.setVisibility(View.GONE);
		signatureTv.setText(getContent(teamMember.signature));

		areaTv.setText(getContent(teamMember.location));

		memberInfoTv.setText(teamMember.getGenderAsStr());
		memberNameTv.setText(getMemberName(teamMember));
		// false leaves the team-nickname row to the 3230 response.
		if (isSetMemberNameTv) {
			setMemberNameTv(teamMember);
		}
		
		// Circular avatar with a 2dp white border; the placeholder is set before the URL so it
		// shows while loading or when the URL gives nothing.
		memberAvatarImage.setAsCircle(getResources().getColor(R.color.white), Utils.dp2px(this, 2));
		memberAvatarImage.setPlaceholderImage(R.drawable.default_avatar);
		memberAvatarImage.setThumbniailUrl(teamMember.getAvatar());
	}

	/**
	 * Prefers the member's own nickname, then the owner_userinfo nickname, and otherwise returns
	 * an empty string.
	 */
	private String getMemberName(TeamMember memberBean) {
		if (!TextUtils.isEmpty(memberBean.getNickname())) {
			return memberBean.getNickname();
		} else {

			if (memberBean.getOwner_userinfo() != null && !TextUtils.isEmpty(memberBean.getOwner_userinfo().getNickname())) {
				return memberBean.getOwner_userinfo().getNickname();
			} else {
				return "";
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.teamNickNameLayout:
            // When the viewer may not edit, the tap does nothing.
            if (isCanModifyNickName()) {
                Intent modifyActivityIntent = new Intent(this, ModifyTeamNickActivity.class);
                modifyActivityIntent.putExtra("canmodify", true);
                if (!TextUtils.isEmpty(team_nick_name)) {
                    modifyActivityIntent.putExtra("content", team_nick_name);
                }
                modifyActivityIntent.putExtra("title", "\u7f16\u8f91\u56e2\u961f\u6635\u79f0");
                modifyActivityIntent.putExtra(MEMBER_SHOP_ID, memberShopId);
                modifyActivityIntent.putExtra("teamid", teamid);
                startActivityForResult(modifyActivityIntent, REQUEST_MODIFY_TEAMNICK);
            }
			break;
		case R.id.sendMsgBtn:
			// When a member is present, this case does nothing beyond super.onClick.
			if (mMember == null) {
				ToastUtil.showMessage(this, "\u672a\u8bf7\u6c42\u5230\u6210\u5458\u4fe1\u606f,\u8bf7\u5c1d\u8bd5\u5237\u65b0\u754c\u9762");
			}
			break;
		case R.id.addFriendBtn:
			PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
			// The application is addressed to the member's b_id and passport id and sent from the
			// viewer's values stored in PreferenceUtil.
			HttpApplyReasonBean httpApplyReasonBean = new HttpApplyReasonBean();
			httpApplyReasonBean.setTo_b_id(mMember.getB_id());
			httpApplyReasonBean.setTo_passport_id(mMember.getPassport_id());
			httpApplyReasonBean.setFrom_passport_id(preferenceUtil.getPassport_id());
			httpApplyReasonBean.setFrom_b_id(preferenceUtil.getShopId());
			
			friendRequestController.applyFriends(httpApplyReasonBean);
			break;

		case R.id.tv_bar_right_title:
			//成员更多信息 
                Intent intent = new Intent(this, MemberMoreInfoActivity.class);
                // myMemberId and meTeamRelation stay null until the 3170 response has arrived.
                intent.putExtra(MemberMoreInfoActivity.MEMBER_TAG, mMember);
                intent.putExtra(MemberMoreInfoActivity.MY_MEMBER_ID_TAG, myMemberId);
                intent.putExtra(MemberMoreInfoActivity.ME_TEAM_RELATION, meTeamRelation);
                intent.putExtra("key_team_id", teamid);
                startActivityForResult(intent, REQUEST_MORE_INFO);
			break;
		
		}

	}



	protected void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_MORE_INFO) {
			// A kicked-out member closes this screen too, and the same code goes on to this
			// screen's caller.
			if (resultCode == MemberMoreInfoActivity.RESULT_KICKEDOUT_TEAM) {
				setResult(resultCode);
				finish();
			} else if (resultCode == RESULT_OK && data != null) {
				// Only the field is replaced; the views are not redrawn from the returned member
				// here.
				mMember = (TeamMember) data.getSerializableExtra("member");

			}
		} else if (requestCode == REQUEST_MODIFY_TEAMNICK) {
			if (resultCode == RESULT_OK) {
				String nick = data.getStringExtra(NICKNAME_TAG);
				if (mMemberInfo != null) {
					// Keeps the 3230 copy in step with the edit, alongside the field the editor
					// reads next time.
					mMemberInfo.nickname = nick;
				}
				team_nick_name = nick;
				teamNickNameTv.setText(nick);

			}
		}
		// Runs for every request code, so the caller always receives the latest child result code,
		// including RESULT_CANCELED.
		setResult(resultCode);

	}

	@Override
	protected int getContentViewRes() {
		return R.layout.activity_member_info;
	}

	public void onResponseFail(String errorCode, int nRequestType, String strErrString) {
		super.onResponseFail(errorCode, nRequestType, strErrString);
		hideLoadingDialog();
		switch (nRequestType) {
		case 2123: //添加好友失败
			// Error codes are compared as strings; any unmatched code shows the server's message.
			if("30004".equals(errorCode)){
				//该用户不存在
				showToast("\u8fd9\u4e2a\u7528\u6237\u4e0d\u5b58\u5728");
			}else if("42004".equals(errorCode)){
				//你所邀请的好友不能是你自己
				showToast("\u4f60\u6240\u9080\u8bf7\u7684\u597d\u53cb\u4e0d\u80fd\u662f\u4f60\u81ea\u5df1");
			}else if("42005".equals(errorCode)){
				//你们已经是好友
				showToast("\u4f60\u4eec\u5df2\u7ecf\u662f\u597d\u53cb");
			}else{
				showToast(strErrString);
			}
			break;
		
			
		
		case 3230:
			// A fixed toast replaces the server's message for this request.
			showToast("\u56e2\u5458\u4fe1\u606f\u8bf7\u6c42\u5931\u8d25,\u8bf7\u91cd\u8bd5");
			break;

		default:
			showToast(strErrString);
			break;
		}
	}

	public void onResponseSuccess(int nRequestType, String response) {
		super.onResponseSuccess(nRequestType, response);
		disMissLoadingDiaLog();
		switch (nRequestType) {
		case 2123:
			showToast("\u53d1\u9001\u8bf7\u6c42\u6210\u529f");
			
			HttpUserInfoBean userinfoEntity = new HttpUserInfoBean();
			userinfoEntity.setAvatar(mMember.getAvatar());
			userinfoEntity.setNickname(mMember.getNickname());
			// The button turns grey and disabled, so the same application cannot be sent twice
			// from this screen.
			addFriendBtn.setBackgroundResource(R.drawable.rectangle_round_gray);
			addFriendBtn.setTextColor(getResources().getColor(R.color.black));
			addFriendBtn.setText("\u5df2\u7533\u8bf7");
			addFriendBtn.setEnabled(false);
            
			break;
			
			
			
			
		case 2128: 
			MemberRelationData memberRelationData = JSON.parseObject(response, MemberRelationData.class);
			// Storing the status here makes the 3160 handler call setRelationUi directly instead
			// of requesting 3150.
			memberRelationStatus = memberRelationData.rel_status;
			mMember = memberRelationData.to_userinfo;
			// b_id is set from the shop id that was asked for, so the 3160 request later in the
			// chain targets that shop.
			mMember.b_id =	this.memberShopId;
			mMember.passport_id = memberRelationData.to_userinfo.passport_id;
			
			
			userinfoEntity = new HttpUserInfoBean();
			userinfoEntity.setAvatar(mMember.getAvatar());
			userinfoEntity.setNickname(mMember.getNickname());
			setMemberInfoUI(mMember, false);
			// Joins the same 3170/3160 chain that the passed-member branch started in init.
			mController.requestMemberTeamRelation(teamid, PreferenceUtil.getInstance().getShopId(),
					3170, true, "");
            
			break;

		case 3230:

			mMemberInfo = JSON.parseObject(response, TeamMember.class);
			if (mMemberInfo != null) {
				TempTeamMemberInfoCacheWarp.addTeamMemberToMember(this,
						mMemberInfo);
                // These overwrite the name and team nickname that setMemberInfoUI set earlier.
                setMemberNameTv(mMemberInfo);
                memberNameTv.setText(getMemberName(mMemberInfo));
                memberNumberTv.setText(mMemberInfo.member_no);
            }
			break;

		case 3170:
			 meTeamRelation = JSON.parseObject(
					response, MemberTeamRelation.class);

			// myMemberId stays null when the viewer's relation has no tm.
			if(meTeamRelation.tm!=null){
				myMemberId=meTeamRelation.tm.id;
			}
			
			  // Asked only after meTeamRelation is stored, so isHaveRight sees both relations when
			  // the 3160 response arrives.
			  mController.requestMemberTeamRelation(teamid,mMember.b_id,3160,true,"");
			
			break;
		case 3160:
			memberTeamRelation = JSON.parseObject(response, MemberTeamRelation.class);
			// Merges the member's team relation into mMember, which the more-info screen receives.
			mMember.setInfoFromMemberTeamRelation(memberTeamRelation);
			// An empty status, as in the passed-member branch, sends a relation request whose 3150
			// response calls setRelationUi; otherwise the status from 2128 is used at once.
			if (TextUtils.isEmpty(memberRelationStatus)) {
				mController.requestMemberRelation(mMember.b_id);
				
			}else{
                setRelationUi(memberRelationStatus);
            }
			// Shown only once both relations are known, following the same rule as the nickname
			// editor.
			arrowTv.setVisibility(isCanModifyNickName() ? View.VISIBLE : View.GONE);
			
			break;
			
			
			
			
			
			
		case 3150:
			JSONObject memberRelationJson = JSON.parseObject(response);
			// Reads the rel_status field of the raw JSON object.
			memberRelationStatus = memberRelationJson.getString("rel_status");
			setRelationUi(memberRelationStatus);
			break;

		default:
			break;
		}

	}

	private void setMemberNameTv(TeamMember teamMember) {
		// An empty nickname shows a fixed placeholder and leaves team_nick_name as it was.
		if(TextUtils.isEmpty(teamMember.team_nickname)){
			teamNickNameTv.setText("\u672a\u8bbe\u7f6e");
		}else{
			team_nick_name=teamMember.team_nickname;
			teamNickNameTv.setText(teamMember.team_nickname);
		}
	}

	/**
	 * The viewer may edit their own team nickname, or the nickname of any member they have rights
	 * over.
	 */
	private boolean isCanModifyNickName(){
		return PreferenceUtil.getInstance().getShopId().equals(this.memberShopId)||(isHaveRight());
	}
	/**
	 * More info only for other members: a manager viewing a plain member gets true, and a manager
	 * viewing another manager gets false.
	 */
	private boolean  isMoreInfoCanBeVisible(){
		return !PreferenceUtil.getInstance().getShopId().equals(this.memberShopId)&&(isHaveRight());
	}
    /**
     * Owner always has rights; a manager only over a plain member who is not owner or manager.
     * Until memberTeamRelation arrives, only the owner has rights.
     */
    private boolean isHaveRight() {
		return meTeamRelation!=null && (
				meTeamRelation.isOwner()
				||
				(memberTeamRelation!=null&&!memberTeamRelation.isOwner()&&meTeamRelation.isManagerOrOwner()&&memberTeamRelation.tm!=null&&!memberTeamRelation.tm.isManagerOrOwner())
				);
	}
	private void setRelationUi(String memberRelationStatus) {
		// Does nothing until the viewer's own relation has arrived.
		if(meTeamRelation!=null){
			tv_bar_right_title.setVisibility( isMoreInfoCanBeVisible()? View.VISIBLE
                    : View.INVISIBLE);
			theBottomLayout.setVisibility(View.VISIBLE);
			if (PreferenceUtil.getInstance().getShopId().equals(memberShopId)) {
				// On the viewer's own profile the bar is hidden again right after being shown.
				theBottomLayout.setVisibility(View.GONE);
			} else {
				if (memberRelationStatus.equals(FRIEND)) {
					// 是好友
					addFriendLayout.setVisibility(View.GONE);
					sendMsgLayout.setVisibility(View.VISIBLE);

				} else {
					// Non-friends get both actions hidden, so this method never shows the
					// add-friend layout.
					addFriendLayout.setVisibility(View.GONE);
					sendMsgLayout.setVisibility(View.GONE);
				}
			}
		}
	}

}
