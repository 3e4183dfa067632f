/*
 * Connects a team group chat screen to the Rong IM kit and keeps the screen's ban, announcement
 * and plugin logic together. getInstance builds the controller from a TeamChatInfoBean, installs
 * the text and voice input providers, builds the announcement toast and the plugin buttons, and
 * registers it on EventBus. EventBus handlers and the input providers' ban check all read and
 * write the ban flags in that one shared TeamChatInfoBean. The host activity must forward onResume
 * and onActivityResult to this controller, and must call onDestroy so the EventBus registration is
 * released.
 */
package com.cyneren.wfx.module.message.im;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalvador.comm.MLog;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamInfo.OwnerUserInfo;
import com.cyneren.wfx.bean.TeamMember.TeamMember;
import com.cyneren.wfx.bean.chat.ChatExendedBean;
import com.cyneren.wfx.bean.message.CommandBean;
import com.cyneren.wfx.comm.AlbumUtil.CameraCore;
import com.cyneren.wfx.comm.Gallery.GalleryHelper;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.event.MentionEvent;
import com.cyneren.wfx.comm.event.PersonalBannedEvent;
import com.cyneren.wfx.comm.event.PluginClickEvent;
import com.cyneren.wfx.comm.event.ReceiveCommandEvent;
import com.cyneren.wfx.comm.event.ReceiveGroupGagEvent;
import com.cyneren.wfx.logic.GroupInfoCacheLogic;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.message.im.provider.CommonInputProvider;
import com.cyneren.wfx.module.view.adapter.chat.ChatActionModel;
import com.cyneren.wfx.module.view.widget.WebViewProcess.WebViewProcessHelper;
import com.cyneren.wfx.module.view.widget.YLVoiceInputProvider;
import com.cyneren.wfx.module.view.widget.teambroadcast.TeamAnnouncementToast;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.activity.PictureSelectorActivity;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TeamChatController implements TeamAnnouncementToast.TeamBroadcastToastDelegate, CameraCore.CameraResult {
    private Activity mActivity;
    private String team_id;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    /**
     * Shared with the caller; the ban flags in it are changed by the event handlers here and read
     * by isBanned.
     */
    private TeamChatInfoBean teamChatInfoBean;
    protected String currentName;
    private String currentAvatar;
    private String team_name;
    private CameraCore cameraCore;
    private boolean show_broadcast;
    private TeamAnnouncementToast teamAnnouncementToast;
    private View toastView;
    /**
     * Last announcement text that was actually shown; onResume and sendTeamBroadcast both read it.
     */
    private String announcement;
    private TeamMember teamMember;
    /**
     * Set by onBroadcastClickListener and consumed once by the next onResume.
     */
    private boolean shouldCheckAnnouncement;

    /**
     * Order matters: activity and toastView are assigned before initParameter because it builds
     * CameraCore and TeamAnnouncementToast from them. initChatExtend runs after it because it uses
     * mTargetId. Registration comes last and stays until onDestroy.
     */
    public static TeamChatController getInstance(Activity activity, TeamChatInfoBean teamChatInfoBean, View toastView) {
        TeamChatController teamChatController = new TeamChatController();
        teamChatController.teamChatInfoBean = teamChatInfoBean;
        teamChatController.mActivity = activity;
        teamChatController.toastView = toastView;
        teamChatController.initParameter(teamChatInfoBean);
        teamChatController.initChatExtend(teamChatInfoBean.getChatExendedBean());
        EventBus.getDefault().register(teamChatController);
        return teamChatController;
    }

    /**
     * After the announcement detail page returns, hides the toast if preferences now mark this
     * team's current announcement as hidden. The flag is cleared first, so each click leads to one
     * check.
     */
    public void onResume() {
        if (shouldCheckAnnouncement) {
            shouldCheckAnnouncement = false;
            if (PreferenceUtil.getInstance().getAnnoucementStatus(team_id, announcement)) {
                teamAnnouncementToast.hideAnnouncement();
            }
        }
    }

    /**
     * Shows the text unless it is empty or already marked hidden for this team; otherwise hides
     * the toast and clears show_broadcast. For example, a null or "" notice takes the hide branch.
     * announcement is updated only when something is shown.
     */
    public void popMessage(String msgAnnouncement) {
        if (teamAnnouncementToast != null) {
            boolean hidden = PreferenceUtil.getInstance().getAnnoucementStatus(team_id, msgAnnouncement);
            if (!TextUtils.isEmpty(msgAnnouncement) && !hidden) {
                if (teamAnnouncementToast != null) {
                    show_broadcast = true;
                    teamAnnouncementToast.showAnnouncement();
                    this.announcement = msgAnnouncement;
                    teamAnnouncementToast.popMessage(msgAnnouncement);
                }
            } else {
                show_broadcast = false;
                teamAnnouncementToast.hideAnnouncement();
            }
        }
    }

    /**
     * Returns early without a TeamMember, which leaves the ids, cameraCore and
     * teamAnnouncementToast null. bannedDelegate is a field initializer, so it already exists here
     * even though it is declared at the end of the class.
     */
    private void initParameter(TeamChatInfoBean teamChatInfoBean) {
        this.teamMember = teamChatInfoBean.getTeamMember();
        if (teamMember == null) {
            return;
        }
        mTargetId = teamChatInfoBean.getmTargetId();
        team_id = teamChatInfoBean.getTeam_id();
        team_name = teamChatInfoBean.getTeam_name();
        mConversationType = teamChatInfoBean.getmConversationType();
        currentAvatar = teamChatInfoBean.getCurrentAvatar();
        String nickName = teamMember.getTeam_nickname();
        OwnerUserInfo ownerUserInfo = teamMember.getOwner_userinfo();

        // Display name precedence: team nickname, then the owner user info nickname, then the
        // nickname saved in preferences. With an empty team nickname and owner nickname "Li",
        // currentName becomes "Li".
        if (!TextUtils.isEmpty(nickName)) {
            currentName = nickName;
        } else if (ownerUserInfo != null && !TextUtils.isEmpty(ownerUserInfo.getNickname())) {
            currentName = ownerUserInfo.getNickname();
        } else {
            currentName = PreferenceUtil.getInstance().getNickName();
        }

        cameraCore = new CameraCore(this, mActivity);
        // Both providers get the same bannedDelegate, so typing and voice input are blocked by the
        // same isBanned rules.
        RongIM.setPrimaryInputProvider(new YLTextInputProvider(RongContext.getInstance(), bannedDelegate));
        RongIM.setSecondaryInputProvider(new YLVoiceInputProvider(RongContext.getInstance(), bannedDelegate));
        teamAnnouncementToast = new TeamAnnouncementToast(toastView, this);
    }

    /**
     * Team-type commands for another team are ignored; commands that are not team-type always pass
     * the filter.
     */
    @Subscribe
    public void onEventMainThread(ReceiveCommandEvent receiveCommandEvent) {
        CommandBean commandBean = receiveCommandEvent.getCommandBean();
        if (commandBean.isTeamTtype() && !team_id.equals(commandBean.getOwnerId())) {
            return;
        }

        // Unbanned or admired commands clear only the team-wide ban flag, not the personal one. A
        // kick removes the conversation and closes the screen.
        if (commandBean.isUnbanned() || commandBean.isAdmired()) {
            teamChatInfoBean.setTeamBanned(false);
        } else if (commandBean.isKicked()) {
            removeConversation();
        }
    }

    /**
     * Starts a background refresh of the group list, then removes the conversation. The activity
     * is finished only when removal succeeds; on error the screen stays open.
     */
    public void removeConversation() {
        new GroupInfoCacheLogic().requestMyGroupListInBackGround(1007L);
        RongIM.getInstance().removeConversation(mConversationType, mTargetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (mActivity != null) {
                    mActivity.finish();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

    }


    @Override
    public void onSuccess(String path) {
        List<Uri> uris = new ArrayList<Uri>();
        String path1;
        if (!path.startsWith("file://")) {
            path1 = "file://" + path;
        } else {
            path1 = path;
        }

        uris.add(Utils.parseStr2Uri(path1));
        SendImageManager.getInstance().sendImages(mConversationType, mTargetId, uris, false);
    }

    @Override
    public void onGetListSuccess(List<String> selectedPhotos) {

    }

    @Override
    public void onFail(String error) {

    }

    /**
     * Sets the personal ban only for this conversation's target; no handler in this class clears
     * it again.
     */
    @Subscribe
    public void onEventMainThread(PersonalBannedEvent personalBannedEvent) {
        if (personalBannedEvent.getTargetId().equals(mTargetId)) {
            setBanned(true);
        }
    }

    @Subscribe
    public void onEventMainThread(MentionEvent mentionEvent) {
        if (mentionEvent.targetId.equals(mTargetId)) {
            UiHelper.startMentionMemberListActivity(mActivity, "", team_id, "", "");
        }
    }

    public void setBanned(boolean banned) {
        teamChatInfoBean.setBanned(banned);
    }

    /**
     * Managers bypass both bans. The team-wide ban is checked first, so its notice wins when both
     * flags are set. A notice toast is shown on every call that returns true, including calls from
     * the input providers.
     */
    public boolean isBanned() {
        boolean bDisEn;
        if (teamChatInfoBean.isTeamBanned() && !teamChatInfoBean.isManger()) {
            ToastUtil.showMessage(mActivity, R.string.team_banned_notice);
            bDisEn = true;
        } else if (teamChatInfoBean.isBanned() && !teamChatInfoBean.isManger()) {
            ToastUtil.showMessage(mActivity, R.string.manager_banned_notice);
            bDisEn = true;
        } else {
            bDisEn = false;
        }
        return bDisEn;
    }


    public void sendDynamicMsg() {
        if (!isBanned()) {
            UiHelper.startPostIndex(mActivity, team_id, mTargetId);
        }
    }

    public void startAddMemberPage() {
        if (teamMember == null) {
            return;
        }
        // Uses the team name from teamMember.team_info, not the team_name field.
        UiHelper.goAddMembersActivity(mActivity, teamMember.team_info.team_name, currentAvatar, teamChatInfoBean.isManger(), team_id);
    }

    public void sendRedPacketMsg() {
        if (!isBanned()) {
            // Passes a null text, so only the red packet message is sent.
            Message message = MessageController.getReadPacketMessage();
            sendForwardCardMessage(message, null);
        }
    }

    /**
     * Sets only the target id on the given message, so it keeps its own conversation type. It is
     * sent with a fixed push text. If msg is non-empty, a second text message is sent to this
     * conversation with the push text "nickname:msg". The two sends are not chained, and the empty
     * callbacks leave any failure unreported.
     */
    public void sendForwardCardMessage(Message message, String msg) {
        String mPushData = "发送了一条信息";
        message.setTargetId(mTargetId);
        RongIM.getInstance().sendMessage(message, mPushData, mPushData, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onProgress(Message message, int i) {

            }

            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
        if (!TextUtils.isEmpty(msg)) {
            TextMessage textMessage = TextMessage.obtain(msg);
            Message message1 = Message.obtain(mTargetId, mConversationType, textMessage);

            String pushData = PreferenceUtil.getInstance().getNickName() + ":" + msg;
            RongIM.getInstance().sendMessage(message1, pushData, pushData, new IRongCallback.ISendMediaMessageCallback() {
                @Override
                public void onProgress(Message message, int i) {

                }

                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {

                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    public void sendForwardProductMsg() {
        if (!isBanned()) {
            UiHelper.startTeamMessageProductActivity(mActivity, team_id, team_name, mTargetId, 2016);
        }
    }

    /**
     * The first time for this team and owner pair, sends a private intro text built from team_name
     * and currentName. The flag is cleared before sending, so a failed send is not retried. After
     * that it always opens a private chat with team_info.owner_b_id.
     */
    public void sendMsgToTeamHeader() {
        if (teamMember == null) {
            return;
        }
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        String targetId = teamMember.getTeam_groupinfo().owner_b_id;
        boolean needSendIntro = preferenceUtil.needSendIntro(team_id, targetId);
        if (needSendIntro) {
            preferenceUtil.setNeedSendIntro(team_id, targetId, false);
            String contentData = String.format("我是“%s”的%s", team_name, currentName);
            TextMessage textMessage = TextMessage.obtain(contentData);
            String owner_b_id = teamMember.getTeam_groupinfo().owner_b_id;
            Conversation.ConversationType mConversationType = this.mConversationType;
            // The intro always goes as a private message, whatever type this chat has.
            mConversationType = Conversation.ConversationType.PRIVATE;
            Message message = Message.obtain(owner_b_id, mConversationType, textMessage);
            String pushData = currentName + ":" + contentData;
            RongIM.getInstance().sendMessage(message, pushData, pushData, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {

                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                }
            });
        }
        UiHelper.startPrivateChat(mActivity, teamMember.team_info.owner_b_id, "", "");
    }

    public void sendTeamBroadcast() {
        if (!isBanned()) {
            // 45 is the value onActivityResult checks as a result code before refreshing the
            // announcement.
            UiHelper.startSendNoticePage(mActivity, team_id, announcement, 45);
        }
    }

    /**
     * Replaces every "{TEAM_ID}" placeholder. With team_id "88", "x?t={TEAM_ID}" becomes "x?t=88".
     * A null or empty parameter is passed through as is.
     */
    public void onOtherPlug(String action_type, String action_param) {
        if (!TextUtils.isEmpty(action_param)) {
            action_param = action_param.replace("{TEAM_ID}", team_id);
        }
        WebViewProcessHelper.processUrl(mActivity, action_type, action_param);
    }

    /**
     * Creates one CommonInputProvider per button, in button order, and replaces the GROUP
     * extension providers with them. A null bean leaves the existing providers in place.
     */
    public void initChatExtend(ChatExendedBean chatExendedBean) {
        if (chatExendedBean != null) {
            List<ChatActionModel> chatActionModels = chatExendedBean.getButtons();
            InputProvider.ExtendProvider[] addr = new InputProvider.ExtendProvider[chatActionModels.size()];
            for (int i = 0, count = chatActionModels.size(); i < count; i++) {
                ChatActionModel chatActionModel = chatActionModels.get(i);
                addr[i] = new CommonInputProvider(RongContext.getInstance(), mTargetId, chatActionModel);
            }
            RongIM.resetInputExtensionProvider(Conversation.ConversationType.GROUP, addr);
        }
    }


    /**
     * Only clicks for this conversation are handled. Any exception from the handler is logged and
     * swallowed, so a bad button cannot crash the screen.
     */
    @Subscribe
    public void onEventMainThread(PluginClickEvent pluginClickEvent) {
        try {
            if (pluginClickEvent.target_id.equals(mTargetId)) {
                handlerPluginClick(pluginClickEvent.chatActionModel);
            }
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }
    }

    /**
     * "connectlead" and "invitefriend" skip the ban check. The other known ids check it here, and
     * some targets check again inside. Unknown ids go to onOtherPlug only when they carry an
     * action type. The photo picker uses request code 23, which onActivityResult reads back.
     */
    protected void handlerPluginClick(ChatActionModel chatActionModel) {
        switch (chatActionModel.getId()) {
            case "photo"://相册
                if (!isBanned()) {
                    Intent intent1 = new Intent();
                    intent1.setClass(mActivity, PictureSelectorActivity.class);
                    mActivity.startActivityForResult(intent1, 23);
                }
                break;
            case "camera": //拍摄
                if (!isBanned()) {
                    cameraCore.getPhotoFromCamera(this, GalleryHelper.getImageURI(mActivity));
                }
                break;
            case "connectlead"://联系团长
                sendMsgToTeamHeader();
                break;
            case "invitefriend":// 拉好友
                startAddMemberPage();
                break;
            case "publishtopic"://发帖
                if (!isBanned()) {
                    sendDynamicMsg();
                }
                break;
            case "luckmoney"://发红包
                if (!isBanned()) {
                    sendRedPacketMsg();
                }
                break;
            case "publishgoods"://发送商品
                if (!isBanned()) {
                    sendForwardProductMsg();
                }
                break;
            case "publishnotice"://发喇叭
                if (!isBanned()) {
                    sendTeamBroadcast();
                }
                break;
            default: //其他的
                if (!TextUtils.isEmpty(chatActionModel.getAction_type())) {
                    onOtherPlug(chatActionModel.getAction_type(), chatActionModel.getAction_param());
                }
        }
    }

    /**
     * Arms the onResume check. The cast requires the host activity to be a BaseActivity.
     */
    @Override
    public void onBroadcastClickListener(String url) {
        shouldCheckAnnouncement = true;
        UiHelper.startTextDetail((BaseActivity) mActivity, team_id, url);
    }

    /**
     * Request 1001 goes to cameraCore even when data is null; every other branch needs data. The
     * resultCode 45 check is independent of the requestCode check, so both can run for one result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            cameraCore.onResult(requestCode, resultCode, data);
        } else if (data != null) {
            if (requestCode == 23) {
                // The picker's "sendOrigin" extra decides whether images are sent at full size.
                boolean isFull = data.getBooleanExtra("sendOrigin", false);
                List<Uri> uris = data.getParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT);
                SendImageManager.getInstance().sendImages(mConversationType, mTargetId, uris, isFull);
            }
            if (resultCode == 45) {// 检测是否改变了公告
                Bundle ext = data.getExtras();
                if (ext != null) {
                    String notice = ext.getString("notice");
                    popMessage(notice);
                }
            }
        }
    }

    /**
     * Any group notification for this target sets the team-wide ban to whether the operation is
     * "teambanner". Any other operation clears it.
     */
    @Subscribe
    public void onEventMainThread(ReceiveGroupGagEvent receiveGroupNotificationEvent) {
        GroupNotificationMessage groupNotificationMessage = receiveGroupNotificationEvent.groupNotificationMessage;
        if (receiveGroupNotificationEvent.target_id.equals(mTargetId)) {
            boolean bannerAll = TextUtils.equals("teambanner", groupNotificationMessage.getOperation());
            teamChatInfoBean.setTeamBanned(bannerAll);
        }
    }


    /**
     * Stops the toast before unregistering. After this call the controller receives no more
     * events.
     */
    public void onDestroy() {
        if (teamAnnouncementToast != null) {
            teamAnnouncementToast.stopPlay();
        }
        EventBus.getDefault().unregister(this);
    }

    public boolean isShow_broadcast() {
        return show_broadcast;
    }

    public TeamChatController setShow_broadcast(boolean show_broadcast) {
        this.show_broadcast = show_broadcast;
        return this;
    }

    /**
     * Ignores inputType: input of every kind is allowed only when isBanned returns false.
     */
    BannedDelegate bannedDelegate = new BannedDelegate() {
        @Override
        public boolean isAllowInput(int inputType) {
            return !isBanned();
        }
    };
}
