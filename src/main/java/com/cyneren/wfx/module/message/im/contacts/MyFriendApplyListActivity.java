/*
 * Shows a paged list of incoming friend applications and lets the user approve them. Each onResume
 * and each pull-up at the bottom calls requestApplyInfos, which asks FriendRequestController for
 * one page using limitBean (20 rows from an offset) and sortBean (applied_at, newest first).
 * Replies arrive in onResponseSuccess, keyed by connection id. Id 7003 appends the parsed page to
 * friendApplyBeanList and moves the offset to the list size. Id 2131 uses the application stored
 * by onApproveApply to cache the applicant's user info and reload friends in the background.
 * restData and the resetData flag make the next page reply replace the list instead of extending
 * it.
 */
package com.cyneren.wfx.module.message.im.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.LimitBean;
import com.cyneren.wfx.bean.SortBean;
import com.cyneren.wfx.bean.chat.FriendApplyBean;
import com.cyneren.wfx.cache.ChatInfoCacheWarp;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.http.controller.FriendRequestController;
import com.cyneren.wfx.logic.FriendsController;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.adapter.chat.FriendApplyListAdapter;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyFriendApplyListActivity extends BaseActivity
        implements FriendApplyListAdapter.ApproveApplyCallback, AdapterView.OnItemClickListener {

    private PullToRefreshListView lv_friend_apply_list;

    private FriendApplyListAdapter friendApplyListAdapter;

    private FriendApplyBean friendApplyBean;

    private FriendRequestController friendRequestController;

    /**
     * The adapter is built around this same list instance, so it must be changed in place with
     * clear and addAll, never reassigned, or the adapter would keep showing the old list.
     */
    private List<FriendApplyBean> friendApplyBeanList = new ArrayList<>();

    /**
     * The offset is the number of rows already held, so each request fetches the rows after them.
     */
    private LimitBean limitBean = new LimitBean();

    SortBean sortBean;

    /**
     * Set by restData and cleared by the next 7003 reply, which empties the list before adding its
     * page.
     */
    private boolean resetData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lv_friend_apply_list = (PullToRefreshListView) findViewById(R.id.lv_friend_apply_list);
        // Only pulling up at the end triggers a refresh, which loads the next page because the
        // offset has already advanced past the rows shown.
        lv_friend_apply_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        friendApplyListAdapter = new FriendApplyListAdapter(this, friendApplyBeanList);
        lv_friend_apply_list.setAdapter(friendApplyListAdapter);

        friendRequestController = new FriendRequestController(this);

        limitBean.setLimit(20);
        limitBean.setOffset(0);

        sortBean = new SortBean();
        sortBean.setItem("applied_at");
        sortBean.setOrder("desc");

        setTitleRes(R.string.str_title_friend_apply);

        friendApplyListAdapter.setApproveApplyCallback(this);

        lv_friend_apply_list.setOnItemClickListener(this);
        lv_friend_apply_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestApplyInfos();
            }
        });

        // Sets the shared friend-application count to zero when this screen is created.
        DataSource.setFriendApplyCount(0L);

        Intent intent = getIntent();
        if (intent != null) {
            String targetId = intent.getStringExtra("targetId");
            String conversationType = intent.getStringExtra("conversationType");

            Conversation.ConversationType conversationTypeValue = null;
            if (!TextUtils.isEmpty(conversationType)) {
                // The extra carries the conversation type as JSON text, which fastjson turns into
                // the enum; it stays null when the extra is missing or empty.
                conversationTypeValue = JSON.parseObject(conversationType, Conversation.ConversationType.class);
            }

            if (!TextUtils.isEmpty(targetId) && (conversationTypeValue != null)) {
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // A tap opens nothing; it only rewinds paging so the next list reply replaces all rows.
        restData();
    }

    @Override
    public void onApproveApply(FriendApplyBean friendApplyBean) {
        if (friendApplyBean != null) {
            showLoadingDialog("");
            // Kept for the 2131 reply, which reads the applicant's id and user info from it.
            this.friendApplyBean = friendApplyBean;
            // The row shows as approved at once, before the server answers.
            friendApplyBean.setStatus("approve");
            friendApplyListAdapter.notifyDataSetChanged();
            friendRequestController.approveFriend(friendApplyBean.getId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, using whatever offset is current: a first load of 20
        // rows leaves the offset at 20, so the next resume appends rows 21 to 40.
        requestApplyInfos();
    }

    private void requestApplyInfos() {
        friendRequestController.getMyFriendApplyList(PreferenceUtil.getInstance().getShopId(),
                limitBean, sortBean);
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        // Done before the switch, so the refresh spinner and the loading dialog stop for every
        // connection id, handled or not.
        lv_friend_apply_list.onRefreshComplete();
        hideLoadingDialog();
        switch (connectionId) {
            case 2131:
                // Rewinds paging so the next list reply rebuilds the list with the approved
                // entry's new state.
                restData();
                ChatInfoCacheWarp.addUserInfo(this, friendApplyBean.getFrom_b_id(),
                        friendApplyBean.getFrom_userinfo(), false, friendApplyBean.getFrom_userinfo().getUpdated_at());
                // 加载好友列表
                FriendsController friendsController = new FriendsController();
                friendsController.requestFriendsInBackGround(1003L);
                break;
            case 7003:
                if (resetData) {
                    friendApplyBeanList.clear();
                    resetData = false;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int count = jsonObject.optInt("count");
                    // The page array is read from the key "mrl_arr"; when it is missing or empty
                    // nothing is added, but the offset below is still recomputed.
                    String ml_arr = jsonObject.optString("mrl_arr");
                    List<FriendApplyBean> tmpFriendApplyBeans = null;
                    if (!TextUtils.isEmpty(ml_arr)) {
                        tmpFriendApplyBeans = JSON.parseArray(ml_arr, FriendApplyBean.class);
                    }

                    if (null != tmpFriendApplyBeans) {
                        friendApplyBeanList.addAll(tmpFriendApplyBeans);
                    }

                    // For example, 20 rows already held plus a page of 15 gives an offset of 35
                    // for the next request.
                    limitBean.setOffset(friendApplyBeanList.size());
                    if (count > limitBean.getLimit()) {

                    }
                    friendApplyListAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // A malformed reply is only printed, and the adapter is not notified for it.
                    e.printStackTrace();
                }

                break;
        }
    }

    private void restData() {
        // Both steps are needed: the offset 0 asks for the first page, and the flag drops the old
        // rows when that page arrives.
        limitBean.setOffset(0);
        resetData = true;
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        lv_friend_apply_list.onRefreshComplete();
        hideLoadingDialog();
        // Every failure, whatever its connection id, shows the server's message.
        showToast(msg);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_friend_apply_list;
    }
}
