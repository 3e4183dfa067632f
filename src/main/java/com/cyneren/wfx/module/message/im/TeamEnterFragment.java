/*
 * A fragment that shows the team chat conversation layout. getInstance puts a serialized
 * TeamChatInfoBean into the arguments and sets the managers list on the instance. initView copies
 * the bean's team id, description, conversation type and target id into fields, then opens a
 * welcome popup through startChat. EventBus subscribers react to incoming commands: an unban or
 * admin command clears the team ban flag, and a kick refreshes the group list, removes the
 * conversation and closes the activity. setCurrentChatPageState turns a member's status into the
 * ban flag or a toast.
 */
package com.cyneren.wfx.module.message.im;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamMember.TeamMember;
import com.cyneren.wfx.bean.message.CommandBean;
import com.cyneren.wfx.comm.event.ReceiveCommandEvent;
import com.cyneren.wfx.comm.event.RequestTeamMemberEvent;
import com.cyneren.wfx.logic.GroupInfoCacheLogic;
import com.cyneren.wfx.module.BaseFragment;
import com.cyneren.wfx.module.view.PopWelcomeTeam;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 实现圈子群聊功能
 */
public class TeamEnterFragment extends BaseFragment {

    private String group_description;

    private TeamMember teamMember;

    private TeamChatInfoBean teamChatInfoBean;

    private String team_id;

    public List<TeamMember> managers;

    private PopWelcomeTeam popWelcomeTeam;

    private boolean isOwner;
    private String mTargetId;
    private io.rong.imlib.model.Conversation.ConversationType mConversationType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Only the bean goes into the arguments Bundle under "team_chat_info", so it must be
     * Serializable; the managers list is assigned straight to the new instance's field.
     */
    public static TeamEnterFragment getInstance(TeamChatInfoBean teamChatInfoBean, List<TeamMember> managers) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("team_chat_info", teamChatInfoBean);

        TeamEnterFragment teamChatFragment = new TeamEnterFragment();
        teamChatFragment.managers = managers;
        teamChatFragment.setArguments(bundle);
        return teamChatFragment;
    }

    /**
     * Eventbus消息的订阅
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(RequestTeamMemberEvent event) {
        Message mesage = new Message();
        mesage.what = 10022;
        mesage.obj = event.teamMember;
    }

    @Override
    protected int getChildFragmentLayout() {

        return R.layout.conversation;
    }

    /**
     * Writes through to the bean stored by initView, so initView must have run first; it returns
     * this so calls can be chained.
     */
    public TeamEnterFragment setBanned(boolean isBanned) {
        teamChatInfoBean.setBanned(isBanned);
        return this;
    }

    /**
     * Inflates the popup from the ViewStub in rootView, so rootView must already be set; managers
     * and group_description come from the fields filled by getInstance and initView.
     */
    public void startChat(final String team_id) {
        popWelcomeTeam = new PopWelcomeTeam((ViewStub) rootView.findViewById(R.id.pop_welcome_team));
        popWelcomeTeam.showApplyWindow(team_id, managers, group_description);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Reads back the bean under the same key that getInstance wrote it with.
            TeamChatInfoBean teamChatInfoBean = (TeamChatInfoBean) bundle.getSerializable("team_chat_info");
            team_id = teamChatInfoBean.getTeam_id();
            this.teamChatInfoBean = teamChatInfoBean;
            group_description = teamChatInfoBean.getGroup_desc();
            mConversationType = teamChatInfoBean.getmConversationType();
            isOwner = teamChatInfoBean.isOwner();
            mTargetId = teamChatInfoBean.getmTargetId();
            // Runs after the fields are filled because startChat reads group_description.
            startChat(team_id);
            if (teamMember != null) setCurrentChatPageState(teamMember);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A null member and any status other than "success" both show the removed toast; on success,
     * is_banned equal to 1 sets the ban and any other value clears it, for example 0 leads to
     * setBanned(false).
     */
    private void setCurrentChatPageState(TeamMember teamMember) {
        if (teamMember == null) {
            showToast("你已经被移出该团队");
        } else {
            this.teamMember = teamMember;
            if ("success".equals(teamMember.getStatus())) {
                if (teamMember.getIs_banned() == 1) {
                    setBanned(true);
                } else {
                    setBanned(false);
                }
            } else {
                showToast("你已经被移出该团队");
            }
        }
    }

    @Subscribe
    public void onEventMainThread(ReceiveCommandEvent event) {
        CommandBean bean = event.getCommandBean();
        // Acts when the command is not team-typed, or when it is team-typed and its owner id
        // equals this team_id; a team command for another team is ignored. Unban and admin both
        // clear the ban, and kick is checked only when neither applies.
        if (!bean.isTeamTtype() || team_id.equals(bean.getOwnerId())) {
            if (bean.isUnbanned() || bean.isAdmired()) {
                teamChatInfoBean.setTeamBanned(false);
            } else if (bean.isKicked()) {
                removeGroupConversation();
            }
        }
    }

    /**
     * Refreshes the cached group list in the background, then asks RongIM to remove the
     * conversation by the type and target id set in initView. The activity is finished only on
     * success, with a null check because the fragment may already be detached; errors are ignored.
     */
    public void removeGroupConversation(){
        new GroupInfoCacheLogic().requestMyGroupListInBackGround(1007L);
        RongIM.getInstance().removeConversation(mConversationType, mTargetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (getActivity() != null) getActivity().finish();
            }
            @Override
            public void onError(RongIMClient.ErrorCode e) {}
        });
    }
}
