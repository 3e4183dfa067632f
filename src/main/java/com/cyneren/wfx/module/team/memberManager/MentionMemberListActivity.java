/*
 * Reuses the member-management screen as a picker for chat @-mentions. A nested presenter subclass
 * turns any row tap into a mention through RongMentionManager and closes the screen, and it hides
 * the bottom action bar whatever the user's role. Search opens MentionMemberSearchActivity for a
 * result; when that returns RESULT_OK the mention was already made there, so this screen closes as
 * well.
 */
package com.cyneren.wfx.module.team.memberManager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.cyneren.wfx.bean.TeamMember.TeamMember;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.UserInfo;

public class MentionMemberListActivity extends MemberManageActivity {
    @Override
    @NonNull
    protected MemberManagerPresenter getMemberManagerPresenter() {
        return new MentionMemberPresenter(this, this, groupId, teamId, teamAvatar);
    }

    @Override
    protected void initView() {
        super.initView();
        // The add-members action in the title bar is hidden here.
        tv_bar_right_title.setVisibility(View.GONE);
    }

    @Override
    protected void onSearchLayoutClick() {
        Intent intent = new Intent(this, MentionMemberSearchActivity.class);
        intent.putExtra("teamid", teamId);
        startActivityForResult(intent, REQUEST_MENTION_MEMBER_SEARCH);
    }

    public static final int REQUEST_MENTION_MEMBER_SEARCH = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the search screen leaves this picker open.
        if (requestCode == REQUEST_MENTION_MEMBER_SEARCH && resultCode == RESULT_OK) {
            finishActivity();
        }
    }

    private class MentionMemberPresenter extends MemberManagerPresenter {

        public MentionMemberPresenter(MemberManagerContract.View view, Activity activity, String groupId, String tid, String avatar) {
            super(view, activity, groupId, tid, avatar);
        }

        @Override
        public void onMemberClick(int RealPosition, TeamMember teamMember, boolean isEditMode) {
            // Ignores isEditMode, so every tap mentions. A null or empty avatar becomes "" so
            // Uri.parse never receives null.
            String avatar = TextUtils.isEmpty(teamMember.avatar) ? "" : teamMember.avatar;
            RongMentionManager.getInstance().mentionMember(new UserInfo(teamMember.b_id, teamMember.nickname, Uri.parse(avatar)));
            finishActivity();
        }

        @Override
        public void notifyMyStateInTeam(boolean IS_OWNER, boolean IS_ADMIN) {
            // Role flags are ignored, so the action bar stays hidden even for owners.
            mView.setBottomLayoutParentVisibility(View.GONE);
        }
    }
}
