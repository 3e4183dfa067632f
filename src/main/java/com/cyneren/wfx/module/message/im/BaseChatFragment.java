package com.cyneren.wfx.module.message.im;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.MLog;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.MyUserInfoBean;
import com.cyneren.wfx.bean.chat.ChatUserInfo;
import com.cyneren.wfx.bean.my.HttpUserInfoBean;
import com.cyneren.wfx.cache.ChatInfoCacheWarp;
import com.cyneren.wfx.comm.AlbumUtil.CameraCore;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.Gallery.GalleryHelper;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.event.PluginClickEvent;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseFragment;
import com.cyneren.wfx.module.message.im.provider.CommonInputProvider;
import com.cyneren.wfx.module.view.adapter.chat.ChatActionModel;
import com.cyneren.wfx.module.view.widget.YLVoiceInputProvider;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.activity.PictureSelectorActivity;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.RealTimeLocationConstant;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.message.InformationNotificationMessage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

/**
 * 聊天界面
 */
public class BaseChatFragment extends BaseFragment implements
        View.OnClickListener, RongIMClient.RealTimeLocationListener, CameraCore.CameraResult {
    /**
     * Log tag for the connect callbacks and location errors.
     */
    private String TAG = BaseChatFragment.class.getSimpleName();
    /**
     * Portrait URI of the chat partner, taken from the "key_sender" argument.
     */
    protected String currentAvatar;
    /**
     * Falls back to GROUP when no type argument is given; used for the conversation URI and for
     * every image send.
     */
    protected Conversation.ConversationType mConversationType;
    /**
     * Target of the conversation; incoming plugin events are matched against it before they are
     * handled.
     */
    protected String mTargetId;
    private TextView tv_bar_title;
    private ImageView iv_share;
    private View title_bar;
    /**
     * Created in onCreate with this fragment as its CameraResult, so captured photos arrive in
     * onSuccess.
     */
    private CameraCore cameraCore;
    /**
     * Most recent fragment added by enterFragment; enterSettingActivity reads the target id back
     * from its URI.
     */
    private ConversationFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before any camera click, because handlerPluginClick and onActivityResult call
        // it without a null check.
        cameraCore = new CameraCore(this,getActivity());
    }

    @Override
    public void onSuccess(final String result) {
        List<Uri> photos = new ArrayList<>();
        String uri = result;
        if (!uri.startsWith("file://")) {
            uri = "file://" + result;
        }
        Uri photoUri = Utils.parseStr2Uri(uri);
        photos.add(photoUri);
        // The last argument matches the "sendOrigin" flag used for gallery picks, so camera shots
        // are never sent as originals.
        SendImageManager.getInstance().sendImages(mConversationType, mTargetId, photos, false);
    }

    @Override
    public void onGetListSuccess(List<String> list) {

    }

    @Override
    public void onFail(String msg) {

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Must run before receiveParameters, which sets text and visibility on the title views
        // found here.
        buildTitleView(view);
        receiveParameters(getArguments());
    }

    //构建导航栏
    private void buildTitleView(View view) {
        title_bar = view.findViewById(R.id.title_bar);
        View tv_back_title = title_bar.findViewById(R.id.tv_back_title);
        iv_share = (ImageView) title_bar.findViewById(R.id.iv_share);
        tv_bar_title = (TextView) title_bar.findViewById(R.id.tv_bar_title);
        // The share slot shows a contacts icon, and tapping it opens the private chat detail for
        // the current target.
        iv_share.setBackgroundResource(R.drawable.contacts);
        tv_back_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back on the title bar behaves like the system back key.
                getActivity().onBackPressed();
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.startPrivateChatDetail(getContext(), mTargetId);
            }
        });
    }

    /**
     * Expects a serializable ChatUserInfo under "key_sender"; without it, getPortraitUri throws.
     * The target id is also published to DataSource as the current chat target.
     */
    protected void receiveParameters(Bundle bundle) {
        ChatUserInfo to_sender = ((ChatUserInfo) bundle.getSerializable("key_sender"));
        currentAvatar = to_sender.getPortraitUri();
        mTargetId = to_sender.getId();
        DataSource.setCurrentTarget_id(mTargetId);
        String type = bundle.getString("key_conversation_type");
        // The type arrives as a JSON string and is parsed by fastjson into the enum; a missing or
        // empty value means GROUP.
        if (!TextUtils.isEmpty(type)) {
            mConversationType = JSON.parseObject(type,Conversation.ConversationType.class);
        }else{
            mConversationType = Conversation.ConversationType.GROUP;
        }
        // Only private chats show the title bar and share icon, install the custom text (primary)
        // and voice (secondary) input providers and replace the extension buttons; every type then
        // reaches enterFragment.
        if (mConversationType == Conversation.ConversationType.PRIVATE) {
            title_bar.setVisibility(View.VISIBLE);
            iv_share.setVisibility(View.VISIBLE);
            RongIM.setPrimaryInputProvider(new YLTextInputProvider(RongContext.getInstance(),null));
            RongIM.setSecondaryInputProvider(new YLVoiceInputProvider(RongContext.getInstance(),null));
            initPrivateExtendButtons();
            // The title is resolved in order: name from the arguments, then the local chat cache,
            // then a network lookup.
            if (TextUtils.isEmpty(to_sender.getName())) {
                ChatUserInfo dbUserInfo = ChatInfoCacheWarp.findUserInfoByUserId(JalvadorApplication.getInstance(),mTargetId);
                if (dbUserInfo!=null) {
                    tv_bar_title.setText(dbUserInfo.getName());
                }else {
                    NetworkRepository.requestUserInfoById(mTargetId, 0L, new BaseHttpCallBack<MyUserInfoBean>() {
                        @Override
                        public void onResponse(MyUserInfoBean response) {
                            super.onResponse(response);
                            HttpUserInfoBean userinfoBean = response.getUserinfo();
                            if (userinfoBean != null) {
                                tv_bar_title.setText(userinfoBean.getNickname());
                                // A successful lookup also fills the cache, keyed by b_id and
                                // stamped with updated_at, so the next open of this chat finds the
                                // name locally.
                                ChatInfoCacheWarp.addUserInfo(JalvadorApplication.getInstance(),userinfoBean.getB_id(),userinfoBean,false,userinfoBean.getUpdated_at());
                            }
                        }
                        @Override
                        public void onError(Call call, Exception e) {
                            // Errors go only to the base callback, leaving the title empty.
                            super.onError(call, e);
                        }
                    });
                }
            }else{
                tv_bar_title.setText(to_sender.getName());
            }
        }
        enterFragment(mConversationType, mTargetId);
    }

    /**
     * Builds the two extension buttons; their ids "photo" and "camera" are the keys
     * handlerPluginClick switches on, while the names are display labels.
     */
    private void initPrivateExtendButtons() {
        ChatActionModel photoModel = new ChatActionModel();
        photoModel.setId("photo");
        photoModel.setName("图片");
        ChatActionModel cameraModel = new ChatActionModel();
        cameraModel.setId("camera");
        cameraModel.setName("拍摄");

        InputProvider.ExtendProvider[] providers = new InputProvider.ExtendProvider[]{
                new CommonInputProvider(RongContext.getInstance(), mTargetId,photoModel),
                new CommonInputProvider(RongContext.getInstance(), mTargetId,cameraModel)};
        // Replaces the extension providers for all PRIVATE conversations, not just this target.
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, providers);
    }

    /**
     * Hook for subclasses; returning true still makes photo and camera clicks count as handled,
     * but nothing opens.
     */
    protected boolean isBanned(){
        return false;
    }

    /**
     * Events from any open chat arrive here, so only those whose target_id matches this
     * conversation are handled. A null target_id or action id throws, and the exception is logged
     * instead of propagated.
     */
    @Subscribe
    public void onEventMainThread(PluginClickEvent event) {
        try {
            if (event.target_id.equals(mTargetId)) {
                if (handlerPluginClick(event.chatActionModel)) {
                    return;
                }
            }
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }
    }

    /**
     * 共共按钮处理.
     * @param actionModel 插件类型(图片等).
     * @return 是否被拦截.
     */
    protected boolean handlerPluginClick(ChatActionModel actionModel) {
        switch (actionModel.getId()) {
            case "photo":
                if (!isBanned()) {
                    Intent galleryIntent = new Intent();
                    galleryIntent.setClass(getActivity(), PictureSelectorActivity.class);
                    startActivityForResult(galleryIntent, 23);
                }
                return true;
            case "camera":
                if (!isBanned()) {
                    cameraCore.getPhotoFromCamera(this, GalleryHelper.getImageURI(activity));
                }
                return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getChildFragmentLayout() {
        return R.layout.conversation;
    }

    private void isPushMessage(Intent intent) {
    }


    /**
     * A stored IM token of "default" means no login, so the login page opens; any other token is
     * used to reconnect. A null token throws on equals.
     */
    private void enterActivity() {
        String token = PreferenceUtil.getInstance().getIMToken();
        if (token.equals("default")) {
            MLog.e("ConversationActivity push", "push2");
            UiHelper.startLoginPage();
        } else {
            MLog.e("ConversationActivity push", "push3");
            reconnect(token);
        }
    }

    /**
     * Success and generic errors both dismiss the loading dialog and open the conversation; an
     * incorrect token is only logged, leaving the dialog up.
     */
    private void reconnect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e(TAG, "---onTokenIncorrect--");
            }

            @Override
            public void onSuccess(String s) {
                Log.i(TAG, "---onSuccess--" + s);
                MLog.e("ConversationActivity push", "push4");
                LoadingDialogController.getInstance().dismissProgressDialog();
                enterFragment(mConversationType, mTargetId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Log.e(TAG, "---onError--" + e);
                LoadingDialogController.getInstance().dismissProgressDialog();
                enterFragment(mConversationType, mTargetId);
            }
        });
    }

    /**
     * 加载会话页面 ConversationFragment
     *
     * @param mConversationType 会话类型
     * @param mTargetId         根据不同的 conversationType, 可能是 用户 Id
     */
    protected void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {
        // Each call adds a new ConversationFragment to rong_content rather than replacing one, and
        // overwrites the fragment field.
        fragment = new ConversationFragment();
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();
        fragment.setUri(uri);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.rong_content, fragment);
        // Commits even after state has been saved, avoiding IllegalStateException at the cost of
        // the transaction possibly being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1001 goes to CameraCore even when data is null; other codes need data, so a
        // cancelled picker is ignored.
        if (requestCode == 1001) {
            cameraCore.onResult(requestCode, resultCode, data);
        } else if (data != null) {
            if (requestCode == 23) {
                // Whether the picker chose originals comes from "sendOrigin"; the chosen URIs come
                // from EXTRA_RETURN_RESULT.
                boolean isSendOriginalImage = data.getBooleanExtra("sendOrigin", false);
                ArrayList<Uri> selectedImages = data.getParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT);
                SendImageManager.getInstance().sendImages(mConversationType, mTargetId, selectedImages, isSendOriginalImage);
            }
        }
    }


    /**
     * Dispatches on conversation type; a null type, CHATROOM, SYSTEM and CUSTOMER_SERVICE do
     * nothing.
     */
    private void setActionBarTitle(Conversation.ConversationType mConversationType, String mTargetId) {
        if (mConversationType == null) {
        } else if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
            setPrivateActionBar(mTargetId);
        } else if (mConversationType.equals(Conversation.ConversationType.GROUP)) {
            setGroupActionBar(mTargetId);
        } else if (mConversationType.equals(Conversation.ConversationType.DISCUSSION)) {
            setDiscussionActionBar(mTargetId);
        } else if (mConversationType.equals(Conversation.ConversationType.CHATROOM)) {
        } else if (mConversationType.equals(Conversation.ConversationType.SYSTEM)) {

        } else if (mConversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) {
            setAppPublicServiceActionBar(mTargetId);
        } else if (mConversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE)) {
            setPublicServiceActionBar(mTargetId);
        } else if (mConversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
        }
    }

    private void setGroupActionBar(String mTargetId) {
    }

    private void setAppPublicServiceActionBar(String mTargetId) {
        // A null target skips the profile request.
        if (mTargetId != null) {

            RongIM.getInstance().getPublicServiceProfile(Conversation.PublicServiceType.APP_PUBLIC_SERVICE, mTargetId, new RongIMClient.ResultCallback<PublicServiceProfile>() {
                @Override
                public void onSuccess(PublicServiceProfile publicServiceProfile) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }

    private void setPublicServiceActionBar(String mTargetId) {
        if (mTargetId != null) {

            RongIM.getInstance().getPublicServiceProfile(Conversation.PublicServiceType.PUBLIC_SERVICE, mTargetId, new RongIMClient.ResultCallback<PublicServiceProfile>() {
                @Override
                public void onSuccess(PublicServiceProfile publicServiceProfile) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }

    private void setDiscussionActionBar(String mTargetId) {
        // A null target skips the discussion lookup.
        if (mTargetId != null) {

            RongIM.getInstance().getDiscussion(mTargetId, new RongIMClient.ResultCallback<Discussion>() {
                @Override
                public void onSuccess(Discussion discussion) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    if (e.equals(RongIMClient.ErrorCode.NOT_IN_DISCUSSION)) {
                    }
                }
            });

        }
    }

    private void setPrivateActionBar(String mTargetId) {

    }

    private void enterSettingActivity() {
        // Public service types open RongIM's profile page and stop here.
        if (mConversationType == Conversation.ConversationType.PUBLIC_SERVICE || mConversationType == Conversation.ConversationType.APP_PUBLIC_SERVICE) {
            RongIM.getInstance().startPublicServiceProfile(getActivity(), mConversationType, mTargetId);
            return;
        }

        //目标 Id
        mTargetId = fragment.getUri().getQueryParameter("targetId");

        // The target is first re-read from the fragment's URI, so fragment must already have been
        // set by enterFragment, and is then republished to DataSource.
        DataSource.setCurrentTarget_id(mTargetId);
        // An empty target only shows a toast ("discussion group not created yet") and does not
        // stop the method.
        if (TextUtils.isEmpty(mTargetId)) {
            ToastUtil.showMessage(JalvadorApplication.getInstance(), "讨论组尚未创建成功");
        }

        Intent intent = null;

        if (mConversationType == Conversation.ConversationType.GROUP) {
            intent.putExtra("TargetId",mTargetId);
            startActivityForResult(intent, 500);
        } else if (mConversationType == Conversation.ConversationType.DISCUSSION) {
            intent.putExtra("TargetId",mTargetId);
            startActivityForResult(intent, 166);
        } else {
            intent.putExtra("TargetId",mTargetId);
        }

    }

    private void showRealTimeLocationBar(RealTimeLocationConstant.RealTimeLocationStatus status) {
    }

    private void hideRealTimeBar() {

    }

    @Override
    public void onDestroyView() {
        // Clears RongIM-wide providers and listeners before the view is torn down, so they no
        // longer point at this fragment.
        RongIM.getInstance().setGroupMembersProvider(null);
        RongIM.getInstance().setRequestPermissionListener(null);
        RongIMClient.setTypingStatusListener(null);
        super.onDestroyView();
    }

    @Override
    public void onStatusChange(RealTimeLocationConstant.RealTimeLocationStatus status) {
        // Every status is reposted on RongIM's own EventBus, not the greenrobot bus used for
        // plugin clicks.
        EventBus.getDefault().post(status);
        // On IDLE the bar is hidden, and if the location session still reports success, a local
        // notice "位置共享已结束" (location sharing ended) is inserted as sent by the current user.
        // OUTGOING, INCOMING and CONNECTED show the bar; other statuses are only reposted.
        if (status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE) {
            hideRealTimeBar();
            RealTimeLocationConstant.RealTimeLocationErrorCode code = RongIMClient.getInstance().getRealTimeLocation(mConversationType, mTargetId);
            if (code == RealTimeLocationConstant.RealTimeLocationErrorCode.RC_REAL_TIME_LOCATION_SUCCESS) {
                InformationNotificationMessage message = InformationNotificationMessage.obtain("位置共享已结束");
                RongIM.getInstance().insertMessage(mConversationType, mTargetId, RongIM.getInstance().getCurrentUserId(), message);
            }
        } else if (status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_OUTGOING) {
            showRealTimeLocationBar(status);
        } else if (status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_INCOMING) {
            showRealTimeLocationBar(status);
        } else if (status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_CONNECTED) {
            showRealTimeLocationBar(status);
        }
    }

    @Override
    public void onReceiveLocation(double latitude, double longitude, String userId) {

    }

    @Override
    public void onParticipantsJoin(String userId) {

    }

    @Override
    public void onParticipantsQuit(String userId) {

    }

    @Override
    public void onError(RealTimeLocationConstant.RealTimeLocationErrorCode errorCode) {
        // Location errors are logged only.
        Log.e(TAG, "onError:---" + errorCode);
    }

    @Override
    public void onClick(View view) {
        // Every click routed to this listener opens the conversation settings.
        enterSettingActivity();
    }
}
