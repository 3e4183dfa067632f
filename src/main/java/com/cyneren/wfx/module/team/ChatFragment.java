/*
 * Shows one chat conversation and sends and receives its messages through RongIMClient. initView
 * builds the list, input bar and proximity sensor, then receiveParameters reads the target id and
 * conversation type and calls initByParameter to load history and title info. The adapter is
 * created only after that. Every message shown sits in chatMessageList, which the adapter also
 * reads: history, incoming messages and locally sent messages are all merged into it by message
 * ID. Send results and errors come back through callbacks, handlers and EventBus events, which
 * refresh or scroll the list. For supplier chats, targetId can switch to whichever service account
 * last wrote, so later sends go to that account.
 */
package com.cyneren.wfx.module.team;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalvador.comm.GetResourceUtil;
import com.jalvador.comm.MLog;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.TeamMember.TeamMember;
import com.cyneren.wfx.bean.chat.AnonymousUserInfo;
import com.cyneren.wfx.bean.chat.ChatExendedBean;
import com.cyneren.wfx.bean.chat.ChatMessage;
import com.cyneren.wfx.bean.chat.ChatUserInfo;
import com.cyneren.wfx.bean.chat.FileModel;
import com.cyneren.wfx.bean.chat.MessageAdapterDelegate;
import com.cyneren.wfx.bean.emojicon.Emojicon;
import com.cyneren.wfx.bean.emojicon.Faceicon;
import com.cyneren.wfx.bean.shop.Supplier_Arr;
import com.cyneren.wfx.cache.ChatInfoCacheWarp;
import com.cyneren.wfx.cache.TempTeamMemberInfoCacheWarp;
import com.cyneren.wfx.comm.AlbumUtil.CameraCore;
import com.cyneren.wfx.comm.AlbumUtil.YLCameraCore;
import com.cyneren.wfx.comm.AndroidEmoji;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.Gallery.GalleryHelper;
import com.cyneren.wfx.comm.InputBar;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.comparator.ChatMessageComparator;
import com.cyneren.wfx.comm.event.ChatEvent;
import com.cyneren.wfx.comm.event.GetChatHistoryEvent;
import com.cyneren.wfx.comm.event.SendMessageErrorEvent;
import com.cyneren.wfx.comm.rongcloud.FileTypeTable;
import com.cyneren.wfx.comm.rongcloud.MediaController;
import com.cyneren.wfx.http.controller.FriendRequestController;
import com.cyneren.wfx.http.controller.ShopProductController;
import com.cyneren.wfx.logic.ChatMessageUtils;
import com.cyneren.wfx.logic.GroupInfoCacheLogic;
import com.cyneren.wfx.logic.ServiceChatHistoryLogic;
import com.cyneren.wfx.logic.SmartSwitchServiceLogic;
import com.cyneren.wfx.logic.TeamMemberLogic;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.message.im.MessageController;
import com.cyneren.wfx.module.message.im.chat.AudioEvent;
import com.cyneren.wfx.module.message.im.chat.ChatDetailActivity;
import com.cyneren.wfx.module.view.adapter.OnOperationListener;
import com.cyneren.wfx.module.view.adapter.chat.AvatartClickCallBackListener;
import com.cyneren.wfx.module.view.adapter.chat.MessageAdapter;
import com.cyneren.wfx.module.view.widget.RefreshListView;
import com.cyneren.wfx.module.view.widget.WebViewProcess.WebViewProcessHelper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ProfileNotificationMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as the delegate for the input bar, avatar clicks, message-adapter push clicks, camera and
 * gallery results and the proximity sensor, so all of these callbacks land in this one object.
 */
public class ChatFragment extends IMBaseFragment implements View.OnClickListener,  InputBar.InputbarDelegate ,AvatartClickCallBackListener,PullToRefreshBase.OnRefreshListener2,SensorEventListener, MessageAdapterDelegate,CameraCore.CameraResult{


    /**
     * The value 2 serves as a what code for both mhander and ChatEvent, and in both places it
     * means refresh the adapter.
     */
    private final static int CHAT_SCROLL_BOTTOM = 2;
    /**
     * Handled in handlerReceiveMessage, where it only refreshes the adapter.
     */
    private final static int HANDLER_MESSAGE_MEDIA_STATUS_UPDATE=1013;
    protected InputBar inputBar;
    protected String team_id;//team_id,用于获取team_members
    private RefreshListView chatListView;
    private TextView tv_bar_right_title;
    private TextView tv_bar_title;
    protected MessageAdapter messageAdapter;
    /**
     * Starts empty and is set from the arguments. For supplier chats commandHandler can later
     * replace it with the id of a specific service account. Sends always use the current value.
     */
    protected String targetId = "";
    private Conversation.ConversationType chatType = Conversation.ConversationType.PRIVATE;
    /**
     * Backs the adapter, so the adapter must be notified after every change. It is created in
     * initView and cleared and set to null in onDestroy. Messages are unique by message ID, and
     * the list is sorted with chatMessageComparator after each history load.
     */
    private List<ChatMessage> chatMessageList;
    /**
     * Nothing in this class reassigns it, so hideKeyBoard always acts.
     */
    private boolean hideKeyBoardWhileOutSide = true;
    private boolean isSupplier;
    private boolean isServerAccount;
    private RelativeLayout rl_sound_mode;
    /**
     * "-1" means no avatar is selected. onResume refreshes the adapter whenever an id is still
     * held here, which happens after an avatar click in a group chat.
     */
    protected String select_sendUserId = "-1";//点击头像,选中的用户id
    private SensorManager _sensorManager = null;// senser
    private Sensor mProximiny = null;// 距离感应器
    private AudioManager audioManager = null;// 音频管理器
    /**
     * Raw proximity reading. Only equality with the sensor's maximum range is tested.
     */
    private float f_proximiny;// 距离感应器传感器感应的值
    private TextView tv_bar_home;
    private View include_title_bar;
    private View close;
    protected String shop_id;
    protected String currentAvatar;
    protected String currentName;
    /**
     * Length of the last recording. sendFileHandler checks it against 2000 and 600000 before
     * sending.
     */
    private long duration;
    private String supplier_id;
    private GalleryHelper galleryHelper = null;
    private String supplier_type;
    private ShopProductController shopProductController;
    /**
     * Ids of the supplier's service accounts. History for supplier chats is merged across all of
     * them, all are marked read on pause, and commandHandler adds any new account that writes into
     * this chat.
     */
    private List<String> supplier_server_chat_accounts = new ArrayList<>();//供应商客服账号集合
    /**
     * Derived from targetId in initByParameter. It serves as the key for stored service accounts,
     * for the SA_ check before smart service switching and for supplier info caching.
     */
    private String main_chat_id;
    private ServiceChatHistoryLogic serviceChatHistoryLogic = new ServiceChatHistoryLogic();
    private FriendRequestController friendRequestController;
    private CameraCore cameraCore;

    // 隐藏听筒模式提示
    Runnable hideRlSoundRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new ChatEvent(3));
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The grant result is ignored. Camera, image and text actions instead check the
        // overridable isNoPermission hooks.
        RxPermissions.getInstance(getActivity())
                .request("android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.MODIFY_AUDIO_SETTINGS",
                        "android.permission.CAMERA").subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
            }
        });
    }

    /**
     * Hook that subclasses override to block the camera. It returns false here, so the camera
     * always opens.
     */
    protected boolean isNoPermissionOpenCamera() {
        return false;
    }

    @Override
    public void selectCamera() {
        if (isNoPermissionOpenCamera()){
            return;
        }
        // fileUri is not declared in this class, so it belongs to the base fragment. It keeps the
        // capture target for the camera result.
        fileUri= MediaController.requestPictureFromCamera(this);
    }

    public void hideKeyBoard() {
        // When the input bar has an emoji or function panel open, it is closed along with the soft
        // keyboard.
        if (hideKeyBoardWhileOutSide) {
            com.cyneren.wfx.comm.commomUtil.Utils.hideKeyboard(getActivity());
            if (inputBar.isOpen()) {
                inputBar.closeSelectedView();
            }
        }
    }

    @Override
    public void onOther(String action_type, String action_parmeter) {

    }

    public void handlerPostScrollToBottom(){
        // Re-checks whether the rows fill the list before scrolling is relied on.
        resetListViewStack();
    }

    public void initByParameter() {
        // Must run first: getAllSupplierAccounts looks up stored accounts by main_chat_id, and
        // requestHistoryMessage then reads those accounts. It also requires determineFromUserType
        // to have already set isSupplier and supplier_id.
        main_chat_id = MessageController.getTargetId(targetId);
        getAllSupplierAccounts();
        requestHistoryMessage(-1);
        startRequestFromInfo();
        adjustMentInterFaceByChatType();
    }

    @Override
    protected int getChildFragmentLayout() {
        return R.layout.chat_activity;
    }

    private void getAllSupplierAccounts() {
        if (isSupplier()) {
            // The preference holds a JSON array of account id strings stored per main chat id.
            supplier_server_chat_accounts = JSON.parseArray(PreferenceUtil.getInstance().getSupplierServiceAccounts(main_chat_id), String.class);
            // With no stored accounts, the open target becomes the only account, so history and
            // read-marking still cover this chat.
            if (supplier_server_chat_accounts.size() == 0) {
                supplier_server_chat_accounts.add(targetId);
            }
        }
    }

    private void resetListViewStack() {
        // Compares the height taken by the visible rows with the list's usable height to decide
        // whether the list should stack from the top.
        int count = chatListView.getChildCount();
        View firstView = chatListView.getChildAt(0);
        View lastView = chatListView.getChildAt(count - 1);
        if (firstView == null || lastView == null) {
            return;
        }
        int listViewPadding = (chatListView.getListPaddingBottom() + chatListView.getListPaddingTop());
        // A first-row top of -1 is treated as 0. Example: top 0, last bottom 800 and list bottom
        // 1200 with 20 px padding give 800 < 1180, so the rows do not fill the list.
        int childViewsHeight = lastView.getBottom() - (firstView.getTop() == -1 ? 0 : firstView.getTop());
        int listViewHeight = chatListView.getBottom() - listViewPadding;
        if (childViewsHeight < listViewHeight) {// 没有填充完
            chatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            // With too few rows to fill the screen, messages start at the top rather than hugging
            // the bottom.
            chatListView.setStackFromBottom(false);
        } else {
            chatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        }
    }

    private void adjustMentInterFaceByChatType() {
        // Service accounts get no title bar buttons and no guest menu, and the method returns
        // before any other adjustment.
        if (isServerAccount()) {
            tv_bar_home.setVisibility(View.INVISIBLE);
            tv_bar_right_title.setVisibility(View.INVISIBLE);
            inputBar.setGuestMenuSwitchVisibility(View.GONE);
            return;
        }
        if (isSupplier()) {
            // Supplier history is loaded in one merged batch, so pull-to-refresh paging is turned
            // off.
            chatListView.setDisableRefresh(true);
        }
        if (chatType == Conversation.ConversationType.PRIVATE) {
            tv_bar_right_title.setBackgroundResource(R.drawable.my);
            inputBar.setGuestMenuSwitchVisibility(View.GONE);
        } else {
            tv_bar_right_title.setBackgroundResource(R.drawable.top_bar_team_people);
            tv_bar_home.setVisibility(View.VISIBLE);
            tv_bar_home.setBackgroundResource(R.drawable.bg_home);
            inputBar.setGuestMenuSwitchVisibility(View.VISIBLE);
        }
        // A supplier chat with a known supplier id swaps the detail button for the shop (home)
        // button.
        if (isSupplier() && !TextUtils.isEmpty(supplier_id)) {
            tv_bar_right_title.setVisibility(View.GONE);
            tv_bar_home.setBackgroundResource(R.drawable.bg_home);
            tv_bar_home.setVisibility(View.VISIBLE);
        }
        // Applied last, so the guest menu ends up hidden for every non-service chat whatever the
        // type branch set.
        inputBar.setGuestMenuSwitchVisibility(View.GONE);
    }

    /**
     * Requests the title data for the chat type. The supplier and friend responses come back in
     * onResponseSuccess.
     */
    private void startRequestFromInfo() {
        if (isSupplier() && !TextUtils.isEmpty(supplier_id)) {
            shopProductController = new ShopProductController(this);
            shopProductController.getSupplier_id(supplier_id, false);
            // Only main chat ids with the SA_ prefix run the smart service switch for this
            // conversation.
            if (main_chat_id.startsWith("SA_")) {
                SmartSwitchServiceLogic smartSwitchServiceLogic = new SmartSwitchServiceLogic(getActivity(), main_chat_id, chatType);
                smartSwitchServiceLogic.smartSwitchService();
            }
        } else if (!isServerAccount()) {
            if (chatType == Conversation.ConversationType.PRIVATE) {
                friendRequestController.getFriendInfo(shop_id, targetId, false);
            } else if (chatType == Conversation.ConversationType.GROUP && messageAdapter != null) {
                messageAdapter.setTeam_id(team_id);
            }
        }
    }

    public boolean isSupplier() {
        return isSupplier;
    }

    public void setSupplier(boolean supplier) {
        isSupplier = supplier;
    }

    public boolean isServerAccount() {
        return isServerAccount;
    }

    public void setServerAccount(boolean serverAccount) {
        isServerAccount = serverAccount;
    }

    @Subscribe
    public void onEventMainThread(ChatEvent chatEvent) {
        switch (chatEvent.what) {
            case CHAT_SCROLL_BOTTOM:
                messageAdapter.notifyDataSetChanged();
                break;
            case 3:
                rl_sound_mode.setVisibility(View.GONE);
                break;
            case 4:
                getActivity().finish();
                break;
            default:
                break;
        }
    }
    @Subscribe
    public void onEventMainThread(GetChatHistoryEvent getChatHistoryEvent) {
        // The event is global, so only history tagged with this fragment's conversation type value
        // is applied.
        if (getChatHistoryEvent.flag==chatType.getValue()) {
            updateChatHistory(getChatHistoryEvent.messages);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {// 根据距离感应器的值切换听筒/扬声器模式
        f_proximiny = event.values[0];
        if (f_proximiny == mProximiny.getMaximumRange()) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            synchronized (chatListView) {
                // The hint only appears while audio is playing. Re-posting after removeCallbacks
                // restarts the 3600 ms hide timer instead of stacking timers.
                if (isPlaying()) {
                    rl_sound_mode.setVisibility(View.VISIBLE);
                    handler.removeCallbacks(hideRlSoundRunnable);
                    handler.postDelayed(hideRlSoundRunnable, 3600);
                }
            }
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so the sensor only switches audio modes while
        // the chat is in the foreground.
        super.onPause();
        _sensorManager.unregisterListener(this);
        setMessageAsRead();
    }

    private void setMessageAsRead() {
        // A plain target is marked read directly. For an SA_ target, each known service account is
        // marked, because unread messages may sit under any of them.
        if (!targetId.startsWith("SA_")) {
            MessageController.setMessageAsRead(chatType, targetId);
        } else {
            for (String str : supplier_server_chat_accounts) {
                MessageController.setMessageAsRead(chatType, str);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(SendMessageErrorEvent sendMessageErrEvent) {
        Message message = new Message();
        message.what = 10021;
        message.obj = sendMessageErrEvent;
        commandHandler.sendMessage(message);
    }
    @Subscribe
    public void onEventMainThread(AudioEvent audioEvent) {
        setIsPlaying(audioEvent.isPlaying());
        // When playback stops, the hint is hidden at once: the pending delayed hide is replaced by
        // an immediate one.
        if(!audioEvent.isPlaying()){
            handler.removeCallbacks(hideRlSoundRunnable);
            handler.post(hideRlSoundRunnable);
        }
    }

    /**
     * Set only from AudioEvent and read by onSensorChanged to decide whether to show the earpiece
     * hint.
     */
    boolean isPlaying = false;
    public boolean isPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down everything that could call back into the fragment: audio, handlers, callbacks
        // and Rx subscriptions. After this chatMessageList is null, and addMessageToMessageList
        // and listContainsMessage both check for that.
        MediaController.stopPlayAudio();
        DataSource.cleanEmojis();
        if (removeConversationCallback != null) {
            removeConversationCallback = null;
        }
        handler.removeCallbacksAndMessages(null);
        commandHandler.removeCallbacksAndMessages(null);
        if(sentMessageCallBackHandler!=null) {
            sentMessageCallBackHandler.removeCallbacksAndMessages(null);
        }
        // sendHandlerBack checks this handler for null, so send callbacks that arrive after
        // destroy are dropped.
        sentMessageCallBackHandler = null;
        if(sendFileHandler!=null){
            sendFileHandler.removeCallbacksAndMessages(null);
        }
        chatMessageList.clear();
        chatMessageList = null;
        if(chatHistoryCallback!=null) {
            chatHistoryCallback = null;
        }
        // Unsubscribes the merged supplier history request if it is still running.
        compositeSubscription.unsubscribe();
        hideRlSoundRunnable=null;
    }

    @Override
    public void onAvatarClick(String sendUserId) {
        // Avatars do nothing in supplier and service chats. A private chat opens the profile and
        // clears the selection, while a group chat keeps the id so onResume refreshes the list.
        if (!isSupplier() && !isServerAccount()) {
            select_sendUserId = sendUserId;
            if (chatType == Conversation.ConversationType.PRIVATE) {
                UiHelper.startProfileWebView(getActivity(), sendUserId);
                select_sendUserId = "-1";
            }
        }
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        disMissLoadingDiaLog();
        // Each connection id selects how the response is used. 2128 takes the title from the
        // cached user info; 5012 parses supplier info into the title, supplier_type and the
        // supplier cache keyed by main_chat_id; 2140 caches anonymous user info.
        switch (connectionId) {
            case 2128:
                ChatUserInfo chatUserInfo = ChatInfoCacheWarp.findUserInfoByUserId(getActivity(), targetId);
                if (chatUserInfo != null) {
                    tv_bar_title.setText(chatUserInfo.getName());
                }
                break;
            case 5012:
                if (targetId != null) {
                    Supplier_Arr info = JSON.parseObject(response, Supplier_Arr.class);
                    if (info != null) {
                        tv_bar_title.setText(info.getChat_supplier_title());
                        supplier_type = info.getChat_supplier_type();
                        ChatInfoCacheWarp.addSupplierInfo(JalvadorApplication.getInstance(), main_chat_id, info.getChat_supplier_title(), info.getChat_pic_path(), info.getChat_supplier_type(), info.getUpdated_at());
                    }
                    // Refreshed even when parsing gives null, so rows that depend on cached
                    // supplier info redraw.
                    messageAdapter.notifyDataSetChanged();
                }
                break;
            case 2140:
                if (!TextUtils.isEmpty(response)) {
                    AnonymousUserInfo anonymousUserInfo = JSON.parseObject(response, AnonymousUserInfo.class);
                    if (anonymousUserInfo != null) {
                        ChatInfoCacheWarp.addUserInfo(JalvadorApplication.getInstance(), anonymousUserInfo.getB_id(), anonymousUserInfo.getAvatar(), anonymousUserInfo.getNickname(), anonymousUserInfo.getUpdated_at(), false);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    public void removeGroupConversation() {
        // Refreshes the group list in the background, then removes the local conversation. Its
        // callback closes the screen.
        new GroupInfoCacheLogic().requestMyGroupListInBackGround(1007l);
        MessageController.removeConversation(chatType, targetId,buildRemoveConversationCallBack());
    }
    RongIMClient.ResultCallback<Boolean> removeConversationCallback = null;
    private RongIMClient.ResultCallback<Boolean> buildRemoveConversationCallBack() {
        // Built once and reused. Both success and error post ChatEvent 4, so the screen closes
        // whether or not the removal succeeds.
        if(removeConversationCallback == null) {
            removeConversationCallback=  new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    EventBus.getDefault().post(new ChatEvent(4));
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    EventBus.getDefault().post(new ChatEvent(4));
                }
            };
        }
        return removeConversationCallback;
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        disMissLoadingDiaLog();
        showToast(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is consumed once and reset, so the list is cleared a single time per request.
        if (DataSource.isCleanHistoryMessage()) {
            DataSource.setCleanHistoryMessage(false);
            cleanList();
        }
        // Registered again on every resume to undo the unregister in onPause.
        _sensorManager.registerListener(this, mProximiny, SensorManager.SENSOR_DELAY_NORMAL);
        if (!"-1".equals(select_sendUserId)) {
            messageAdapter.notifyDataSetChanged();
        }
    }

    // 清除聊天记录
    private void cleanList() {
        // Nothing is done for an empty list or before the adapter exists.
        if (chatMessageList != null && chatMessageList.size() > 0 && messageAdapter != null) {
            chatMessageList.clear();
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.listview_chats:
                getInputBar().closeSelectedView();
                break;
            case R.id.close:
                rl_sound_mode.setVisibility(View.GONE);
                break;
            case R.id.tv_bar_home:
                if (isSupplier()) {
                    UiHelper.startSupplierTeamHostActivityBySupplierId(getActivity(), supplier_id);//进入店铺
                }
                break;
            case R.id.tv_bar_right_title:
                // The current target is passed, so for supplier chats it may be the service
                // account that wrote last rather than the original id.
                String id = targetId;
                if (!TextUtils.isEmpty(id)) {
                    goChatDetail(id);
                }
                break;
            default:
                break;
        }
    }
    private void goChatDetail(String id) {
        Intent intent = new Intent(getActivity(), ChatDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_sender_user_id", id);
        // The type is sent as a JSON string, the same form receiveParameters parses back with
        // fastjson. onActivityResult closes this screen when the detail screen returns result code
        // 22.
        bundle.putString("key_conversation_type", JSON.toJSONString(chatType));
        bundle.putString("current_avatar", currentAvatar);
        bundle.putString("team_id", team_id);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }
    /**
     * updateList sends CHAT_SCROLL_BOTTOM here, so each added message refreshes the adapter and
     * jumps to the last row.
     */
    Handler mhander = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case CHAT_SCROLL_BOTTOM: // 更新ChatGroup界面消息
                    if (messageAdapter != null) {
                        messageAdapter.notifyDataSetChanged();
                    }
                    scrollToBottom();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private void requestHistoryMessage(int index) {
        // Supplier chats merge the history of every service account into one list delivered on the
        // main thread, and index is not used in that branch. The subscriber is kept in
        // compositeSubscription so onDestroy can cancel it.
        if (isSupplier()) {
            Observable<List<io.rong.imlib.model.Message>> observable = serviceChatHistoryLogic.getAllServiceChatHistory(supplier_server_chat_accounts, chatType);
            Subscriber<List<io.rong.imlib.model.Message>> subscriber = createSubscribeForChatHistory();
            observable.observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
            compositeSubscription.add(subscriber);
        } else {
            // Other chats page through MessageController from message id index, where -1 asks for
            // the latest page.
            startRequestHistory(index);
        }
    }
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private void startRequestHistory(int index) {
        // Loads pages of 5 messages. The result comes back through a GetChatHistoryEvent.
        MessageController.getHistoryMessage( chatType, targetId ,index, 5,buildHistoryCallback());
    }

    /**
     * Errors and completion are ignored; only a delivered list updates the screen.
     */
    private Subscriber<List<io.rong.imlib.model.Message>> createSubscribeForChatHistory() {
        Subscriber<List<io.rong.imlib.model.Message>> subscriber = new Subscriber<List<io.rong.imlib.model.Message>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<io.rong.imlib.model.Message> messageList) {
                updateChatHistory(messageList);
            }
        };
        return subscriber;

    }
    RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>> chatHistoryCallback = null;
    /**
     * Built once and reused for every page. Success posts the messages tagged with the
     * conversation type value, and errors show the SDK's error message as a toast.
     */
    private RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>> buildHistoryCallback() {
        if(chatHistoryCallback == null) {
            chatHistoryCallback =  new RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>>() {
                @Override
                public void onSuccess(List<io.rong.imlib.model.Message> messages) {
                    EventBus.getDefault().post(new GetChatHistoryEvent(chatType.getValue(), messages));
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    ToastUtil.showMessage(JalvadorApplication.getInstance(),errorCode.getMessage());
                }
            };
        }

        return chatHistoryCallback;
    }

    /**
     * Merges a page or batch of history into the list. The refresh spinner stops first whatever
     * the result.
     */
    private void updateChatHistory(List<io.rong.imlib.model.Message> messages) {
        try {
            chatListView.finishRefreshing();
            // An empty page means there is nothing older, so pull-to-refresh is disabled for good.
            if (!Utils.isListNotEmpty(messages)) {
                chatListView.setDisableRefresh(true);
            } else {
                ChatMessage chatMessage ;
                for (io.rong.imlib.model.Message message : messages) {
                    // Filtered messages are neither shown nor processed.
                    if(ChatMessageUtils.isShouldFilter(message)){
                        continue;
                    }
                    chatMessage = new ChatMessage(getActivity(), message);
                    updateSenderMemberName(chatMessage);
                    // Messages already in the list (same message ID) are not added twice.
                    ChatMessage result = listContainsMessage(chatMessage);
                    if (result == null) {
                        chatMessageList.add(chatMessage);
                    }
                    // processMessage comes from the base fragment and runs for every unfiltered
                    // message, duplicates included.
                    processMessage(chatMessage);
                }
                // History pages arrive out of display order, so the whole list is re-sorted before
                // the refresh.
                Collections.sort(chatMessageList,chatMessageComparator);
                messageAdapter.notifyDataSetChanged();
                resetListViewStack();
                scrollToBottom();
            }
        }catch (Exception e){
            MLog.printStackTrace(e);
        }

    }

    private void updateSenderMemberName(ChatMessage chatMessage) {
        // Only group messages whose content needs a member nickname look up the sender, and only
        // when a team id is known. The lookup's return value is not used here.
        if (chatType == Conversation.ConversationType.GROUP) {
            io.rong.imlib.model.Message message = chatMessage.getMessage();
            if (message != null &&TeamMemberLogic.needMemberNickName(message.getContent())) {
                if (!TextUtils.isEmpty(team_id)) {
                    TempTeamMemberInfoCacheWarp.findTeamMember(getActivity(), team_id, message.getSenderUserId(), true);
                }
            }
        }
    }

    protected void receiveParameters(Bundle bundle) {
        // The key_sender entry is required; its id, portrait and name set the target, the avatar
        // and the title.
        ChatUserInfo userInfo = (ChatUserInfo) bundle.getSerializable("key_sender");
        team_id = bundle.getString("team_id");
        currentAvatar = userInfo.getPortraitUri();
        targetId = userInfo.getId();
        // Defaults to GROUP. An explicit key_conversation_type overrides it, and group chats hide
        // the title bar.
        chatType = Conversation.ConversationType.GROUP;
        tv_bar_title.setText(userInfo.getName());

        String type = bundle.getString("key_conversation_type");
        if (!TextUtils.isEmpty(type)) {
            chatType = JSON.parseObject(type, Conversation.ConversationType.class);
        }
        if (chatType == Conversation.ConversationType.GROUP) {
            include_title_bar.setVisibility(View.GONE);
        } else {
            include_title_bar.setVisibility(View.VISIBLE);
        }
        determineFromUserType(targetId);
        // Runs last because initByParameter depends on targetId, chatType and the supplier flags
        // set above.
        initByParameter();
    }

    private void determineFromUserType(String targetId) {
        // SA_ ids mark a supplier chat. The supplier id is the second underscore field: "SA_42_7"
        // gives "42". The cached supplier type is loaded when present.
        if (targetId.startsWith("SA_")) {
            setSupplier(true);
            String[] supplier_info = targetId.split("_");
            supplier_id = supplier_info[1];
            ChatUserInfo chatUserInfo=ChatInfoCacheWarp.findUserInfoByUserId(JalvadorApplication.getInstance(), targetId);
            if (chatUserInfo != null) {
                supplier_type = chatUserInfo.getSupplier_type();
            }
        }
        // OA_ ids mark a service account, which hides the bar buttons and ignores avatar clicks.
        if (targetId.startsWith("OA_")) {
            setServerAccount(true);
        }
    }

    @Override
    public void handlerMediaStatusChange(Message message) {
        // Media status changes only need a redraw of the rows.
        super.handlerMediaStatusChange(message);
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handlerReceiveMessage(Message message) {
        super.handlerReceiveMessage(message);
        switch (message.what) {
            case HANDLER_MESSAGE_MEDIA_STATUS_UPDATE:
                messageAdapter.notifyDataSetChanged();
                break;
            // Incoming-message notices from the base fragment go to commandHandler, which checks
            // whether the message belongs to this chat.
            case 10023:
                commandHandler.sendMessage(message);
                break;
            default:
                break;
        }
    }

    ChatMessageComparator chatMessageComparator = new ChatMessageComparator();

    /**
     * Hook that lets subclasses drop team command messages from the list. It returns false here.
     */
    protected boolean isTeamCommandLine(ChatMessage chatMessage) {
        return false;
    }

    protected void handleMessage(Message msg) {

    }

    /**
     * Runs on the main thread. 10023 handles an incoming message and 10021 handles a send error
     * forwarded from onEventMainThread.
     */
    protected Handler commandHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Object object = msg.obj;
            switch (msg.what) {
                case 10023:
                    ChatMessage chatMessage = (ChatMessage) object;
                    // By default only an exact target id match belongs to this chat.
                    boolean isCurrentTarget = chatMessage.getMessage().getTargetId().equals(targetId);
                    // 供应商客服账号:同一供应商的不同客服均视为当前会话
                    String tmp_main_target_id = MessageController.getTargetId(targetId);
                    // When a main id can be derived, any message whose derived id starts with it
                    // counts. The sender becomes targetId so replies go to that service account,
                    // and it joins the account list.
                    if (!TextUtils.isEmpty(tmp_main_target_id)) {
                        isCurrentTarget = MessageController.getTargetId(chatMessage.getMessage().getTargetId()).startsWith(tmp_main_target_id);
                        if (isCurrentTarget) {
                            targetId = chatMessage.getMessage().getTargetId();//通过targetId判断当前交易人是谁。
                            if (!supplier_server_chat_accounts.contains(targetId)) {
                                supplier_server_chat_accounts.add(targetId);
                            }
                        }
                    }
                    // Profile notification content is not shown, although a matching sender still
                    // updates targetId above.
                    if (chatMessage.getMessage().getContent() instanceof ProfileNotificationMessage) {//过滤客服用户信息请求
                        return;
                    }
                    if (!isTeamCommandLine(chatMessage) && isCurrentTarget) {
                        updateList(chatMessage);
                        updatedChatMessageAvatarByNew(chatMessage);
                    }
                    break;
                case 10021:
                    SendMessageErrorEvent sendMessageErrorEvent = (SendMessageErrorEvent) object;
                    switch (sendMessageErrorEvent.getErrorCode()){
                        // These codes mean the IM connection is gone: a disconnect toast is shown
                        // and the IM service is restarted.
                        case IPC_DISCONNECT:
                        case RC_NET_CHANNEL_INVALID:
                        case UNKNOWN:
                            showToast("连接断开");
                            UiHelper.startImService(getActivity());
                            break;

                        // These codes mean the user is no longer a member: the conversation is
                        // removed, which also closes the screen.
                        case NOT_IN_DISCUSSION:
                        case NOT_IN_GROUP:
                        case NOT_IN_CHATROOM:
                            removeGroupConversation();
                            showToast("已经被移出该群组");
                            break;
                        default:
                    }

                    break;
                default:

                    break;
            }
        }
    };

    private void updatedChatMessageAvatarByNew(ChatMessage chatMessage) {
        // Uses the sender info embedded in the message content to refresh cached names and
        // avatars. Content or user info that is null leaves the cache unchanged.
        io.rong.imlib.model.Message message = chatMessage.getMessage();
        MessageContent messageContent = message.getContent();
        if (messageContent == null) {
            return;
        }
        UserInfo userInfo = messageContent.getUserInfo();
        if (userInfo == null) {
            return;
        }
        String name = userInfo.getName();
        String icon = Utils.parseUri2Str(userInfo.getPortraitUri());
        // Private chats cache under targetId with the message's sent time, as supplier info for
        // SA_ targets or as user info otherwise.
        if (chatType == Conversation.ConversationType.PRIVATE || targetId.equals("OA_")) {
            if (targetId.startsWith("SA_")) {
                ChatInfoCacheWarp.addSupplierInfo(JalvadorApplication.getInstance(), targetId, name, icon, supplier_type, chatMessage.getSentTime());
            } else {
                ChatInfoCacheWarp.addUserInfo(JalvadorApplication.getInstance(), targetId, icon, name, chatMessage.getSentTime(), false);
            }
        } else if (chatType == Conversation.ConversationType.GROUP) {
            // Groups only cache the sender by bid when a nickname is needed and the temporary team
            // cache has no entry for that member.
            if(!TeamMemberLogic.needMemberNickName(message.getContent()))
              return;
            TeamMember teamMember = TempTeamMemberInfoCacheWarp.findTeamMember(getActivity(), team_id, chatMessage.getBid(), true);
            if(teamMember==null)
            ChatInfoCacheWarp.addUserInfo(getActivity(), chatMessage.getBid(), icon, name, chatMessage.getSentTime(), false);
        }
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The shop id must be read before receiveParameters, because startRequestFromInfo passes
        // it to the friend info request.
        shop_id = PreferenceUtil.getInstance().getShopId();
        friendRequestController = new FriendRequestController(this);
        tv_bar_right_title = (TextView) view.findViewById(R.id.tv_bar_right_title);
        tv_bar_title = (TextView) view.findViewById(R.id.tv_bar_title);
        chatListView = (RefreshListView) view.findViewById(R.id.listview_chats);
        rl_sound_mode = (RelativeLayout) view.findViewById(R.id.rl_sound_mode);
        close = view.findViewById(R.id.close);
        tv_bar_home = (TextView) view.findViewById(R.id.tv_bar_home);
        include_title_bar = view.findViewById(R.id.include_title_bar);
        View tv_back_title = view.findViewById(R.id.tv_back_title);
        tv_back_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // Created before the input bar and history load, which both end up writing to it.
        chatMessageList = new ArrayList<>();
        setInputBar(new InputBar(rootView, getActivity(), sendFileHandler, this));

        // 注册距离感应器
        _sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // The sensor is only looked up here; registration happens in onResume.
        mProximiny = _sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        // AudioManager对象
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        tv_bar_home.setOnClickListener(this);
        tv_bar_right_title.setOnClickListener(this);

        chatListView.setRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshListView list) {
                // The list is sorted oldest first, so the first message's id marks where the older
                // page starts. An empty list asks from -1.
                int index = -1;
                if (chatMessageList.size() > 0) {
                    index = chatMessageList.get(0).getMessage().getMessageId();
                }
                requestHistoryMessage(index);
            }
        });

        close.setOnClickListener(this);
        setInputEnabled(true);
        initMessageInputToolBox();
        DataSource.getEmojicons();
        inputBar.setGuestMenuSwitchVisibility(View.GONE);
        galleryHelper = new GalleryHelper();
        // Caps a single gallery pick at 9 pictures.
        galleryHelper.remainPicNum = 9;
        cameraCore=new YLCameraCore(this,getActivity());
        // 获取页面间传递的参数
        receiveParameters(getArguments());
        // Created after receiveParameters so the supplier flag passed in is already known.
        messageAdapter = new MessageAdapter(chatMessageList, getActivity(), isSupplier());
        // Mirrors the group branch of startRequestFromInfo, which had no adapter to update at that
        // point.
        if (!isServerAccount() && !(isSupplier() && !TextUtils.isEmpty(supplier_id))
                && chatType == Conversation.ConversationType.GROUP) {
            messageAdapter.setTeam_id(team_id);
        }
        messageAdapter.setAvatarOnClickListener(this);
        messageAdapter.setDelegate(this);
        chatListView.setAdapter(messageAdapter);
    }

    @Override
    public void onSuccess(String path) {
        // A camera capture is sent through the same background image pipeline as a gallery pick.
        String imageType = FileTypeTable.imageMimeTypeMap.get("png");
        addNewFileAttachment(path,imageType);
    }

    @Override
    public void onGetListSuccess(List<String> list) {

        // Sends every picked path in one background task.
        new SendImageMessage(list).execute();
    }

    @Override
    public void onFail(String errorMessage) {

    }

    @Override
    public void selectRedPacket() {

    }

    @Override
    public void selectForwardProduct() {

    }
    @Override
    public void onPushMsgClick(final String action_type,final String action_parmeter) {
        // Push actions with an empty parameter are ignored.
        if(!TextUtils.isEmpty(action_parmeter)) {
            WebViewProcessHelper.processUrl(getContext(), action_type, action_parmeter);
        }
    }
    public void updateChatExtend(ChatExendedBean chatExendedBean) {
        if (inputBar != null) {
            inputBar.updateChatExended(chatExendedBean);
        }
    }


    @Override
    public void orderQuery() {

    }

    private File audioFile;
    /**
     * Given to the InputBar, which reports recording results here. 1000 carries the recorded file
     * and 1001 a failed recording; both hide the recorder panel.
     */
    public final Handler sendFileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:// 语音功能
                    // Kept in a field because SendVoiceMessageRunnable reads it when it runs.
                    audioFile = (File) msg.obj;
                    long voiceDuration = Utils.getMediaPlayTime(getActivity(), audioFile.getAbsolutePath());
                    duration = voiceDuration;

                    inputBar.setRlAudioRecorderContainerVisible(View.GONE);
                    // Recordings under 2000 or over 600000 get a toast and are not sent. Example:
                    // 1500 is too short, while 30000 is posted as a voice message on this handler.
                    if (duration < 2000) {
                        showToast("你说的太短了!");
                    } else if (duration > 600000) {
                        showToast("你说的太长了！");
                    } else {// 发送语音
                        post(new SendVoiceMessageRunnable());
                    }
                    break;

                case 1001:
                    showCenterToast("录音失败");
                    inputBar.setRlAudioRecorderContainerVisible(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds an mp3 voice message from audioFile for the current chat type and uploads it.
     * Failures are only printed, so no list row is added.
     */
    private class SendVoiceMessageRunnable implements Runnable {

        @Override
        public void run() {
            try {
                ChatMessage chatMessage = ChatMessage.createVoiceMessage(getCurrentUser(), UUID.randomUUID().toString(), FileTypeTable.audioMimeTypeMap.get("mp3"), audioFile, getActivity(), chatType);
                sendMediaMessage(chatMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setInputEnabled(boolean status) {
        if (inputBar != null) {
            inputBar.setTextInputEnabled(status);
        }
    }

    @Override
    public void sendAudio() {
        // 语音按钮
    }

    protected boolean isNoPermissionSendImage() {
        return false;
    }

    @Override
    public void sendImage() {
        if (isNoPermissionSendImage()) {
            return;
        }
        GalleryHelper.startGalleryActivity(this, galleryHelper.remainPicNum);
    }

    @Override
    public void contactTeamHead() {

    }

    @Override
    public void addMember() {

    }

    public boolean sendContentData(String contentData) {
        boolean result = false;
        // Whitespace-only input shows a toast and returns false; nothing is sent.
        if (TextUtils.isEmpty(contentData.trim())) {
            showToast(R.string.toast_postmessage_isnull);
        } else {
            ChatMessage chatMessage = ChatMessage.createTextMessage(getActivity(), getCurrentUser(), UUID.randomUUID().toString(), contentData, chatType);
            chatMessage.getMessage().setTargetId(targetId);
            // Added to the list before sending, so the message shows at once and the send
            // callbacks update its status in place.
            updateList(chatMessage);
            sendMessageToService(chatMessage);
            // The input box is cleared only after a message was queued.
            inputBar.setTextInput(GetResourceUtil.getString(getActivity(), R.string.str_null));
            result = true;
        }
        return result;
    }

    public UserInfo getCurrentUser() {
        return MessageController.getCurrentUser();
    }

    @Override
    public void addNewFileAttachment(String path, String mediaType) {
        new SendImageMessage(path).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to cameraCore first, which turns camera and gallery results into
        // onSuccess or onGetListSuccess.
        cameraCore.onResult( requestCode,  resultCode,  data);
        if (resultCode == 22) {
            getActivity().finish();
        }
    }

    public void sendMessageToService(ChatMessage msg) {
        if (msg != null) {
            // Always uses the current targetId, which may have switched to another service
            // account.
            sendMessage(JalvadorApplication.getInstance(), msg, chatType,getTargetId());
        }
    }

    public void sendMessage(final Context context, final ChatMessage chatMessage, final Conversation.ConversationType mesageType, final String targetId) {
        MessageContent msg = chatMessage.getMessage().getContent();
        RongIMClient mRongIMClient = RongIMClient.getInstance();
        if (mRongIMClient != null) {
            // The nickname and text form both the push content and the push data of the message.
            String mMsg=PreferenceUtil.getInstance().getNickName()+":"+chatMessage.getTextMsg();
            String textMessage = mMsg;
            mRongIMClient.sendMessage(mesageType, targetId, msg ,textMessage,textMessage, new RongIMClient.SendMessageCallback() {
                @Override
                public void onError(Integer paramInteger, RongIMClient.ErrorCode errorCode) {
                    Log.d("sendMessage", "----发发发发发--发送消息失败----ErrorCode----" + errorCode.getValue() + "++" + errorCode.getMessage());
                    // Both outcomes stamp the local time and report through sendHandlerBack: 1004
                    // on error and 1003 on success. The error also posts a SendMessageErrorEvent,
                    // which reaches commandHandler as 10021.
                    chatMessage.getMessage().setSentTime(System.currentTimeMillis());
                    sendHandlerBack(1004,  chatMessage);
                    EventBus.getDefault().post(new SendMessageErrorEvent(errorCode));
                }
                @Override
                public void onSuccess(Integer paramInteger) {
                    chatMessage.getMessage().setSentTime(System.currentTimeMillis());
                    sendHandlerBack(1003,  chatMessage);
                }
            });
        } else {
            // Without a client instance the message stays in the list and only a toast is shown.
            Toast.makeText(context, "请先连接。。。", Toast.LENGTH_LONG).show();
        }
    }

    private void sendHandlerBack(final int what, ChatMessage chatMessage) {
        if(chatMessage!=null){
            Message message = new Message();
            message.what = what;
            message.obj = chatMessage;
            // Media messages store the code as their attachment state, and only 1008 marks them
            // SENT. Text messages become SENT only for 1003; any other code marks them FAILED,
            // e.g. 1004 after an error.
            if(chatMessage.isMediaMessage()){
                if(what==1008){
                    chatMessage.setSentStatus(io.rong.imlib.model.Message.SentStatus.SENT);
                }
                chatMessage.setAttachmentState(what);
            }else{
                if(what==1003){
                chatMessage.setSentStatus(io.rong.imlib.model.Message.SentStatus.SENT);
                }else{
                    chatMessage.setSentStatus(io.rong.imlib.model.Message.SentStatus.FAILED);
                }
            }
            // Null after onDestroy, so results that arrive late are dropped.
            if(sentMessageCallBackHandler!=null) {
                sentMessageCallBackHandler.sendMessage(message);
            }
        }
    }

    private String getTargetId() {
        return targetId;
    }

    Handler sentMessageCallBackHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            // The message itself is not read; every send result just triggers a list refresh
            // through ChatEvent 2.
            EventBus.getDefault().post(new ChatEvent(CHAT_SCROLL_BOTTOM));
            return true;
        }
    });


    /**
     * Adds the message and then asks mhander for a refresh and a scroll to the bottom.
     */
    private void updateList(ChatMessage chatMessage) {
        addMessageToMessageList(chatMessage);
        mhander.sendEmptyMessage(CHAT_SCROLL_BOTTOM);
    }


    public void addMessageToMessageList(ChatMessage chatMessage) {
        if(chatMessageList==null||chatMessage==null){
            return;
        }
        // A message ID already in the list keeps its existing row object and only takes the new
        // received and sent statuses, so the adapter's view stays bound to it.
        synchronized (chatMessageList) {
            ChatMessage message = listContainsMessage(chatMessage);
            if (message == null) {
                chatMessageList.add(chatMessage);
            } else if (message != null) {
                io.rong.imlib.model.Message.ReceivedStatus newReceiveStatus = chatMessage.getReceivedStatus();
                io.rong.imlib.model.Message.SentStatus newSentStatus = chatMessage.getSentStatus();
                message.setReceivedStatus(newReceiveStatus);
                message.setSentStatus(newSentStatus);
            }
        }
        MLog.e("test","addMessageToMessageList"+chatMessageList.size());
    }
    private void scrollToBottom() {
        if (chatListView != null && messageAdapter != null) {
            // Selecting the last adapter position scrolls to the newest message.
            chatListView.setSelection(messageAdapter.getCount() - 1);
        }
    }

    /**
     * Linear search by message ID that returns the stored item, not the argument. It returns null
     * for a null message, a destroyed list or any exception.
     */
    public ChatMessage listContainsMessage(ChatMessage chatMessage) {
        if(chatMessage==null){
            return null;
        }
        ChatMessage item = null;
        try {
            if (chatMessageList == null) {
                return null;
            }
            for (int i = 0; i < chatMessageList.size(); i++) {
                item = chatMessageList.get(i);
                if (item != null && item.getMessageID().equals(chatMessage.getMessageID())) {
                    return item;
                }
            }
        }catch (Exception e){
            MLog.printStackTrace(e);
        }
        return null;
    }

    @Override
    public void onTextDelete(int start, int before) {

    }

    @Override
    public void sendVideo() {
        // Opens the system video picker with request code 2. A missing picker shows a toast
        // instead of crashing.
        Intent intent1 = new Intent(Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        try {
            startActivityForResult(intent1, 2);
        } catch (Exception e) {
            showToast("打开视频文件夹失败");
            e.printStackTrace();
        }
    }
    protected boolean isNoPermissionSendText() {
        return false;
    }

    @Override
    public synchronized void sendTextByInputBar(String text) {
        if (isNoPermissionSendText()) {
            return;
        }
        sendContentData(text);
    }

    @Override
    public void selectNotice() {

    }

    @Override
    public void selectDynamic() {

    }

    private void initMessageInputToolBox() {
        // A selected face is sent right away with its path as the text. Emoji and backspace only
        // edit the input box.
        inputBar.setOnOperationListener(new OnOperationListener() {
            @Override
            public void send(String content) {
            }

            @Override
            public void selectedFace(Faceicon content) {
                sendContentData(content.getPath());
            }

            @Override
            public void selectedEmoji(Emojicon emoji) {
                inputBar.getEt_input().append(emoji.getEmoji());
            }
            @Override
            public void selectedBackSpace(Emojicon back) {
                AndroidEmoji.backspace(inputBar.getEt_input());
            }

            @Override
            public void selectedFunction(int index) {
                switch (index) {
                    default:
                        break;
                }
            }
        });
        List<String> faceType = new ArrayList<>();
        File fileClass = new File("");
        if (fileClass.isDirectory()) {
            File[] fs = fileClass.listFiles();
            for (File file : fs) {
                if (!file.isHidden()) {
                    faceType.add(file.getAbsolutePath());
                }
            }
        }
        inputBar.setFaceData(faceType);
    }


    public void setInputBar(InputBar inputBar) {
        this.inputBar = inputBar;
    }

    public InputBar getInputBar() {
        return inputBar;
    }

    private void sendMediaMessage(ChatMessage chatMessage) {
        // The upload starts before the row is added, and progress callbacks then update the same
        // ChatMessage object.
        uploadMediaMessage(getActivity(), chatMessage, getChatType(), getTargetId());
        updateList(chatMessage);

    }

    /*
    * chatMessage 消息体
    * mesageType 消息类型
    * targetId 目标id
    */
    public void uploadMediaMessage(Context context, final ChatMessage chatMessage, final  Conversation.ConversationType mesageType, final String targetId){
        // Sends a media message with upload callbacks. The push text is the sender's name followed
        // by a fixed phrase.
        MessageContent msg = chatMessage.getMessage().getContent();
        RongIMClient mRongIMClient = RongIMClient.getInstance();
        if (mRongIMClient != null) {
            String textMessage = getCurrentUser().getName() + "发送了一段语音";
            mRongIMClient.sendMessage(mesageType, targetId, msg, textMessage, textMessage, new RongIMClient.SendMessageCallback() {
                @Override
                public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                    // A send error only posts the error event; the upload error callback below is
                    // the one that marks the row.
                    EventBus.getDefault().post(new SendMessageErrorEvent(e));
                }
                @Override
                public void onSuccess(Integer messageId) {
                }
            }, new RongIMClient.UploadMediaCallback() {

                @Override
                public void onProgress(io.rong.imlib.model.Message message, int uploadProgress) {
                    FileModel fileModel = chatMessage.getFileModel();
                    chatMessage.setMessage(message);
                    fileModel.setUploadProgress(uploadProgress,chatMessage.getFileModel().getFileSize());
                    sendHandlerBack(1012, chatMessage);
                    MLog.e("upload","onProgress"+uploadProgress);
                }

                @Override
                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode e) {
                    MLog.e("MessageController","onError");
                    // 1014 becomes the attachment state, so the row shows a failed upload.
                    sendHandlerBack(1014, chatMessage);
                    EventBus.getDefault().post(new SendMessageErrorEvent(e));
                }

                @Override
                public void onSuccess(io.rong.imlib.model.Message message) {
                    chatMessage.setMessage(message);
                    // 1008 marks the media message SENT in sendHandlerBack.
                    sendHandlerBack(1008, chatMessage);
                }
            });
        } else {
            Toast.makeText(context, "请先连接。。。", Toast.LENGTH_LONG).show();
        }
    }

    protected boolean isNoPermissionSelectPicture() {
        return false;
    }

    private void sendImageMessage(ChatMessage chatMessage) {
        // The permission hook can cancel the send before anything is shown. Otherwise the upload
        // starts, the row is added and the input panel closes.
        if (isNoPermissionSelectPicture()) {
            return;
        }
        sendImageMessage(chatMessage, getChatType(), getTargetId());
        updateList(chatMessage);
        getInputBar().closeSelectedView();
    }

    public void sendImageMessage(final ChatMessage chatMessage, final Conversation.ConversationType messageType, final String targetId) {
        // A null message, such as an image that could not be created, is skipped.
        if(chatMessage==null){
            return;
        }
        MessageContent msg = chatMessage.getMessage().getContent();
        RongIMClient mRongIMClient = RongIMClient.getInstance();
        if (mRongIMClient != null) {
            String textMessage = getCurrentUser().getName() + "发送了一张图片";
            mRongIMClient.sendImageMessage(messageType, targetId, msg, textMessage, textMessage, new RongIMClient.SendImageMessageCallback() {

                @Override
                public void onAttached(io.rong.imlib.model.Message message) {

                }

                @Override
                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                    // A failed image is marked DESTROYED and stamped with the local time, then
                    // reported as 1014 with a send error event.
                    chatMessage.setSentStatus(io.rong.imlib.model.Message.SentStatus.DESTROYED);
                    chatMessage.setMessage(message);
                    chatMessage.getMessage().setSentTime(System.currentTimeMillis());
                    sendHandlerBack(1014, chatMessage);
                    EventBus.getDefault().post(new SendMessageErrorEvent(errorCode));
                }

                @Override
                public void onSuccess(io.rong.imlib.model.Message message) {
                    // Success and progress set the sent status here, then report 1008 and 1012 so
                    // sendHandlerBack records the attachment state.
                    chatMessage.setSentStatus(io.rong.imlib.model.Message.SentStatus.SENT);
                    chatMessage.setMessage(message);
                    sendHandlerBack(1008, chatMessage);
                }

                @Override
                public void onProgress(io.rong.imlib.model.Message message, int i) {
                    FileModel fileModel = chatMessage.getFileModel();
                    chatMessage.setMessage(message);
                    chatMessage.setSentStatus(io.rong.imlib.model.Message.SentStatus.SENDING);
                    fileModel.setUploadProgress(i, chatMessage.getFileModel().getFileSize());
                    sendHandlerBack(1012, chatMessage);
                }
            });
        } else {
            Toast.makeText(JalvadorApplication.getInstance(), "请先连接。。。", Toast.LENGTH_LONG).show();
        }
    }
    private Conversation.ConversationType getChatType() {
        return chatType;
    }

    /**
     * Builds one image message per path on a background thread and hands each to the UI thread
     * through publishProgress, where it is sent. Sends are spaced 200 ms apart, e.g. 3 images add
     * 2 pauses or 400 ms.
     */
    private class SendImageMessage extends AsyncTask<Void,ChatMessage,ChatMessage> {
        List<String> imgs;

        /**
         * Wraps a single path, as from the camera or addNewFileAttachment, in a one-item list.
         */
        public SendImageMessage(String img) {
            imgs=new ArrayList<>();
            File file =new File(img);
            imgs.add(file.getPath());
        }
        public SendImageMessage(List<String> imgs) {
            this.imgs = imgs;
        }
        @Override
        protected ChatMessage doInBackground(Void... params) {
            for (int i=0;i<imgs.size();i++) {
                publishProgress(sendImg(new File(imgs.get(i))));
                if(i<imgs.size()-1){
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        /**
         * The target is set only on a non-null message. A null message is passed on unchanged and
         * skipped by sendImageMessage.
         */
        @Nullable
        private ChatMessage sendImg(File imgFile) {
            ChatMessage chatmessage = ChatMessage.createImageMessage(getActivity(),getCurrentUser(), UUID.randomUUID().toString(), imgFile, "image/png", chatType);
            if (chatmessage != null) {
                chatmessage.getMessage().setTargetId(targetId);
            }
            return chatmessage;
        }

        @Override
        protected void onProgressUpdate(ChatMessage... values) {
            super.onProgressUpdate(values);
            sendImageMessage(values[0]);
        }



        @Override
        protected void onPostExecute(ChatMessage chatMessage) {
            super.onPostExecute(chatMessage);
        }
    }
}
