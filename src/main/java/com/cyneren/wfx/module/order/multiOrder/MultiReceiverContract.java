/*
 * Defines the contract between the multi-receiver order screen and its presenter. The view passes
 * user actions to the presenter: loading the product, choosing addresses, the coupon and encourage
 * toggles, and placing the order. The presenter runs the requests and reports back through view
 * callbacks, such as onGetShipWay, showPayWayDialog, wechatPay and AliPay. The presenter keeps the
 * trade id and the coupon and encourage amounts, and the view reads them back through the getters.
 */
package com.cyneren.wfx.module.order.multiOrder;

import android.widget.CompoundButton;

import com.cyneren.wfx.bean.HttpWechatPayBean;
import com.cyneren.wfx.bean.MultiReceiverOrderBean;
import com.cyneren.wfx.bean.address.Address_arrEntity;
import com.cyneren.wfx.bean.orderShipWay.OrderShipWayResult;
import com.cyneren.wfx.bean.product.ProductDetail;
import com.cyneren.wfx.module.view.BasePresenter;
import com.cyneren.wfx.module.view.BaseView;

import java.util.List;

public interface MultiReceiverContract {
    interface MultiReceiverOrderPresenter extends BasePresenter{
        ProductDetail getProductDetail();
        void requestProductDetail();
        /**
         * In the shown implementation this reads the loaded product's supplier_id, so it must only
         * be called after the product detail has arrived.
         */
        void requestShippingList(Address_arrEntity address, long weight, long vweight, String shipWayCurr);
        void onOrder( List<MultiReceiverOrderBean> list);

        /**
         * The shown implementation copies the voucher flag onto every trade, but sends the
         * encourage flag once for the whole batch; payWay 1 starts Alipay and 2 starts WeChat Pay.
         */
        void requestOrder(int isUsedEncourage, int isUsedVoucher, List<MultiReceiverOrderBean> list, int payWay);
        void requestWeChatPayInfo();
        String  getTradeId();
        void requestGetAlipayInfo();
        void requestWeChatPayResult();

        void onCouponToggleClicked(CompoundButton compoundButton, boolean isChecked);
        double getEncourageMoneyValue();
        double getCouponValue();
        void onEncourageToggleClicked(CompoundButton compoundButton, boolean isChecked);
        void start();
    }
    interface View extends BaseView<MultiReceiverOrderPresenter>{
        void onGetShipWay(OrderShipWayResult shipInfos, Address_arrEntity address);
        void onGetShippingListError(String errorCode, String errorMsg, Exception exception);
        void onGetProductDetail(ProductDetail productDetail);
        void showDialog();
        void dismissDialog();
        void dismissPayWayDialog();
        void showToast(String string);
        void wechatPay(HttpWechatPayBean response);
        void AliPay(String response);
        void onAliPayFailed();
        double getTotalPrice();
        /**
         * Receives the paid price from the Alipay info response; returning true makes the
         * presenter skip handing a payment string to AliPay.
         */
        boolean prePayWay(String aliPay);
        void onPriceZeroCheckedToggleButton(CompoundButton compoundButton);
        void onChangePrice();
        void setUsedCoupon(double couponValue);
        void setUsedEncourageMoney(double encourageMoneyValue);
        void showPayWayDialog(List<MultiReceiverOrderBean> list);
        boolean isEncourageChecked();
        boolean isCouponChecked();
        void refreshAddressView(Address_arrEntity address, int positon);
    }

}
