/*
 * Runs an order screen where one product SKU is shipped to several receivers, each shown as a row
 * in a RecyclerView adapter. A row is added only after an address comes back from the member
 * picker and the presenter returns a shipping list for it. The activity is the presenter's view
 * and the adapter's listener: quantity edits, address changes and keyboard closing all lead to
 * requestShippingList, and onGetShipWay then appends a row or updates the row at
 * currentRefreshPosition before recomputing the total. The shared flags isCreateNewTrade and
 * currentRefreshPosition choose between those cases, so they must be set before a shipping request
 * and cleared on error or cancel. Payment goes through a pay-way window to Alipay, answered
 * through payHandler, or to WeChat, whose result is read from DataSource in onResume.
 */
package com.cyneren.wfx.module.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alipay.sdk.pay.AlipayUtils;
import com.alipay.sdk.pay.PayResult;
import com.jalvevia.keyboardwatcher.KeyboardWatcher;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.comm.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.HttpWechatPayBean;
import com.cyneren.wfx.bean.MultiReceiverOrderBean;
import com.cyneren.wfx.bean.address.Address_arrEntity;
import com.cyneren.wfx.bean.orderShipWay.OrderShipWay;
import com.cyneren.wfx.bean.orderShipWay.OrderShipWayResult;
import com.cyneren.wfx.bean.orderShipWay.Postage;
import com.cyneren.wfx.bean.product.ProductDetail;
import com.cyneren.wfx.bean.product.SkuBean;
import com.cyneren.wfx.bean.trade.TradeArr;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.DoubleUtil;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.mine.memeber.MemberListActivity;
import com.cyneren.wfx.module.order.multiOrder.MultiReceiverAdapter;
import com.cyneren.wfx.module.order.multiOrder.MultiReceiverContract;
import com.cyneren.wfx.module.order.multiOrder.MultiReceiverOrderPresenter;
import com.cyneren.wfx.module.view.widget.DefaultAnimationLayoutManager;
import com.cyneren.wfx.module.view.widget.PayDialog;
import com.cyneren.wfx.module.view.widget.dialog.OrderPayWayWindow;

import java.util.ArrayList;
import java.util.List;

public class MultiReceiverOrderActivity extends BaseActivity implements MultiReceiverContract.View, ShipSelector.OnChangeValueListener, MultiReceiverAdapter.OnReceiverParamsChangedListener, OrderPayWayWindow.OnSelectPayWay, KeyboardWatcher.OnKeyboardToggleListener {

    private RecyclerView receiversRecyclerView;
    private MultiReceiverAdapter mAdapter;
    private TextView tvorder;
    private MultiReceiverContract.MultiReceiverOrderPresenter mPresenter;
    private TextView priceInAllTv;
    /**
     * Grand total after shipping and any encourage-money or coupon deduction. Only onChangePrice
     * writes it; getTotalPrice, the zero-price toggle check and the pay-way window read it.
     */
    private double priceInAll;
    private View footerBtn;
    private View firstAddReceiverLayout;
    private View addReceiverLayout;
    private View encourageMoneyLayout;
    private TextView encourageMoneyText;
    private ToggleButton encourageToggleButton;
    private TextView couponText;
    private ToggleButton couponToggleButton;
    private View couponLayout;
    private TextView itemsInallTv;
    /**
     * WeChat API and a reusable pay request, both created in initWXPay during preInit; wechatPay
     * refills every field of req before each send.
     */
    private IWXAPI msgApi = null;
    private PayReq req;
    private ProductDetail productDetail;
    private TextView teamNameTv;
    private TextView productNameTv;
    private SimpleDraweeView productLogoImage;
    /**
     * SKU matched from the product detail by selectedSkuId. It stays null until onGetProductDetail
     * finds a match, and adding a receiver is refused while it is null.
     */
    private SkuBean selectedSku;
    private String selectedSkuId;
    /**
     * Buy count taken from the intent (default 1) and given to each newly added row.
     */
    private long defaultQuantity = 1;
    /**
     * True from the footer tap until the shipping response, a shipping error or a cancelled
     * picker. It tells onActivityResult and onGetShipWay that the picked address is for a new row,
     * not for re-addressing the row at currentRefreshPosition.
     */
    private boolean isCreateNewTrade;


    @Override
    protected void preInit() {
        super.preInit();
        String productId = getIntent().getStringExtra("key_product_id");
        String teamId = getIntent().getStringExtra("key_team_id");
        selectedSkuId = getIntent().getStringExtra("KEY_SELECTED_SKU_ID");
        defaultQuantity = getIntent().getLongExtra("key_quantity", 1);
        // The presenter is built in preInit because initView later calls mPresenter.start, and the
        // toggle listeners call into it.
        mPresenter = new MultiReceiverOrderPresenter(this, productId, teamId, this);
        initWXPay();
    }

    private void initWXPay() {
        req = new PayReq();
        // Registration with the same app id is repeated in wechatPay right before each sendReq.
        msgApi = WXAPIFactory.createWXAPI(this, JalvaDorConstant.getWEIXIN_APPID(false));
        msgApi.registerApp(JalvaDorConstant.getWEIXIN_APPID(false));
    }

    private KeyboardWatcher keyboardWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The watcher's callbacks set isShowingKeyboard, which dispatchTouchEvent relies on, and
        // onKeyboardClosed commits typed quantities; it is destroyed in onDestroy.
        keyboardWatcher = new KeyboardWatcher(this);
        keyboardWatcher.setListener(this);

    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_multi_receiver_order;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("下单");

        receiversRecyclerView = (RecyclerView) findViewById(R.id.receiversRecyclerView);
        tvorder = (TextView) findViewById(R.id.tv_order);
        priceInAllTv = (TextView) findViewById(R.id.priceInAllTv);
        itemsInallTv = (TextView) findViewById(R.id.itemsInallTv);
        tvorder.setOnClickListener(this);
        receiversRecyclerView.setLayoutManager(new DefaultAnimationLayoutManager(this));

        // The adapter starts empty; rows are only added through addNewTradeToList once a shipping
        // list has arrived.
        List<MultiReceiverOrderBean> mDataList = new ArrayList<MultiReceiverOrderBean>();
        mAdapter = new MultiReceiverAdapter(this, mDataList);

        View footer = LayoutInflater.from(this).inflate(R.layout.layout_multi_receiver_footer, null);
        footerBtn = footer.findViewById(R.id.footerBtn);
        firstAddReceiverLayout = footer.findViewById(R.id.firstAddReceiverLayout);
        addReceiverLayout = footer.findViewById(R.id.addNewReceiverLayout);
        // One left padding is shared by the encourage-money and coupon labels so they line up.
        int leftPadding = getResources().getDimensionPixelSize(R.dimen.defaultScreenLeftAndRightMargin);

        //励志金
        encourageMoneyLayout = footer.findViewById(R.id.encourageMoneyLayout);
        // Hidden until the product detail reports encourage_avilable == 1.
        encourageMoneyLayout.setVisibility(View.GONE);
        encourageMoneyText = (TextView) encourageMoneyLayout.findViewById(R.id.contentText);
        encourageMoneyText.setPadding(leftPadding, 0, 0, 0);
        encourageMoneyText.setText(R.string.canBeUsedEncourageMoney);
        encourageToggleButton = (ToggleButton) encourageMoneyLayout.findViewById(R.id.toggleButton);
        encourageToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The presenter handles the toggle; onChangePrice reads isChecked directly when it
                // totals.
                mPresenter.onEncourageToggleClicked(buttonView, isChecked);
            }
        });

        //优惠券
        couponLayout = footer.findViewById(R.id.couponLayout);
        // Hidden until the product detail reports voucher_avilable == 1.
        couponLayout.setVisibility(View.GONE);
        couponText = (TextView) couponLayout.findViewById(R.id.contentText);
        couponText.setText(R.string.canBeUsedcoupon);
        couponText.setPadding(leftPadding, 0, 0, 0);
        couponToggleButton = (ToggleButton) couponLayout.findViewById(R.id.toggleButton);
        couponToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.onCouponToggleClicked(buttonView, isChecked);
            }
        });

        // Views inflated with a null parent get no layout params from their XML, so one
        // MATCH_PARENT by WRAP_CONTENT params object is set on both footer and header.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        footer.setLayoutParams(layoutParams);

        View header = LayoutInflater.from(this).inflate(R.layout.layout_multireceiver_order_header, null);
        teamNameTv = (TextView) header.findViewById(R.id.teamNameTv);
        productNameTv = (TextView) header.findViewById(R.id.productNameTv);
        productLogoImage = (SimpleDraweeView) header.findViewById(R.id.productLogoImage);

        header.setLayoutParams(layoutParams);

        mAdapter.setFooterView(footer);
        mAdapter.setHeaderView(header);
        mAdapter.setOnChangeValueListener(this);
        mAdapter.setOnReceiverParamsChangedListener(this);

        mAdapter.setHasStableIds(true);
        receiversRecyclerView.setAdapter(mAdapter);
        footerBtn.setOnClickListener(this);
        // Stays disabled until onGetProductDetail arrives, so no receiver can be added before the
        // product and SKU are known.
        footerBtn.setEnabled(false);
        // With the list still empty this shows a total of zero.
        onChangePrice();
        // Started last so the presenter's callbacks find every view already bound.
        mPresenter.start();
    }

    @Override
    public void onPriceZeroCheckedToggleButton(CompoundButton buttonView) {
        // Only a toggle being switched on is checked. When the total is exactly 0 it is forced
        // back off with a toast.
        if (buttonView.isChecked()) {
            if (priceInAll == 0) {
                ToastUtil.showMessage(this, getString(R.string.canNotUseCoupon));
                buttonView.setChecked(false);
            }
        }
    }

    @Override
    public double getTotalPrice() {
        return priceInAll;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_order:
                // Notes typed in the rows must be copied into each tradeArr before the presenter
                // builds the order from the list.
                setCustomerMessageToTradeArr();
                mPresenter.onOrder(mAdapter.getList());
                break;
            case R.id.footerBtn:
                // Adding stops once the list holds 10 rows.
                if (mAdapter.getList().size() == 10) {
                    showToast("最多选择10个收货人");
                } else {
                    if (selectedSku == null) {
                        showToast("获取已选中sku出错,请重试!");
                        break;
                    }
                    // Set before the picker opens so onActivityResult treats the returned address
                    // as a new row.
                    isCreateNewTrade = true;
                    Intent intent = new Intent(this, MemberListActivity.class);
                    DataSource.setAddressEditType(1003);
                    intent.putExtra("key_choose_address", true);
                    // The request code 1002 matches the case handled in onActivityResult.
                    startActivityForResult(intent, 1002);
                }
                break;
        }
    }

    private void setCustomerMessageToTradeArr() {
        for (MultiReceiverOrderBean multiReceiverOrderBean : mAdapter.getList()) {
            TradeArr tradeArr = multiReceiverOrderBean.tradeArr;
            // Notes are kept in the adapter's editValue, keyed by the row bean itself.
            tradeArr.note = mAdapter.editValue.get(multiReceiverOrderBean);
        }
    }

    @Override
    public void setPresenter(MultiReceiverContract.MultiReceiverOrderPresenter presenter) {

    }

    @Override
    public void onGetProductDetail(ProductDetail response) {

        // Enabled as soon as the detail arrives; it is disabled again below if the SKU cannot be
        // found.
        footerBtn.setEnabled(true);
        productDetail = response;
        if (productDetail.product.encourage_avilable == 1) {
            encourageMoneyLayout.setVisibility(View.VISIBLE);
        }
        if (productDetail.product.voucher_avilable == 1) {
            couponLayout.setVisibility(View.VISIBLE);
        }

        if (response.product.team_info != null) {
            teamNameTv.setText("商品来自 " + response.product.team_info.team_name);
        } else {
            teamNameTv.setVisibility(View.GONE);
        }
        productLogoImage.setImageURI(Utils.qiniuUrlProcess(response.product.img, Utils.dp2px(this, 60)));
        productNameTv.setText(response.product.title);
        // Linear search for the SKU id from the intent; the first match wins. With no match
        // selectedSku stays null.
        for (SkuBean skuBean : productDetail.product.getSku_arr()) {
            if (skuBean.getSku_id().equals(selectedSkuId)) {
                selectedSku = skuBean;
                break;
            }
        }
        if (selectedSku == null) {
            showToast("获取已选中sku出错,请重试!");
            footerBtn.setEnabled(false);
        }

    }


    @Override
    public void refreshAddressView(Address_arrEntity address, int position) {
        // The position is a list index; the notify call goes through the adapter's own mapping
        // instead of using that index directly.
        MultiReceiverOrderBean multiReceiverOrderBean = mAdapter.getList().get(position);
        multiReceiverOrderBean.tradeArr.address = address;
        mAdapter.notifyItemChanged(mAdapter.getRealPositionByListPosition(position));
    }

    @Override
    public void showDialog() {
        showLoadingDialog("");
    }

    @Override
    public void dismissDialog() {
        disMissLoadingDiaLog();
    }


    @Override
    public void onGetShipWay(OrderShipWayResult response, Address_arrEntity newAddress) {
        // A new row is appended and currentRefreshPosition points at the last index (two existing
        // rows plus the new one gives index 2). Otherwise the row already targeted takes the new
        // address, and with no target the method returns.
        if (isCreateNewTrade) {
            isCreateNewTrade = false;
            // 是新建行 , 请求成功才创建新的交易输入框,默认快递方式
            addNewTradeToList(newAddress);
            mAdapter.currentRefreshPosition = mAdapter.getList().size() - 1;
            updateReceiverNum();
        } else if (mAdapter.currentRefreshPosition > -1) {
            //刷新地址
            refreshAddressView(newAddress, mAdapter.currentRefreshPosition);
        }

        if (mAdapter.currentRefreshPosition == -1) return;

        MultiReceiverOrderBean multiReceiverOrderBean = mAdapter.getList().get(mAdapter.currentRefreshPosition);
        TradeArr tradeArr = multiReceiverOrderBean.tradeArr;
        // 快递方式
        tradeArr.postage = new Postage();
        tradeArr.postage.postage_items = response.results;

        for (OrderShipWay orderShipWay : response.results) {
            if (orderShipWay.is_default == 1) {
                tradeArr.orderShipWay = orderShipWay;
            }
        }
        mAdapter.notifyItemChanged(mAdapter.getRealPositionByListPosition(mAdapter.currentRefreshPosition));
        onChangePrice();
    }

    @Override
    public void onGetShippingListError(String code, String message, Exception e) {
        //请求快递方式失败
        mAdapter.currentRefreshPosition = -1;
        isCreateNewTrade = false;
        // Only this error code shows the server's message; other failures stay silent.
        if (code.equals("36969")) {
            showToast(message);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1002:
                // Any other result, including a cancelled picker, clears isCreateNewTrade so no
                // row is added.
                if (data != null && resultCode == RESULT_OK) {
                    Address_arrEntity address = (Address_arrEntity) data.getExtras().get("address");
                    SkuBean skuBean;
                    long weight;
                    long quantityBuy;
                    // In both branches quantityBuy ends up holding the SKU's grams and weight
                    // holds the buy count. The request therefore gets the count, grams times count
                    // and price times count; for example 500 g and count 3 send 3, 1500 and three
                    // times the vip price.
                    if (isCreateNewTrade) {
                        skuBean = selectedSku;
                        quantityBuy = selectedSku.grams;
                        weight = defaultQuantity;
                    } else {
                        // Without a targeted row there is nothing to re-address.
                        if (mAdapter.currentRefreshPosition == -1) return;
                        MultiReceiverOrderBean selectedMultiReceiver = mAdapter.getList().get(mAdapter.currentRefreshPosition);
                        skuBean = selectedMultiReceiver.selectedSku;
                        quantityBuy = selectedMultiReceiver.selectedSku.grams;
                        weight = mAdapter.getBuyQuantity(mAdapter.currentRefreshPosition);
                    }
                    mPresenter.requestShippingList(address, weight, quantityBuy * weight, getSkuAmount(skuBean, weight));
                } else {
                    isCreateNewTrade = false;
                }
                break;
        }
    }

    private String getSkuAmount(SkuBean selectedSku, long quantity) {
        // The vip price is parsed to a double and multiplied by the count; "12.5" with quantity 2
        // gives "25.0".
        return String.valueOf(Utils.str2Double(selectedSku.getVip_price()) * quantity);
    }

    private void addNewTradeToList(Address_arrEntity selectAddress) {

        // The first added row swaps the footer's first-add layout for the add-another layout.
        if (addReceiverLayout.getVisibility() == View.GONE) {
            addReceiverLayout.setVisibility(View.VISIBLE);
            firstAddReceiverLayout.setVisibility(View.GONE);
        }
        mAdapter.add(newMultiReceiverOrder(selectAddress));

        // Delete buttons appear only once there are at least two rows. A full refresh lets rows
        // that are already bound show them too.
        if (mAdapter.getList().size() > 1) {
            mAdapter.setShouldShowDelBtn(true);
            mAdapter.notifyDataSetChanged();
        }

        // The order button is enabled and restyled only when the first row arrives.
        if (!tvorder.isEnabled()) {
            tvorder.setEnabled(true);
            tvorder.setTextColor(getResources().getColor(R.color.white));
            tvorder.setBackgroundResource(R.drawable.rectangle_round_orange_solid);
        }

        onChangePrice();
    }

    private MultiReceiverOrderBean newMultiReceiverOrder(Address_arrEntity selectAddress) {
        MultiReceiverOrderBean multiReceiverOrderBean = new MultiReceiverOrderBean();
        multiReceiverOrderBean.productBean = mPresenter.getProductDetail().product;
        multiReceiverOrderBean.tradeArr = new TradeArr();
        multiReceiverOrderBean.tradeArr.address = selectAddress;
        // The SKU is cloned so each row's quantity changes affect neither the page SKU nor the
        // other rows.
        multiReceiverOrderBean.selectedSku = selectedSku.clone();
        multiReceiverOrderBean.selectedSku.quantityBuy = defaultQuantity;
        if (selectedSku != null) {
            // total_price holds the unit vip price, not a total; onChangePrice multiplies it by
            // quantityBuy.
            multiReceiverOrderBean.tradeArr.total_price = multiReceiverOrderBean.selectedSku.getVip_price();
            multiReceiverOrderBean.skuContent = multiReceiverOrderBean.selectedSku.getSkuContent();
        }

        return multiReceiverOrderBean;
    }


    private void updateReceiverNum() {
        itemsInallTv.setText("共 " + mAdapter.getList().size() + " 个收件人");
    }



    @Override
    public void onChangePrice() {
        // Each row's shipping plus quantity times unit price is stored in totalPriceIncludShipping
        // and added up. For example, shipping "10" with 2 × "25", plus a row with no shipping and
        // 1 × "30", gives 60 + 30 = 90. Encourage money is taken off first, then the coupon amount
        // is computed on the already reduced total.
        double inall = 0;
        if (mAdapter.getList() != null && mAdapter.getList().size() > 0) {
            for (MultiReceiverOrderBean multiReceiverOrderBean : mAdapter.getList()) {
                double shippingPrice = 0;
                if (multiReceiverOrderBean.tradeArr.orderShipWay != null) {
                    shippingPrice = Utils.str2Double(multiReceiverOrderBean.tradeArr.orderShipWay.shipping_price);
                }
                double inCome = (shippingPrice + multiReceiverOrderBean.selectedSku.quantityBuy * Utils.str2Double(multiReceiverOrderBean.tradeArr.total_price));
                multiReceiverOrderBean.tradeArr.totalPriceIncludShipping = inCome;
                inall += inCome;
            }
            if (encourageToggleButton.isChecked()) {
                inall = DoubleUtil.sub(inall, Utils.getUsedMoney(inall, mPresenter.getEncourageMoneyValue()));
            }
            if (couponToggleButton.isChecked()) {
                inall = DoubleUtil.sub(inall, Utils.getUsedMoney(inall, mPresenter.getCouponValue()));
            }
        }
        // An empty list leaves the total at 0 and the toggles are ignored.
        priceInAll = inall;

        SpannableStringBuilder ssb = new SpannableStringBuilder("合计支付:");
        SpannableString ss = new SpannableString(Utils.getPriceValue(String.valueOf(inall)));
        // The amount is drawn 1.2 times larger than the label in front of it.
        ss.setSpan(new RelativeSizeSpan(1.2f), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(ss);
        priceInAllTv.setText(ssb);
    }

    private String getTotalPriceAsString() {
        return String.valueOf(priceInAll);
    }

    @Override
    public void setUsedEncourageMoney(double usedMoney) {
        // The applied amount is appended to the fixed label text.
        encourageMoneyText.setText(getString(R.string.canBeUsedEncourageMoney) + " ¥" + usedMoney);
    }

    @Override
    public void setUsedCoupon(double usedMoney) {
        couponText.setText(getString(R.string.canBeUsedcoupon) + " ¥" + usedMoney);
    }

    @Override
    public boolean isCouponChecked() {
        return couponToggleButton.isChecked();
    }

    @Override
    public boolean isEncourageChecked() {
        return encourageToggleButton.isChecked();
    }

    @Override
    public void onClickInvoice(int pos) {

    }

    @Override
    public void onBuyNumChanged(int position, long newCount) {
        // The row keeps its address, and the new count triggers a fresh shipping request. Its
        // response reaches onGetShipWay with isCreateNewTrade false, so callers must set
        // currentRefreshPosition to this row first, as onKeyboardClosed does.
        MultiReceiverOrderBean selectedMultiReceiver = mAdapter.getList().get(position);
        mPresenter.requestShippingList(selectedMultiReceiver.tradeArr.address, newCount, selectedMultiReceiver.selectedSku.grams * newCount, getSkuAmount(selectedMultiReceiver.selectedSku, newCount));
    }

    @Override
    public void onDeleteReceiver() {
        updateReceiverNum();
    }

    private OrderPayWayWindow orderPayWayWindow;

    @Override
    public void showPayWayDialog(List<MultiReceiverOrderBean> order_id) {
        // The total is taken from priceInAll, and any open window is closed first so only one is
        // shown.
        String totalPrice = getTotalPriceAsString();
        dismissPayWayDialog();
        orderPayWayWindow = new OrderPayWayWindow(this, "");
        orderPayWayWindow.setOnCancelClickListener(new OrderPayWayWindow.OnCancelClickListener() {
            @Override
            public boolean onCancelClick() {
                // Cancel just closes the window; returning true reports the click as handled.
                orderPayWayWindow.dismiss();
                return true;
            }
        });
        orderPayWayWindow.setTotalPrice(totalPrice);
        orderPayWayWindow.setIPayWay(this);
        orderPayWayWindow.show();
    }

    private void startPayResultPage(boolean isPaySuccess) {
        UiHelper.startPayResultPage(this, isPaySuccess, mPresenter.getTradeId());
    }

    @Override
    public boolean prePayWay(String paid_price) {
        // 如果需支付金额为0 ,直接跳转支付结果页面
        if (Utils.str2Double(paid_price) == 0 && !TextUtils.isEmpty(paid_price)) {
            startPayResultPage(true);
            return true;
        }
        return false;
    }

    /**
     * Pay-way codes passed to requestOrder to choose how the order is paid.
     */
    public final static int PAY_WAY_ALI = 1;
    public final static int PAY_WAY_WX = 2;
    @Override
    public void AliPay(String pay_url) {
        if (TextUtils.isEmpty(pay_url)) {
            return;
        }
        // The SDK posts its result to payHandler; the paying dialog covers the wait.
        new AlipayUtils(this).pay(payHandler, pay_url);
        showPayingDialog(mPresenter.getTradeId());
    }

    @Override
    public void onAliPayFailed() {
        showToast("请求支付宝数据失败");
    }

    @Override
    public void dismissPayWayDialog() {
        if (orderPayWayWindow != null && orderPayWayWindow.isShowing()) {
            orderPayWayWindow.dismiss();
        }
    }

    @Override
    public void onWechatPay() {
        // The order is requested only when WeChat is installed and supports the API; otherwise a
        // toast appears and the pay-way window stays open.
        if (msgApi.isWXAppSupportAPI() && msgApi.isWXAppInstalled()) {
            // The deduction toggles are sent as 1 or 0.
            mPresenter.requestOrder(encourageToggleButton.isChecked()?1:0, couponToggleButton.isChecked()?1:0, mAdapter.getList(), PAY_WAY_WX);
            dismissPayWayDialog();
        } else {
            showToast(R.string.wechat_client_inavailable);
        }
    }

    @Override
    public void onAliPay() {
        mPresenter.requestOrder(encourageToggleButton.isChecked()?1:0, couponToggleButton.isChecked()?1:0, mAdapter.getList(), PAY_WAY_ALI);
        dismissPayWayDialog();
    }

    @Override
    public void wechatPay(HttpWechatPayBean httpWechatPayBean) {
        if (!prePayWay(httpWechatPayBean.paid_price)) {
            req.appId = JalvaDorConstant.getWEIXIN_APPID(false);
            req.partnerId = httpWechatPayBean.getPartnerid();
            req.prepayId = httpWechatPayBean.getPrepayid();
            // The package value is a fixed string; every other field comes from the server's pay
            // bean.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = httpWechatPayBean.getNoncestr();
            req.timeStamp = httpWechatPayBean.getTimestamp();
            req.sign = httpWechatPayBean.getSign();

            msgApi.registerApp(JalvaDorConstant.getWEIXIN_APPID(false));
            msgApi.sendReq(req);
            showPayingDialog(mPresenter.getTradeId());
        }
    }

    @Override
    protected void showPayingDialog(final String trade_id) {
        // The dialog and its listeners are built once and reused. Both buttons open the order list
        // with a different argument, then close the order main screen and this one.
        if (payingDialog == null) {
            payingDialog = new PayDialog(this);
            payingDialog.setOnPayButtonClickListener(new PayDialog.OnPayButtonClickListener() {
                @Override
                public void onPayConfirmClick() {
                    UiHelper.startMyOrder(MultiReceiverOrderActivity.this, 2);
                    finishOrderMain();
                    finishActivity();
                }

                @Override
                public void onPayCancelClick() {
                    UiHelper.startMyOrder(MultiReceiverOrderActivity.this, 1);
                    finishOrderMain();
                    finishActivity();

                }
            });
        }

        payingDialog.show();
    }

    private void finishOrderMain() {
        // The order main activity is held in DataSource and may be null.
        Activity activity_main = DataSource.getOrderMainActivity();
        if (activity_main != null) {
            activity_main.finish();
        }
    }

    // 支付宝支付结果回调
    private Handler payHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // The paying dialog is closed first, whatever the message.
            dismissPayingDialog();
            switch (msg.what) {
                case 1: {
                    // The result string in msg.obj is parsed into a status and result info.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”表示支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(MultiReceiverOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        startPayResultPage(true);
                    } else {
                        // “8000”表示支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(MultiReceiverOrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(MultiReceiverOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            startPayResultPage(false);
                        }
                    }
                    break;
                }
                case 2: {
                    // This message only shows its payload in a toast.
                    Toast.makeText(MultiReceiverOrderActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        };
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WeChat result is handed over through DataSource. -1000 means no pending result,
        // since onStop resets it, so coming back to the screen does not process the same result
        // twice.
        if (DataSource.getPay_result() == 0) { // 微信支付成功
            dismissPayingDialog();
            // Asking for the WeChat result needs the product detail the presenter holds.
            if (mPresenter.getProductDetail() == null) {
                ToastUtil.showMessage(this, "数据有误,请重试!");
                return;
            }
            mPresenter.requestWeChatPayResult();
        } else if (DataSource.getPay_result() != -1000) { // 微信支付失败
            // Any value other than 0 or -1000 is handled as a failed payment.
            dismissPayingDialog();
            startPayResultPage(false);
            if (DataSource.getOrderMainActivity() != null){
                DataSource.getOrderMainActivity().finish();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets the result to the no-result value so a later resume does not act on it again.
        DataSource.setPay_result(-1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
        keyboardWatcher.destroy();
    }


    /**
     * Only while this is true does isShouldHideInput treat a touch outside the focused field as a
     * reason to hide the keyboard.
     */
    private boolean isShowingKeyboard;

    @Override
    public void onKeyboardShown(int keyboardSize) {
        isShowingKeyboard = true;
    }

    /**
     * 结束计数
     */
    @Override
    public void onKeyboardClosed() {
        isShowingKeyboard = false;

        // A quantity typed in a row is committed when the keyboard closes. The value is checked
        // and re-read, stored in the row's SKU, currentRefreshPosition is set so the shipping
        // response updates this row, and the reference is cleared so this runs once per edit.
        if (mAdapter.currentShowingAmountET != null) {
            int position = mAdapter.currentShowingAmountET.getPosition();
            long current_digital_value = mAdapter.currentShowingAmountET.getCurrent_digital_value();
            mAdapter.currentShowingAmountET.setNumberAndCheck(current_digital_value, true); // 检查 , 是否低于最低购买数量
            long realDigitalValue = mAdapter.currentShowingAmountET.getCurrent_digital_value();
            mAdapter.getList().get(position).selectedSku.quantityBuy = realDigitalValue;
            mAdapter.currentRefreshPosition = position;
            onBuyNumChanged(position, realDigitalValue);
            mAdapter.currentShowingAmountET = null;
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN a touch outside the focused field hides the keyboard, then normal
        // dispatch runs. Other actions go to the window and then to onTouchEvent, as
        // Activity.dispatchTouchEvent would.
        boolean b = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前View
            View v = getCurrentFocus();
            //判断用户点击的是否是输入框以外的区域
            if (isShouldHideInput(v, ev)) {
                // isShouldHideInput returns true only for an EditText, so this cast holds.
                EditText et = (EditText) v;
                et.clearFocus();
                //收起键盘
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }

            //必不可少，否则所有的组件都不会有TouchEvent了
            b = super.dispatchTouchEvent(ev);
        }else {
            if (getWindow().superDispatchTouchEvent(ev)) {
                b = true;
            } else {
                b = onTouchEvent(ev);
            }
        }

        return b;
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText) && isShowingKeyboard) {
            // Bounds are read in window coordinates and compared with strict inequalities, so a
            // touch exactly on an edge counts as outside: with left 0 and width 100, x = 100 hides
            // the keyboard.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // With no focused view, a focused view that is not an EditText, or the keyboard hidden,
        // the keyboard is left as it is.
        return false;
    }
}
