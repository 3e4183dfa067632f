/*
 * Shows the settings screen for one conversation, private or group, and takes its type and ids
 * from the intent extras. onCreate binds the views and reads the extras, then fills the member
 * grid: a private chat fetches the other user's profile, and a group fetches its member list. Both
 * replies arrive in onResponseSuccess, keyed by connection id. The do-not-disturb and pin-to-top
 * checkboxes start disabled, are filled from the RongIM SDK's stored state, and only then get
 * listeners that write changes back. Leaving the group, or a 404 failure, removes the conversation
 * locally and closes the screen with result 22.
 */
package com.cyneren.wfx.module.message.im.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamMember.TeamMember;
import com.cyneren.wfx.bean.TeamMember.TeamMemberData;
import com.cyneren.wfx.bean.chat.ChatUserInfo;
import com.cyneren.wfx.bean.my.HttpUserInfoBean;
import com.cyneren.wfx.cache.ChatInfoCacheWarp;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.db.ContactsDao;
import com.cyneren.wfx.http.controller.FriendRequestController;
import com.cyneren.wfx.http.controller.MemberManagerRequestController;
import com.cyneren.wfx.http.controller.TeamRequestController;
import com.cyneren.wfx.logic.TeamMemberLogic;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.adapter.chat.MembersPictureAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChatDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener
{
    private RelativeLayout rlCleanChatHistory;
    private CheckBox cb_conversation_top;
    private RelativeLayout rlChatRepot;
    private CheckBox cb_message_status;
    private TextView tvExists;
    private RelativeLayout tv_more;
    private Conversation.ConversationType conversationType;
    private String targetId;
    /**
     * Backing list of the member grid adapter, shared by reference. It may hold placeholder
     * entries flagged add, more or remove as well as real members, so handlers must check those
     * flags before treating an entry as a person.
     */
    private List<ChatUserInfo> chatUserInfo = new ArrayList<>();
    private GridView hsGroup;
    private MembersPictureAdapter membersPictureAdapter;
    /**
     * Paging start for the group member request. It advances by the number of members added from
     * each reply.
     */
    private int offset = 0;
    private int limit = 40;
    //等于true 用户为总管理员
    private boolean isManger = false;
    /**
     * For group chats this id, not targetId, is what the SDK calls use (see getChatId).
     */
    private String group_id;
    private String currentAvatar;
    /**
     * This listener is attached only after getConversationTopStatus has set the stored checked
     * state, so restoring that state never sends a pin request back. Success and error are both
     * ignored, and the checkbox keeps the user's choice either way.
     */
    CompoundButton.OnCheckedChangeListener conversationTopChangeListener = new CompoundButton.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            RongIM.getInstance().setConversationToTop(conversationType, getChatId(), isChecked, new RongIMClient.ResultCallback<Boolean>()
            {
                @Override
                public void onSuccess(Boolean aBoolean)
                {

                }
                @Override
                public void onError(RongIMClient.ErrorCode errorCode)
                {
                }
            });
        }
    };
    /**
     * Callback for the clear-history action. On success it also sets the DataSource clean-history
     * flag to true.
     */
    RongIMClient.ResultCallback<Boolean> resultCallback = new RongIMClient.ResultCallback<Boolean>() {
        @Override
        public void onSuccess(Boolean aBoolean) {
            showToast("清除成功");
            DataSource.setCleanHistoryMessage(true);
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            showToast("清除失败");
        }
    };

    private FriendRequestController friendRequestController;
    private MemberManagerRequestController memberManagerRequestController;
    /**
     * Finishes with result 22 whether the SDK call succeeds or fails, so this screen closes in
     * both cases.
     */
    RongIMClient.ResultCallback<Boolean> removeConversationCallback = new RongIMClient.ResultCallback<Boolean>() {
        @Override
        public void onSuccess(Boolean aBoolean)
        {
            finishSelf();
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode)
        {
            finishSelf();
        }
    };
    private TextView tv_group_number;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.str_title_chat_detail);
        hsGroup = (GridView) findViewById(R.id.hs_group);
        rlCleanChatHistory = (RelativeLayout) findViewById(R.id.rl_clean_chat_history);
        cb_conversation_top = (CheckBox) findViewById(R.id.cb_msg_top_status);
        rlChatRepot = (RelativeLayout) findViewById(R.id.rl_chat_jubao);
        cb_message_status = (CheckBox) findViewById(R.id.cb_message_status);
        tvExists = (TextView) findViewById(R.id.tv_exists);
        tv_more = (RelativeLayout) findViewById(R.id.tv_more);
        tv_group_number = (TextView) findViewById(R.id.tv_group_number);
        tv_back_title.setOnClickListener(this);
        rlChatRepot.setOnClickListener(this);
        tvExists.setOnClickListener(this);
        rlCleanChatHistory.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        cb_message_status.setOnCheckedChangeListener(this);
        // Must run before the adapter and requests below, because they depend on conversationType
        // and targetId read from the extras.
        getDataByBundle();
        hsGroup.setOnItemClickListener(this);
        friendRequestController = new FriendRequestController(this);
        memberManagerRequestController = new MemberManagerRequestController(this);
        // The adapter keeps the same list instance, so every later change to chatUserInfo needs
        // notifyDataSetChanged to show.
        membersPictureAdapter = new MembersPictureAdapter(chatUserInfo, this,conversationType);
        hsGroup.setAdapter(membersPictureAdapter);
        // Any other conversation type loads nothing and leaves the grid empty.
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            friendRequestController.getFriendInfo(PreferenceUtil.getInstance().getShopId(), targetId);
        } else if (conversationType == Conversation.ConversationType.GROUP) {
            requestMemberList();
        }
        // Both status reads use getChatId, so for groups they need group_id from the extras.
        getNotificationLastStatus();
        getConversationTopStatus();

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Checked means do not disturb and unchecked means NOTIFY. The change is sent
        // asynchronously, and the checkbox is not reverted if it fails.
        Conversation.ConversationNotificationStatus conversationNotificationStatus = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        if(!isChecked)
        {

            conversationNotificationStatus = Conversation.ConversationNotificationStatus.NOTIFY;
        }
        setNotificationStatus(conversationNotificationStatus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 22 this screen passes the child's result code on to its own caller
        // unchanged and closes.
        if (requestCode == 22) {
            setResult(resultCode);
            finish();
        }

    }

    private String getChatId()
    {
        // Groups are addressed by group_id and every other type by targetId, so a null
        // conversationType also selects targetId.
        return conversationType == Conversation.ConversationType.GROUP ? group_id:targetId;
    }

    private void setNotificationStatus(Conversation.ConversationNotificationStatus status)
    {
        // The loading dialog is dismissed in both the success and the error callback.
        showLoadingDialog("");
        RongIM.getInstance().setConversationNotificationStatus(conversationType, getChatId(), status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                disMissLoadingDiaLog();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                disMissLoadingDiaLog();
               showToast("设置失败");
            }
        });

    }

    private void getConversationTopStatus()
    {
        // Stays disabled until a stored conversation is found. If the lookup errors or returns
        // null, the checkbox remains disabled and has no listener.
        cb_conversation_top.setEnabled(false);
        RongIM.getInstance().getConversation(conversationType, getChatId(), new RongIMClient.ResultCallback<Conversation>()
        {
            @Override
            public void onSuccess(Conversation conversation)
            {
                if(conversation != null)
                {
                    cb_conversation_top.setEnabled(true);
                    if(conversation.isTop())
                    {
                        cb_conversation_top.setChecked(true);
                    }else
                    {
                        cb_conversation_top.setChecked(false);
                    }
                        // The listener is set after setChecked so that loading the stored state
                        // does not trigger setConversationToTop.
                        cb_conversation_top.setOnCheckedChangeListener(conversationTopChangeListener);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode)
            {

            }
        });
    }

    private void getNotificationLastStatus()
    {
        showLoadingDialog("");
        // Disabled while the status loads so the user cannot toggle a value that is about to be
        // overwritten.
        cb_message_status.setEnabled(false);
        RongIM.getInstance().getConversationNotificationStatus(conversationType, getChatId(), new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>()
        {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus)
            {
                hideLoadingDialog();
                cb_message_status.setEnabled(true);
                // A status other than these two leaves the checkbox enabled with its current
                // state.
                if(conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB)
                {
                    setBtnMessageStatus(true);
                }else if(conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY)
                {
                    setBtnMessageStatus(false);
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode)
            {
                hideLoadingDialog();
                showToast("获取免打扰状态失败");
                // Neither disconnect code has a break, so both also fall into the UNKNOWN branch,
                // show its toast and restart the IM service.
                switch(errorCode)
                {
                    case IPC_DISCONNECT:
                    case RC_NET_CHANNEL_INVALID:
                        showToast("连接断开");
                    case UNKNOWN:
                        showToast("未知错误");
                        UiHelper.startImService(ChatDetailActivity.this);
                        break;
                }
                // After an error the checkbox is enabled and shown unchecked, that is, as
                // notifying.
                cb_message_status.setEnabled(true);
                setBtnMessageStatus(false);
            }
        });
    }

    private void setBtnMessageStatus(boolean isChecked)
    {
        // The checked-change listener is detached while the state is set in code, so that showing
        // a stored status does not call setNotificationStatus and write it back.
        cb_message_status.setOnCheckedChangeListener(null);
        cb_message_status.setChecked(isChecked);
        cb_message_status.setOnCheckedChangeListener(this);
    }

    @Override
    protected int getContentViewRes()
    {
        return R.layout.activity_chat_detail;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Only real members react, and only in private chats, where a tap opens that user's
        // profile page.
        if (!chatUserInfo.get(position).isMore() && !chatUserInfo.get(position).isAdd() && !chatUserInfo.get(position).isRemove()) {
            if (conversationType == Conversation.ConversationType.PRIVATE) {
                UiHelper.startProfileWebView(this, chatUserInfo.get(position).getId());
            }
        }
    }

    private void requestMemberList() {

        // Requests up to limit members starting at offset, keyed by targetId. The reply is handled
        // under connection id 3130 in onResponseSuccess.
        memberManagerRequestController.requestMemberList("success", 0, offset, limit, targetId);

    }
    private void getDataByBundle() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The conversation type arrives as a JSON-encoded enum and is parsed with fastjson.
            // Other flags default to false and strings to null when absent.
            String type = bundle.getString("key_conversation_type");
            targetId = bundle.getString("key_sender_user_id");
            boolean isOwner = bundle.getBoolean("isOwner");
            isManger = bundle.getBoolean("isManger");
            group_id = bundle.getString("group_id");
            currentAvatar = bundle.getString("current_avatar");
            if (!TextUtils.isEmpty(type)) {
                conversationType = JSON.parseObject(type, Conversation.ConversationType.class);
            }
            // Owners get no exit button. Private chats hide both the exit button and the more row
            // whatever isOwner says.
            if (isOwner) {
                tvExists.setVisibility(View.GONE);
            }
            if (conversationType.getValue() == Conversation.ConversationType.PRIVATE.getValue()) {
                tvExists.setVisibility(View.GONE);
                tv_more.setVisibility(View.GONE);
            } else {
                tv_more.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.rl_clean_chat_history:
                // Needs both a chat id and a type; otherwise only an error toast is shown.
                if (!TextUtils.isEmpty(getChatId()) && conversationType != null) {
                   RongIM.getInstance().clearMessages(conversationType, getChatId(), resultCallback);
                } else {
                    showToast("参数异常");
                }
                break;
            case R.id.rl_chat_jubao:
                Intent intent = new Intent(this,ReportActivity.class);
                Bundle bundle = new Bundle();
                String rel_type;
                // Any non-private type, not only GROUP, is reported as group_chat.
                if(conversationType == Conversation.ConversationType.PRIVATE)
                {
                    rel_type = "single_chat";
                }else
                {
                    rel_type = "group_chat";
                }
                bundle.putString("rel_type",rel_type);
                bundle.putString("key_sender_user_id", targetId);
                intent.putExtras(bundle);
                intentToActivity(intent, false, true);
                break;
            case R.id.tv_exists: // 退出群聊
                TeamRequestController teamRequestController = new TeamRequestController(this);
                // Leaving uses targetId and the current shop id. The outcome comes back through
                // onResponseSuccess or onResponseFail.
                teamRequestController.quitTeam(targetId, PreferenceUtil.getInstance().getShopId());

                break;
            case R.id.tv_back_title:
                finishActivity();
                break;
        }
    }

    @Override
    public void onResponseSuccess(int connectionId, String response)
    {
        super.onResponseSuccess(connectionId, response);
        hideLoadingDialog();
        switch (connectionId) {
            // Removes the group from the contacts database and the chat-info cache, then clears
            // its messages. The clear callback finishes the screen with result 22.
            case 7001:
                showToast("退出成功");
                ContactsDao.getInstance().removeTeamByGroupId(group_id);
                ChatInfoCacheWarp.deleteChatUser(group_id);
                // clearMessages uses group_id directly while removeConversation uses getChatId,
                // and the result of removeConversation is ignored.
                RongIM.getInstance().clearMessages(conversationType, group_id, removeConversationCallback);
                RongIM.getInstance().removeConversation(conversationType, getChatId(), new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
                break;
            case 2130:
                finishSelf();
                break;
            case 3130:
                // An empty reply or one that cannot be parsed still gets the add tile, so the grid
                // always offers adding a member.
                if(TextUtils.isEmpty(response)) {
                    addOption();
                } else {
                    TeamMemberData teamMemberData = JSON.parseObject(response, TeamMemberData.class);
                    if (teamMemberData == null) {
                        addOption();
                    } else {
                        // The local list shadows the field; members are first filtered by
                        // TeamMemberLogic, then converted.
                        List<TeamMember> teamMembers = TeamMemberLogic.filterTeamMember(teamMemberData.tm_arr);
                        List<ChatUserInfo> chatUserInfo = parseMemberToChatUserInfo(teamMembers);
                        if (chatUserInfo != null) {
                            // Example: with offset 0, a reply that converts to 25 members moves
                            // offset to 25 and appends them after any entries already shown.
                            offset += chatUserInfo.size();
                            this.chatUserInfo.addAll(chatUserInfo);
                        }
                        // The member count label is only updated when the reply's member array is
                        // non-empty.
                        if (teamMemberData.tm_arr != null && teamMemberData.tm_arr.size() > 0) {
                            tv_group_number.setText("(" + teamMemberData.count + ")");
                        }
                        // The add tile is appended only if the list does not already end with one,
                        // so the same tile is not added twice.
                        if (chatUserInfo.size() != 0 && !this.chatUserInfo.get(this.chatUserInfo.size() - 1).isAdd())
                            addOption();
                        membersPictureAdapter.notifyDataSetChanged();

                    }
                }
                break;
            case 2128:
                // Replaces the whole grid with at most one entry, the chat partner, and adds no
                // add tile.
                this.chatUserInfo.clear();
                try {
                JSONObject jsonObject = new JSONObject(response);
                HttpUserInfoBean to_userInfo = null;
                String passport_userInfo = jsonObject.optString("to_userinfo");
                if (!TextUtils.isEmpty(passport_userInfo)) {
                    to_userInfo = JSON.parseObject(passport_userInfo, HttpUserInfoBean.class);
                }
                // If to_userinfo is missing or empty the grid stays empty. Parse errors are caught
                // and only printed, which skips the refresh.
                if (to_userInfo != null) {
                    ChatUserInfo chatUserInfo = new ChatUserInfo();
                    chatUserInfo.setId(targetId);
                    chatUserInfo.setName(to_userInfo.getNickname());
                    chatUserInfo.setPortraitUri(to_userInfo.getAvatar());
                    this.chatUserInfo.add(chatUserInfo);
                }
                    membersPictureAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                e.printStackTrace();
                }
        }
    }

    private void finishSelf()
    {
        // Result code 22 tells the caller that this conversation has been left or removed.
        setResult(22);
        finish();
    }

    /**
     * A null input gives null and an empty input gives an empty list. Each member maps to one
     * entry, marked owner only when is_owner equals 1.
     */
    private List<ChatUserInfo> parseMemberToChatUserInfo(List<TeamMember> teamMemberList) {
        List<ChatUserInfo> chatUserInfos = null;
        if(teamMemberList == null) {
            chatUserInfos = null;
        } else {
            chatUserInfos = new ArrayList<>();
            for(TeamMember teamMember : teamMemberList) {
                ChatUserInfo chatUserInfo;

                String name = teamMember.getNickname();
                String icon = teamMember.getAvatar();
                String id = teamMember.getB_id();
                chatUserInfo = new ChatUserInfo();
                chatUserInfo.setName(name);
                chatUserInfo.setPortraitUri(icon);
                chatUserInfo.setId(id);
                if(teamMember.is_owner == 1) {
                    chatUserInfo.setIsOwner(true);
                } else {
                    chatUserInfo.setIsOwner(false);
                }

                chatUserInfos.add(chatUserInfo);
            }
        }
        return chatUserInfos;
    }

    /**
     * Appends a placeholder entry flagged as add. The adapter is notified only if it has been
     * created.
     */
    private void addOption() {
        ChatUserInfo chatUserInfo = new ChatUserInfo();
        chatUserInfo.setIsAdd(true);
        this.chatUserInfo.add(chatUserInfo);
        if (membersPictureAdapter != null) {
            membersPictureAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg)
    {
        super.onResponseFail(errorCode, connectionId, msg);
        hideLoadingDialog();
        // A 404 for any connection id is treated as the conversation being gone: its messages are
        // cleared and the screen then closes with result 22.
        if (errorCode.equals("404")) {
            showToast("该会话已经不存在");
            RongIM.getInstance().clearMessages(conversationType, group_id, removeConversationCallback);
            RongIM.getInstance().removeConversation(conversationType, getChatId(), new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean)
                {

                }
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        } else {
            switch (connectionId) {

                case 7001:
                    // Error code 42008 on connection 7001 gets a fixed message; any other error
                    // shows the server's msg.
                    if (errorCode.equals("42008")) {
                        showToast("团长不能自己退团呢");
                    } else {
                        showToast(msg);
                    }
                    break;
                default:
                    showToast(msg);
            }
        }
    }

}
