/*
 * Builds the mine home screen on BaseMineFragment by hiding some base sections, wiring the
 * order-status rows to the fragment's click handler and starting two requests. Stored init info is
 * parsed to fill the header view, and the header's refresh callback repeats its analysis request.
 * Responses under id 3260 go to the header view and those under 3270 set the count badge; a
 * failure on 3260 hides the header's loading progress.
 */
package com.cyneren.wfx.module.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.login.HttpInfo;
import com.cyneren.wfx.http.controller.MineRequestController;
import com.cyneren.wfx.http.controller.RequestController;
import com.cyneren.wfx.module.view.widget.MineHeaderView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的微店主页
 */
public class MineMainFragment extends BaseMineFragment implements MineHeaderView.onMineHeadViewRefresh {
    private MineHeaderView mine_main_view;
    private RequestController requestController;
    private HttpInfo mInfo;
    private View rl_allOrders;
    private ViewGroup lv_paid;
    private ViewGroup lv_complete;
    private ViewGroup lv_shipped;
    private ViewGroup lv_waitingForShip;
    private MineRequestController mineRequestController;
    private TextView tv_paid_num;

    public void initView(View view) {
        super.initView(view);
        myIncomeTv.setText("我的资金");
        layout_my_orders.setVisibility(View.GONE);
        view.findViewById(R.id.my_customer_line).setVisibility(View.GONE);

        lv_shipped = (ViewGroup) view.findViewById(R.id.lv_shipped);
        lv_paid = (ViewGroup) view.findViewById(R.id.lv_paid);
        lv_waitingForShip = (ViewGroup) view.findViewById(R.id.lv_waitingForShip);
        lv_complete = (ViewGroup) view.findViewById(R.id.lv_complete);
        // The progress bar is handed to the header view, which shows and hides it around its own
        // requests.
        ProgressBar loadingProgress = (ProgressBar) view.findViewById(R.id.loadingProgress);
        tv_paid_num = (TextView) view.findViewById(R.id.tv_paid_num);
        mine_main_view = (MineHeaderView) view.findViewById(R.id.mine_main_view);
        rl_allOrders = view.findViewById(R.id.rl_allOrders);
        rl_allOrders.setOnClickListener(this);
        view.findViewById(R.id.v_mine_space_1).setVisibility(View.GONE);
        view.findViewById(R.id.my_order_line).setVisibility(View.GONE);

        mine_main_view.setLoadingProgress(loadingProgress);
        mineRequestController = new MineRequestController(this);
        requestController = new RequestController(this);
        // Issued on every initView, independent of whether stored init info exists.
        mineRequestController.requestPendingPayCount();
        lv_paid.setOnClickListener(this);
        lv_complete.setOnClickListener(this);
        lv_shipped.setOnClickListener(this);
        lv_waitingForShip.setOnClickListener(this);
        String homeStr = PreferenceUtil.getInstance().getInitInfoStr();
        // Without a stored init string the header is not filled, its refresh listener is not set
        // and no analysis request is made, so onRefresh is never called from the header.
        if (homeStr != null) {
            mInfo = JSON.parseObject(homeStr, HttpInfo.class);
            mine_main_view.updateHeaderView(mInfo);
            mine_main_view.setOnMineHeadViewRefresh(this);

            mine_main_view.requestCompanyAnalysis(requestController);
        }

    }

    @Override
    public void onRefresh() {
        // Repeats the header's analysis request and then calls requestRefundTrade.
        mine_main_view.requestCompanyAnalysis(requestController);
        requestRefundTrade();
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        LoadingDialogController.getInstance().dismissProgressDialog();
        switch (connectionId) {
        case 3260:
            mine_main_view.updateCompanyAnalysis(response);
            break;
        case 3270: {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response);
                // A response without "count" leaves the badge as it was; a count above zero shows
                // the number and zero or less hides it. Malformed JSON is printed and the badge is
                // unchanged.
                if (jsonObject.has("count")) {
                    int count = jsonObject.getInt("count");
                    if (count>0) {
                        tv_paid_num.setVisibility(View.VISIBLE);
                        tv_paid_num.setText(String.valueOf(count));
                    }else {
                        tv_paid_num.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        LoadingDialogController.getInstance().dismissProgressDialog();
        // Every failure shows its message; only a failed 3260 also hides the header's progress.
        showToast(msg);
        switch (connectionId) {
        case 3260:
            mine_main_view.hideLoadingProgress();
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar is refreshed on each resume, so a change made on another screen shows when
        // returning.
        mine_main_view.updateAvatar();
    }

    @Override
    protected int getChildFragmentLayout() {
        return R.layout.fragment_mine_main_view;
    }
}
