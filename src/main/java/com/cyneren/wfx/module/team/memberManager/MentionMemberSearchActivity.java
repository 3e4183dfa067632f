/*
 * Search-screen variant for @-mentions: tapping a result mentions that member and returns
 * RESULT_OK so MentionMemberListActivity closes too.
 */
package com.cyneren.wfx.module.team.memberManager;

import android.net.Uri;
import android.text.TextUtils;

import com.cyneren.wfx.bean.TeamMember.TeamMember;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.UserInfo;

public class MentionMemberSearchActivity extends SearchMemberActivity {
    @Override
    protected void onMemberListItemClick(TeamMember data) {
        // A null or empty avatar becomes "" so Uri.parse gets a string.
        String avatar = TextUtils.isEmpty(data.avatar) ? "" : data.avatar;
        RongMentionManager.getInstance().mentionMember(new UserInfo(data.b_id, data.nickname, Uri.parse(avatar)));
        setResult(RESULT_OK);
        finishActivity();
    }
}
