/*
 * Runs the order screen for shipping one product to several receivers. The flow is: load the
 * product detail, fetch shipping options for each receiver address, check that every receiver has
 * a ship way, batch-create the trades, then start Alipay or WeChat Pay and query the WeChat
 * result. Each request shows the view's progress dialog in onBefore and dismisses it in onAfter.
 * Several fields carry state between steps: mProductDetail is needed by the shipping and voucher
 * requests, tradeId is set by order creation and read by every payment call, trans_id links WeChat
 * pay info to the result query, and the coupon and encourage amounts are cached.
 */
package com.cyneren.wfx.module.order.multiOrder;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.rock.android.okhttpnetworkmanager.callback.CallBack;
import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.rock.android.okhttpnetworkmanager.response.LocalResponse;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.jalvador.comm.Utils;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.Coupon;
import com.cyneren.wfx.bean.HttpWechatPayBean;
import com.cyneren.wfx.bean.MultiReceiverOrderBean;
import com.cyneren.wfx.bean.address.Address_arrEntity;
import com.cyneren.wfx.bean.orderShipWay.OrderShipWayResult;
import com.cyneren.wfx.bean.product.ProductDetail;
import com.cyneren.wfx.bean.trade.batchCreateTrade.Trade;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.logic.UiHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiReceiverOrderPresenter implements MultiReceiverContract.MultiReceiverOrderPresenter {

    private Activity activity;
    private MultiReceiverContract.View mView;
    /**
     * Null until requestProductDetail succeeds; requestShippingList and requestCouponValue
     * dereference it, so they must only run after that.
     */
    private ProductDetail mProductDetail;
    /**
     * The batch_pay_id from the batch-create response; the payment requests and the result page
     * all use it.
     */
    private String tradeId;
    /**
     * Set from the WeChat pay info response; requestWeChatPayResult sends it together with
     * tradeId.
     */
    private String trans_id;
    private boolean isFromShopCart;
    private String productId;
    private String teamId;
    /**
     * Zero means the amount has not been fetched; the toggle handler requests it only while it is
     * zero and reuses it afterwards, so an amount of 0 from the server triggers a new request on
     * every check.
     */
    private double couponValue;
    private double encourageMoneyValue;

    public MultiReceiverOrderPresenter(MultiReceiverContract.View view, String productId, String teamId, Activity activity) {
        this.productId = productId;
        this.teamId = teamId;
        this.activity = activity;
        this.mView = view;
        // Read from the launching intent's "isFromShopcart" extra; when it is true, a created
        // order marks the shop cart for refresh.
        isFromShopCart = activity.getIntent().getBooleanExtra("isFromShopcart", false);
    }

    @Override
    public void onDestroy() {
        // Clears the order activity reference held by DataSource and closes any open pay-way
        // dialog.
        DataSource.setOrderdMainActivity(null);
        mView.dismissPayWayDialog();
    }

    @Override
    public void start() {
        requestProductDetail();
    }

    @Override
    public void requestProductDetail() {
        final List<String> extras = new ArrayList<>();
        // The "supplier" extra is requested along with the detail; the stored product's
        // supplier_id later feeds the shipping and voucher requests.
        extras.add("supplier");

        NetworkRepository.requestSupplierProductDetail(productId, teamId, PreferenceUtil.getInstance().getShopId(), 1, 1, 0, 0,
                extras, null, new BaseHttpCallBack<ProductDetail>() {
                    @Override
                    public void onBefore(OkHttpRequest request) {
                        super.onBefore(request);
                        mView.showDialog();
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        mView.dismissDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        mView.showToast("获取商品详情出错");
                    }

                    @Override
                    public void onResponse(ProductDetail response) {
                        super.onResponse(response);
                        // Kept for getProductDetail and for the later shipping and voucher calls.
                        mProductDetail = response;
                        mView.onGetProductDetail(response);
                    }
                });
    }

    @Override
    public ProductDetail getProductDetail() {
        return mProductDetail;
    }

    @Override
    public void requestShippingList(final Address_arrEntity address, long weight, long vweight, String shipWayCurr) {

        // Throws a NullPointerException if the product detail has not loaded yet; the same product
        // is passed again as the last argument.
        NetworkRepository.requestShippingPriceList(mProductDetail.product.supplier_id, "", address, weight, vweight,
                shipWayCurr, new BaseHttpCallBack<OrderShipWayResult>() {
                    @Override
                    public void onBefore(OkHttpRequest request) {
                        super.onBefore(request);
                        mView.showDialog();
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        mView.dismissDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        // Transport errors arrive with empty code and message plus the exception,
                        // while server logic errors carry a code and message with a null
                        // exception, so the view can tell the two apart.
                        mView.onGetShippingListError("", "", e);
                    }

                    @Override
                    protected void onServerLogicError(String errorCode, String errMsg) {
                        super.onServerLogicError(errorCode, errMsg);
                        mView.onGetShippingListError(errorCode, errMsg,null);
                    }

                    @Override
                    public void onResponse(OrderShipWayResult response) {
                        super.onResponse(response);
                        // The address is passed back so the view knows which receiver the returned
                        // options belong to.
                        mView.onGetShipWay(response,address);
                    }
                }, mProductDetail.product);

    }

    @Override
    public void onOrder(List<MultiReceiverOrderBean> list) {
        // The pay-way dialog opens only when every receiver has a shipping method.
        if(checkOrder(list)) {
            mView.showPayWayDialog(list);
        }
    }

    /**
     * Stops at the first receiver whose trade has no orderShipWay and shows its 1-based position;
     * for example, with three receivers where the second has none, it shows the message for
     * receiver 2 and returns false. An empty list returns true.
     */
    private boolean checkOrder(List<MultiReceiverOrderBean> list) {
        boolean result = true;
        for (int i = 0 ; i < list.size() ; i++) {
            MultiReceiverOrderBean multiReceiverOrderBean = list.get(i);
            if(multiReceiverOrderBean.tradeArr.orderShipWay == null) {
                result = false;
                mView.showToast("第" + (i + 1)+ "个收件人未选择配送方式! 请重新选择");
                break;
            }
        }

        return result;
    }

    @Override
    public void requestOrder(int is_used_encourage, int is_used_voucher, List<MultiReceiverOrderBean> list, final int payWay) {
        // Each receiver bean builds its own Trade, and every trade gets the same voucher flag; the
        // encourage flag is sent once for the whole batch below.
        List<Trade> trades = new ArrayList<>();
        for (MultiReceiverOrderBean multiReceiverOrderBean : list) {
            Trade trade = multiReceiverOrderBean.buildTrade();
            trade.is_used_voucher = is_used_voucher;
            trades.add(trade);
        }

        NetworkRepository.requestBatchCreateOrder(PreferenceUtil.getInstance().getShopId(), "android_ylwfx", "",
                "share", "b4c", trades, is_used_encourage, new BaseHttpCallBack<String>() {
                    @Override
                    public void onBefore(OkHttpRequest request) {
                        super.onBefore(request);
                        mView.showDialog();
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        mView.dismissDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                    }

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString yields an empty string when batch_pay_id is missing, so
                            // the later payment calls may receive an empty trade id.
                            tradeId = jsonObject.optString("batch_pay_id");
                            if (isFromShopCart) {
                                //需要刷新购物车
                                DataSource.setRefreshShopCart(true);
                            }

                            // Only 1 (Alipay) and 2 (WeChat) start a payment; any other payWay
                            // leaves the order created with no payment request.
                            switch (payWay) {
                                case 1:
                                    requestGetAlipayInfo();
                                    break;
                                case 2:
                                    requestWeChatPayInfo();
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void requestWeChatPayInfo() {

        NetworkRepository.requestgetWechatPayInfo(tradeId, new BaseHttpCallBack<HttpWechatPayBean>() {
            @Override
            public void onBefore(OkHttpRequest request) {
                super.onBefore(request);
                mView.showDialog();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                mView.dismissDialog();
            }


            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(HttpWechatPayBean response) {
                super.onResponse(response);
                // Stored on the outer presenter so requestWeChatPayResult can send it back with
                // tradeId.
                MultiReceiverOrderPresenter.this.trans_id = response.getTrans_id();
                mView.wechatPay(response);
            }
        });

    }

    @Override
    public String getTradeId() {
        return tradeId;
    }

    @Override
    public void requestGetAlipayInfo() {
        // The third argument sends client info as "system=android^version=" followed by the app's
        // version name.
        NetworkRepository.requestGetAlipayInfo(tradeId, "",
                "system="+"android^version="+ Utils.getVersionName(activity), "", new CallBack<String>() {
                    @Override
                    public void onBefore(OkHttpRequest request) {
                        super.onBefore(request);
                        mView.showDialog();
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        mView.dismissDialog();
                    }

                    // Returns the "data" payment string only when status is "success" and
                    // prePayWay returns false; otherwise it returns null, and onResponse ignores
                    // null or empty values, so nothing further happens.
                    @Override
                    public String parseNetworkResponse(LocalResponse response) throws Exception {
                        String res = response.responseStr;
                        JSONObject jsonObject = new JSONObject(res);
                        String status = jsonObject.optString("status");
                        if ("success".equals(status)) {
                            // The view receives the paid price; a true result means payment is
                            // skipped.
                            if(mView.prePayWay(jsonObject.optString("paid_price"))){//判断是否跳过支付
                                return null;
                            }
                            return jsonObject.optString("data");
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Unlike the other callbacks here, this does not call super and reports
                        // the failure only through onAliPayFailed.
                        mView.onAliPayFailed();
                    }

                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            mView.AliPay(response);
                        }
                    }
                });
    }

    /**
     * Requires the tradeId from requestOrder and the trans_id from requestWeChatPayInfo; before
     * those calls both are null.
     */
    @Override
    public void requestWeChatPayResult() {
        NetworkRepository.requestGetWechatPayResult(tradeId, trans_id, new CallBack<String>() {
            @Override
            public void onBefore(OkHttpRequest request) {
                super.onBefore(request);
                mView.showDialog();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                mView.dismissDialog();
            }

            @Override
            public String parseNetworkResponse(LocalResponse response) throws Exception {
                String res = response.responseStr;
                JSONObject jsonObject = new JSONObject(res);
                String status = jsonObject.optString("status");
                // A status other than "success" yields null, which onResponse treats as a failed
                // payment.
                if ("success".equals(status)) {
                    return jsonObject.optString("data");
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e) {
                mView.showToast("查询支付结果失败");
                // A failed query still opens the result page, marked as unpaid.
                startPayResultPage(false);
            }

            @Override
            public void onResponse(String response) {
                // An empty "data" value counts as failure even when status was "success", because
                // optString returns an empty string for a missing key.
                if (TextUtils.isEmpty(response)) {
                    //支付失败
                    mView.showToast("支付失败");
                    startPayResultPage(false);
                } else {
                    mView.showToast("支付成功");
                    startPayResultPage(true);
                }
            }

        });
    }

    /**
     * Opens the result page for the current batch trade id, marked as paid or unpaid.
     */
    private void startPayResultPage(boolean isPaySuccess) {
        UiHelper.startPayResultPage(activity, isPaySuccess, tradeId);
    }

    /**
     * Checking with no cached amount fetches the voucher first and only recomputes the price when
     * it arrives. Checking with a cached amount, or unchecking, recomputes right away and leaves
     * couponValue cached.
     */
    @Override
    public void onCouponToggleClicked(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            if (couponValue == 0) {
                requestCouponValue(compoundButton);
            } else {
                mView.onChangePrice();
            }
        } else {
            mView.onChangePrice();
        }
    }

    /**
     * Passes the fetched amount to the view before recomputing, so the new price already includes
     * it.
     */
    private void onGetCoupon() {
        mView.setUsedCoupon(couponValue);
        mView.onChangePrice();
    }

    /**
     * Same flow as the coupon toggle, but it uses the encourage money amount and its own cache.
     */
    @Override
    public void onEncourageToggleClicked(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            if (encourageMoneyValue == 0) {
                requestEncourageValue(compoundButton);
            } else {
                mView.onChangePrice();
            }
        } else {
            mView.onChangePrice();
        }
    }

    @Override
    public double getEncourageMoneyValue() {
        return encourageMoneyValue;
    }

    @Override
    public double getCouponValue() {
        return couponValue;
    }

    private void onGetEncourage() {
        mView.setUsedEncourageMoney(encourageMoneyValue);
        mView.onChangePrice();
    }
    /**
     * Asks for the voucher of the loaded product's supplier, so it needs mProductDetail to be set.
     */
    private void requestCouponValue(final CompoundButton compoundButton) {
        NetworkRepository.requestVoucher(mProductDetail.product.supplier_id, new BaseHttpCallBack<Coupon>() {

                    @Override
                    public void onBefore(OkHttpRequest request) {
                        super.onBefore(request);
                        mView.showDialog();
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        mView.dismissDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        // Unchecks the toggle on failure so it does not show a coupon that was
                        // never applied.
                        compoundButton.setChecked(false);
                        ToastUtil.showMessage(activity, activity.getString(R.string.voucherRequestFailed));
                    }

                    @Override
                    public void onResponse(Coupon response) {
                        super.onResponse(response);
                        // Caching the amount lets later re-checks skip this request.
                        couponValue = response.getAmountAsDouble();
                         onGetCoupon();
                    }
                }
        );
    }

    /**
     * If the product detail has not loaded, nothing is requested and the toggle stays checked with
     * no price change, even though the encourage request itself takes no product data.
     */
    private void requestEncourageValue(final CompoundButton compoundButton) {
        if (mProductDetail != null) {

            NetworkRepository.requestEncourage(new BaseHttpCallBack<Coupon>() {


                        @Override
                        public void onBefore(OkHttpRequest request) {
                            super.onBefore(request);
                            mView.showDialog();
                        }

                        @Override
                        public void onAfter() {
                            super.onAfter();
                            mView.dismissDialog();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            super.onError(call, e);
                            // Unchecks the toggle on failure so it does not show encourage money
                            // that was never applied.
                            compoundButton.setChecked(false);
                            ToastUtil.showMessage(activity, activity.getString(R.string.encourageRequestFailed));
                        }

                        @Override
                        public void onResponse(Coupon response) {
                            super.onResponse(response);
                            encourageMoneyValue = response.getAmountAsDouble();
                            onGetEncourage();
                        }
                    }
            );

        }
    }
}
