/*
 * Lets the user pick one SKU of a product and a quantity, then either saves the choice to the
 * shopping cart or opens the multi-receiver order screen. The product arrives as JSON through
 * setJsonData, and refreshView rebuilds the specification labels and stock text from it.
 * SpecificationsView reports label changes to onLabelSelected, which fills selectedSkus and the
 * unit price. The DigitalRegulator, or the number dialog it opens, updates currentQuantity. The
 * footer total is always recomputed as currentQuantity times vip_price.
 */
package com.cyneren.wfx.module.order;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.order.CategoryBean;
import com.cyneren.wfx.bean.order.CategoryItem;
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
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.view.widget.DigitalRegulator;
import com.cyneren.wfx.module.view.widget.SoftKeyboardLayout;
import com.cyneren.wfx.module.view.widget.dialog.DigitalRegulatorDialog;
import com.cyneren.wfx.module.view.widget.specification.SpecificationsView;

import java.util.ArrayList;
import java.util.List;

public class OrderCustomerFragment extends BaseOrderFragment implements SpecificationsView.ILabelSelectedListener, DigitalRegulator.DigitalRegulatorDelegate, View.OnClickListener, SoftKeyboardLayout.SoftKeyboardVisibilityChangeListener {


    private TextView btn_order;
    private TextView btn_add_shop_cart;
    private TextView tv_quality_desc;
    private DigitalRegulator view_number_controller;
    @ViewInject(R.id.lv_specifaction)
    private LinearLayout lv_specification;


    private TradeRequestController tradeRequestController;

    private ProductBean productBean;

    private SpecificationsView specificationsView;

    private TextView tv_clearing_price;

    private double total_vip_Price;


    /**
     * Filled by checkSelectedAll on each label change and set to null by setUnselectedSkuView; the
     * cart and order paths read only its first element.
     */
    private List<SkuBean> selectedSkus = new ArrayList<>();

    private SoftKeyboardLayout activityRoot;
    private TextView tv_investment_num;//投资额

    /**
     * Mirrors the regulator's value; it changes in onDigitalValueChanged and setDefaultNum.
     */
    private long currentQuantity = 1;//默认是1

    private DigitalRegulatorDialog digitalRegulatorDialog;//弹出点击数字的controller

    /**
     * Writes the dialog's number into the regulator, lets the regulator correct it, then reads the
     * corrected value back, so quantity and total match what is shown.
     */
    DigitalRegulatorDialog.IChangeDigitalRegulator changeDigitalRegulator = new DigitalRegulatorDialog.IChangeDigitalRegulator() {
        @Override
        public void onNumberChanged(int itemIndex, int childIndex, long num) {
            view_number_controller.getTvNumber().setText(String.valueOf(num));
            view_number_controller.checkValueCorrectness(true);
            onDigitalValueChanged(0, view_number_controller.getCurrent_digital_value());

        }
    };
    /**
     * Unit price of the selected SKU; it is set in onLabelSelected and setBottomPrice and reused
     * when only the quantity changes.
     */
    private double vip_price;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tradeRequestController = new TradeRequestController(this);
        // The label view is built on lv_specification and reports selections back to this
        // fragment.
        specificationsView = new SpecificationsView(lv_specification, activity, this);
        btn_order = (TextView) rootView.findViewById(R.id.btn_immediately_orderd);
        btn_add_shop_cart = (TextView) rootView.findViewById(R.id.btn_add_shop_cart);
        tv_clearing_price = (TextView) rootView.findViewById(R.id.tv_money);
        tv_quality_desc = (TextView) rootView.findViewById(R.id.tv_quality_desc);
        view_number_controller = (DigitalRegulator) rootView.findViewById(R.id.view_number_controller);
        tv_investment_num = (TextView) rootView.findViewById(R.id.tv_inventent_num);
        activityRoot = (SoftKeyboardLayout) rootView.findViewById(R.id.activityRoot);
        rootView.findViewById(R.id.tv_title_vip_price).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.tv_title_trade)).setText("支付:");

        activityRoot.setListener(this);
        view_number_controller.setDigitalRegulatorDelegate(this);
        btn_order.setOnClickListener(this);

        // The number text gets no focus and no input type, so the soft keyboard stays closed; a
        // tap goes to onClick instead.
        view_number_controller.getTvNumber().setFocusable(false);//设置不能获得焦点
        view_number_controller.getTvNumber().setInputType(InputType.TYPE_NULL);
        view_number_controller.getTvNumber().setOnClickListener(this);
        btn_add_shop_cart.setOnClickListener(this);
        // Draws whatever product was already set; setJsonData calls refreshView again only once
        // the fragment is resumed.
        refreshView();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();


    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }


    /**
     * Uses the product's total stock as the upper limit and resets the shown number and the footer
     * price to 0 until a SKU is chosen.
     */
    private void initValue() {
        if (productBean != null) {

            long quantity = Utils.str2Long(productBean.getQuantity());
            view_number_controller.setMax_value(quantity);
            view_number_controller.setMin_value(1);
            setDefaultNum(0);
            tv_quality_desc.setVisibility(View.INVISIBLE);
            setBottomPrice(0);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_cover:
                com.cyneren.wfx.comm.commomUtil.Utils.hideKeyboard(activity);
                break;


            case R.id.tv_digital_value:
                // A new dialog is created on each tap and starts from the regulator's current
                // value; onDestroy dismisses the last one.
                digitalRegulatorDialog = new DigitalRegulatorDialog(activity);
                digitalRegulatorDialog.setDefaultNumber(view_number_controller.getCurrent_digital_value());
                digitalRegulatorDialog.setmChangeDigitalRegulator(changeDigitalRegulator);
                digitalRegulatorDialog.show();
                break;

            case R.id.btn_add_shop_cart://点击加入购物车


                // Stops here when no SKU is selected; selectedSkus may also be null after a
                // deselection.
                if (!Utils.isListNotEmpty(selectedSkus)) {
                    ToastUtil.showMessage(activity, "至少选择一个商品规格");
                    return;
                }
                String shop_id = PreferenceUtil.getInstance().getShopId();
                String supplier_id = getSupplier_id();

                // A quantity of 0 or less is stored as 1, so the cart entry always holds at least
                // one item; only the first SKU gets the quantity.
                if (currentQuantity <= 0) {
                    selectedSkus.get(0).setNum(1);
                } else {
                    selectedSkus.get(0).setNum(currentQuantity);
                }

                ShoppingCartBean shoppingCartBean = ShoppingCartLogic.parseSku2Shop(shop_id, supplier_id, team_id, selectedSkus, Utils.str2Int(productBean.getPublished()));
                // A null result from parseSku2Shop means no SKU had a non-zero quantity.
                if (shoppingCartBean == null) {
                    showToast("至少一个商品数量不为0");
                    return;
                }
                ShoppingCartDao shoppingCartDao = new ShoppingCartDao(activity);

                shoppingCartDao.addShoppingBean(shoppingCartBean);
                showToast("添加成功");
                // The host activity closes once the entry is saved.
                activity.finishActivity();

                break;
            case R.id.btn_immediately_orderd: //点击下单
                if (!Utils.isListNotEmpty(selectedSkus)) {
                    ToastUtil.showMessage(activity, "至少选择一个商品规格");
                    return;
                }

                PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();


                // The first SKU's vip_price is the unit price for the whole order line.
                Double retailPrice = Utils.str2Double(selectedSkus.get(0).getVip_price());
                List<HttpSkuBean> trades = TradeLogic.parseSku2Trades(retailPrice, selectedSkus);

                if (!Utils.isListNotEmpty(trades)) {
                    ToastUtil.showMessage(activity, "至少选择一个商品规格");
                    return;
                }
                // A quantity of 0 appears when the chosen SKU has no stock (see onLabelSelected),
                // so the order is refused.
                if (currentQuantity <= 0) {
                    showToast("库存不足");
                    return;
                } else {
                    trades.get(0).setPrice(Utils.formatPrice(retailPrice));
                    trades.get(0).setQuantity(currentQuantity);
                }
                trades.get(0).team_id = team_id;
                String supplier_Id = getSupplier_id();
                preferenceUtil.getShopId();
                HttpTradeBean tradeBean = new HttpTradeBean();
                tradeBean.setSource("android_ylwfx");
                tradeBean.setPassport_id(preferenceUtil.getPassport_id());
                tradeBean.setTrade_item_arr(trades);
                tradeBean.supplier_id = supplier_Id;

                //用户群发订单的页面
                UiHelper.startMultiReceiverOrderActivity(getActivity(), productBean.product_id, team_id, selectedSkus.get(0).getSku_id(), currentQuantity, false);

                break;
        }
    }

    @Override
    public void onSoftKeyboardHide() {

    }


    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        // The loading dialog is dismissed on every response, whatever the connection id.
        LoadingDialogController.getInstance().dismissProgressDialog();
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        LoadingDialogController.getInstance().dismissProgressDialog();
        showToast(msg);
    }

    @Override
    public void onDigitalValueChanged(int position, long digital_value) {
        currentQuantity = digital_value;
        setBottomPrice(vip_price);
    }


    /**
     * Stores the unit price and shows quantity times price, e.g. 3 × 12.5 = 37.5, formatted by
     * getPriceValue.
     */
    private void setBottomPrice(double vip_price) {
        this.vip_price = vip_price;
        total_vip_Price = currentQuantity * vip_price;
        String strVipPrice = Utils.getPriceValue(String.valueOf(total_vip_Price));

        tv_clearing_price.setText(strVipPrice);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (digitalRegulatorDialog != null) {
            digitalRegulatorDialog.dismiss();
        }
    }


    /**
     * An empty string keeps the previous product. A parse error is printed and leaves productBean
     * unchanged.
     */
    public void setJsonData(String jsonData) {
        try {
            if (!TextUtils.isEmpty(jsonData)) {
                productBean = JSON.parseObject(jsonData, ProductBean.class);

            }

            // Before the fragment is resumed, the refreshView call in onActivityCreated renders
            // the product instead.
            if (isResumed()) {
                if (productBean != null) {
                    refreshView();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * initValue resets the limits and price first, then the labels are rebuilt and the stock text
     * updated.
     */
    private void refreshView() {
        initValue();
        List<CategoryBean> categoryBeans = ProductInfoLogic.parseProductBeans(productBean);
        specificationsView.setCategories(categoryBeans);
        setDefaultQuantity();
    }

    /**
     * Shows the product's total stock, or the shortage label when the stock is 0 or less.
     */
    private void setDefaultQuantity() {
        long quantity = Utils.str2Long(String.valueOf(productBean.getQuantity()));
        String s;
        if (quantity <= 0) {
            s = "不足";
        } else {
            s = String.valueOf(quantity);
        }

        tv_investment_num.setText(String.format(getString(R.string.order_customer_inventent), s));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);


    }

    /**
     * A SKU counts as chosen only when the labels match exactly one SKU; any other result falls
     * back to the unselected state.
     */
    @Override
    public void onLabelSelected(List<CategoryItem> selectedItems) {


        if (checkSelectedAll(selectedItems)) {
            setUnselectedSkuView();
        } else {
            tv_quality_desc.setVisibility(View.VISIBLE);
            SkuBean skuBean = selectedSkus.get(0);
            vip_price = Utils.str2Double(skuBean.getVip_price());
            tv_quality_desc.setText("结算价: " + Utils.getPriceValue(skuBean.getVip_price()) + "/件");
            // With a stock of 5, the maximum becomes 5 and the value 1, so the footer shows 1 ×
            // unit price; with a stock of 0 only the maximum changes.
            long quantity = Utils.str2Long(String.valueOf(skuBean.getQuantity()));

            String s;
            if (quantity <= 0) {
                s = "不足";
            } else {
                s = String.valueOf(quantity);
            }
            tv_investment_num.setText(String.format(getString(R.string.order_customer_inventent), s));

            view_number_controller.setMax_value(quantity);

            if (quantity > 0) {
                setDefaultNum(1);
                view_number_controller.setMin_value(1);
            }

            if (productBean != null) {
                setBottomPrice(vip_price);
            }

        }
    }

    /**
     * Hides the unit price, shows the product-wide stock, and pins the regulator's minimum and
     * maximum to 0. Clearing selectedSkus makes the cart and order buttons refuse to proceed.
     */
    private void setUnselectedSkuView() {
        tv_quality_desc.setVisibility(View.GONE);
        tv_quality_desc.setText("");
        view_number_controller.setMax_value(Long.MAX_VALUE);

        setDefaultQuantity();
        setDefaultNum(0);
        view_number_controller.setMax_value(0);
        view_number_controller.setMin_value(0);
        selectedSkus = null;
    }

    /**
     * Keeps the regulator's shown number and currentQuantity in step.
     */
    private void setDefaultNum(long quality) {
        view_number_controller.setDefaultNumber(quality);
        currentQuantity = quality;
    }

    @Override
    public void onCancelSelectedLabel() {
        setUnselectedSkuView();
    }

    /**
     * Returns false only when selectedItems is non-null and maps to exactly one SKU. As a side
     * effect it replaces selectedSkus, which may then hold zero, several or null entries.
     */
    private boolean checkSelectedAll(List<CategoryItem> selectedItems) {
        boolean checkIsSelectAll = true;
        if (selectedItems != null) {
            selectedSkus = ProductInfoLogic.getSelectedCategoryItem(selectedItems);
            if (selectedSkus != null && selectedSkus.size() == 1) {
                checkIsSelectAll = false;
            }
        }
        return checkIsSelectAll;
    }

    @Override
    protected int getChildFragmentLayout() {
        // Layout that the base fragment inflates for this screen.
        return R.layout.fragment_order_customer;
    }
}
