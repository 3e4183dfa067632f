/*
 * Shows a single order's details and lets the user act on it: cancel, pay, confirm receipt or view
 * shipping. The order is fetched by the trade id passed in the intent, and onResume triggers that
 * fetch. onGetTradeDetailSuccess parses the reply into mTradeDetail and fills the list, header,
 * footer and bottom action bar. Paying opens OrderPayWayWindow, whose callbacks ask
 * PayRequestController for WeChat or Alipay pay info; the replies then launch the matching SDK.
 * Alipay results come back through payHandler, while WeChat results are read from DataSource in
 * onResume and reset in onStop.
 */
package com.cyneren.wfx.module.mine.orderDetail;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.pay.AlipayUtils;
import com.alipay.sdk.pay.PayResult;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.comm.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.HttpWechatPayBean;
import com.cyneren.wfx.bean.payResult.PayResultBean;
import com.cyneren.wfx.bean.trade.Fulfill;
import com.cyneren.wfx.bean.trade.TradeArr;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.commomUtil.Utils_Dialog;
import com.cyneren.wfx.http.ServerUrl;
import com.cyneren.wfx.http.controller.PayRequestController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.mine.GlobalUtils;
import com.cyneren.wfx.module.mine.MyOrdersDetailTimeView;
import com.cyneren.wfx.module.view.adapter.ShippingInfoAdapter;
import com.cyneren.wfx.module.view.widget.CouponLayout;
import com.cyneren.wfx.module.view.widget.EncourageMoneyView;
import com.cyneren.wfx.module.view.widget.GiveupDialog;
import com.cyneren.wfx.module.view.widget.NoScrollListView;
import com.cyneren.wfx.module.view.widget.dialog.OrderPayWayWindow;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements OrderPayWayWindow.OnSelectPayWay {

    /**
     * Message.what value that payHandler treats as an Alipay result, whose obj is the raw result
     * string handed to PayResult.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Message.what value for which payHandler only shows msg.obj in a toast.
     */
    private static final int SDK_CHECK_FLAG = 2;

    private PullToRefreshListView orderDetailLV;
    private OrderDetailAdapter mAdapter;
    private MyOrdersDetailTimeView DetailTimeView;

    /**
     * Created during construction with a null app id. wechatPay registers the app id before each
     * sendReq, and onWechatPay uses this handle to check the WeChat client.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    private TextView tv_receiver;
    private TextView tv_phone_num;
    private TextView tv_address;
    private TextView tv_order_status;
    private FrameLayout layout_order_bottom_bar;
    private LinearLayout layout_my_order_receiver;
    private LinearLayout layout_order_status_tips;
    private LinearLayout layout_title_pay_count_time;
    private LinearLayout layout_logistics_logo;

    /**
     * Lists the order's child fulfillments; its adapter is rebuilt on every detail load in
     * setTitleViewStatus.
     */
    private NoScrollListView listview_logistics;
    private ShippingInfoAdapter shippingInfoAdapter;
    private View bottomLine;

    private TextView tv_order_no;
    private TextView tv_pay_price;
    private TextView tv_create_time;
    private TextView tv_copy_order_no;
    private TextView tv_order_type;
    private TextView tv_profit;
    private TextView totalPriceTv;
    private View profitLayout;

    /**
     * Third trade-info row in the footer, used here for the payment time; it starts hidden and is
     * shown only for orders that are not pending.
     */
    private View tradeInfoThirdLayout;
    private TextView tradeInfoThirdTv;
    private TextView tradeInfoThirdTvTitle;

    private EncourageMoneyView encourageMoneyView;
    private View dividerAfterEncourageView;

    private LinearLayout paymentLayout;

    /**
     * 记录intent 传递而来的 tradeId， 用于 取消订单 和 立即支付 后的重新请求订单 详情 数据
     */
    private String tradeId;
    /**
     * 服务器返回的订单详情 对象
     */
    private TradeArr mTradeDetail;

    /**
     * Created on the first cancel tap and reused afterwards, so its OK listener is attached once.
     */
    private GiveupDialog cancelDialog;

    /** 订单支付选择微信或者支付宝 */
    private OrderPayWayWindow orderPayWayWindow;

    /** 微信支付 回传的 微信订单号 **/
    private String trans_id;


    /**
     * Created in initView and reused; wechatPay overwrites every field it sends before each
     * payment.
     */
    private PayReq req;

    private boolean isWechatPay = false;

    /**
     * Created lazily by onWechatPay, onAliPay or onResume, whichever runs first, and then shared
     * by all three.
     */
    private PayRequestController payRequestController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // tradeId is read before super.onCreate, so it is already set for anything the base class
        // runs during creation.
        tradeId = getIntent().getStringExtra("trade_id");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        req = new PayReq();
        setTitle("订单详情");

        orderDetailLV = (PullToRefreshListView) findViewById(R.id.orderDetailLV);
        // Only pull-down is enabled, which is why onPullUpToRefresh below is left empty.
        orderDetailLV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Header and footer are inflated without a parent and added to the list before setAdapter
        // is called, as ListView requires on older Android versions.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_orderdetail_header, null);
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_orderdetail_footer, null);
        orderDetailLV.getRefreshableView().addHeaderView(headerView);
        orderDetailLV.getRefreshableView().addFooterView(footerView);
        layout_order_bottom_bar = (FrameLayout) findViewById(R.id.layout_order_bottom_bar);
        bottomLine = findViewById(R.id.bottomLine);

        initHeaderView();

        initFooterView();

        mAdapter = new OrderDetailAdapter(this);
        orderDetailLV.setAdapter(mAdapter);

        // Pull-down reloads the same order by tradeId; the refresh indicator stops in
        // onGetTradeDetailSuccess or in onResponseFail for connection 7200.
        orderDetailLV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestTradeDetail();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    /**
     * Looks up the receiver, status and logistics views, and wires two long-press copy handlers
     * plus a tap handler that opens a fulfillment's express page.
     */
    private void initHeaderView() {


        tv_receiver = (TextView) findViewById(R.id.tv_receiver);
        tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);
        tv_address = (TextView) findViewById(R.id.tv_address);
        layout_order_status_tips = (LinearLayout) findViewById(R.id.layout_order_status_tips);
        layout_title_pay_count_time = (LinearLayout) findViewById(R.id.layout_title_pay_count_time);

        layout_logistics_logo = (LinearLayout) findViewById(R.id.layout_logistics_logo);
        listview_logistics = (NoScrollListView) findViewById(R.id.listview_logistics);
        listview_logistics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only fulfillments whose is_no_express is 0 open a web page, built from the order
                // id and fulfill_id; other rows ignore the tap. mTradeDetail is already set here,
                // because shippingInfoAdapter is only created after a detail has loaded.
                Fulfill fulfill = (Fulfill)shippingInfoAdapter.getItem(position);
                if(fulfill.is_no_express == 0) {
                    String url = ServerUrl.MY.GetExpressDetailUrl(mTradeDetail.id, String.valueOf(fulfill.fulfill_id));
                    UiHelper.startYLBaseWebViewActivity(OrderDetailActivity.this, url);
                }
            }
        });
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);

        // 设置长按复制 收货人姓名、电话、地址
        layout_my_order_receiver = (LinearLayout) findViewById(R.id.layout_my_order_receiver);
        layout_my_order_receiver.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Joins the three on-screen receiver fields into one labelled line, so whatever
                // the header currently shows is what gets copied.
                String name = "收货人姓名：" + tv_receiver.getText().toString() + ", " + "收货人手机号：" + tv_phone_num.getText().toString() + ", " + "收货人地址：" + tv_address.getText().toString();
                Utils.copyContent(OrderDetailActivity.this, name);
                ToastUtil.showMessage(OrderDetailActivity.this, "复制成功");
                return true;
            }
        });
        // 设置长按复制 物流公司、物流单号
        listview_logistics.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies only when a detail has loaded and its top-level fulfill has is_no_express
                // <= 0. The handler returns true in every case, so the long press is always
                // consumed.
                boolean b = false;
                if (mTradeDetail != null) {
                    b = mTradeDetail.fulfill.is_no_express <= 0;
                }
                if (b) {
                    String name = "物流公司：" + mTradeDetail.fulfill.tracking_company + ", 物流单号：" + mTradeDetail.fulfill.tracking_number;
                    Utils.copyContent(OrderDetailActivity.this, name);
                    ToastUtil.showMessage(OrderDetailActivity.this, "复制成功");
                }
                return true;
            }
        });
    }

    /**
     * Looks up footer views, fixes the third row's title to the payment-time label and hides that
     * row until data arrives.
     */
    private void initFooterView() {
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_create_time = (TextView) findViewById(R.id.tv_create_time);
        tv_pay_price = (TextView) findViewById(R.id.tv_pay_price);
        tv_profit = (TextView) findViewById(R.id.tv_profit);
        profitLayout = findViewById(R.id.profitLayout);

        tradeInfoThirdTvTitle = (TextView) findViewById(R.id.tradeInfoThirdTvTitle);
        tradeInfoThirdTvTitle.setText("支付时间：");
        tradeInfoThirdTv = (TextView) findViewById(R.id.tradeInfoThirdTv);

        tv_copy_order_no = (TextView) findViewById(R.id.tv_copy_order_no);
        // The activity itself is the listener; the tap is handled in onClick.
        tv_copy_order_no.setOnClickListener(this);

        tv_order_type = (TextView) findViewById(R.id.tv_order_type);

        tradeInfoThirdLayout = findViewById(R.id.tradeInfoThirdLayout);
        tradeInfoThirdLayout.setVisibility(View.GONE);

        encourageMoneyView = (EncourageMoneyView) findViewById(R.id.encourageMoneyView);
        paymentLayout = (LinearLayout) findViewById(R.id.paymentLayout);

        dividerAfterEncourageView = findViewById(R.id.dividerAfterEncourageView);

        totalPriceTv = (TextView) findViewById(R.id.totalPriceTv);

    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; this override only adds the order-number
        // copy button.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_copy_order_no:
                //复制订单号
                String name = "订单号：" + tv_order_no.getText().toString() + " ";
                Utils.copyContent(this, name);
                ToastUtil.showMessage(OrderDetailActivity.this, "复制成功");
                break;
        }
    }

    private void requestTradeDetail() {
        // The reply arrives asynchronously at onResponseSuccess or onResponseFail under connection
        // id 7200.
        getRequestController().requestTradeDetail(tradeId);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        // Dispatches on the request's connection id. The loading dialog is dismissed for every
        // reply before the case is handled.
        super.onResponseSuccess(connectionId, response);
        disMissLoadingDiaLog();
        switch (connectionId) {
            //订单详情
            case 7200:
                onGetTradeDetailSuccess(response);
                break;
            //取消订单
            case 4014:
                com.cyneren.wfx.comm.commomUtil.Utils.showToastShort(OrderDetailActivity.this, "取消订单成功");
                requestTradeDetail();
                break;
            //支付宝支付
            case 2118:
                aliPay(response);
                break;
            //微信支付
            case 2117:
                // trans_id is kept so that onResume can later ask for this WeChat payment's result
                // with it.
                HttpWechatPayBean httpWechatPayBean = JSON.parseObject(response, HttpWechatPayBean.class);
                trans_id = httpWechatPayBean.getTrans_id();
                wechatPay(httpWechatPayBean);
                break;
            //微信支付结果
            case 2119:
                // Only the exact body "pending" counts as failure; any other body opens the
                // success page.
                if(response.equals("pending")){
                    showToast("支付失败");
                }
                else {
                    startPayResultPage(true);
                }
                break;
            //确认收货
            case 4027:
                showToast("确认收货成功");
                requestTradeDetail();
                break;
        }
    }

    private void startPayResultPage(boolean isPaySuccess){
        // Opens the pay result page for tradeId; payHandler and the pay-result paths in
        // onResumeResponse use it for both success and failure.
        UiHelper.startPayResultPage(this, isPaySuccess, tradeId);
    }

    /** 微信支付 */
    private void wechatPay(HttpWechatPayBean httpWechatPayBean) {

        // Fills the reusable request from the server-signed bean. Only appId and packageValue come
        // from the client, and the fixed packageValue "Sign=WXPay" is the value WeChat's app pay
        // expects.
        req.appId = JalvaDorConstant.getWEIXIN_APPID(false);
        req.partnerId = httpWechatPayBean.getPartnerid();
        req.prepayId = httpWechatPayBean.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = httpWechatPayBean.getNoncestr();
        req.timeStamp = httpWechatPayBean.getTimestamp();
        req.sign = httpWechatPayBean.getSign();

        msgApi.registerApp(JalvaDorConstant.getWEIXIN_APPID(false));

        msgApi.sendReq(req);
        // The paying dialog stays up after sendReq. No result is delivered here; onResume reads it
        // from DataSource when the user returns.
        showPayingDialog(tradeId);
    }

    /** 支付宝支付 */
    private void aliPay(String response) {
        // The server response is passed unchanged as the Alipay order string, and AlipayUtils
        // reports back through payHandler. The paying dialog is shown straight after the pay call
        // starts.
        AlipayUtils alipayUtils = new AlipayUtils(this);
        alipayUtils.pay(payHandler, response);
        showPayingDialog(tradeId);
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so the
     * toasts and page launches below run on the UI thread.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // The return value of getResult is discarded; only resultStatus decides the
                    // branch below.
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(OrderDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        startPayResultPage(true);
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(OrderDetailActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(OrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            startPayResultPage(false);
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(OrderDetailActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void onGetTradeDetailSuccess(String data) {
        // The adapter is cleared before it is refilled, so a reload never duplicates rows.
        // mTradeDetail is replaced before the header, footer and bar are rebuilt, because click
        // handlers later read it.
        orderDetailLV.onRefreshComplete();
        mAdapter.clear();
        TradeArr detail = JSON.parseObject(data, TradeArr.class);
        mTradeDetail = detail;
        // The adapter's pending flag is true only when financial_status is exactly "pending".
        mAdapter.setPending(detail.financial_status.equals("pending"));
        mAdapter.addAll(detail.trade_arr);

        setTitleViewStatus(detail);
        setFooterViewStatus(detail);
        initSubBar_cancel_and_pay(detail);
    }

    /***
     * 设置 显示 详情的 头部 状态
     * @param detail 服务器返回的详情对象
     */
    private void setTitleViewStatus(TradeArr detail) {
        tv_receiver.setText(detail.address.name);
        tv_phone_num.setText(detail.address.mobile);
        // The address parts are joined with no separators, for example province, city, district
        // and street run together as one string.
        tv_address.setText(detail.address.province + detail.address.city + detail.address.district + detail.address.address1);

        // The status tips are the default; only an open and unpaid order swaps them for the
        // payment countdown.
        layout_order_status_tips.setVisibility(View.VISIBLE);
        layout_title_pay_count_time.setVisibility(View.GONE);

        if (detail.status.equals("open") && detail.financial_status.equals("pending")) {
            layout_order_status_tips.setVisibility(View.GONE);
            layout_title_pay_count_time.setVisibility(View.VISIBLE);
            long time_end = detail.closed_at;
            // The countdown view is looked up only in this branch, so the cancelled branch can
            // hide it only if an earlier load found it.
            DetailTimeView = (MyOrdersDetailTimeView) findViewById(R.id.tv_detail_time_view);
            // closed_at is taken as seconds and converted to milliseconds for the countdown. For
            // example, closed_at 1000 gives 1,000,000 ms.
            final long millis = time_end * 1000;
            DetailTimeView.start(millis);
        } else if (detail.status.equals("cancelled")) {
            if (DetailTimeView != null) {
                DetailTimeView.setVisibility(View.INVISIBLE);
            }
        }

        // The logistics block is rebuilt only when child fulfillments exist. With none, only the
        // logo row is hidden and the list's visibility is left as it was.
        if (Utils.isListNotEmpty(detail.getChildFulfillArr())) {
            layout_logistics_logo.setVisibility(View.VISIBLE);
            listview_logistics.setVisibility(View.VISIBLE);
            shippingInfoAdapter = new ShippingInfoAdapter(this,detail.getChildFulfillArr());
            listview_logistics.setAdapter(shippingInfoAdapter);
        } else {
            layout_logistics_logo.setVisibility(View.GONE);
        }
        tv_order_status.setText(detail.show_status_nr);

    }

    /**
     * 设置显示详情 底部 的状态
     * @param detail 服务器返回对象
     */
    private void setFooterViewStatus(TradeArr detail) {
        // created_at is turned into a string before GlobalUtils formats it; paid_at below is
        // handled the same way.
        tv_create_time.setText(GlobalUtils.formatTime(String.valueOf(detail.created_at)));

        boolean isPending = detail.financial_status.equals("pending");

        if (!isPending) {
            tradeInfoThirdLayout.setVisibility(View.VISIBLE);
            tradeInfoThirdTv.setText(GlobalUtils.formatTime(String.valueOf(detail.paid_at)));
        } else {
            tradeInfoThirdLayout.setVisibility(View.GONE);
        }

        String type = detail.create_type;
        // Any create_type other than "share", including null, counts as isSTrade and shows the
        // order's own id. "share" orders show prt_trade_id instead.
        boolean isSTrade = "share".equals(type) ? false : true;

        if (isSTrade) {
            tv_order_no.setText(detail.id);
        } else {
            tv_order_no.setText(detail.prt_trade_id);
        }

        // Profit is computed only for "share" orders whose fetchOrderType is 2. The sale total
        // comes from trade_info when present; for example, a sale total of 120.00 against
        // total_price 100.00 shows ¥ followed by getDecimal(20.0).
        if (!isSTrade) {
            String saleTotal;
            if (detail.trade_info != null) {
                saleTotal = detail.trade_info.total_price;
            } else {
                saleTotal = detail.total_price;
            }

            if (detail.fetchOrderType() == 2) {
                profitLayout.setVisibility(View.VISIBLE);
                double shouyi = Utils.str2Double(saleTotal) - Utils.str2Double(detail.total_price);
                tv_profit.setText("¥" + Utils.getDecimal(shouyi));
            }
        }

        // getPendingPrice is both the displayed pay amount and the amount the pay button passes to
        // onOrder.
        tv_pay_price.setText("¥" + detail.getPendingPrice());

        if (detail.encourage_info != null) {
            encourageMoneyView.setVisibility(View.VISIBLE);
            encourageMoneyView.setViewInfo(detail.encourage_info);
            encourageMoneyView.setTrade_id(tradeId);
            dividerAfterEncourageView.setVisibility(View.VISIBLE);
        }else {
            encourageMoneyView.setVisibility(View.GONE);
            dividerAfterEncourageView.setVisibility(View.GONE);
        }

        ensureOrderType(detail);

        // Coupon rows are cleared on each load so reloads don't stack them. When coupons exist,
        // the original total is shown struck through above them. If payment is null, totalPriceTv
        // keeps its previous visibility.
        paymentLayout.removeAllViews();
        if (detail.payment != null) {
            if (detail.payment.coupon_arr != null) {
                totalPriceTv.setVisibility(View.VISIBLE);
                // setFlags replaces the paint's whole flag set with the strike-through flag rather
                // than adding to it.
                totalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                totalPriceTv.setText("¥" + detail.total_price);

                for (PayResultBean.Coupon coupon : detail.payment.coupon_arr) {
                    CouponLayout layout = new CouponLayout(this);
                    layout.setData(coupon);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.defaultMarginPadding);
                    layout.setLayoutParams(params);
                    paymentLayout.addView(layout);
                }
            }else {
                totalPriceTv.setVisibility(View.GONE);
            }
        }
    }

    private void ensureOrderType(TradeArr detail) {
        // Order type 2 and 1 get their own labels; any other value, including 3, shows the
        // purchase-order label.
        int type = detail.fetchOrderType();
        String orderType;
        if (type == 2) {
            orderType = "代销单(转发销售)";
        } else if (type == 1) {
            orderType = "代销单";
        } else {
            orderType = "采购单";
        }
        tv_order_type.setText(orderType);
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        // Only two failures need extra work: 7200 stops the pull-to-refresh spinner, and 4027
        // shows the server's message. Other ids get only the base handling and the dialog
        // dismissal.
        super.onResponseFail(errorCode, connectionId, msg);
        disMissLoadingDiaLog();
        switch (connectionId) {
            case 7200:
                orderDetailLV.onRefreshComplete();
                break;
            //确认收货，订单设置成功的状态
            case 4027:
                ToastUtil.showMessage(this, msg);
                break;
        }
    }

    /**
     * 根据订单允许的操作，控制底部bar的显示于隐藏
     * @param detail
     */
    private void initSubBar_cancel_and_pay(final TradeArr detail) {

        // The bar is hidden when there are no permitted actions, or when the only action is
        // "refund", which has no button here.
        if (!Utils.isListNotEmpty(detail.permit_actions)) {
            layout_order_bottom_bar.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
            return;
        } else if (detail.permit_actions.size() == 1 && detail.permit_actions.get(0).equals("refund")) {
            layout_order_bottom_bar.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
            return;
        } else {
            // Each call inflates a fresh bar and removes the old one, so repeated loads leave a
            // single bar. All four buttons start hidden and each matching action name reveals one.
            // Unknown names are ignored and duplicate names change nothing.
            layout_order_bottom_bar.removeAllViews();
            View view = getLayoutInflater().inflate(R.layout.layout_my_orders_detail_bar_cancel_and_pay_refund, null);
            LinearLayout layout_require_order = (LinearLayout) view.findViewById(R.id.layout_require_order);
            LinearLayout layout_request_express = (LinearLayout) view.findViewById(R.id.layout_request_express);
            LinearLayout layout_cancel_order = (LinearLayout) view.findViewById(R.id.layout_cancel_order);
            LinearLayout layout_request_pay = (LinearLayout) view.findViewById(R.id.layout_request_pay);

            layout_require_order.setVisibility(View.GONE);
            layout_request_express.setVisibility(View.GONE);
            layout_cancel_order.setVisibility(View.GONE);
            layout_request_pay.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);
            layout_order_bottom_bar.setVisibility(View.VISIBLE);

            List<String> actions = detail.permit_actions;

            for (int i = 0; i < actions.size(); i++) {
                String t = actions.get(i);

                if (t.equals("cancel")) {
                    layout_cancel_order.setVisibility(View.VISIBLE);
                }

                if (t.equals("pay")) {
                    layout_request_pay.setVisibility(View.VISIBLE);
                }
                if (t.equals("finish")) {
                    layout_require_order.setVisibility(View.VISIBLE);
                }
                if (t.equals("express")) {
                    layout_request_express.setVisibility(View.VISIBLE);
                }
            }

            //确认收货
            layout_require_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the order has a refund (has_refund > 0), a confirmation dialog is shown
                    // first: the positive button sends the confirm-receipt request, the negative
                    // one does nothing. The request uses mTradeDetail.id, the latest loaded order.
                    if (detail.has_refund > 0) {
                        Utils_Dialog.ShowTips(OrderDetailActivity.this,
                                getString(R.string.hasRefundNotify),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        requestNetDate_trade_fullfill(mTradeDetail.id);
                                    }
                                }, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                });
                    } else {
                        requestNetDate_trade_fullfill(mTradeDetail.id);
                    }
                }
            });

            //物流查看记录
            layout_request_express.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The express list URL is built from the detail captured when this bar was
                    // built.
                    String url = ServerUrl.MY.GetExpressListUrl(detail.id);
                    UiHelper.startYLBaseWebViewActivity(OrderDetailActivity.this, url);
                }
            });

            //取消订单
            layout_cancel_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCancelDialog();
                }
            });

            //立即支付
            layout_request_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the pending price of the detail captured when the bar was built.
                    onOrder(detail.getPendingPrice());
                }
            });
            layout_order_bottom_bar.addView(view);

        }


    }

    private void showCancelDialog() {
        if(cancelDialog == null) {
            cancelDialog = new GiveupDialog(this, R.style.FullHeightDialog);
            cancelDialog.setListener(new GiveupDialog.OnOkClickListener() {
                @Override
                public void onOKClick(String cancelType, String note) {
                    // OK sends the cancel request with the type and note chosen in the dialog.
                    // Success arrives as 4014, which shows a toast and reloads the order.
                    requestNetDate_trade_cancel(tradeId, cancelType, note);
                }
            });
        }

        cancelDialog.show();
    }

    /**
     * 取消订单
     */
    private void requestNetDate_trade_cancel(String id, String cancel_type, String cancel_reason) {
        try {
            // The cancel fields are serialized into one JSON string under the key "data". If
            // building it throws JSONException, the trace is logged and no request is sent.
            JSONObject data = new JSONObject();
            data.put("cancel_type", cancel_type);
            data.put("cancel_reason", cancel_reason);

            Map<String, Object> datamaps = new TreeMap<String, Object>();
            datamaps.put("data", data.toString());
            getRequestController().requestNetDate_trade_cancel(datamaps, id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 订单立即支付，弹出支付方式选择窗口
     * @param totalPrice
     */
    public void onOrder(String totalPrice) {
        // A null or empty price shows a toast and opens no window.
        if (TextUtils.isEmpty(totalPrice)) {
            ToastUtil.showMessage(this, "总价获取失败!");
        } else {
            // Any window already showing is dismissed and a new one is built each time, so the
            // price and callbacks always match the current order.
            if(orderPayWayWindow != null && orderPayWayWindow.isShowing()) {
                orderPayWayWindow.dismiss();
            }

            orderPayWayWindow= new OrderPayWayWindow(this, tradeId);
            orderPayWayWindow.setTotalPrice(totalPrice);
            orderPayWayWindow.setIPayWay(this);
            orderPayWayWindow.show();
        }
    }

    /**
     * 确认收货，订单设置成功的状态
     */
    private void requestNetDate_trade_fullfill(String id){
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        // The order id is sent both as the "tid" form field and as the call's own id argument.
        // Success returns as 4027, which reloads the order.
        datamaps.put("tid", id);
        getRequestController().requestNetDate_trade_fulfillV1(datamaps,id);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps the pay window from outliving the activity's window.
        if (orderPayWayWindow != null) {
            orderPayWayWindow.dismiss();
        }

    }

    //选择微信支付
    @Override
    public void onWechatPay() {
        // Requires both a WeChat client that supports the pay API and an installed client;
        // otherwise only a toast is shown.
        if (msgApi.isWXAppSupportAPI() && msgApi.isWXAppInstalled()) {
            if(orderPayWayWindow != null && orderPayWayWindow.isShowing()) {
                orderPayWayWindow.dismiss();
            }

            if(payRequestController == null) {
                payRequestController = new PayRequestController(this);
            }
            // The reply returns as connection 2117, which starts wechatPay.
            payRequestController.sendRequestgetWechatPayInfo(getPayId());
        } else {
            showToast(R.string.wechat_client_inavailable);
        }
    }


    /**
     * Type 3 orders pay with their own id, other types with prt_trade_id. Before any detail has
     * loaded, the result is an empty string.
     */
    private String getPayId() {
        String payId = "";
        if (mTradeDetail != null) {
            if (mTradeDetail.fetchOrderType() == 3) {
                payId = mTradeDetail.id;
            } else {
                payId = mTradeDetail.prt_trade_id;
            }
        }
        return payId;
    }
    //选择支付宝支付
    @Override
    public void onAliPay() {
        if(orderPayWayWindow != null && orderPayWayWindow.isShowing()) {
            orderPayWayWindow.dismiss();
        }

        if(payRequestController == null) {
            payRequestController = new PayRequestController(this);
        }

        // The second and fourth arguments are empty. The third is the client tag, for example
        // "system=android^version=2.1.0" when the version name is 2.1.0. The reply returns as
        // connection 2118, which starts aliPay.
        payRequestController.sendRequestGetAlipayInfo(getPayId(), "", "system=android^version=" + com.jalvador.comm.Utils.getVersionName(this), "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //根据支付结果处理支付中弹窗
        if(DataSource.getPay_result() == 0){
            dismissPayingDialog();
            if(payRequestController == null){
                payRequestController = new PayRequestController(this);
            }
            //获取微信支付结果 pending：支付失败
            payRequestController.sendRequestGetWechatPayResult(tradeId, trans_id);
        } else if(DataSource.getPay_result()!= -1000){
            dismissPayingDialog();
            startPayResultPage(false);
        }

        // Every resume, including the first one after creation, reloads the order; the initial
        // load happens here, not in initView.
        if (!TextUtils.isEmpty(tradeId)) {
            requestTradeDetail();
        } else {
            //如果订单id为空，则直接finish掉该页面
            ToastUtil.showMessage(this, "此订单不存在");
            this.finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Writing -1000 back makes onResume skip the result check on later resumes until a new
        // result is stored.
        DataSource.setPay_result(-1000);
    }
}
