/*
 * Runs the order confirmation and payment screen for the order id passed in the intent. It loads
 * the trade detail and shows each sub-trade through the list adapter, with the address row in the
 * header and the encourage-money toggle in the footer. Once the trade detail is loaded, it picks
 * an address (the default one, or one from a picker), fetches postage for each sub-trade and
 * recomputes the total. It then turns the temporary trade into a formal one and opens the pay-way
 * window for WeChat or Alipay. Network results come back through onResponseSuccess and
 * onResponseFail, keyed by connection id, and change the shared fields tradeDetail, address and
 * three flags; those flags decide what the order button does.
 */
package com.cyneren.wfx.module.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.pay.AlipayUtils;
import com.alipay.sdk.pay.PayResult;
import com.rock.android.okhttpnetworkmanager.callback.CallBack;
import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.rock.android.okhttpnetworkmanager.response.LocalResponse;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.comm.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.Coupon;
import com.cyneren.wfx.bean.HttpWechatPayBean;
import com.cyneren.wfx.bean.address.Address_arrEntity;
import com.cyneren.wfx.bean.invoice.InvoiceDetail;
import com.cyneren.wfx.bean.orderShipWay.Postage;
import com.cyneren.wfx.bean.orderShipWay.PostageResult;
import com.cyneren.wfx.bean.trade.TradeArr;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.DoubleUtil;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.controller.CustomerRequestController;
import com.cyneren.wfx.http.controller.PayRequestController;
import com.cyneren.wfx.http.controller.TradeRequestController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.mine.memeber.MemberListActivity;
import com.cyneren.wfx.module.order.address.ActivityMemberAddress;
import com.cyneren.wfx.module.view.adapter.OrderConfirm.OrderConfirmListAdapter;
import com.cyneren.wfx.module.view.widget.dialog.OrderPayWayWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

import rx.Subscription;

public class OrdersConfirmActivity extends BaseActivity
        implements OrderConfirmListAdapter.OnChangeValueListener, OrderPayWayWindow.OnSelectPayWay, IWXAPIEventHandler
{

    /**
     * Overwritten in initView by the "order_id" extra, which is null if the extra is absent. Used
     * for the trade detail, postage, pay window and result page.
     */
    private String order_id = "";
    private TextView priceInAllTv;
    private TextView itemsInAllTv;
    private TextView tv_order;
    private OrderConfirmListAdapter mAdapter;
    private View iv_right_arrow;
    private View layoutAddress;
    private TextView txt_address;
    private TextView txt_detail;
    private TextView txt_add;
    /**
     * When true, a successful temp-to-formal conversion marks the shopping cart for refresh in
     * DataSource.
     */
    private boolean isFromShopCart = false;
    private ListView orderConfirmLV;
    private View footerView;
    private View encourageMoneyLayout;
    private TextView encourageMoneyText;
    private ToggleButton encourageMoneyToggle;

    /**
     * Parsed trade root whose trade_arr holds the sub-trades shown in the list. It stays null
     * until the 7200 response arrives, which is why click and result handlers test it first.
     */
    private TradeArr tradeDetail;
    /**
     * Last total computed by showPriceInall. getTotalPrice turns it into the string shown in the
     * pay-way window.
     */
    private double priceInAll;

    private TradeRequestController tradeRequestController;
    private PayRequestController payRequestController;
    private CustomerRequestController customerRequestController;

    private Address_arrEntity address;
    /**
     * Sub-trades keyed by their id, so postage entries (keyed by trade_id) attach to the same
     * objects the adapter displays.
     */
    private Map<String, TradeArr> tradeIdOfTradeArrMap;
    private boolean get_ship_price_failed; //获取运费信息失败
    private boolean is_address_achieve; //地址是否有效
    /**
     * Set only from the member-list picker result for orders whose type is not 3, then sent with
     * the temp-to-formal request. For type-3 orders it stays null.
     */
    private String shop_customer_id;
    /**
     * Encourage balance. While it is 0, switching the toggle on fetches it first, so a real zero
     * balance triggers a fetch on every switch-on.
     */
    private double encourageAmount;
    private double encourageCanBeUsed;
    private double usedEncourageAmount;

    /**
     * Once true, the address row ignores clicks and the order button only reopens the pay-way
     * window.
     */
    private boolean is_tmp_trade_success = false;//尝试支付
    /**
     * Transaction id from the WeChat pay info. onResume sends it with the payment-result query.
     */
    private String trans_id;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getContentViewRes()
    {
        return R.layout.activity_orders_confirm;
    }


    /**
     * Reads the intent extras and builds the controllers and the adapter. It wires the adapter's
     * change listener to this activity before building the list, and only then requests the trade
     * detail, so every view the response handler touches already exists.
     */
    @Override
    protected void initView()
    {
        super.initView();
        Intent intent = getIntent();
        order_id = intent.getStringExtra("order_id");
        isFromShopCart = intent.getBooleanExtra("isFromShopcart", false);
        setTitle("下单");
        initWXPay();
        tradeIdOfTradeArrMap = new HashMap<>();
        customerRequestController = new CustomerRequestController(this);
        mAdapter = new OrderConfirmListAdapter(this);
        tradeRequestController = new TradeRequestController(this);
        payRequestController = new PayRequestController(this);
        mAdapter.setOnChangeValueListener(this);
        priceInAllTv = (TextView) findViewById(R.id.priceInAllTv);
        itemsInAllTv = (TextView) findViewById(R.id.itemsInallTv);
        tv_order = (TextView) findViewById(R.id.tv_order);
        tv_order.setOnClickListener(this);
        initListView();
        initAfterInitHeaderView();
        getRequestController().requestTradeDetail(order_id);
    }

    /**
     * Builds the single PayReq that wechatPay refills on each attempt, and registers the WeChat
     * API object under the app id.
     */
    private void initWXPay()
    {
        req = new PayReq();
        msgApi = WXAPIFactory.createWXAPI(this, JalvaDorConstant.getWEIXIN_APPID(false));
        msgApi.registerApp(JalvaDorConstant.getWEIXIN_APPID(false));
    }

    /**
     * Inflates the header and footer. The footer holds the encourage-money row with its text and
     * toggle. The footer stays visible or hidden according to the trade detail's encourage flag.
     */
    private void initListView()
    {
        orderConfirmLV = (ListView) findViewById(R.id.orderConfirmLV);
        final View headerView = LayoutInflater.from(this).inflate(R.layout.layout_order_confirm_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_order_comfir_footerview, null);
        encourageMoneyLayout = footerView.findViewById(R.id.encourageMoneyLayout);
        encourageMoneyText = (TextView) encourageMoneyLayout.findViewById(R.id.contentText);
        encourageMoneyText.setText(R.string.canBeUsedEncourageMoney);
        int leftPadding = getResources().getDimensionPixelSize(R.dimen.defaultScreenLeftAndRightMargin);
        encourageMoneyText.setPadding(leftPadding, 0, 0, 0);
        encourageMoneyToggle = (ToggleButton) encourageMoneyLayout.findViewById(R.id.toggleButton);
        encourageMoneyToggle.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, boolean b)
            {
                // First switch-on with no balance known: fetch the balance, then recompute. Every
                // other change recomputes at once and stores the choice in the trade detail.
                if (b && encourageAmount == 0)
                {
                    NetworkRepository.requestEncourage(new BaseHttpCallBack<Coupon>()
                    {

                        @Override
                        public void onBefore(OkHttpRequest request)
                        {
                            super.onBefore(request);
                            showLoadingDialog("");
                        }

                        @Override
                        public void onAfter()
                        {
                            super.onAfter();
                            disMissLoadingDiaLog();
                        }

                        @Override
                        public void onError(Call call, Exception e)
                        {
                            // setChecked(false) calls this listener again with b false, which
                            // takes the else branch, recomputes the total and stores 0 again.
                            super.onError(call, e);
                            tradeDetail.is_used_encourage = 0;
                            compoundButton.setChecked(false);
                            ToastUtil.showMessage(OrdersConfirmActivity.this, getString(R.string.encourageRequestFailed));
                        }

                        @Override
                        public void onResponse(Coupon response)
                        {
                            super.onResponse(response);
                            encourageAmount = response.getAmountAsDouble();
                            setEncourageText(encourageAmount);
                            onChangePrice();
                        }
                    });
                }
                else
                {
                    onChangePrice();
                    tradeDetail.is_used_encourage = b ? 1 : 0;
                }

            }
        });
        // Header and footer are added before setAdapter, which older ListView versions require.
        orderConfirmLV.addHeaderView(headerView);
        orderConfirmLV.addFooterView(footerView);
        orderConfirmLV.setAdapter(mAdapter);
    }

    /**
     * Shows the plain double value, so a balance of 12.5 displays as "¥12.5". The argument passed
     * in is the full balance, not an amount already deducted.
     */
    private void setEncourageText(double used)
    {
        encourageMoneyText.setText(getString(R.string.canBeUsedEncourageMoney) + " ¥" + used);
    }

    /**
     * Looks up the address-row views after initListView has put the header into the list. The
     * row's click listener is this activity's onClick.
     */
    private void initAfterInitHeaderView()
    {
        iv_right_arrow = findViewById(R.id.iv_right_arrow);
        layoutAddress = findViewById(R.id.layout_address);
        layoutAddress.setOnClickListener(this);
        txt_address = (TextView) findViewById(R.id.txt_address);
        txt_detail = (TextView) findViewById(R.id.txt_detail);
        txt_add = (TextView) findViewById(R.id.txt_add);
    }

    /**
     * Hides the loading dialog, then routes each response by connection id to the matching parser
     * or handler.
     */
    @Override
    public void onResponseSuccess(int connectionId, String response)
    {
        super.onResponseSuccess(connectionId, response);
        disMissLoadingDiaLog();
        List<Address_arrEntity> memberBeanList;
        HttpWechatPayBean httpWechatPayBean;
        switch (connectionId)
        {
            case 2100:
                // Picks the first address with default_tag 1; the inner break leaves only the
                // loop. With no default entry, or an empty list, address stays as it was and no
                // postage is requested.
                memberBeanList = JSON.parseArray(response, Address_arrEntity.class);
                for (Address_arrEntity addressentity : memberBeanList)
                {
                    if (addressentity.getDefault_tag() == 1)
                    {
                        address = addressentity;
                        // Postage needs the trade detail; if it hasn't arrived yet, no postage
                        // request is sent here.
                        if (tradeDetail != null)
                            customerRequestController.getTradeDetailShip(order_id, address);
                        break;
                    }
                }
                break;
            case 2103:
                onGetTradeShip(response);
                break;
            case 2118:
                aliPay(response);
                break;
            case 2117:
                httpWechatPayBean = JSON.parseObject(response,HttpWechatPayBean.class);
                // Kept so onResume can query the WeChat result for this transaction after
                // returning from the WeChat app.
                trans_id = httpWechatPayBean.getTrans_id();
                wechatPay(httpWechatPayBean);
                break;
            case 2119:
                // The payment-result text "pending" counts as failure. Any other text counts as
                // success.
                if (response.equals("pending"))
                {
                    showToast("支付失败");
                    startPayResultPage(false);
                }
                else
                {

                    showToast("支付成功");
                    startPayResultPage(true);
                }
                break;
            case 7200:
                onGetTradeDetail(response);
                break;
            case 7300:
                onTmpTradeSuccess(response);
                break;
        }

    }

    private void startPayResultPage(boolean isPaySuccess)
    {
        UiHelper.startPayResultPage(this, isPaySuccess, order_id);
    }

    /**
     * Handles a zero-amount order with no SDK call. For example, "0.00" parses to 0.0, so the
     * success page opens and the method returns true, and callers skip the payment step. An empty
     * string returns false.
     */
    private boolean prePayWay(String paid_price)
    {
        if (!TextUtils.isEmpty(paid_price)
                && Utils.str2Double(paid_price) == 0.0)
        {//支付金额为0 需要判断支付结果
            startPayResultPage(true);

            return true;
        }
        return false;
    }

    /**
     * Switches the screen into pay mode. It sets the flag, tells the adapter the trade is now
     * formal, renames the button to "支付" and makes the address row look inert. It then opens the
     * pay-way window with the current total.
     */
    private void onTmpTradeSuccess(String response)
    {
        is_tmp_trade_success = true;
        mAdapter.setHasTurnToFormal(true);
        mAdapter.notifyDataSetChanged();
        tv_order.setText("支付");
        findViewById(R.id.layout_address).setBackgroundResource(R.color.transparent);
        iv_right_arrow.setVisibility(View.GONE);
        showPayWayDiaLog(getTotalPrice());
        if (isFromShopCart)
        {
            DataSource.setRefreshShopCart(true);
        }

    }

    /**
     * For type-3 orders it requests the user's own address list; the 2100 response then picks the
     * default address and asks for postage. Other types only relabel the add prompt, and the
     * address comes from the member-list picker.
     */
    private void address_select()
    {
        if (tradeDetail != null)
        {
            if (tradeDetail.fetchOrderType() == 3)
            {
                customerRequestController.getAddressList(PreferenceUtil.getInstance().getPassport_id());
                txt_add.setText("添加收货人地址");
                txt_add.setCompoundDrawablesWithIntrinsicBounds(R.drawable.address, 0, 0, 0);
            }
            else
            {
                txt_add.setText("添加客户地址");
                txt_add.setCompoundDrawablesWithIntrinsicBounds(R.drawable.topbar_select_vip, 0, 0, 0);
            }
        }
    }

    private PayReq req;
    private IWXAPI msgApi = null;

    /**
     * Zero-amount orders go straight to the success page. Otherwise it fills the shared PayReq
     * from the server's signed fields, with the fixed package value "Sign=WXPay" that WeChat app
     * payment uses, and sends it. The outcome is read back in onResume.
     */
    private void wechatPay(HttpWechatPayBean httpWechatPayBean)
    {
        if (!prePayWay(httpWechatPayBean.paid_price))
        {
            req.appId = JalvaDorConstant.getWEIXIN_APPID(false);
            req.partnerId = httpWechatPayBean.getPartnerid();
            req.prepayId = httpWechatPayBean.getPrepayid();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = httpWechatPayBean.getNoncestr();
            req.timeStamp = httpWechatPayBean.getTimestamp();
            req.sign = httpWechatPayBean.getSign();
            msgApi.registerApp(JalvaDorConstant.getWEIXIN_APPID(false));
            msgApi.sendReq(req);
            showPayingDialog(order_id);
        }
    }

    /**
     * Message codes that payHandler branches on for Alipay callbacks.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_CHECK_FLAG = 2;

    /**
     * An empty order string is ignored. Otherwise AlipayUtils runs the payment and reports through
     * payHandler while the paying dialog is shown.
     */
    private void aliPay(String httpAlipayBean)
    {
        if (!TextUtils.isEmpty(httpAlipayBean))
        {
            new AlipayUtils(this).pay(payHandler, httpAlipayBean);
            showPayingDialog(order_id);
        }
    }

    /**
     * Created during field setup, so it binds to the looper of the thread building the activity.
     * Each message first closes the paying dialog.
     */
    private Handler payHandler = new Handler()
    {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg)
        {
            dismissPayingDialog();
            switch (msg.what)
            {
                case SDK_PAY_FLAG:
                {
                    // Parses the raw result string carried in msg.obj into a status and a result.
                    PayResult payResult = new PayResult((String) msg.obj);

                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000"))
                    {
                        Toast.makeText(OrdersConfirmActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        startPayResultPage(true);
                    }
                    else
                    {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000"))
                        {
                            Toast.makeText(OrdersConfirmActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(OrdersConfirmActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            startPayResultPage(false);
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG:
                {
                    Toast.makeText(OrdersConfirmActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Replaces the adapter's rows with the new sub-trades and shows the footer only when the trade
     * allows encourage money. It recomputes the total and item count and fills the id map before
     * address selection, so any later postage response finds its sub-trades.
     */
    private void onGetTradeDetail(String response)
    {
        tradeDetail = JSON.parseObject(response, TradeArr.class);
        mAdapter.clear();
        mAdapter.addAll(tradeDetail.trade_arr);
        if (tradeDetail.encourage_avilable == 1)
        {
            footerView.setVisibility(View.VISIBLE);
        }
        else
        {
            footerView.setVisibility(View.GONE);
        }
        showPriceInall();
        itemsInAllTv.setText("共" + tradeDetail.getTradeSize() + "件");
        setTradeMap(tradeDetail.trade_arr);
        address_select();
    }

    /**
     * A repeated id keeps the last entry. The map is never cleared, so ids from an earlier detail
     * response stay in it.
     */
    private void setTradeMap(List<TradeArr> trade_arr){
        for(TradeArr tradeArr : trade_arr){
            tradeIdOfTradeArrMap.put(tradeArr.id,tradeArr);
        }
    }


    /**
     * Reached only after address was set, so the address row can be filled. It marks address and
     * shipping as valid, then attaches each postage to its sub-trade through the id map.
     * Refreshing the adapter and the total afterwards lets showPriceInall auto-pick single-option
     * shipping.
     */
    private void onGetTradeShip(String response)
    {
        onGetAddress(address);
        onGetShippingPriceValueSuccess();
        PostageResult postageResult = JSON.parseObject(response, PostageResult.class);
        TradeArr tradeArr;
        for (Postage postage : postageResult.postage)
        {
            tradeArr = tradeIdOfTradeArrMap.get(postage.trade_id);
            tradeArr.postage = postage;
            tradeArr.setUniqueOrderShipWay();
        }
        mAdapter.notifyDataSetChanged();
        showPriceInall();
    }


    /**
     * 清除配送信息
     */
    private void clearPostage()
    {
        // Runs before postage is fetched again for a new address. Stale shipping choices would
        // otherwise stay in the total and let checkOrderShipWay pass before the new postage
        // arrives.
        if (isTradeArrNotNull())
        {
            for (TradeArr tradeArr : tradeDetail.trade_arr)
            {
                tradeArr.orderShipWay = null;
                tradeArr.postage = null;
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * True only when the trade detail is loaded and has at least one sub-trade.
     */
    private boolean isTradeArrNotNull()
    {
        return tradeDetail != null && Utils.isListNotEmpty(tradeDetail.trade_arr);
    }


    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg)
    {
        super.onResponseFail(errorCode, connectionId, msg);
        disMissLoadingDiaLog();
        switch (connectionId)
        {
            // Error code "36969" marks the address invalid but not the shipping fetch, so the
            // order button shows the invalid-address message. Any other failure marks shipping as
            // failed.
            case 2103:
                if ("36969".equals(errorCode))
                {//地址信息有问题
                    showToast(R.string.error_address_invalid);
                    setIs_address_achieve(false);
                    setGet_ship_price_failed(false);
                }
                else
                {//拉取运费信息失败
                    showToast("亲，运费拉取失败了，请重新选择下地址呗");
                    setGet_ship_price_failed(true);
                }
                break;
            case 2117:
            case 2118:
                showToast("请求支付失败!");
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            // Before conversion, choosing an address resets both flags to blocked. The order stays
            // blocked until postage for the new address arrives, even if the picker is cancelled.
            case R.id.layout_address:

                if (!is_tmp_trade_success)
                {
                    if (tradeDetail == null)
                    {
                        showToast("订单详情获取失败!");
                        return;
                    }
                    initGetShippingPriceValue();
                    // Type-3 orders pick from the user's addresses (request 1001); others pick a
                    // member (request 1002). Both results are handled alike in onActivityResult,
                    // apart from the customer id.
                    if (tradeDetail.fetchOrderType() == 3)
                    {
                        Intent intent = new Intent(this, ActivityMemberAddress.class);
                        DataSource.setAddressEditType(1002);
                        intent.putExtra("key_choose_address", true);
                        startActivityForResult(intent, 1001);
                    }
                    else
                    {
                        Intent intent = new Intent(OrdersConfirmActivity.this, MemberListActivity.class);
                        DataSource.setAddressEditType(1003);
                        intent.putExtra("key_choose_address", true);
                        startActivityForResult(intent, 1002);
                    }

                }
                break;
            case R.id.tv_order:

                // The checks run in order and the first failure shows its message. The invoice and
                // shipping checks show their own toasts, which is why their branch is empty.
                if (tradeDetail == null)
                {
                    showToast("获取信息错误，请重新下单");
                    return;
                }
                if (TextUtils.isEmpty(txt_address.getText().toString()))
                {
                    showToast("收货地址不能为空");
                }
                else if (isGet_ship_price_failed())
                {
                    showToast("亲，运费拉取失败了，请重新选择下地址呗");
                }
                else if (!is_address_achieve())
                {
                    showToast(R.string.error_address_invalid);
                }
                else if (!checkInvoiceInfo() || !checkOrderShipWay())
                {

                }
                else
                {
                    // The first valid press copies the notes and converts the temporary trade; the
                    // 7300 response then opens the pay window. Later presses only reopen the
                    // window.
                    if (!is_tmp_trade_success)
                    {
                        preTmpTradeToFormal();
                        tmpTradeToFormal();
                    }
                    else
                    {
                        showPayWayDiaLog(getTotalPrice());
                    }
                }
                break;
        }
    }

    private void preTmpTradeToFormal()
    {
        setCustomerMessageToTradeArr();
    }

    /**
     * The adapter's editValue is keyed by the row position as a string, so the third sub-trade
     * reads key "2". The order of trade_arr therefore has to match the adapter's rows.
     */
    private void setCustomerMessageToTradeArr()
    {
        for (int i = 0; i < tradeDetail.trade_arr.size(); i++)
        {
            TradeArr tradeArr = tradeDetail.trade_arr.get(i);
            tradeArr.note = mAdapter.editValue.get(String.valueOf(i));
        }
    }

    /**
     * Plain double formatting: 25.5 gives "25.5" and 30 gives "30.0".
     */
    private String getTotalPrice()
    {
        return String.valueOf(priceInAll);
    }

    private OrderPayWayWindow orderPayWayWindow;

    /**
     * Closes any window still showing first, so only one pay-way window is open at a time. This
     * activity is the listener for the chosen pay way.
     */
    private void showPayWayDiaLog(String totalPrice)
    {
        dismissPayWayDialog();
        orderPayWayWindow = new OrderPayWayWindow(OrdersConfirmActivity.this, order_id);
        orderPayWayWindow.setTotalPrice(totalPrice);
        orderPayWayWindow.setIPayWay(OrdersConfirmActivity.this);
        orderPayWayWindow.show();
    }

    private void dismissPayWayDialog()
    {
        if (orderPayWayWindow != null && orderPayWayWindow.isShowing())
        {
            orderPayWayWindow.dismiss();
        }
    }

    /**
     * Sends the chosen address, the customer id, the sub-trades with their notes, shipping ways
     * and invoices, and 1 or 0 from the toggle's current state.
     */
    private void tmpTradeToFormal()
    {
        tradeRequestController.requestTempTradeToTradeV1(order_id, shop_customer_id, address, tradeDetail.trade_arr, encourageMoneyToggle.isChecked() ? 1 : 0);
    }


    /**
     * Stops at the first sub-trade that asks for an invoice but has no invoice detail. An empty
     * list passes.
     */
    private boolean checkInvoiceInfo()
    {

        for (TradeArr tradeArr : tradeDetail.trade_arr)
        {
            if (tradeArr.isCheckedGetInvoice && tradeArr.invoiceDetail == null)
            {
                ToastUtil.showMessage(this, "请完善发票信息!");
                return false;
            }
        }
        return true;
    }

    /**
     * Every sub-trade needs a shipping way. showPriceInall fills it automatically when postage
     * offers exactly one.
     */
    private boolean checkOrderShipWay()
    {

        for (TradeArr tradeArr : tradeDetail.trade_arr)
        {
            if (tradeArr.orderShipWay == null)
            {
                ToastUtil.showMessage(this, "请完善配送信息!");
                return false;
            }
        }
        return true;
    }

    public boolean isGet_ship_price_failed()
    {
        return get_ship_price_failed;
    }

    public boolean is_address_achieve()
    {
        return is_address_achieve;
    }

    /**
     * Blocked state set before the user picks a new address. Only onGetShippingPriceValueSuccess
     * lifts it.
     */
    private void initGetShippingPriceValue()
    {
        setIs_address_achieve(false);
        setGet_ship_price_failed(true);
    }

    /**
     * Applied when the postage response arrives for the current address.
     */
    private void onGetShippingPriceValueSuccess()
    {
        setIs_address_achieve(true);
        setGet_ship_price_failed(false);
    }

    public void setIs_address_achieve(boolean is_address_achieve)
    {
        this.is_address_achieve = is_address_achieve;
    }

    public void setGet_ship_price_failed(boolean get_ship_price_failed)
    {
        this.get_ship_price_failed = get_ship_price_failed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave the fields untouched, so the blocked flags set in onClick stay
        // in place.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case 1002:
                case 1001:
                    // Assumes the picker returns extras with an "address" entry. If the trade list
                    // is empty, the address is stored but no postage is requested.
                    address = (Address_arrEntity) data.getExtras().get("address");
                    if (isTradeArrNotNull())
                    {
                        if (tradeDetail.fetchOrderType() != 3)
                        {
                            shop_customer_id = data.getStringExtra("customer_id");
                        }
                        clearPostage();
                        customerRequestController.getTradeDetailShip(order_id, address);
                    }
                    break;
                case 1003:
                    // The invoice goes to the row remembered by onClickInvoice, so that position
                    // must still index trade_arr.
                    if (isTradeArrNotNull())
                    {
                        InvoiceDetail mInvoiceDetail = (InvoiceDetail) data.getSerializableExtra("key_invoice_detail");
                        tradeDetail.trade_arr.get(mLastSetInvoicePosition).invoiceDetail = mInvoiceDetail;
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * 获取 收货人信息
     *
     * @param address
     */
    private void onGetAddress(Address_arrEntity address)
    {
        // Name and mobile are joined by five spaces. The region parts and street are joined with
        // no separator. Showing both lines hides the "add address" prompt.
        txt_address.setText(address.name + "     " + address.mobile);
        txt_detail.setText(address.province + address.city + address.district + address.address1);
        txt_address.setVisibility(View.VISIBLE);
        txt_detail.setVisibility(View.VISIBLE);
        txt_add.setVisibility(View.GONE);
    }


    /**
     * 修改合计价格
     */
    private void showPriceInall()
    {
        if (isTradeArrNotNull())
        {
            // Worked example: sub-trade A costs 50 with shipping 10 and allows encourage money;
            // sub-trade B costs 30 with no shipping way. The total is 90 and the eligible part is
            // 60, so with the toggle on the result is 90 minus Utils.getUsedMoney(60,
            // encourageAmount).
            double inall = 0;
            String price;
            double shipFee;
            double itemInall;
            double usedAmount;
            double valueCanBeMinus = 0;
            for (TradeArr tradeArr : tradeDetail.trade_arr)
            {
                shipFee = 0;
                if (tradeArr.postage != null && Utils.isListNotEmpty(tradeArr.postage.postage_items) &&
                        tradeArr.postage.postage_items.size() == 1)
                {
                    // This write changes the model, so sub-trades with a single shipping option
                    // pass checkOrderShipWay without the user choosing one.
                    tradeArr.orderShipWay = tradeArr.postage.postage_items.get(0);
                }
                if (tradeArr.orderShipWay != null)
                {
                    shipFee = Utils.str2Double(tradeArr.orderShipWay.shipping_price);
                }
                // Type-3 orders take the price from the sub-trade itself; others take it from its
                // trade_info.
                if (tradeDetail.fetchOrderType() == 3)
                {
                    price = tradeArr.total_price;
                }
                else
                {
                    price = tradeArr.trade_info.total_price;
                }
                itemInall = shipFee + Utils.str2Double(price);
                // The voucher is taken off each sub-trade's own subtotal, shipping included,
                // before that subtotal counts toward the encourage-eligible amount.
                if (tradeArr.is_used_voucher == 1)
                {
                    usedAmount = Utils.getUsedMoney(itemInall, tradeArr.couponValue.getAmountAsDouble());
                    itemInall = DoubleUtil.sub(itemInall, usedAmount);
                }
                if (tradeArr.encourage_avilable == 1)
                {
                    valueCanBeMinus += itemInall;
                }
                inall += itemInall;
            }
            // Encourage money is capped by the eligible subtotals only, not by the whole total.
            if (encourageMoneyToggle.isChecked())
            {
                inall = DoubleUtil.sub(inall, Utils.getUsedMoney(valueCanBeMinus, encourageAmount));
            }
            priceInAll = inall;
            SpannableStringBuilder ssb = new SpannableStringBuilder("合计支付:");
            SpannableString ss = new SpannableString(Utils.getPriceValue(String.valueOf(inall)));
            // Only the amount is drawn at 1.2 times the size; the label keeps normal size.
            ss.setSpan(new RelativeSizeSpan(1.2f), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(ss);
            priceInAllTv.setText(ssb);
        }
    }

    @Override
    public void onChangePrice()
    {
        showPriceInall();
    }


    private int mLastSetInvoicePosition;

    @Override
    public void onClickInvoice(int position)
    {
        // Remembered so the 1003 result can store the invoice on the right sub-trade.
        mLastSetInvoicePosition = position;
        TradeArr tradeArr = tradeDetail.trade_arr.get(position);
        UiHelper.startInvoiceSettingActivity(OrdersConfirmActivity.this, tradeArr.invoiceDetail, (ArrayList) tradeArr.allow_invoice_types);
    }

    @Override
    public void onReq(BaseReq baseReq)
    {

    }

    @Override
    public void onResp(BaseResp baseResp)
    {

    }

    @Override
    public void onWechatPay()
    {
        dismissPayWayDialog();
        if (msgApi.isWXAppSupportAPI() && msgApi.isWXAppInstalled())
        {
            payRequestController.sendRequestgetWechatPayInfo(getPayId());
        }
        else
        {
            showToast(R.string.wechat_client_inavailable);
        }
    }

    @Override
    public void onAliPay()
    {
        // Closes the pay-way window, then requests Alipay info for the pay id with a
        // "system=android^version=" client string built from the app version.
        dismissPayWayDialog();
        NetworkRepository.requestGetAlipayInfo(getPayId(), "",
                "system=android^version=" + com.jalvador.comm.Utils.getVersionName(this), "",
                new CallBack<String>()
                {

                    @Override
                    public void onBefore(OkHttpRequest request)
                    {
                        super.onBefore(request);
                        showLoadingDialog("");
                    }

                    @Override
                    public void onAfter()
                    {
                        super.onAfter();
                        disMissLoadingDiaLog();
                    }

                    @Override
                    public String parseNetworkResponse(LocalResponse response) throws Exception
                    {
                        // Returns the order string only when the status is "success" and the
                        // amount is non-zero. For a zero amount, prePayWay has already opened the
                        // success page, so returning null makes onResponse do nothing.
                        String res = response.responseStr;
                        JSONObject jsonObject = new JSONObject(res);
                        String status = jsonObject.optString("status");
                        if ("success".equals(status) && !prePayWay(jsonObject.optString("paid_price")))
                        {
                            return jsonObject.optString("data");
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e)
                    {

                    }

                    @Override
                    public void onResponse(String response)
                    {
                        // A null or empty result means no payment is started.
                        if (!TextUtils.isEmpty(response))
                            aliPay(response);
                    }
                });
    }


    @Override
    protected void onStop()
    {
        // Resets the shared pay result to -1000, the value onResume treats as no pending result.
        // Leaving for the WeChat app therefore starts from a clean state.
        super.onStop();
        DataSource.setPay_result(-1000);
    }

    private String getPayId()
    {
        // Type-3 orders pay by the trade's own id; others by prt_trade_id. It returns an empty
        // string before the trade detail loads.
        return tradeDetail != null ? (tradeDetail.fetchOrderType() == 3 ? tradeDetail.id : tradeDetail.prt_trade_id) : "";
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // A pay result of 0 means the server is asked for the WeChat result, and the 2119 response
        // picks the result page. Any other value except -1000 opens the failure page and closes
        // the registered order main activity.
        if (DataSource.getPay_result() == 0)
        {
            dismissPayingDialog();
            if (tradeDetail == null)
            {
                ToastUtil.showMessage(this, "数据有误,请重试!");
            }
            else
            {
                payRequestController.sendRequestGetWechatPayResult(tradeDetail.id, trans_id);
            }
        }
        else if (DataSource.getPay_result() != -1000)
        {
            dismissPayingDialog();
            if (tradeDetail != null)
            {
                startPayResultPage(false);
                if (DataSource.getOrderMainActivity() != null)
                {
                    DataSource.getOrderMainActivity().finish();
                }
            }

        }
    }

    @Override
    protected void onDestroy()
    {
        // Clears the order main activity reference held in DataSource and closes the pay-way
        // window, so neither outlives this screen.
        super.onDestroy();
        DataSource.setOrderdMainActivity(null);
        dismissPayWayDialog();
        if (mSubscription != null && !mSubscription.isUnsubscribed())
        {
            mSubscription.unsubscribe();
        }
    }


    /**
     * Unsubscribed in onDestroy if it is still active.
     */
    private Subscription mSubscription;
}
