/*
 * Defines the contract between the team information screen and its presenter. The presenter side
 * takes user clicks, refresh requests and results from child screens. The view side offers show,
 * hide and setter operations that the presenter calls once it knows the user's relationship to the
 * team. The presenter picks the role view (leader, manager, normal member or outsider) and turns
 * the optional sections on or off. The view only renders. The view receives its presenter through
 * setPresenter, which it inherits from BaseView.
 */
package com.cyneren.wfx.module.team.teamInfo;

import android.content.Intent;
import android.widget.CompoundButton;

import com.cyneren.wfx.bean.TeamInfo.TeamInfo;
import com.cyneren.wfx.bean.TeamMember.TeamMemberAvatar;
import com.cyneren.wfx.module.view.BasePresenter;
import com.cyneren.wfx.module.view.BaseView;

import java.util.List;

public interface TeamInfoContract {
    interface TeamInfoPresenter extends BasePresenter {
        void onVerifyClick();

        void requestTeamInfo();

        void requestMemberAvatar();

        void requestMemberTeamRelation();

        void deleteTeam();


        void joinTeam();

        void agreeApplyTeam();

        void onStartTeamSetting();

        void onTeamDescLayoutClick();

        void onInviteMemberClick();

        void onMemberLayoutClick();

        void onTeamLeaderBenefitsClick();

        void onTeamAchievementClick();

        void onExitTeamClick();

        void onApplyToJoinClick();

        /**
         * Opens the page for joining with a team invitation code. startApplytoJoinTeam below opens
         * the page for joining through an application that an admin must approve.
         */
        void startApplyToJoinTeamByKey();

        void onReportClick();

        void onTeamSupplierClick();

        void onShareClick();

        void onTeamProductManageClick();

        /**
         * 页面返回时处理刷新
         *
         * @param requestCode
         * @param resultCode
         * @param data
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void startApplytoJoinTeam();

        /**
         * isChecked true asks the chat service for do-not-disturb on the team's group chat, and
         * false asks for normal notification.
         */
        void onIsNotGetMessageBtnCheckChanged(CompoundButton buttonView, boolean isChecked);

        void onSetMessageTop(boolean isChecked);

        void start();
    }

    interface View extends BaseView<TeamInfoPresenter> {
        void setDescText(String desc);

        void setTeamInfoView(TeamInfo teamInfo);

        /**
         * member_nums is the team's total member count taken from the loaded team info, passed
         * separately from the avatar list.
         */
        void setAvatarView(List<TeamMemberAvatar> memberAvatarArray, boolean isNotInTeam, int member_nums);

        void hideBottomView();

        void setBottomViewText(int msgId);

        void showBottomView();

        void hideExitView();

        void showExitView();

        void showApplyDialog();

        void initStatusViews();

        /**
         * The presenter calls this right after setting the checked state in code, so the listener
         * is attached only once the stored state is shown.
         */
        void setNotGetMessageCheckedChangeListener();

        void setNotGetMessageBtnChecked(boolean checked);

        /**
         * Kept disabled from construction until the current notification status has been read, and
         * again while a change is pending.
         */
        void setNotGetMessageBtnEnable(boolean enable);

        void setMessageBtnChecked(boolean checked);

        void setMessageBtnEnable(boolean enable);

        // 设置是否可以显示为团队成员,显示不同的样式
        void enableTeamMemberLayout(boolean enable);

        void showBenefitBtn();

        void hideBenefitBtn();

        void hideJoinTeamVerifyNumTv();

        void showJoinTeamVerifyNumTv();

        /**
         * Receives the pending application count already converted to text.
         */
        void setJoinTeamVerifyNum(String num);

        void showTeamLeaderView();

        void showTeamManagerView();

        void showNormalMemberView();

        void showNotInTeamView();

        void dismissDialog();

        void showLoadingDialog();

        void setShareEnabled(boolean enable);

        void hideTeamProductManage();

        void showTeamProductManage();

        void hideTeamSupplier();

        void showTeamSupplier();

        void showToastByView(String toast);
    }
}
