/*
 * Turns the shared mine page into the enterprise variant. After the base setup it hides the team
 * row and some dividers, shows the about and settings rows, relabels the orders row as address
 * management and the income row as funds, and reuses the top-bar cart button as a message entry.
 * The order tabs, avatar and message button all go to onClick, which runs the base dispatch first
 * and then the cases added here. Header text comes from cached init info at setup and from the
 * stored avatar and nickname on each resume. The count under connection id 3270 fills tv_paid_num,
 * and an unread-count event toggles the message dot.
 */
package com.cyneren.wfx.module.mine;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.login.HttpInfo;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.event.UpdateUnreadCountEvent;
import com.cyneren.wfx.http.controller.MineRequestController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.message.im.chat.MessageActivity;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseMineFragment extends BaseMineFragment {


    private TextView tv_bar_title;
    private TextView tv_back_title;

    private ViewGroup rl_mine_avatar;
    private SimpleDraweeView iv_user_icon;
    private TextView tv_user_name;
    private TextView tv_agent_grade;
    private MineRequestController mController;
    private HttpInfo mInfo;

    private ViewGroup lv_shipped;
    private ViewGroup lv_paid;
    private ViewGroup lv_waitingForShip;
    private ViewGroup lv_complete;
    private TextView tv_paid_num;
    private View rl_allOrders;
    private View circleView;

    @Override
    public void initView(View view) {
        // super.initView must run first, because it finds layout_team, myIncomeTv and the other
        // inherited views that are changed right below.
        super.initView(view);
        layout_team.setVisibility(View.GONE);
        layout_my_ent_about.setVisibility(View.VISIBLE);
        layout_my_setting.setVisibility(View.VISIBLE);
        v_ent_mine_common_button_space.setVisibility(View.VISIBLE);
        view.findViewById(R.id.view_my_ent_about_above).setVisibility(View.VISIBLE);
        mController = new MineRequestController(this);
        tv_back_title = (TextView) view.findViewById(R.id.tv_back_title);
        rl_mine_avatar = (ViewGroup) view.findViewById(R.id.rl_mine_avatar);

        view.findViewById(R.id.v_team_line).setVisibility(View.GONE);
        tv_back_title.setVisibility(View.INVISIBLE);
        view.findViewById(R.id.v_mine_space_1).setVisibility(View.GONE);
        view.findViewById(R.id.my_order_line).setVisibility(View.GONE);
        view.findViewById(R.id.rl_top_bar_cart).setVisibility(
                View.VISIBLE);
        circleView = view.findViewById(R.id.icon_shop_cart_tip);
        // iv_share holds the iv_shopcart view; it gets the message icon here and opens
        // MessageActivity through the iv_shopcart case in onClick.
        ImageView iv_share = (ImageView) view.findViewById(R.id.iv_shopcart);
        iv_share.setBackgroundResource(R.drawable.icon_enterprise_msg_gray);
        tv_bar_title = (TextView) view.findViewById(R.id.tv_bar_title);
        tv_bar_title.setText("我的");
        ((ImageView) view.findViewById(R.id.shopAuthleftTv3)).setImageResource(R.drawable.icon_address_manager);
        myOrdersOrAddressTv.setText("地址管理");
        myIncomeTv.setText("我的资金");
        rl_allOrders = view.findViewById(R.id.rl_allOrders);
        // rl_allOrders and the four status tabs are registered here rather than in the base class,
        // so the base onClick cases for them fire only for this subclass.
        rl_allOrders.setOnClickListener(this);
        iv_user_icon = (SimpleDraweeView) view.findViewById(R.id.iv_user_icon);
        tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        tv_agent_grade = (TextView) view.findViewById(R.id.tv_agent_grade);
        lv_shipped = (ViewGroup) view.findViewById(R.id.lv_shipped);
        lv_paid = (ViewGroup) view.findViewById(R.id.lv_paid);
        lv_waitingForShip = (ViewGroup) view.findViewById(R.id.lv_waitingForShip);
        lv_complete = (ViewGroup) view.findViewById(R.id.lv_complete);
        tv_paid_num = (TextView) view.findViewById(R.id.tv_paid_num);
        lv_paid.setOnClickListener(this);

        lv_complete.setOnClickListener(this);

        lv_shipped.setOnClickListener(this);

        lv_waitingForShip.setOnClickListener(this);

        rl_mine_avatar.setOnClickListener(this);
        iv_user_icon.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        // Both calls rely on tv_paid_num, tv_user_name and tv_agent_grade, which are already found
        // above.
        mController.requestPendingPayCount();
        setViewValue();
    }

    @Override
    public void onClick(View v) {
        // The base switch runs first for every click; cases the base does not list are handled
        // here. layout_my_orders opens address management to match its relabelled row, and both
        // the avatar area and the icon open MyBasicInfoActivity.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_mine_avatar:
            case R.id.iv_user_icon:
                Intent intent = new Intent(getActivity(), MyBasicInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_my_orders:
                UiHelper.startAddressManager(activity);
                break;
            case R.id.iv_shopcart:
                this.startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
        }
    }

    private void setViewValue() {


        // Nothing changes when no init info is cached. Otherwise the JSON is parsed into HttpInfo,
        // and only ent_info is read, so the labels stay unset when ent_info is null.
        String homeStr = PreferenceUtil.getInstance().getInitInfoStr();

        if (!TextUtils.isEmpty(homeStr)) {
            mInfo = JSON.parseObject(homeStr, HttpInfo.class);

            if (mInfo.ent_info != null) {
                tv_user_name.setText(mInfo.ent_info.supplier_title);
                tv_agent_grade.setText(mInfo.ent_info.level_name);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(UpdateUnreadCountEvent updateUnreadCountEvent) {
        // circleView is null until initView runs, so an event before that is ignored; a count of
        // zero or less hides the dot.
        if (circleView != null) {
            circleView.setVisibility(updateUnreadCountEvent.count <= 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so changes made on other screens show on return. A non-empty
        // stored nickname replaces the supplier title set by setViewValue; an empty one leaves it
        // alone.
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        if (!TextUtils.isEmpty(preferenceUtil.getAvatar())) {
            // The stored avatar is passed with 64 dp converted to pixels through
            // Utils.qiniuUrlProcess, then turned into a Uri for the image view.
            Uri avatar = Utils.parseStr2Uri(Utils.qiniuUrlProcess(preferenceUtil.getAvatar(), Utils.dp2px(JalvadorApplication.instance, 64)));
            iv_user_icon.setImageURI(avatar);
        }
        if (!TextUtils.isEmpty(preferenceUtil.getNickName()))
            tv_user_name.setText(preferenceUtil.getNickName());
    }

    @Override
    protected int getChildFragmentLayout() {
        return R.layout.fragment_enterprise_mine;
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        // The loading dialog is dismissed for every connection id, before the switch.
        disMissLoadingDiaLog();
        switch (connectionId) {
            case 3270:
                try {
                    // A missing count key leaves tv_paid_num unchanged. A positive count such as 5
                    // shows "5" and zero hides the badge. Malformed JSON or a non-numeric count
                    // only prints the JSONException.
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("count")) {
                        int count = jsonObject.getInt("count");
                        if (count > 0) {
                            tv_paid_num.setVisibility(View.VISIBLE);
                            tv_paid_num.setText(String.valueOf(count));
                        } else {
                            tv_paid_num.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        // A failure on any connection only closes the loading dialog; the badges keep their
        // previous state.
        super.onResponseFail(errorCode, connectionId, msg);
        disMissLoadingDiaLog();

    }
}
