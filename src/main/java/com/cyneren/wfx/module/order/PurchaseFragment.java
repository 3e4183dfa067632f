/*
 * Lets the user pick a quantity for each SKU of a product given as JSON, then either add them to
 * the local shopping cart or create a trade at once. setJsonData stores the JSON, and refreshView
 * parses it into productBean and skuBeanList, which the list widget is given. Quantity edits come
 * back through onNumberChange, which recomputes the bottom price. Views are bound in
 * onActivityCreated before refreshView runs, so JSON set earlier is only stored and is parsed
 * there. Trade creation goes through tradeRequestController, whose results arrive in the response
 * callbacks below.
 */
package com.cyneren.wfx.module.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.product.ProductBean;
import com.cyneren.wfx.bean.product.SkuBean;
import com.cyneren.wfx.bean.shopcart.ShoppingCartBean;
import com.cyneren.wfx.bean.trade.HttpSkuBean;
import com.cyneren.wfx.bean.trade.HttpTradeBean;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.db.ShoppingCartDao;
import com.cyneren.wfx.http.controller.TradeRequestController;
import com.cyneren.wfx.logic.ProductInfoLogic;
import com.cyneren.wfx.logic.ShoppingCartLogic;
import com.cyneren.wfx.logic.TradeLogic;
import com.cyneren.wfx.module.view.widget.PurchaseListView;
import com.cyneren.wfx.module.view.widget.SoftKeyboardLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 购货
 */
public class PurchaseFragment extends BaseOrderFragment implements View.OnClickListener, PurchaseListView.OnSkuNumberChanger, SoftKeyboardLayout.SoftKeyboardVisibilityChangeListener {

    private String jsonData;
    private ProductBean productBean;
    /**
     * Filled by the ViewInject annotation rather than a lookup in onActivityCreated;
     * onActivityCreated and refreshView use it directly.
     */
    @ViewInject(R.id.lv_list)
    private PurchaseListView lv_list;
    private TextView btn_add_shop_cart;
    private TextView btn_immediately_order;

    private TextView tv_title_vip_price;
    private TextView tv_vip_price;

    /**
     * refreshView clears and refills this same instance rather than replacing it. It is handed to
     * lv_list and read by the price and button code.
     */
    private List<SkuBean> skuBeanList = new ArrayList<SkuBean>();
    /**
     * Controls whether the VIP price title and value are shown in onActivityCreated and updated in
     * setBottomPrice.
     */
    private boolean needShowTwo = false;


    private ViewGroup rl_purchase_bottom;
    private TextView tv_money;
    private Animation pop_in_animation;
    private TradeRequestController tradeRequestController;
    private String tradeCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is given this fragment, whose response methods below receive its results.
        tradeRequestController = new TradeRequestController(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        btn_add_shop_cart = (TextView) rootView.findViewById(R.id.btn_add_shop_cart);
        btn_immediately_order = (TextView) rootView.findViewById(R.id.btn_immediately_orderd);
        tv_title_vip_price = (TextView) rootView.findViewById(R.id.tv_title_vip_price);
        tv_vip_price = (TextView) rootView.findViewById(R.id.tv_vip_price);
        rl_purchase_bottom = (ViewGroup) rootView.findViewById(R.id.rl_purchase_bottom);
        tv_money = (TextView) rootView.findViewById(R.id.tv_money);
        lv_list.setNumberChangeListener(this);


        btn_immediately_order.setOnClickListener(this);
        btn_add_shop_cart.setOnClickListener(this);

        pop_in_animation = AnimationUtils.loadAnimation(activity, R.anim.pop_bottom_in);

        if (needShowTwo) {
            tv_title_vip_price.setVisibility(View.VISIBLE);
            tv_vip_price.setVisibility(View.VISIBLE);
        } else {
            tv_title_vip_price.setVisibility(View.GONE);
            tv_vip_price.setVisibility(View.GONE);
        }
        // Starts the bottom price at zero before any SKU is loaded; refreshView may replace it
        // when there is a single SKU.
        Double[] prices = {0D, 0D};
        setBottomPrice(prices);
        refreshView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSoftKeyboardHide() {
        rl_purchase_bottom.setVisibility(View.VISIBLE);
        // The bottom bar is shown again with the pop-in animation each time the soft keyboard
        // hides.
        rl_purchase_bottom.setAnimation(pop_in_animation);
        rl_purchase_bottom.getAnimation().start();
    }

    @Override
    public void onHideKeyBoard() {
        super.onHideKeyBoard();
    }

    @Override
    public void onNumberChange() {
        // The price helper returns a price array for the current quantities, and setBottomPrice
        // ignores it unless it has exactly two entries.
        Double[] prices = ProductInfoLogic.getPriceBySkus(skuBeanList);
        setBottomPrice(prices);
    }

    private void setBottomPrice(Double[] prices) {
        // A null or wrong-length array leaves the displayed prices unchanged; otherwise the second
        // entry is formatted by Utils.getPriceValue.
        if (prices != null && prices.length == 2) {
            String price = Utils.getPriceValue(String.valueOf(prices[1]));
            if (needShowTwo) {
                String vip_price = Utils.getPriceValue(String.valueOf(prices[1]));
                tv_vip_price.setText(vip_price);
            }
            tv_money.setText(price);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_shop_cart:
                String shopid = PreferenceUtil.getInstance().getShopId();
                String supplier_id = getSupplier_id();
                // A null result means no SKU has a nonzero quantity; the published flag is turned
                // into an int with Utils.str2Int first.
                ShoppingCartBean shoppingCartBean = ShoppingCartLogic.parseSku2Shop(shopid,
                        supplier_id, team_id, skuBeanList, Utils.str2Int(productBean.getPublished()));
                if (shoppingCartBean == null) {
                    showToast("至少一个商品数量不为0");
                } else {
                    new ShoppingCartDao(activity).addShoppingBean(shoppingCartBean);
                    showToast("添加成功");
                    // After a successful add the hosting activity is closed.
                    activity.finishActivity();
                }
                break;
            case R.id.btn_immediately_orderd://立即购买
                PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
                List<HttpSkuBean> trades = TradeLogic.parseSku2PurchaseTrades(skuBeanList, team_id);
                // A null or empty list means no quantity is nonzero, and the method returns before
                // any request is sent.
                boolean canPurchase = trades != null && trades.size() > 0;
                if (!canPurchase) {
                    ToastUtil.showMessage(activity, "至少一个商品数量不为0");
                    return;
                }

                String suppliertId = getSupplier_id();
                String shop_id = preferenceUtil.getShopId();

                HttpTradeBean tradeBean = new HttpTradeBean();
                tradeBean.setSource("android_ylwfx");
                tradeBean.setPassport_id(preferenceUtil.getPassport_id());
                tradeBean.setTrade_item_arr(trades);
                tradeBean.supplier_id = suppliertId;
                // The call is asynchronous; success or failure comes back through
                // onResponseSuccess, onParseTradeSuccess and onResponseFail. The third and fourth
                // arguments are null.
                tradeRequestController.sendPostRequestCreateTradeV1("android_ylwfx", shop_id, null, null, tradeBean);
                break;
        }
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        // The loading dialog is dismissed on both success and failure paths.
        LoadingDialogController.getInstance().dismissProgressDialog();
    }

    @Override
    protected void onParseTradeSuccess(String response) {
        super.onParseTradeSuccess(response);
        tradeCode = response;
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        LoadingDialogController.getInstance().dismissProgressDialog();
        showToast(msg);
    }

    @Override
    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
        try {
            // When the fragment is not resumed the JSON is only kept, and it is parsed later in
            // onActivityCreated. Any exception from refreshing is printed and swallowed.
            if (isResumed()) {
                refreshView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshView() {
        // Cleared first so a repeat refresh does not add the SKUs twice.
        skuBeanList.clear();

        productBean = JSON.parseObject(jsonData, ProductBean.class);
        if (productBean != null) {

            List<SkuBean> tmpList = productBean.getSku_arr();

            lv_list.setBulk_ruleEntity(productBean.getBulk_rule());

            if (tmpList != null) {
                skuBeanList.addAll(tmpList);

            }
            // A single SKU is preset to quantity 1 and priced at once, so it can be ordered
            // without editing; with several SKUs their parsed quantities are kept.
            if (skuBeanList.size() == 1) {
                skuBeanList.get(0).setNum(1L);
                onNumberChange();
            }

            lv_list.setData(skuBeanList);
            lv_list.updateViews();
        }
    }

    @Override
    protected int getChildFragmentLayout() {
        return R.layout.fragment_purchase;
    }


}
