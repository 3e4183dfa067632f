/*
 * Shows another user's profile and offers actions based on the relationship: approving or refusing
 * a pending application, sending a message to a friend, or asking to be friends. onCreate reads
 * the target id and an optional application id from the intent extras, then requestFriendInfo asks
 * FriendRequestController for the profile. The 2128 reply stores rel_status, the user info and
 * member_relation, then updateView fills in the text and chooses which buttons to show. Button
 * clicks send approve, refuse or apply requests, whose replies come back as 2123 and 2125, and
 * onResponseFail turns known 2123 error codes into messages. When justForCheck is set, a 2128
 * reply that is not "friend" closes the screen.
 */
package com.cyneren.wfx.module.message.im.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ViewController;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.friend.ContactBean;
import com.cyneren.wfx.bean.friend.HttpApplyReasonBean;
import com.cyneren.wfx.bean.my.HttpUserInfoBean;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.controller.FriendRequestController;
import com.cyneren.wfx.logic.UserLogic;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.widget.TImgView;

import org.json.JSONObject;

public class ProfileActivity extends BaseActivity {

    /**
     * Filled by the 2128 reply; the add-friend listener reads the target's passport id from it, so
     * the listener needs that reply first.
     */
    private HttpUserInfoBean to_userInfo;

    private TextView tv_location, tv_signature, btn_product_sell, btn_orded, tv_user_name, tv_profile_detail,
            btn_dis_accepct;

    private TImgView icon_friend;

    private FriendRequestController friendRequestController;

    /**
     * to_b_id is the target from the extra "key_sender_user_id", appvId is set only when the
     * screen is opened from an application, and rel_status comes from the server.
     */
    private String to_b_id, rel_status, appvId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tv_location = (TextView) findViewById(R.id.tv_loacation);
        tv_signature = (TextView) findViewById(R.id.tv_signature);
        btn_product_sell = (TextView) findViewById(R.id.btn_product_sell);
        btn_orded = (TextView) findViewById(R.id.btn_orded);
        icon_friend = (TImgView) findViewById(R.id.icon_friend_icon);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_profile_detail = (TextView) findViewById(R.id.tv_profile_detail);
        btn_dis_accepct = (TextView) findViewById(R.id.btn_dis_accepct);

        findViewById(R.id.tv_bar_right_title).setOnClickListener(this);
        // In this screen this button serves as the send-message button.
        btn_product_sell.setText(R.string.str_send_message);

        btn_product_sell.setOnClickListener(this);
        btn_orded.setOnClickListener(this);
        btn_dis_accepct.setOnClickListener(this);

        setTitleRes(R.string.str_title_profile_detial);
        // Must run before requestFriendInfo, which sends the to_b_id read here.
        getDataByBundle();
        friendRequestController = new FriendRequestController(this);

        requestFriendInfo(false);
    }

    private void requestFriendInfo(boolean justForCheck) {
        // Stored before the request is sent, so the 2128 handler can tell a check from a first
        // load.
        this.justForCheck = justForCheck;
        friendRequestController.getFriendInfo(PreferenceUtil.getInstance().getShopId(), to_b_id);
    }

    private void getDataByBundle() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras both ids stay null.
        if (bundle != null) {
            to_b_id = bundle.getString("key_sender_user_id");
            appvId = bundle.getString("appv_id");
        }
    }

    private boolean justForCheck = false;

    private void updateView(HttpUserInfoBean userinfoEntity) {
        if (null != userinfoEntity) {
            String signature = "无";
            // An empty signature or location is shown as "无".
            signature = TextUtils.isEmpty(userinfoEntity.getSignature()) ? "无" : userinfoEntity.getSignature();
            String location = "无";
            location = TextUtils.isEmpty(userinfoEntity.getLocation()) ? "无" : userinfoEntity.getLocation();
            tv_location.setText(location);
            tv_signature.setText(signature);
            tv_user_name.setText(userinfoEntity.getNickname());

            String gender = UserLogic.getGender(userinfoEntity);
            String str_age = UserLogic.getAge(userinfoEntity) + "岁";
            // Gender and age are joined by two spaces, and the age gets a "岁" suffix.
            tv_profile_detail.setText(gender + "  " + str_age);

            int width = Utils.dp2px(this, 90);
            // The avatar is drawn as a 90dp circle with a 2dp white border, with a placeholder
            // until the image loads.
            icon_friend.setAsCircle(getResources().getColor(R.color.white), Utils.dp2px(this, 2))
                    .setPlaceholderImage(R.drawable.vip_default)
                    .setImageURIWithReszing(userinfoEntity.getAvatar(), width, width);

            // 如果有申请ID,表示是收到的正在站定
            if (!TextUtils.isEmpty(appvId) && !"friend".equals(rel_status)) {
                // A rel_status of "friend" overrides the application id, so such a user goes to
                // the else branch even when appvId is set.
                ViewController.setVisible(false, btn_product_sell);
                ViewController.setVisible(true, btn_orded);
                ViewController.setVisible(true, btn_dis_accepct);
            }
            else {
                // Viewing one's own profile hides all three action buttons.
                if (to_b_id.equals(PreferenceUtil.getInstance().getShopId())) {
                    // 是本人
                    ViewController.setVisible(false, btn_product_sell);
                    ViewController.setVisible(false, btn_orded);
                    ViewController.setVisible(false, btn_dis_accepct);
                }
                else {
                    if ("friend".equals(rel_status)) {
                        // 是好友,没有申请中
                        ViewController.setVisible(true, btn_product_sell);
                    }
                    else {
                        // 不是好友,没有在申请中
                        btn_dis_accepct.setText("发送消息");
                        btn_orded.setText("加好友");
                        btn_dis_accepct.setOnClickListener(goChatListener);
                        // 去掉发送消息功能
                        ViewController.setVisible(false, btn_dis_accepct);
                        this.findViewById(R.id.v_fenge).setVisibility(View.GONE);

                        btn_orded.setOnClickListener(null);
                        // This listener replaces the activity's onClick for the button, so the
                        // approve case in onClick no longer runs for it.
                        btn_orded.setOnClickListener(addFriendListener);
                        ViewController.setVisible(false, btn_product_sell);
                        ViewController.setVisible(false, btn_orded);
                    }
                }
            }
        }
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        // Runs for every connection id before the switch.
        hideLoadingDialog();
        switch (connectionId) {
            case 2123:
                showToast("发送请求成功");
                break;
            case 2125:
                showToast("已拒绝");
                // 从对话列表中去掉
                removeConversation();
                break;
            case 2128:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Must be set before updateView, which decides the buttons from it; optString
                    // returns an empty string when the key is missing.
                    rel_status = jsonObject.optString("rel_status");
                    String member_relation = jsonObject.optString("member_relation");
                    String passport_userInfo = jsonObject.optString("to_userinfo");
                    if (!TextUtils.isEmpty(passport_userInfo)) {
                        // If the reply has no to_userinfo, the previous value is kept.
                        to_userInfo = JSON.parseObject(passport_userInfo, HttpUserInfoBean.class);
                    }

                    if (!TextUtils.isEmpty(member_relation)) {
                        contactBean = JSON.parseObject(member_relation, ContactBean.class);
                    }

                    if (null != to_userInfo) {
                        updateView(to_userInfo);
                    }

                    if (!TextUtils.isEmpty(to_b_id)) {
                        if (null != to_userInfo) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (justForCheck) {
                    // An empty rel_status also counts as not friends here, so the toast shows and
                    // the screen closes.
                    if (!"friend".equals(rel_status)) {
                        showToast("你们的好友关系已经解除");
                        finish();
                    }
                }

                break;
        }
    }

    private void removeConversation() {
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        hideLoadingDialog();
        switch (connectionId) {
            case 2123:
                // Known error codes for the apply request get fixed messages, and unknown ones
                // show the server's text.
                if ("30004".equals(errorCode)) {
                    showToast("这个用户不存在");
                }
                else if ("42004".equals(errorCode)) {
                    showToast("你所邀请的好友不能是你自己");
                }
                else if ("42005".equals(errorCode)) {
                    showToast("你们已经是好友");
                }
                else {
                    showToast(msg);
                }
                break;
            // All other connection ids show the server's message.
            default:
                showToast(msg);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_orded:
                // 同意添加好友申请
                btn_orded.setBackgroundResource(R.drawable.rectangle_round_gray);
                btn_orded.setTextColor(getResources().getColor(R.color.black));
                btn_orded.setText("已同意");
                btn_orded.setEnabled(false);
                friendRequestController.approveFriend(appvId);
                break;
            case R.id.btn_product_sell:
                goChat();
                break;
            case R.id.btn_dis_accepct:
                // The screen closes without waiting for the refusal reply.
                friendRequestController.refuseRelation(appvId);
                finishActivity();
                break;
        }
    }

    View.OnClickListener goChatListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            goChat();
        }
    };

    View.OnClickListener addFriendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The request pairs the current user's shop and passport ids with the target's.
            HttpApplyReasonBean httpApplyReasonBean = new HttpApplyReasonBean();
            PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
            httpApplyReasonBean.setFrom_b_id(preferenceUtil.getShopId());
            // 被邀请人passPortId
            httpApplyReasonBean.setTo_passport_id(to_userInfo.getPassport_id());
            // 被邀请人店铺Id
            httpApplyReasonBean.setTo_b_id(to_b_id);
            // 邀请人passPortId
            httpApplyReasonBean.setFrom_passport_id(preferenceUtil.getPassport_id());
            friendRequestController.applyFriends(httpApplyReasonBean);

            // Disabling the button after sending blocks repeated applications.
            btn_orded.setBackgroundResource(R.drawable.rectangle_round_gray);
            btn_orded.setTextColor(getResources().getColor(R.color.black));
            btn_orded.setText("已申请");
            btn_orded.setEnabled(false);
        }
    };

    private void goChat() {
    }

    private ContactBean contactBean;



    @Override
    protected int getContentViewRes() {
        // The layout must contain every view id looked up in onCreate and updateView.
        return R.layout.layout_profile_file_detail;
    }
}
