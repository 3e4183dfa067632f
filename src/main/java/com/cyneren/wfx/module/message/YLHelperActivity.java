/*
 * Shows the messages of one system conversation from the Rong IM SDK in a pull-to-refresh list and
 * opens the screen each tapped message points to. onCreate sets the conversation, builds the
 * adapter over messageList, asks for the newest page of history and registers on the Rong event
 * bus. History pages and live messages are merged into messageList, sorted with MessageComparator
 * and redrawn. Pulling down loads the page before the first entry. A team join request is followed
 * by two server calls in a row: relation 3160, then detail 7004; the fields apply_id and member_id
 * carry state from one call to the next.
 */
package com.cyneren.wfx.module.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvador.comm.MLog;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamMember.MemberTeamRelation;
import com.cyneren.wfx.bean.TeamMember.MemberVerify;
import com.cyneren.wfx.bean.chat.ApplyInfo;
import com.cyneren.wfx.bean.chat.ChatUserInfo;
import com.cyneren.wfx.bean.message.CommandBean;
import com.cyneren.wfx.bean.message.NoticeBean;
import com.cyneren.wfx.bean.message.YlHelperMsgBean;
import com.cyneren.wfx.cache.ChatInfoCacheWarp;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.comparator.MessageComparator;
import com.cyneren.wfx.http.controller.MemberInfoRequestController;
import com.cyneren.wfx.http.controller.TeamInfoController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.adapter.message.YLHelperAdapter;
import com.cyneren.wfx.module.view.widget.WebViewProcess.WebViewProcessHelper;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YLHelperActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, YLHelperAdapter.IMessageClickListener {
    private  Conversation.ConversationType conversationType;
    private String targetId;
    private PullToRefreshListView lv_list;

    /**
     * Holds live messages that arrive while messageList is null; updateCacheList merges them in
     * and then empties it.
     */
    private List<YlHelperMsgBean> cacheMessageList = new ArrayList<>();
    /**
     * Page size for history requests. A page shorter than this is taken as the end of history and
     * turns pull-to-refresh off.
     */
    int limit = 4;
    private List<YlHelperMsgBean> messageList = new ArrayList<>();
    private YLHelperAdapter mAdapter;
    private MemberInfoRequestController memberInfoRequestController = null;
    private TeamInfoController teamInfoController;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These defaults are set before getDataByBundle, so intent extras can replace them.
        conversationType = Conversation.ConversationType.SYSTEM;
        targetId = "ylplatfrom";
        getDataByBundle();
        lv_list = (PullToRefreshListView) findViewById(R.id.lv_list);
        tv_bar_title.setText(R.string.yl_helper);
        tv_bar_right_title.setVisibility(View.GONE);
        teamInfoController = new TeamInfoController(this);

        memberInfoRequestController = new MemberInfoRequestController(this);

        // If no cached user info is found, the bar title stays unchanged and the adapter gets an
        // empty icon.
        ChatUserInfo chatUserInfo = ChatInfoCacheWarp.findUserInfoByUserId(this, targetId);

        String icon = "";
        if(chatUserInfo != null){
            setTitleRes(chatUserInfo.getName());
            icon = chatUserInfo.getPortraitUri();
        }

        mAdapter = new YLHelperAdapter(this, messageList, icon);
        mAdapter.setiMessageClickListener(this);
        // An anchor id of -1 asks the SDK for the newest page rather than the page before a given
        // message.
        requestHistoryMessage(-1);
        lv_list.setAdapter(mAdapter);
        lv_list.setOnRefreshListener(this);
        // The event bus delivers to the onEventMainThread methods; onDestroy unregisters this.
        RongContext.getInstance().getEventBus().register(this);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_yl_helper;
    }
    /**
     * Apply info takes precedence over the command bean. A tip with an operated id opens the index
     * detail. Otherwise the command category decides the target: notice, bridgesdk or team. Taps
     * that match none of these do nothing.
     */
    @Override
    public void onMessageClick(YlHelperMsgBean chatMessageV2) {

        ApplyInfo applyInfo = chatMessageV2.getApplyInfo();
        if(applyInfo != null){
           processGroupInvite(applyInfo);
        }else{
            CommandBean commandBean = chatMessageV2.getCommandBean();
            if(commandBean != null){
                if(commandBean.isTip() && !TextUtils.isEmpty(commandBean.getOperatedId()) ){
                    UiHelper.startIndexDetail(this,commandBean.getOperatedId(),commandBean.getOwnerId());
                }else if(commandBean.getCategroy().equals("notice")){
                    NoticeBean noticeBean = commandBean.getNoticeBean();
                    if(noticeBean!=null){
                        // The notice extra type picks the screen and the extra value is its id.
                        // For example, "supplier_trade" and "supplier_trade_refund" both open the
                        // order detail for that value.
                        if("product".equals(noticeBean.getExtra_msg_type())){
                            UiHelper.startProductDetail(this,noticeBean.getExtra_msg_value());
                        }else if("level".equals(noticeBean.getExtra_msg_type())){
                            UiHelper.startSupplierTeamHostActivityBySupplierId(this,noticeBean.getExtra_msg_value());
                        }else if("supplier_trade".equals(noticeBean.getExtra_msg_type())){
                            UiHelper.startOrderDetail(this,noticeBean.getExtra_msg_value());
                        } else if ("supplier_trade_refund".equals(noticeBean.getExtra_msg_type())) {
                            UiHelper.startOrderDetail(this,noticeBean.getExtra_msg_value());
                        } else if ("supplier_new_product_daily".equals(noticeBean.getExtra_msg_type())) {
                            Intent intent = UiHelper.getMainIntent(this);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // The go-to-shop flag is set before the main screen is started on top
                            // of a cleared task.
                            DataSource.setGoToShop(true);

                            startActivity(intent);
                        }
                    }
                }else if(commandBean.getCategroy().equals("bridgesdk")){
                    // The extra must be a JSON object; its action_type and action_param are handed
                    // to WebViewProcessHelper. An empty extra does nothing, and malformed JSON is
                    // only logged.
                    String junpInfo = commandBean.getExtra();
                    if(TextUtils.isEmpty(junpInfo)){
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(junpInfo);
                        String action_type = jsonObject.optString("action_type");
                        String action_param = jsonObject.optString("action_param");
                        WebViewProcessHelper.processUrl(this,action_type,action_param);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else if(commandBean.getCategroy().equals("team")){
                    // A dismissed team does nothing; being kicked out or leaving opens the team
                    // page for the owner id.
                    if(commandBean.isDismiss()){
                    } else{
                        if(commandBean.isKicked()){//主管踢出团队
                            UiHelper.startTeamBusinessPage(this, "", "",commandBean.getOwnerId());
                        } else if(commandBean.isQuitedTeam()){
                            //成员过多主动退出团队
                            UiHelper.startTeamBusinessPage(this, "", "",commandBean.getOwnerId());
                        }

                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RongContext.getInstance().getEventBus().unregister(this);
    }

    /**
     * A refused invite opens the team page. A join application stores apply_id and requests the
     * team relation for the current shop, and the flow continues in onResponseSuccess under 3160.
     * Any other case is an accepted invite and starts the team screen for a result with request
     * code 0.
     */
    private void processGroupInvite(ApplyInfo applyInfo){
        if(applyInfo.isGroupRefuse()){//拒绝邀请
            UiHelper.startTeamBusinessPage(this, "", "",applyInfo.getTeamid());
        } else if(applyInfo.isGroupApply()){//申请加入
            apply_id = applyInfo.getApply_id();
            memberInfoRequestController.requestMemberTeamRelation(applyInfo.getTeamid(), PreferenceUtil.getInstance().getShopId());
        } else {//同意邀请
            UiHelper.startTeamBusinessActivityForResult(this, applyInfo.getTeamid(),true,applyInfo.isFromManger(),applyInfo.getApply_id(),applyInfo.getSourceUserInfo().getUserId(),0);
        }
    }


    /**
     * apply_id is set before the 3160 request and member_id when 3160 succeeds; both are used when
     * the 7004 reply opens the application info.
     */
    private String apply_id,member_id;


    /**
     * Under 3160, a missing tm or a status other than "success" hides the loading dialog and
     * reports the invite as expired. Success keeps the member id and asks for the verify detail,
     * which returns under 7004. Other connection ids are only handled by the superclass.
     */
    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        switch (connectionId) {
            case 3160:
                MemberTeamRelation memberTeamRelation = JSON.parseObject(response,MemberTeamRelation.class);
                if(memberTeamRelation.tm == null){
                    hideLoadingDialog();
                    showToast("邀请已失效");
                    return;
                }
                if("success".equals(memberTeamRelation.tm.getStatus())){
                    member_id = memberTeamRelation.tm.getId();
                    teamInfoController.requestMemberVifyDetail(apply_id);
                }else{
                    hideLoadingDialog();
                    showToast("邀请已失效");
                }
                break;
            case 7004://申请信息
                MemberVerify memberVerify = JSON.parseObject(response,MemberVerify.class);
                UiHelper.startApplyingInfoActivity(this, memberVerify, member_id);
                break;
        }
    }


    /**
     * Unwraps the message from the bus event and runs it through the same path as a bare message.
     */
    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        io.rong.imlib.model.Message message = event.getMessage();
        onEventMainThread(message);
    }

    public void onEventMainThread(io.rong.imlib.model.Message message) {
        // Only messages for this target id and conversation type are shown; all others are
        // ignored.
        if(message.getTargetId().equals(targetId) && conversationType == message.getConversationType()){
            YlHelperMsgBean chatMessageV2 = YlHelperMsgBean.valueOf(message);
            if (messageList == null) {
                cacheMessageList.add(chatMessageV2);
            }else{
                updateList(chatMessageV2);
                Collections.sort(messageList, new MessageComparator());
                mAdapter.notifyDataSetChanged();

                // The scroll runs through the handler, so it is queued after the current
                // main-thread work instead of running inside this call.
                mainHandle.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Created with the activity on the main thread. Any message it receives, whatever its content,
     * scrolls the list to the bottom.
     */
    Handler mainHandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            scrollToBottom();
            return false;
        }
    });

    private void scrollToBottom() {
        if (lv_list != null && mAdapter != null) {
            ((ListView) lv_list.getRefreshableView()).setSelection(mAdapter.getCount() - 1);
        }
    }

    /**
     * A message whose id is already listed only updates the received and sent status of the
     * existing entry; a new one is appended. It does not sort, so callers sort afterwards.
     */
    private void updateList(YlHelperMsgBean MessageBean) {

        synchronized (messageList) {
            YlHelperMsgBean msg = listContainsMessage(MessageBean);
            io.rong.imlib.model.Message.ReceivedStatus newReceiveStatus = MessageBean.getMessage().getReceivedStatus();
            if (msg == null) {
                MessageBean.getMessage().setReceivedStatus(newReceiveStatus);
                messageList.add(MessageBean);
            } else if (msg != null) {
                io.rong.imlib.model.Message.SentStatus newSentStatus = MessageBean.getMessage().getSentStatus();
                msg.getMessage().setReceivedStatus(newReceiveStatus);
                msg.getMessage().setSentStatus(newSentStatus);
            }
        }

    }

    /**
     * Finds an entry by a linear scan comparing message ids. A null argument or null list gives
     * null, and any exception is logged and also gives null.
     */
    public YlHelperMsgBean listContainsMessage(YlHelperMsgBean chatMessage) {

        if (chatMessage == null) {
            return null;
        }
        try {
            if (messageList == null) return null;
            for (int i = 0; i < messageList.size(); i++) {
                YlHelperMsgBean message = messageList.get(i);
                if (message != null
                        && message.getMessage().getMessageId() == chatMessage.getMessage().getMessageId()) {
                    return message;
                }
            }

        } catch (Exception e) {
            MLog.printStackTrace(e);
        }
        return null;
    }
    /**
     * The conversation type extra is a JSON string parsed into the enum, and the sender user id
     * replaces the target id. Empty or absent extras keep the defaults from onCreate.
     */
    private void getDataByBundle() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if(bundle != null){
            String conversationTypeStr = bundle.getString("key_conversation_type");
            String userId = bundle.getString("key_sender_user_id");
            if(!TextUtils.isEmpty(conversationTypeStr)){
                conversationType = JSON.parseObject(conversationTypeStr, Conversation.ConversationType.class);
            }
            if(!TextUtils.isEmpty(userId)){
                targetId = userId;
            }
        }
    }

    /**
     * Goes through updateList, so a cached message whose id is already listed only refreshes its
     * status instead of being added twice.
     */
    private void updateCacheList() {
        if(cacheMessageList != null){
            for(YlHelperMsgBean chatMessage :cacheMessageList){
                updateList(chatMessage);
            }
            cacheMessageList.clear();
        }

    }

    /**
     * Asks for up to limit messages before the given anchor; the result arrives in resultCallback.
     */
    private void requestHistoryMessage(int oldestMessageId){
        RongIMClient.getInstance().getHistoryMessages(conversationType,
                targetId, oldestMessageId, limit, resultCallback);
    }

    RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>> resultCallback = new RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>>() {
        @Override
        public void onSuccess(List<io.rong.imlib.model.Message> messages) {
            // The spinner is stopped first, so the list leaves the refreshing state whatever the
            // result.
            lv_list.onRefreshComplete();
            if(messages == null){
                lv_list.setMode(PullToRefreshBase.Mode.DISABLED);
            }else{
                // For example, with limit 4 a page of 3 messages means nothing older remains, so
                // pulling is disabled.
                if(messages.size() < limit){
                    lv_list.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                for(io.rong.imlib.model.Message message:messages){
                    messageList.add(YlHelperMsgBean.valueOf(message));
                    //设置成已读
                    if(!message.getReceivedStatus().isRead()){//没有阅读
                        // Clears the unread status of the whole conversation, not just this
                        // message, whenever the page holds an unread message.
                        RongIM.getInstance().clearMessagesUnreadStatus(conversationType,
                                targetId, null);

                    }
                }
                updateCacheList();
                // Each page is appended at the end of the list, so sorting puts it back into the
                // order set by MessageComparator.
                Collections.sort(messageList, new MessageComparator());
                mAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onError(RongIMClient.ErrorCode e) {
            // Stops the spinner and shows the SDK error text; the pull mode is left as it was.
            lv_list.onRefreshComplete();
            showToast(e.getMessage());
        }
    };

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        // The loading dialog is dismissed for every failure. A 7004 failure stays silent, while
        // others show the message and end the refresh.
        disMissLoadingDiaLog();
        switch (connectionId) {
            case 7004://申请信息
                break;
            default:
                ToastUtil.showMessage(this, msg);
                requestDone();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void requestDone() {
        lv_list.onRefreshComplete();
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // An empty list keeps -1, which loads the newest page. Otherwise the anchor is the id of
        // entry 0, the first entry after sorting.
        int oldestMessageId = -1;
        if(messageList.size() > 0){
            oldestMessageId = messageList.get(0).getMessage().getMessageId();
        }

        requestHistoryMessage(oldestMessageId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
