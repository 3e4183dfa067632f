/*
 * Drives the member screen. requestMemberList fetches a page using the view's page number, sort
 * key and order, and on page zero finds the signed-in user's entry to learn their id in the team
 * and whether they are owner or manager. That role state decides which rows can be selected,
 * whether the bottom action bar shows, and whether kicking can proceed, since onDeleteMemberClick
 * needs myIdInTeam. Pull-down resets the page to zero before requesting, while pull-up requests
 * with the view's current page.
 */
package com.cyneren.wfx.module.team.memberManager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.bean.TeamMember.TeamMember;
import com.cyneren.wfx.bean.TeamMember.TeamMemberData;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.logic.UiHelper;

import java.util.List;

import okhttp3.Call;

public class MemberManagerPresenter implements MemberManagerContract.MemberManagerPresenter {

    protected MemberManagerContract.View mView;
    private Activity mActivity;
    private String myIdInTeam;
    private boolean isOwner;
    private String teamId;
    private boolean isAdmin;
    /**
     * Once set, every page that arrives afterwards is marked all-selected on arrival.
     */
    private boolean isCheckedAll;
    private String teamAvatar;

    public MemberManagerPresenter(MemberManagerContract.View view, Activity activity, String groupId, String tid, String avatar) {
        this.mActivity = activity;
        this.teamId = tid;
        this.teamAvatar = avatar;
        this.mView = view;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setCheckedAll(boolean checkedAll) {
        this.isCheckedAll = checkedAll;
    }

    @Override
    public boolean isOwner() {
        return isOwner;
    }

    @Override
    public String getMyIdInTeam() {
        return myIdInTeam;
    }

    @Override
    public boolean isAdmin() {
        return isAdmin;
    }

    @Override
    public void onPullDownToRefresh() {
        mView.setPageZero();
        requestMemberList();
    }

    @Override
    public void onPullUpToRefresh() {
        requestMemberList();
    }

    @Override
    public void requestMemberList() {
        // Page, sort key and order are read from the view at call time. On error no data reaches
        // the view; only the refresh indicator is ended.
        NetworkRepository.requestMemberList("success", 0, mView.getPage(), teamId, "", mView.getSortType(), mView.getSortOrder(), new BaseHttpCallBack<TeamMemberData>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                mView.onRefreshDone();
            }

            @Override
            public void onResponse(TeamMemberData teamMemberData) {
                super.onResponse(teamMemberData);
                // Role is learned only from page zero and stops at the first entry whose
                // passport_id matches the stored one. If the user is not on that page, myIdInTeam,
                // isOwner and isAdmin keep their earlier values, which start as null and false.
                if (mView.getPage() == 0) {
                    for (TeamMember item : teamMemberData.tm_arr) {
                        if (item.passport_id.equals(PreferenceUtil.getInstance().getPassport_id())) {
                            myIdInTeam = item.id;
                            isOwner = item.is_owner == 1;//是否是团长
                            // isAdmin is also true for the owner, because it uses
                            // isManagerOrOwner.
                            isAdmin = item.isManagerOrOwner();
                            notifyMyStateInTeam(isOwner,isAdmin);
                            break;
                        }
                    }
                }
                // Applying select-all to each newly loaded page keeps the list fully selected as
                // more rows are paged in.
                if (isCheckedAll) {
                    for (TeamMember item : teamMemberData.tm_arr) {
                        item.selected = true;
                    }
                }
                mView.onGetData(teamMemberData);
            }
        });
    }

    @Override
    public void notifyMyStateInTeam(boolean IS_OWNER, boolean IS_ADMIN) {
        // Plain members get no bottom bar. Managers get the bar with member-level setting
        // disabled, and owners get it in full.
        if (!IS_OWNER && !IS_ADMIN) {
            mView.setBottomLayoutParentVisibility(View.GONE);
        } else {
            mView.setBottomLayoutParentVisibility(View.VISIBLE);
            if (!IS_OWNER) {
                mView.disableMemberLevelTv();
            }
        }
    }

    @Override
    public void start() {
        mView.pullDown(300);
    }

    @Override
    public void onMemberClick(int RealPosition, TeamMember teamMember, boolean isEditMode) {
        if (isEditMode) {
            // Mirrors the adapter's rule: only an owner may select manager or owner rows.
            if (isOwner || !teamMember.isManagerOrOwner()) {
                mView.selectItem(RealPosition, teamMember);
            }
        } else {
            UiHelper.startMemberInfoWebViewActivityForResult(mActivity, this.teamId, teamMember.b_id, "team", 100);
        }

    }

    @Override
    public void onTvbarRightClick(boolean isEditMode) {
        // The team name is taken from the extras of the activity's launching intent, not from the
        // presenter's own state.
        String teamName = mActivity.getIntent().getStringExtra("key_team_name");
        UiHelper.goAddMembersActivity(mActivity, teamName, teamAvatar, isAdmin, this.teamId);
    }

    @Override
    public void onDeleteMemberClick(List<String> selectedMembers, int type, String supplier_id) {
        // Until page zero has identified the user, myIdInTeam is empty and the kick request is
        // refused with a toast.
        if (TextUtils.isEmpty(myIdInTeam)) {
            mView.showToast("数据错误,请退出编辑模式重新拉取数据");
        } else {
            NetworkRepository.requestMemberTeamKick(selectedMembers, type, supplier_id, myIdInTeam, this.teamId, new BaseHttpCallBack<String>() {
                @Override
                public void onBefore(OkHttpRequest request) {
                    super.onBefore(request);
                    // The loading dialog spans the request: shown in onBefore and dismissed in
                    // onAfter.
                    mView.showLoadingDialog();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    mView.dismissDialog();
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    mView.showToast("请求删除操作失败");
                }

                @Override
                public void onResponse(String s) {
                    super.onResponse(s);
                    mView.notifyKickSuccess();
                }
            });
        }
    }

    @Override
    public void onSetMemberLevelClick() {
        String selectedids = mView.getSelectedMemberShopIds();
        UiHelper.startMemberLevelSettingActivity(mActivity, this.teamId, selectedids);
        // Batch mode ends as soon as the level screen is launched, whatever happens there.
        mView.onBatMode(false);
    }
}
