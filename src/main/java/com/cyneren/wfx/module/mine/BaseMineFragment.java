/*
 * Provides the shared mine-page behaviour that subclasses build on. initView looks up the common
 * rows and badges, makes this fragment their click listener, fills the version hint and starts the
 * refunded-trade count request. Subclasses supply the layout through getChildFragmentLayout and
 * may register extra views, such as the order-status tabs. Clicks on those extra views land in the
 * shared onClick, which opens the order list at a given tab. The network callback shows a loading
 * dialog around the request and updates the refund badge from the reply.
 */
package com.cyneren.wfx.module.mine;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.jalvador.comm.LoadingDialogController;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.my.RefundTradeBean;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseFragment;
import com.cyneren.wfx.module.mine.refundTrade.RefundTradeActivity;
import com.cyneren.wfx.module.team.teamlist.TeamListActivity;

import okhttp3.Call;

/**
 * Every field is filled in initView; they are protected so a subclass such as
 * EnterpriseMineFragment can change their text or visibility after super.initView returns.
 */
public class BaseMineFragment extends BaseFragment implements View.OnClickListener {

    protected RelativeLayout layout_my_customer;
    protected RelativeLayout layout_my_collect;
    protected RelativeLayout layout_my_income_or_withdraw, layout_team;
    protected TextView myIncomeTv;
    protected RelativeLayout layout_my_products;
    protected RelativeLayout layout_my_orders;
    protected RelativeLayout layout_my_setting;

    protected TextView tv_version;
    protected TextView myOrdersOrAddressTv;
    protected ViewGroup layout_my_ent_about;
    protected RelativeLayout rl_refund_after_sales;
    protected TextView tv_refund_sales_num;

    protected View v_ent_mine_common_button_space;

    /**
     * Returns no layout resource; the shown subclass overrides it with fragment_enterprise_mine.
     */
    @Override
    protected int getChildFragmentLayout() {
        return 0;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        myIncomeTv = (TextView) rootView.findViewById(R.id.myIncomeTv);
        layout_my_income_or_withdraw = (RelativeLayout) rootView.findViewById(R.id.layout_my_income_or_withdraw);
        layout_team = (RelativeLayout) rootView.findViewById(R.id.layout_team);
        layout_my_products = (RelativeLayout) rootView.findViewById(R.id.layout_my_products);
        layout_my_collect = (RelativeLayout) rootView.findViewById(R.id.layout_my_collect);
        layout_my_orders = (RelativeLayout) rootView.findViewById(R.id.layout_my_orders);
        layout_my_customer = (RelativeLayout) rootView.findViewById(R.id.layout_my_customer);
        layout_my_setting = (RelativeLayout) rootView.findViewById(R.id.layout_my_setting);
        rl_refund_after_sales = (RelativeLayout) rootView.findViewById(R.id.rl_refund_after_sales);

        tv_refund_sales_num = (TextView) view.findViewById(R.id.tv_refund_sales_num);

        myOrdersOrAddressTv = (TextView) view.findViewById(R.id.myOrdersOrAddressTv);
        layout_my_ent_about = (ViewGroup) view.findViewById(R.id.layout_my_ent_about);

        tv_version = (TextView) view.findViewById(R.id.tv_version);

        v_ent_mine_common_button_space

                = view.findViewById(R.id.v_ent_mine_common_button_space);

        // Listeners are attached only after every lookup above, and requestRefundTrade runs last
        // so tv_refund_sales_num is already found when the reply arrives.
        initListener();
        requestRefundTrade();
    }

    void initListener() {
        // Each row here is used without a null check, so a layout missing one of these ids makes
        // this call throw; only tv_version is checked below.
        layout_my_income_or_withdraw.setOnClickListener(this);
        layout_team.setOnClickListener(this);
        layout_my_products.setOnClickListener(this);
        layout_my_collect.setOnClickListener(this);
        layout_my_orders.setOnClickListener(this);
        layout_my_customer.setOnClickListener(this);
        layout_my_setting.setOnClickListener(this);
        layout_my_ent_about.setOnClickListener(this);
        rl_refund_after_sales.setOnClickListener(this);
        if (tv_version != null) {
            try {
                PackageInfo pi = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                String versionName = pi.versionName;
                // Only the part before the first dash is kept: "2.4.0-beta" splits into ["2.4.0",
                // "beta"] and the hint becomes "2.4.0", while "2.4.0" alone gives length 1 and
                // keeps the full name set on the next line.
                String[] versionName_new = versionName.split("-");
                tv_version.setHint(versionName);
                if (versionName_new.length > 1) {
                    tv_version.setHint(versionName_new[0]);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The order-tab ids are not registered in this class; they reach this switch only when a
        // subclass sets this fragment as their listener. All orders maps to tab 0, and the four
        // status tabs map to 1 to 4 in the order below. Registered ids with no case here, such as
        // layout_my_collect and layout_my_orders, do nothing unless a subclass handles them.
        switch (v.getId()) {
            case R.id.lv_paid:
                startMyOrder(1);
                break;
            case R.id.lv_waitingForShip:
                startMyOrder(2);
                break;
            case R.id.lv_shipped:
                startMyOrder(3);
                break;
            case R.id.lv_complete:
                startMyOrder(4);
                break;
            case R.id.rl_allOrders:
                startMyOrder(0);
                break;
            case R.id.rl_refund_after_sales: {
                Intent ren = new Intent(activity, RefundTradeActivity.class);
                startActivity(ren);
                break;
            }
            case R.id.layout_my_income_or_withdraw: {
                Intent intent1 = new Intent(activity, MyIncomeOrWithdrawActivity.class);
                startActivity(intent1);
                break;
            }
            case R.id.layout_team: {
                Intent intent2 = new Intent(activity, TeamListActivity.class);
                startActivity(intent2);
                break;
            }
            case R.id.layout_my_products: {
                Intent intent3 = new Intent(activity, MyRelayActivity.class);
                startActivity(intent3);
                break;
            }
            case R.id.layout_my_customer: {
                Intent intent5 = new Intent(activity, MyCustomerActivity2.class);
                startActivity(intent5);
                break;
            }
            case R.id.layout_my_ent_about:
                UiHelper.startAboutPage(getActivity());
                break;
            case R.id.layout_my_setting: {
                Intent intent6 = new Intent(activity, MySettingActivity.class);
                startActivityForResult(intent6, 1002);
                break;
            }
        }
    }

    protected void requestRefundTrade() {
        // Asks for trades filtered by "refused" with 0 as the second argument. The dialog shown in
        // onBefore is closed on both response and error, so it does not stay up after a failure.
        NetworkRepository.requestRefundTrade("refused", 0, new BaseHttpCallBack<RefundTradeBean>() {
            @Override
            public void onBefore(OkHttpRequest request) {
                super.onBefore(request);
                LoadingDialogController.getInstance().showProgressDialog("", getActivity());
            }

            @Override
            public void onResponse(RefundTradeBean response) {
                super.onResponse(response);
                disMissLoadingDiaLog();
                showRefundTradeSize(response.getCount());
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                disMissLoadingDiaLog();
            }
        });
    }

    private void showRefundTradeSize(int size) {
        // A zero or negative count hides the badge with GONE so it takes no space; a count of 3
        // shows "3".
        if (size > 0) {
            tv_refund_sales_num.setVisibility(View.VISIBLE);
            tv_refund_sales_num.setText(size + "");
        } else {
            tv_refund_sales_num.setVisibility(View.GONE);
        }
    }

    /**
     * The tab index goes straight to UiHelper.startMyOrder; onClick passes 0 for all orders and 1
     * to 4 for the status tabs.
     */
    protected void startMyOrder(int tab) {
        UiHelper.startMyOrder(getActivity(), tab);
    }

}
