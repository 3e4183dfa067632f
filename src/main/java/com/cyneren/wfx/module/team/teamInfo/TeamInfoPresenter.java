/*
 * Drives the team information screen. It loads the team, then the current user's relationship to
 * it, then the member avatars, and maps each result onto the view and onto an integer status that
 * gates later button actions. start() sends the team-info and invite-URL requests, and every
 * server reply comes back through onResponseSuccess or onResponseFail, keyed by connection id. The
 * chain therefore moves 3120 → 3160 → 3140 as each response arrives. The loaded TeamInfo and
 * MemberTeamRelation are shared state that many click handlers read, so those handlers assume the
 * chain has completed. Group chat mute and pin-to-top go through RongIM callbacks, and results
 * from child screens either reload the data or finish this screen.
 */
package com.cyneren.wfx.module.team.teamInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalvador.comm.ComponentActivity;
import com.jalvador.comm.ComponentLifeStateListener;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.jalvador.http.IDataResponse;
import com.jalvador.http.OkHttpNetWorkUtils;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamInfo.TeamInfo;
import com.cyneren.wfx.bean.TeamMember.MemberTeamRelation;
import com.cyneren.wfx.bean.TeamMember.TeamMemberAvatar;
import com.cyneren.wfx.cache.ChatInfoCacheWarp;
import com.cyneren.wfx.comm.Constants;
import com.cyneren.wfx.db.ConversationDao;
import com.cyneren.wfx.http.controller.MemberInfoRequestController;
import com.cyneren.wfx.http.controller.TeamInfoController;
import com.cyneren.wfx.http.controller.TeamRequestController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.share.ShareInfo;
import com.cyneren.wfx.module.view.widget.dialog.share.ShareDialog;
import com.cyneren.wfx.module.view.widget.dialog.share.config.SimpleShareConfig;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class TeamInfoPresenter implements TeamInfoContract.TeamInfoPresenter, IDataResponse, ComponentLifeStateListener {

    /**
     * The constructor casts the given Context, so it must be an Activity.
     */
    private final Activity activity;
    private MemberInfoRequestController memberInfoRequestController;
    private final TeamInfoContract.View mView;
    //我在团队中的状态,如审核中,可加入 etc
    private int meInTeamStatus;
    private TeamInfo mTeamInfo;
    private ShareDialog shareDialog;
    private ConversationDao conversationDao;

    /**
     * The same instance is the response callback for all three request controllers, so their
     * replies are told apart only by connection id in onResponseSuccess and onResponseFail.
     */
    public TeamInfoPresenter(Context context, String team_id, String record_id, String source_id, boolean is_invite, boolean is_from_manager, TeamInfoContract.View v) {
        this.mView = v;
        this.activity = (Activity) context;
        this.teamId = team_id;
        this.agreeId = record_id;
        isFromManager = is_from_manager;
        isInvite = is_invite;
        mView.setPresenter(this);
        sourceId = source_id;

        teamRequestController = new TeamRequestController(this, context);
        teamRequestController.setTeamId(teamId);
        teamRequestController.setContext(activity);

        teamInfoController = new TeamInfoController(context, this);
        memberInfoRequestController = new MemberInfoRequestController(activity, this);
        conversationDao = new ConversationDao(activity);

        if (activity instanceof ComponentActivity) {
            ComponentActivity componentActivity = (ComponentActivity) activity;
            // Registers for the host's component lifecycle events (the named onStart and onDestroy
            // overloads below).
            componentActivity.componentLifeStateListener = this;
        }
        // The mute switch stays off until getNotificationLastStatus reads the current state after
        // team info loads.
        mView.setNotGetMessageBtnEnable(false);
    }

    @Override
    public void requestTeamInfo() {
        teamRequestController.requestTeamInfo(TeamRequestController.defaultTeamAdditional, false);
    }


    @Override
    public void requestMemberAvatar() {
        teamRequestController.requestMemberAvatarList();
    }

    @Override
    public void requestMemberTeamRelation() {
        memberInfoRequestController.requestMemberTeamRelationNotShowDialog(teamId, PreferenceUtil.getInstance().getShopId(), agreeId);
    }

    @Override
    public void deleteTeam() {
        teamRequestController.quitTeam(teamId, PreferenceUtil.getInstance().getShopId());
    }

    @Override
    public void joinTeam() {
        // Uses the id from the loaded team info rather than the teamId field, so mTeamInfo must
        // already be set. sourceId comes from the constructor.
        teamRequestController.requestMemberJoinTeam(mTeamInfo.team.id, sourceId);
    }

    @Override
    public void agreeApplyTeam() {
        teamRequestController.requestAgreeInvite(PreferenceUtil.getInstance().getShopId(), agreeId);
    }

    @Override
    public void start() {
        // With no team id, a toast is shown and no request is sent, so the screen stays unfilled.
        if (TextUtils.isEmpty(teamId)) {
            ToastUtil.showMessage(activity, "team_id不存在,请重试");
        } else {
            teamRequestController.requestTeamInfo(TeamRequestController.defaultTeamAdditional);
            // The invite URL stored later in shareUrl by the 7004 branch is what onShareClick
            // needs.
            teamInfoController.requestInviteUrl(teamId, PreferenceUtil.getInstance().getPassport_id(), false);
        }
    }

    /**
     * Locks the mute switch while the change is in flight. Only a successful change unlocks it,
     * and an error shows a toast and leaves it locked.
     */
    private void setNotificationStatus(final Conversation.ConversationNotificationStatus status) {
        mView.setNotGetMessageBtnEnable(false);
        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, mTeamInfo.group.id, status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                mView.setNotGetMessageBtnEnable(true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                mView.showToastByView("设置失败");
            }
        });
    }

    /**
     * The state is set before the listener is attached, so the listener is in place only after the
     * stored state is displayed.
     */
    private void setBtnMessageStatus(boolean checked) {
        mView.setNotGetMessageBtnChecked(checked);
        mView.setNotGetMessageCheckedChangeListener();
    }

    private final String teamId;
    private final String agreeId;
    private TeamRequestController teamRequestController;
    private TeamInfoController teamInfoController;
    private String shareUrl;
    /**
     * Set from tm.id in the 3160 branch when the user is a member, and passed to the verify page.
     */
    private String memberId;
    private final boolean isInvite;
    private final boolean isFromManager;
    // 是否是不是团队成员
    private boolean isNotInTeam;
    private final String sourceId;
    private MemberTeamRelation meTeamRelation;

    @Override
    public void onVerifyClick() {
        UiHelper.startVerifyActivity(activity, teamId, memberId, 102);
    }

    @Override
    public void onStartTeamSetting() {
        // Only the owner status (101) opens settings. Request code 100 is handled in
        // onActivityResult, both for an OK result (reload) and for result 101 (finish).
        if (meInTeamStatus == 101) {
            UiHelper.startTeamSettingActivity(activity, teamId, mTeamInfo, 100);
        }
    }

    @Override
    public void onTeamDescLayoutClick() {
        if (meTeamRelation != null && mTeamInfo != null) {
            // The owner may open the editor even when the description is empty. Other users can
            // open it only when there is text to read. Request 12 returns the new text in
            // onActivityResult.
            if (!TextUtils.isEmpty(mTeamInfo.team.team_description) || meInTeamStatus == 101) {
                UiHelper.startInfoModifyActivity(activity, "团队介绍", teamId, 12, meTeamRelation.isOwner(), mTeamInfo.team.team_description);
            }
        }
    }

    @Override
    public void onInviteMemberClick() {
        if (meTeamRelation != null && mTeamInfo != null) {
            // canManage is true only when is_owner is 1. Managers get false here.
            boolean canManage = meTeamRelation.tm.is_owner == 1 ? true : false;
            UiHelper.goAddMembersActivity(activity, mTeamInfo.team.team_name, mTeamInfo.team.team_avatar, canManage, teamId);

        }
    }

    @Override
    public void onMemberLayoutClick() {
        if (mTeamInfo != null) {
            // Request 103 comes back with result code 300, which makes onActivityResult reload the
            // screen.
            UiHelper.startMemberManagerActivityForResult(activity, mTeamInfo.team.team_avatar, teamId, mTeamInfo.team.team_name, mTeamInfo.group.id, 103);
        }
    }

    @Override
    public void onTeamLeaderBenefitsClick() {
        String url = Constants.getTeamIncomeUrl(teamId);
        UiHelper.startYLBaseWebViewActivity(activity, url, false);
    }

    @Override
    public void onTeamAchievementClick() {
        String url = Constants.getTeamAchievementUrl(teamId);
        UiHelper.startYLBaseWebViewActivity(activity, url, false);
    }

    @Override
    public void onExitTeamClick() {
        // 107 is set for every member who is not the owner, so the owner's exit click does
        // nothing.
        if (meInTeamStatus == 107) {
            deleteTeam();
        }
    }

    @Override
    public void onApplyToJoinClick() {
        // For an outsider (102): an "open" apply type joins at once, an allowed invite code shows
        // the code dialog, and any other case opens the approval request page. Statuses 103
        // (pending) and 105 (full) intentionally do nothing.
        if (meInTeamStatus == 102) {
            if (mTeamInfo.team.apply_type.equals("open")) {
                joinTeam();
            } else if (mTeamInfo.team.invitecode_allowed == 1) {
                mView.showApplyDialog();
            } else {
                //需要团队管理员审核
                startApplytoJoinTeam();
            }
            // Runs after whichever of the three join paths was taken, so the cached team info
            // reflects this team.
            ChatInfoCacheWarp.updateTeamInfo(activity, mTeamInfo);
        } else if (meInTeamStatus == 103) {
        } else if (meInTeamStatus == 104) {
            //确认被邀请
            if (meTeamRelation.invite != null && !meTeamRelation.invite.status.equals("wait")) {
                // Reached when an invite record exists and its status is not "wait". A missing
                // invite record goes to the accept branch instead.
                mView.showToastByView("该邀请已过期");
            } else {
                ChatInfoCacheWarp.updateTeamInfo(activity, mTeamInfo);
                agreeApplyTeam();
            }
        } else if (meInTeamStatus == 105) {
        }
    }

    /**
     * 跳转至－－通过团队邀请码加入团队的页面
     */
    @Override
    public void startApplyToJoinTeamByKey() {
        // Requires team info to be loaded, because the id comes from mTeamInfo.
        UiHelper.startApplyToJonTeamByKeyPage(activity, mTeamInfo.team.id);
    }

    @Override
    public void onReportClick() {
        // Reports the team's group chat id, not the team id.
        UiHelper.goReport(activity, "group_chat", mTeamInfo.group.id);
    }

    @Override
    public void onTeamSupplierClick() {
        UiHelper.startSupplierListActivity(activity, teamId);
    }

    @Override
    public void onShareClick() {
        // shareUrl stays empty until the invite-link reply arrives, or for good if that request
        // failed.
        if (TextUtils.isEmpty(shareUrl)) {
            mView.showToastByView("请求分享链接出错");
        } else {
            if (mTeamInfo != null && mTeamInfo.team != null) {
                // The dialog is kept in a field so that onDestroy can release it.
                shareDialog = new ShareDialog(activity, new SimpleShareConfig(getShareInfo()));
                shareDialog.show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: the settings page (request 100) returning OK reloads the screen and passes 100
        // up to this screen's caller. If it returns 101 instead, the 101 is forwarded and the
        // screen closes.
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                // 团队介绍修改页面回调
                case 12:
                    // For request 12 the returned Intent must be non-null and should carry the
                    // edited text under "content". The view, and the cached team description, are
                    // updated without a reload.
                    String content = data.getStringExtra("content");
                    mView.setDescText(content);
                    mTeamInfo.team.team_description = content;
                    break;

                case 100:
                    start();
                    activity.setResult(100);
                    break;

                case 15:
                    start();
                    // Request 15 reloads the data and reports OK to this screen's caller.
                    activity.setResult(Activity.RESULT_OK);
                    break;
            }
        } else if (resultCode == 101) {
            switch (requestCode) {
                // 团队设置页面返回
                case 100:
                    // Forwards the same 101 code that setResultExit uses, so the caller handles a
                    // team left from settings like one left from here.
                    activity.setResult(resultCode);
                    activity.finish();
                    break;
            }
        } else if (resultCode == 300) {
            switch (requestCode) {
                // 成员管理返回
                case 103:
                    // The member manager page signals changes with result code 300.
                    start();
                    break;
            }
        }
    }


    @Override
    public void startApplytoJoinTeam() {
        UiHelper.startApplyToJoinTeamPage(activity, mTeamInfo.team.id);
    }

    @Override
    public void onIsNotGetMessageBtnCheckChanged(CompoundButton buttonView, boolean isChecked) {
        // If the chat client has no instance, the toggle is ignored and nothing is sent.
        RongIMClient instance = RongIMClient.getInstance();
        if (instance != null) {
            setNotificationStatus(isChecked ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY);
        }
    }

    @Override
    public void onSetMessageTop(boolean isChecked) {
        // Locks the pin switch while the request is pending. On error it is unlocked and shown
        // unchecked, whatever value was requested.
        mView.setMessageBtnEnable(false);
        Conversation.ConversationType conversationType = Conversation.ConversationType.GROUP;
        RongIM.getInstance().setConversationToTop(conversationType, mTeamInfo.group.id, isChecked, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                mView.setMessageBtnEnable(true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                mView.setMessageBtnEnable(true);
                mView.setMessageBtnChecked(false);
            }
        });
    }

    /**
     * 产品管理
     */
    @Override
    public void onTeamProductManageClick() {
        UiHelper.startTeamProductManageActivity(activity, teamId);
    }

    /**
     * Reads the stored mute state for the group chat. On success it unlocks the switch and checks
     * it for DO_NOT_DISTURB, or unchecks it for NOTIFY. Any other status leaves the checked state
     * untouched, and an error leaves the switch locked.
     */
    private void getNotificationLastStatus() {
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, mTeamInfo.group.id, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                mView.setNotGetMessageBtnEnable(true);
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    setBtnMessageStatus(true);
                } else if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                    setBtnMessageStatus(false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }


    private ShareInfo getShareInfo() {
        // Builds the invitation title and description from the team name. The long and short URLs
        // are both set to the same invite link.
        String share_title = "邀请你加入" + mTeamInfo.team.team_name;
        String share_desc = "加入" + mTeamInfo.team.team_name + ",发现更多精彩内容";
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(share_title);
        shareInfo.setMessage(share_desc);
        shareInfo.setImgPath(mTeamInfo.team.team_avatar);
        shareInfo.setUrl(shareUrl);
        shareInfo.setShort_url(shareUrl);
        return shareInfo;
    }

    /**
     * Opens the team business page and closes this screen. Connections 3117 and 3118 lead here.
     */
    public void startTeamBusiness() {
        UiHelper.startTeamBusinessPage(activity, mTeamInfo.team.team_name, mTeamInfo.team.team_avatar, teamId);
        activity.finish();
    }

    @Override
    public void onResponseSuccess(int connectionId, String result) {
        switch (connectionId) {
            case 3117:
            case 3118:
                startTeamBusiness();
                break;
            // 团队信息
            case 3120:
                // Replaces any earlier team info. Every later step in this branch reads mTeamInfo,
                // so it must be assigned first.
                mTeamInfo = teamRequestController.parseTeamInfo(result);
                mView.setTeamInfoView(mTeamInfo);
                mView.setShareEnabled(true);
                mView.setMessageBtnEnable(true);
                int num = mTeamInfo.applied_num;
                // Example: applied_num 0 hides the pending badge, and 3 shows it with the text
                // "3".
                if (num == 0) {
                    mView.hideJoinTeamVerifyNumTv();
                } else {
                    mView.showJoinTeamVerifyNumTv();
                    mView.setJoinTeamVerifyNum(String.valueOf(num));
                }

                getNotificationLastStatus();
                // Starts the next link of the chain. The relationship reply sets the status and
                // then requests avatars.
                requestMemberTeamRelation();
                RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, mTeamInfo.group.id, new RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        // A group with no local conversation is treated as not pinned.
                        boolean isTop = conversation != null ? conversation.isTop() : false;
                        mView.setMessageBtnChecked(isTop);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
                break;
            // 团队成员头像
            case 3140:
                // The avatars are read from the "tm" array. members_num comes from the team info,
                // so the 3120 reply must already have been handled.
                JSONObject object = JSON.parseObject(result);
                JSONArray tm = object.getJSONArray("tm");
                List<TeamMemberAvatar> memberAvatarArray = JSON.parseArray(tm.toString(), TeamMemberAvatar.class);
                mView.setAvatarView(memberAvatarArray, isNotInTeam, mTeamInfo.team.members_num);
                break;
            // 我与团队的关系
            case 3160:
                meTeamRelation = JSON.parseObject(result, MemberTeamRelation.class);
                // Resets the status views before one role view is chosen.
                mView.initStatusViews();
                if (meTeamRelation.tm != null) {
                    mView.enableTeamMemberLayout(true);
                    memberId = meTeamRelation.tm.id;
                    // The owner flag takes precedence over the manager flag. For example, is_owner
                    // 1 with is_manager 1 shows the leader view with status 101.
                    if (meTeamRelation.tm.is_owner == 1) {
                        mView.showTeamLeaderView();
                        meInTeamStatus = 101;
                    } else if (meTeamRelation.tm.is_manager == 1) {
                        mView.showTeamManagerView();
                        meInTeamStatus = 100;
                    } else {
                        mView.showNormalMemberView();
                        meInTeamStatus = 106;
                    }
                } else {
                    mView.showNotInTeamView();
                    mView.enableTeamMemberLayout(false);
                    // This default outsider status may be refined by setTeamStatus to 103, 104,
                    // 105 or 108.
                    meInTeamStatus = 102;
                    isNotInTeam = true;
                }
                // Order matters. setTeamStatus rewrites meInTeamStatus, controllBtnsByTeamType
                // reads the final value, and avatars are requested last so that isNotInTeam is
                // already set for setAvatarView.
                setTeamStatus();
                controllBtnsByTeamType();
                requestMemberAvatar();//请求团队成员头像
                break;
            // After a successful quit: team lists are refreshed when the host is a BaseActivity,
            // result 101 is set for the caller, and the screen closes.
            case 7001:
            case 7400:
                if (activity instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) activity;
                    baseActivity.sendBroadcastToRefreshTeamList();
                }
                mView.showToastByView("已退出!");
                setResultExit();
                activity.finish();
                break;
            // 分享链接
            case 7004:
                // The raw response body is used directly as the share link.
                shareUrl = result;
                break;
        }
    }

    /**
     * 每个团队团长控制按钮
     */
    private void controllBtnsByTeamType() {
        // Acts only for the owner (101). "independent" teams show supplier, product management and
        // benefits. Other teams hide the first two and show benefits only for DIFFERENCE or
        // PERCENTAGE splits, and with a null split the benefit button is left as it was.
        if (meInTeamStatus == 101) {
            if ("independent".equals(mTeamInfo.team.type)) {
                mView.showTeamSupplier();
                mView.showTeamProductManage();
                mView.showBenefitBtn();
            } else {
                mView.hideTeamSupplier();
                mView.hideTeamProductManage();
                if (mTeamInfo.split != null) {
                    if (TeamInfo.Split.DIFFERENCE.equals(mTeamInfo.split.split_type) || TeamInfo.Split.PERCENTAGE.equals(mTeamInfo.split.split_type)) {
                        mView.showBenefitBtn();
                    } else {
                        mView.hideBenefitBtn();
                    }
                }
            }
        }
    }

    /**
     * 退出团队
     * 回退
     */
    private void setResultExit() {
        int resultCode = 101;
        activity.setResult(resultCode);
    }

    @Override
    public void onResponseFail(String errno, int connectionId, String msg) {
        // Connection ids not listed here fail silently.
        switch (connectionId) {
            case 3120:
                mView.initStatusViews();
                mView.setShareEnabled(false);
                mView.setMessageBtnEnable(false);
                break;
            case 3160:
                mView.initStatusViews();
                break;
            case 7004:
                mView.showToastByView("请求分享链接出错");
                break;
        }
    }

    private void setTeamStatus() {
        // Depends on meTeamRelation and mTeamInfo, both set by the time the 3160 branch calls it.
        boolean isApplying = getIsApplying();
        boolean isTm = meTeamRelation.tm != null ? true : false;
        if (!isTm) {//未入团
            mView.hideExitView();
            mView.showBottomView();
            int strId = R.string.iwantIn;
            // The first match wins: deleted, then full, then applying, then invite. For example, a
            // full team with a pending application gives 105 and the team-full text.
            if ("deleted".equals(mTeamInfo.team.status)) {
                strId = R.string.teamDeleted;
                meInTeamStatus = 108;
            } else if (mTeamInfo.is_full == 1) {
                strId = R.string.teamIsFull;
                meInTeamStatus = 105;
            } else if (isApplying) {
                strId = R.string.applying;
                meInTeamStatus = 103;
            } else if (isInvite && isFromManager) {
                strId = R.string.agree;
                meInTeamStatus = 104;
            }
            mView.setBottomViewText(strId);
        } else {//入团，
            mView.showExitView();
            mView.hideBottomView();
            // The owner gets no exit option, so the exit view shown just above is hidden again.
            if (meTeamRelation.tm.is_owner == 1) {
                mView.hideExitView();
                meInTeamStatus = 101;
            } else {
                // Managers and ordinary members both become 107, which is the status that
                // onExitTeamClick requires.
                meInTeamStatus = 107;
            }
        }
    }

    private boolean getIsApplying() {
        boolean isApplying = false;
        // Only an application record whose apply_status is "apply" counts as pending.
        if (meTeamRelation.tml != null && meTeamRelation.tml.apply_status.equals("apply")) {
            isApplying = true;
        }
        return isApplying;
    }

    @Override
    public void onDestroy(String name) {
    }

    @Override
    public void onStart(String name) {

    }

    @Override
    public void onDestroy() {
        if (shareDialog != null) {
            shareDialog.onDestroy();
        }
        // Cancels in-flight OkHttp calls tagged with this class's name.
        OkHttpNetWorkUtils.cancelCallsWithTag(getClass().getName());
    }
}
