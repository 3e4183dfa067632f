/*
 * Defines the contract between the member-management screen and its presenter. The presenter loads
 * pages of members, tracks the current user's role and handles clicks, deletion and level setting.
 * The view supplies the paging and sort parameters and shows the results and dialogs.
 */
package com.cyneren.wfx.module.team.memberManager;

import com.cyneren.wfx.bean.TeamMember.TeamMember;
import com.cyneren.wfx.bean.TeamMember.TeamMemberData;
import com.cyneren.wfx.module.view.BasePresenter;
import com.cyneren.wfx.module.view.BaseView;

import java.util.List;

public interface MemberManagerContract{

    interface MemberManagerPresenter extends BasePresenter {
        void notifyMyStateInTeam(boolean IS_OWNER,boolean IS_ADMIN);
        boolean isOwner();
        String getMyIdInTeam();
        boolean isAdmin();
        void requestMemberList();

        /**
         * When isEditMode is true the click means select rather than open.
         */
        void onMemberClick(int RealPosition, TeamMember teamMember, boolean isEditMode);

        void onTvbarRightClick(boolean isEditMode);

        void onDeleteMemberClick(List<String> selectedMembers, int Type, String supplier_id);

        void setCheckedAll(boolean checkedAll);

        void onSetMemberLevelClick();

        void onPullDownToRefresh();

        void onPullUpToRefresh();

        void start();
    }

    interface View extends BaseView<MemberManagerPresenter> {

        void showToast(String s);

        void setTvBarRightVisible(boolean visible);

        void showSortDialog();

        void setTvBarRightEnable(boolean teamHasMembers);

        void selectItem(int RealPosition, TeamMember teamMember);

        void setBottomLayoutParentVisibility(int visible);

        void disableMemberLevelTv();

        void onBatMode(boolean isBatMode);

        void notifyKickSuccess();

        void showLoadingDialog();

        void dismissDialog();

        /**
         * Together with getPage, this lets the presenter restart paging on refresh; getPage is
         * read both when a request is sent and when its response arrives.
         */
        void setPageZero();

        void pullDown(int delay);

        int getPage();

        /**
         * Sort key and order are read from the view for each request rather than kept by the
         * presenter.
         */
        String getSortType();
        String getSortOrder();
        void onGetData(TeamMemberData teamMemberData);
        String getSelectedMemberShopIds();

        void onRefreshDone();
    }


}
