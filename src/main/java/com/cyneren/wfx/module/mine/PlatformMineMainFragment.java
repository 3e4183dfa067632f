/*
 * Builds the distribution platform's personal-center page on top of BaseMineFragment: it relabels
 * inherited entries, routes the avatar and order rows to the shared click handler, and shows a
 * pending-payment badge. The badge count is requested in initView and again on each pull-down,
 * along with the inherited requestRefundTrade, and the 3270 response updates the badge. The
 * displayed name is first filled from the cached init info and then, in onResume, replaced by the
 * stored nickname when one exists, together with the avatar and signature.
 */
package com.cyneren.wfx.module.mine;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.handmark.pulltorefresh.library.PullToRefreshScrollView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.login.HttpInfo;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.controller.MineRequestController;
import com.cyneren.wfx.logic.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分销平台的个人中心主页.
 */
public class PlatformMineMainFragment extends BaseMineFragment implements PullToRefreshBase.OnRefreshListener {

    /**
     * Created in initView with this fragment as the callback; its results arrive in
     * onResponseSuccess and onResponseFail.
     */
    private MineRequestController mController;
    private TextView tv_user_name,tv_signature;
    private ViewGroup lv_paid;
    private ViewGroup lv_shipped;
    private ViewGroup lv_waitingForShip;
    private ViewGroup lv_complete;
    private View rl_allOrders;
    private TextView tv_paid_num;
    private TextView tv_bar_title;
    private TextView tv_back_title;
    private ViewGroup rl_mine_avatar;
    private SimpleDraweeView iv_user_icon;
    private PullToRefreshScrollView pull_mine_scrollview;
    //初始化数据
    private HttpInfo mInfo;


    @Override
    public void initView(View view) {
        super.initView(view);
        //我的收入=》我的资金
        myIncomeTv.setText("我的资金");
        //我的订单改为地址管理
        myOrdersOrAddressTv.setText("地址管理");

        lv_shipped = (ViewGroup) view.findViewById(R.id.lv_shipped);
        lv_paid = (ViewGroup) view.findViewById(R.id.lv_paid);
        lv_waitingForShip = (ViewGroup) view.findViewById(R.id.lv_waitingForShip);
        lv_complete = (ViewGroup) view.findViewById(R.id.lv_complete);
        tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        tv_signature = (TextView) view.findViewById(R.id.tv_agent_grade);
        tv_paid_num = (TextView) view.findViewById(R.id.tv_paid_num);
        rl_allOrders = view.findViewById(R.id.rl_allOrders);
        rl_allOrders.setOnClickListener(this);
        // Hides a spacer and the line under the orders section.
        view.findViewById(R.id.v_mine_space_1).setVisibility(View.GONE);
        view.findViewById(R.id.my_order_line).setVisibility(View.GONE);
        tv_back_title = (TextView) view.findViewById(R.id.tv_back_title);
        tv_bar_title = (TextView) view.findViewById(R.id.tv_bar_title);
        // INVISIBLE keeps the back title's space in the bar while hiding it.
        tv_back_title.setVisibility(View.INVISIBLE);
        tv_bar_title.setText("我的");
        rl_mine_avatar = (ViewGroup) view.findViewById(R.id.rl_mine_avatar);
        iv_user_icon= (SimpleDraweeView) view.findViewById(R.id.iv_user_icon);

        pull_mine_scrollview = (PullToRefreshScrollView) view.findViewById(R.id.pull_mine_scrollview);
        lv_paid.setOnClickListener(this);
        lv_complete.setOnClickListener(this);
        lv_shipped.setOnClickListener(this);
        lv_waitingForShip.setOnClickListener(this);
        rl_mine_avatar.setOnClickListener(this);
        iv_user_icon.setOnClickListener(this);
        pull_mine_scrollview.setOnRefreshListener(this);

        // The controller must exist before the first badge request, and setViewValue runs only
        // after the name view is found.
        mController = new MineRequestController(this);
        mController.requestPendingPayCountV1();
        setViewValue();
    }

    private void setViewValue() {
        String homeStr = PreferenceUtil.getInstance().getInitInfoStr();
        // With no cached string, the name keeps its layout text until onResume fills in a
        // nickname.
        if (!TextUtils.isEmpty(homeStr)) {
            mInfo = JSON.parseObject(homeStr, HttpInfo.class);
            // ent_info can be null, and then the name is left as it was.
            if (mInfo.ent_info != null) {
                tv_user_name.setText(mInfo.ent_info.supplier_title);
            }
        }
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        LoadingDialogController.getInstance().dismissProgressDialog();
        // Every response ends the pull-refresh animation, whatever its id.
        pull_mine_scrollview.onRefreshComplete();
        switch (connectionId) {
            // 待支付数量
            case 3270:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Without a count key the badge is unchanged. For example, 150 shows "99+", 42
                    // shows "42", and 0 or less hides the badge.
                    if (jsonObject.has("count")) {
                        int i = jsonObject.getInt("count");
                        if (i > 0) {
                            tv_paid_num.setVisibility(View.VISIBLE);
                            if (i > 99) {
                                tv_paid_num.setText("99+");
                            } else {
                                tv_paid_num.setText(String.valueOf(i));
                            }
                        } else {
                            tv_paid_num.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON leaves the badge as it was.
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            // The avatar row and the icon both open the basic-info screen.
            case R.id.rl_mine_avatar:
            case R.id.iv_user_icon:
                intent = new Intent(getActivity(),MyBasicInfoActivity.class);
                startActivity(intent);
                break;
            // Other ids wired to this listener, such as rl_allOrders and the status rows, are left
            // to super.onClick.
            case R.id.layout_my_orders:
                //添加快捷地址管理;
                UiHelper.startAddressManager(activity);
                break;
        }
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        LoadingDialogController.getInstance().dismissProgressDialog();
        pull_mine_scrollview.onRefreshComplete();
        // Failures end the refresh and show the server message, with no badge change.
        showToast(msg);
    }

    @Override
    public void onResume() {
        // Runs on every return to the page, so edits made on the basic-info screen show up without
        // a network call.
        super.onResume();
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        if (!TextUtils.isEmpty(preferenceUtil.getAvatar())) {
            // The avatar URL is sized through Utils for a 64 dp image converted to pixels.
            Uri vpic_url = Utils.parseStr2Uri(Utils.qiniuUrlProcess(preferenceUtil.getAvatar(), Utils.dp2px(
                    JalvadorApplication.instance, 64)));
            iv_user_icon.setImageURI(vpic_url);
        }
        // A non-empty nickname replaces the supplier title set by setViewValue.
        if (!TextUtils.isEmpty(preferenceUtil.getNickName())) {
            tv_user_name.setText(preferenceUtil.getNickName());
        }

        //添加个性签名
        if (preferenceUtil.getSignature() != null) {
            tv_signature.setText(preferenceUtil.getSignature());
        }else {
            tv_signature.setText("这人很懒，还没有填写签名");
        }
    }

    @Override
    protected int getChildFragmentLayout() {
        return R.layout.fragment_mine_main;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {

        // The pull-down refreshes the badge count and the inherited refund-trade request; the
        // animation stops in the response callbacks.
        mController.requestPendingPayCountV1();
        requestRefundTrade();

    }
}
