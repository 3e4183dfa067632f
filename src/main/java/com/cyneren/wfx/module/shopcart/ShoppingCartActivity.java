/*
 * Runs the shopping cart screen. It loads the saved cart page by page from the local database
 * through ShopBeanController and shows each shop as a group, with its SKUs as children, in a
 * pull-to-refresh expandable list. It then sends the loaded shops to the server, merges the reply
 * into the same list and writes changed shops back to the database on a background thread.
 * cartBeans is the list shared with ShoppingCartAdapter, and the adapter keeps the checked shops
 * that drive the total price, the order button and trade creation. Startup runs onCreate, then a
 * delayed refresh, then a database page, then the server update request (connection 2010).
 */
package com.cyneren.wfx.module.shopcart;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.shopcart.OrdersBean;
import com.cyneren.wfx.bean.shopcart.ShoppingCartBean;
import com.cyneren.wfx.bean.trade.HttpSkuBean;
import com.cyneren.wfx.bean.trade.HttpTradeBean;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.comparator.ShoppingCartComparator;
import com.cyneren.wfx.db.ShoppingCartDao;
import com.cyneren.wfx.http.controller.ShoppingCartRequestController;
import com.cyneren.wfx.http.controller.TradeRequestController;
import com.cyneren.wfx.logic.ShopBeanController;
import com.cyneren.wfx.logic.ShoppingCartLogic;
import com.cyneren.wfx.logic.TradeLogic;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.adapter.shopcart.ShoppingCartAdapter;
import com.cyneren.wfx.module.view.widget.dialog.DigitalRegulatorDialog;
import com.cyneren.wfx.module.view.widget.dialog.OrderWayDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 购物车
 */
public class ShoppingCartActivity extends BaseActivity  implements PullToRefreshBase.OnRefreshListener2 , DigitalRegulatorDialog.IChangeDigitalRegulator
        ,OrderWayDialog.OrderWayClickListener,ShoppingCartAdapter.ShoppingCartAdapterDelegate {
    private static final String TAG = "ShoppingCartActivity";
    /*View*/
    private TextView tv_total_price;
    private PullToRefreshExpandableListView lv_shopping_cart_list;
    private DigitalRegulatorDialog digitalRegulatorDialog; // 选择数量的Dialog
    private ImageView cb_checked_all;   // 全选
    private DeleteSkuConfirmDialog deleteSkuConfirmDialog;
    private Button btn_order;           // 确认下单
    private OrderWayDialog orderWaryDialog;  // 确认下单 + 分享给顾客购买

    /*Logic*/
    private ShopBeanController shopBeanController; // 管理数据的Controller
    /**
     * Used by saveShoppingCartToDB inside the background Observable, so it must exist before any
     * write is scheduled.
     */
    private ShoppingCartDao dbDao;

    // 映射表, 缓存各店铺的update_at
    private Map<String, Long> shopUpdateTimes = new HashMap<String, Long>();

    /**
     * The list given to ShoppingCartAdapter at construction; code here changes it in place and
     * then calls notifyDataSetChanged, so the field must never be reassigned.
     */
    private List<ShoppingCartBean> cartBeans = new ArrayList<ShoppingCartBean>();
    /**
     * Mirrors the select-all icon. It is flipped on click, set from the adapter callback and reset
     * after checkout, and refreshUIWhileCleanChecked reads it to choose between wiping the whole
     * cart and deleting only the checked SKUs.
     */
    private boolean isCheckedAllCart = false;
    /**
     * Shared comparator used by sortShoppingList to order cartBeans after each page is appended.
     */
    public static ShoppingCartComparator shoppingCartComparator = new ShoppingCartComparator();
    private ShoppingCartAdapter shopCartAdapter;

    // 网络请求相关
    private TradeRequestController tradeRequestController;
    /**
     * Sends the cart update request whose reply arrives in onResponseSuccess as connection 2010.
     */
    private ShoppingCartRequestController cartRequestController;

    // 后台写数据库的订阅
    private CompositeSubscription compositeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class is expected to inflate getContentViewRes and set up the title bar,
        // empty-view widgets and onClick routing that the lines below use.
        super.onCreate(savedInstanceState);

        setTitleRes(R.string.shopcart_title);
        tv_bar_right_title.setVisibility(View.INVISIBLE);
        dbDao = new ShoppingCartDao(this);

        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        cb_checked_all = (ImageView) findViewById(R.id.cb_checked_all);
        cb_checked_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles select-all for every shop in the adapter and redraws both the list and
                // the icon.
                isCheckedAllCart = !isCheckedAllCart;
                shopCartAdapter.setAllCartCheckedStatus(isCheckedAllCart);
                shopCartAdapter.notifyDataSetChanged();
                changeCheckedBtnBg();
            }
        });
        // Must be assigned here because checkEmptyView, reached from the load callback and the
        // delete dialog, uses it to show or hide the bottom bar.
        bottom_bar = findViewById(R.id.include_shop_cart_bottom);  // 底部导航
        btn_order = (Button) this.findViewById(R.id.btn_orded);
        btn_order.setOnClickListener(this);
        lv_shopping_cart_list = (PullToRefreshExpandableListView) findViewById(R.id.lv_shopping_cart_list);
        View emptyView = buildEmptyViewWithText();
        lv_shopping_cart_list.setEmptyView(emptyView);
        tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);

        // 请求服务器数据LIstView相关
        lv_shopping_cart_list.setOnRefreshListener(this);
        // The first pull loads from the start; loadDataCallBack later switches the mode to
        // PULL_FROM_END so that later pulls fetch the next page.
        lv_shopping_cart_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        cartRequestController = new ShoppingCartRequestController(this);
        tradeRequestController = new TradeRequestController(this);


        // datas
        shopBeanController = new ShopBeanController();
        compositeSubscription = new CompositeSubscription();
        deleteSkuConfirmDialog = new DeleteSkuConfirmDialog(this);
        // GroupView

        lv_shopping_cart_list.getRefreshableView().setGroupIndicator(null);
        // Data
        shopCartAdapter = new ShoppingCartAdapter(ShoppingCartActivity.this, cartBeans);
        lv_shopping_cart_list.getRefreshableView().setAdapter(shopCartAdapter);

        // views
        tv_empty_notice.setText("购物车空空如也！");
        tv_action_item.setText("去选货");
        img_empty.setBackgroundResource(R.drawable.empty_shopcart);
        tv_action_item.setOnClickListener(this);

        shopCartAdapter.setCartAdapterDelegate(this);

        // Clears the checkout flag on a fresh start, so the onResume that follows does not delete
        // checked items from a cart that has only just opened.
        if (DataSource.isRefreshShopCart()) { // 是否需要重新刷新购物车
            DataSource.setRefreshShopCart(false);
        }
        // After 350 ms the list is put into its refreshing state; with this library that calls
        // onPullDownToRefresh, which starts the first database load.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_shopping_cart_list.setRefreshing(true);
            }
        },350);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void changeCheckedBtnBg() {
        // Picks the icon from isCheckedAllCart, so the icon only changes when the flag changes
        // before this call.
        cb_checked_all.setBackgroundResource(isCheckedAllCart ? R.drawable.radio_select : R.drawable.radio_normal);
    }

    @Override
    public void onSkuClicked(String team_id, String product_id) {
        UiHelper.startProductDetail(ShoppingCartActivity.this, team_id, product_id);
    }

    @Override
    public void onAllShoppingCartCheckedChange(boolean isCheckedAll) {
        // Called by the adapter when per-shop checks add up to all or not all; only the flag and
        // icon change here, not the checks themselves.
        this.isCheckedAllCart = isCheckedAll;
        changeCheckedBtnBg();
    }

    @Override
    public void onSkuCheckedChange() {
        // A check change recalculates the total and the order button through updateUI(true).
        updateUI(true);
    }

    @Override
    public void onDeleteSku(int groupPosition, int childPosition) {
        deleteSkuConfirmDialog.showConfirmDialog(groupPosition, childPosition);
    }

    @Override
    public void onNumberChanged(int groupPosition, int childPosition, long num) {
        // Clamps the requested quantity to the range 1..stock. For example, with stock "5", num 8
        // stores 5 and shows a toast, and num 0 stores 1. A num equal to the current quantity does
        // nothing.
        ShoppingCartBean shoppingCartBean = cartBeans.get(groupPosition);
        OrdersBean ordersBean = shoppingCartBean.getOrders().get(childPosition);
        boolean isChanged = ordersBean.getQuantity() != num;
        if (isChanged) {
            long stock = Utils.str2Long(ordersBean.getStock());
            boolean isMoreThanStock = false;
            if (num > stock) {
                isMoreThanStock = true;
                ordersBean.setQuantity(stock);
            } else if (num < 1) {
                ordersBean.setQuantity(1L);
            } else {
                ordersBean.setQuantity(num);
            }
            if (isMoreThanStock) {
                showToast("亲，输入的数量超出了库存呢");
            }
            // Runs only when the quantity really changed, so an unchanged quantity causes no
            // redraw and no database write.
            updateShoppingCartItem(shoppingCartBean);
        }
    }

    /**
     * 更新购物车的item
     *
     * @param shoppingCartBean
     */
    private void updateShoppingCartItem(ShoppingCartBean shoppingCartBean) {
        // Wraps the one shop in a list and passes it through parseCheckedShopToHttpBean. If the
        // first result still has orders, only the list and the total are refreshed; otherwise the
        // shop is written to the database in the background. The code relies on the parse
        // returning at least one entry for the shop passed in.
        List<ShoppingCartBean> shoppingCartBeen = new ArrayList<ShoppingCartBean>();
        shoppingCartBeen.add(shoppingCartBean);
        List<ShoppingCartBean> selectedShops = ShoppingCartLogic.parseCheckedShopToHttpBean(shoppingCartBeen);
        boolean isValid = selectedShops.get(0).getOrders().size() > 0;
        if (isValid) {
            shopCartAdapter.notifyDataSetChanged();
            updateFewData(selectedShops);
        } else {
            List<ShoppingCartBean> tmpList = new ArrayList<ShoppingCartBean>();
            tmpList.add(shoppingCartBean);
            saveShoppingCartToDB(tmpList);
            shopCartAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDigitalEditTextClick(int groupPosition, int childPosition) {
        // A new dialog is built on each tap. The group and child indexes are stored in it so that
        // onSkuNumberChanged can find the SKU when the user confirms.
        digitalRegulatorDialog = new DigitalRegulatorDialog(this);
        digitalRegulatorDialog.setChildIndex(childPosition);
        digitalRegulatorDialog.setItemIndex(groupPosition);
        digitalRegulatorDialog.setmChangeDigitalRegulator(this);
        // Opens with the SKU's current quantity as the starting value.
        digitalRegulatorDialog.setDefaultNumber(cartBeans.get(groupPosition).getOrders().get(childPosition).getQuantity());
        digitalRegulatorDialog.show();
    }

    /**
     * Page size for database reads. offset always equals cartBeans.size(), so each pull-up
     * continues after the shops already shown.
     */
    private final int limit = 10;
    private int offset = 0;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down clears the list and reloads from offset 0.
        loadDataSource(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up appends the next page without clearing.
        loadDataSource(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back, for example after the order flow set DataSource's
        // refresh flag.
        refreshUIWhileCleanChecked();
    }

    /**
     * 结算成功，刷新ui
     */
    private void refreshUIWhileCleanChecked() {
        // The flag is cleared at once so the cleanup runs only once per checkout.
        if (DataSource.isRefreshShopCart()) {
            DataSource.setRefreshShopCart(false); // 标识已经刷新过了
            // 先删除数据库的数据，再删除UI
            ShoppingCartDao shoppingCartDao = new ShoppingCartDao(this);
            // Copies the checked shops before anything is removed, because cleanSelectedShop below
            // empties the adapter's selection.
            List<ShoppingCartBean> cartList = new ArrayList<>(shopCartAdapter.getSelectCartBeans().values());

            boolean cleanCarts = isCheckedAllCart;
            if (cleanCarts) {
                cartBeans.clear();
                shoppingCartDao.removeAll();
            } else {
                for (ShoppingCartBean item : cartList) {
                    List<OrdersBean> children = item.getOrders();
                    for (OrdersBean childItem : children) {
                        // Removes each checked SKU by supplier id and SKU id from both cartBeans
                        // and the database through the given DAO.
                        ShoppingCartLogic.deleteSkuFromCartList(cartBeans, item.getSupplier_id(), childItem.getSku_id(), shoppingCartDao);
                    }
                }
            }

            // 刷新UI
            shopCartAdapter.notifyDataSetChanged();
            // Rebuilds everything that depends on the list: the title, the bottom bar, an empty
            // selection and the total, which becomes 0 once nothing is checked.
            tv_bar_title.setText("购物车");
            checkEmptyView(cartBeans);
            shopCartAdapter.cleanSelectedShop(); // 清空选中的数据
            setTotalPrice();

            // 刷新CheckAll
            isCheckedAllCart = false;
            changeCheckedBtnBg();
        }

    }

    @Override
    public void onSkuNumberChanged(int parentPosition, int childIndex, long num) {
        // Both locals are the same element of cartBeans. The dialog's number is stored as given,
        // without the 1..stock clamp that onNumberChanged applies.
        ShoppingCartBean updateBean = cartBeans.get(parentPosition);
        ShoppingCartBean shoppingCartBean = cartBeans.get(parentPosition);
        OrdersBean ordersBean = shoppingCartBean.getOrders().get(childIndex);
        ordersBean.setQuantity(num);
        updateShoppingCartItem(updateBean);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open dialogs so they are not left attached to a finished Activity.
        deleteSkuConfirmDialog.dismissDialog();
        if (digitalRegulatorDialog != null) {
            digitalRegulatorDialog.dismiss();
        }
        // Cancels pending background database writes started by saveShoppingCartToDB.
        compositeSubscription.unsubscribe();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any database load in progress so loadDataCallBack does not touch views after the
        // window is gone.
        shopBeanController.cancelTask();
    }


    @Override
    public void onPurchase() {
        // 确定下单
        createTrade(true);
    }

    @Override
    public void onOrderCustomerBuy() {
        // create trade
        createTrade(false);
    }

    /**
     * Turns the checked shops into trades and returns quietly if there are none. Buying sends a
     * plain create-trade request. Sharing with one trade holding one item opens the multi-receiver
     * order screen with that SKU; any other share sends the request with "share" and "b4c".
     */
    private void createTrade(boolean isPurchase) {
        ArrayList<ShoppingCartBean> selectedShopCart = new ArrayList<ShoppingCartBean>(this.shopCartAdapter.getSelectCartBeans().values());
        HttpTradeBean[] trades = TradeLogic.parseOrders2Trades(selectedShopCart);
        if (trades == null || trades.length == 0) {
            // 直接return，不做任何的处理
            return;
        }
        if (isPurchase) { // 我要购买
            tradeRequestController.sendPostRequestCreateTradeV1("android_ylwfx", PreferenceUtil.getInstance().getShopId(), null, null, trades);
        } else { // 分享给顾客购买
            // One trade with one item counts as single; one trade with two items, or two trades,
            // takes the request path instead.
            boolean isSingleShop = trades.length == 1 && trades[0].trade_item_arr.size() == 1;
            if (isSingleShop) {
                // 只有一个商品 跳转到多收货人下单页面
                HttpSkuBean httpSkuBean = trades[0].getTrade_item_arr().get(0);
                UiHelper.startMultiReceiverOrderActivity(ShoppingCartActivity.this, httpSkuBean.product_id, httpSkuBean.team_id, httpSkuBean.getSku_id(), httpSkuBean.getQuantity(), true);
            } else {
                tradeRequestController.sendPostRequestCreateTradeV1("android_ylwfx", PreferenceUtil.getInstance().getShopId(), "share", "b4c", trades);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; only the two ids below are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_action_item:
                UiHelper.startMainOfFound(this);
                break;
            case R.id.btn_orded:
                // A new OrderWayDialog is built on each tap; its two buttons call back onPurchase
                // and onOrderCustomerBuy.
                orderWaryDialog = new OrderWayDialog(ShoppingCartActivity.this);
                orderWaryDialog.setOrderWayClickListener(this);
                orderWaryDialog.show();
                break;
        }
    }

    /**
     * 更新UI
     */
    private void updateUI(boolean isFresh) {
        // Bases the button state on the adapter's checked shops, not on the whole cart. With
        // nothing checked, the button is dimmed and disabled and the bulk prices are cleared.
        // isFresh only adds the updateFewData call, which also recalculates the total.
        boolean isEmpty = true;
        List<ShoppingCartBean> shoppingCartBeans = new ArrayList<ShoppingCartBean>(shopCartAdapter.getSelectCartBeans().values());
        if (Utils.isListNotEmpty(shoppingCartBeans)) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }
        if (isEmpty) { // 没有选中的商品
            btn_order.setAlpha(0.6f);
            btn_order.setEnabled(false);
            setTotalPrice();
            // Blanks every SKU's bulk_price, even in unchecked shops, whenever the selection
            // becomes empty.
            cleanBulkPrice(); // 选择为空的时候，清空团购价
            tv_bar_title.setText("购物车");
        } else { // 有选中的商品
            btn_order.setEnabled(true);
            btn_order.setAlpha(1);
            // Re-runs the empty check only when something is checked; with nothing checked the
            // bottom bar keeps its state.
            checkEmptyView(cartBeans);  // 检测购物车是否为空
            setTotalPrice();
            if (isFresh)
                updateFewData(shoppingCartBeans);
        }

    }

    private View bottom_bar;

    private void checkEmptyView(List<ShoppingCartBean> cartBeans) {
        // Hides the bottom bar, which holds the total, select-all and order button, when there is
        // no shop in the list.
        if (Utils.isListNotEmpty(cartBeans)) {
            bottom_bar.setVisibility(View.VISIBLE);
        } else {
            bottom_bar.setVisibility(View.GONE);
        }
    }

    /**
     * 清空所有的团购价
     */
    void cleanBulkPrice() {
        // Skips null lists and null prices, so shops or SKUs without price data are left alone.
        if (cartBeans != null) {
            for (ShoppingCartBean shoppingCartBean : cartBeans) {
                if (shoppingCartBean.getOrders() != null) {
                    List<OrdersBean> ordersBeans = shoppingCartBean.getOrders();
                    for (OrdersBean updateOrder : ordersBeans) {
                        if (updateOrder.getPrice() != null) {
                            updateOrder.getPrice().setBulk_price("");
                        }
                    }
                }
            }
        }
    }

    private void setTotalPrice() {
        // Sums only the checked shops, so with nothing checked the label shows the formatted value
        // of 0.0.
        double price = ShoppingCartLogic.calculateTotalPrice2(new ArrayList<ShoppingCartBean>(shopCartAdapter.getSelectCartBeans().values()));
        String strPrice = Utils.getPriceValue(String.valueOf(price));
        tv_total_price.setText(strPrice);
    }

    /**
     * 指定几个购物车更新，目前只刷新总价
     *
     * @param shoppingCartBeans
     */
    private void updateFewData(List<ShoppingCartBean> shoppingCartBeans) {
        // Recalculates the total from the adapter's selection; the list passed in is not read.
        setTotalPrice();
    }


    /***************************** 网络请求 begin  ***************************************/
    @Override
    public void onResponseSuccess(int connectionId, String response) {
        // Hides the loading dialog for every successful request before switching on the connection
        // id.
        super.onResponseSuccess(connectionId, response);
        hideLoadingDialog();
        switch (connectionId) {
            case 2008: // create commonTrade
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The trade_id from the create-trade reply is passed on to the order confirmation
                // screen.
                String trade_code = jsonObject.optString("trade_id");
                UiHelper.startOrderConfirmActivity(ShoppingCartActivity.this, trade_code, true);
                break;
            case 2010: // 更新购物车
                // The update reply ends the refresh spinner first, so the spinner stops even if
                // the parsing below throws.
                lv_shopping_cart_list.onRefreshComplete();
                try {
                    JSONObject result = new JSONObject(response);
                    String data_error = result.optString("data_error");
                    String data = result.optString("data");
                    // 无效的数据
                    updateInvalidData(data_error);
                    // 更新过期的购物车
                    List<ShoppingCartBean> tmpList = JSON.parseArray(data, ShoppingCartBean.class);
                    // Merges the server's shops into cartBeans, using the cached update_at values
                    // to decide which shops changed.
                    ShoppingCartLogic.updatedShoppingCart(cartBeans, tmpList, shopUpdateTimes);
                    // Writes only the shops returned by the server. A returned shop with no orders
                    // is removed from the database by saveShoppingCartToDB.
                    saveShoppingCartToDB(tmpList);
                    // Keeps the paging offset equal to the list size after the merge may have
                    // changed it.
                    updateRequestOffset();
                    shopCartAdapter.notifyDataSetChanged();
                    // Passing false skips updateFewData, since setTotalPrice has already run in
                    // this call.
                    updateUI(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }

    }

    private void updateRequestOffset() {
        // Ties paging to the loaded list: after a refresh clears it the offset is 0, and after
        // appending 10 shops it is 10.
        offset = cartBeans.size();
    }

    private void updateInvalidData(String data_error) {
        if (data_error != null) {
            // Removes SKUs named in data_error from both cartBeans and the adapter's selection
            // map.
            ShoppingCartLogic.removeInVaildSku(data_error, cartBeans, shopCartAdapter.getSelectCartBeans());
        }

    }

    private void saveShoppingCartToDB(final List<ShoppingCartBean> tempList) {
        // Each shop with orders is saved through addShoppingBean(item, false); a shop with an
        // empty or missing order list has its rows removed by supplier id. An exception stops the
        // loop and is only printed.
        Observable observable = Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                try {
                    for (ShoppingCartBean item : tempList) {
                        if (Utils.isListNotEmpty(item.getOrders())) {
                            dbDao.addShoppingBean(item, false);
                        } else {
                            // 清空
                            dbDao.removeShoppingCart(item.getSupplier_id());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // subscribeOn returns a new Observable. The result is kept, so the subscribe below
        // runs on a new thread.
        observable = observable.subscribeOn(Schedulers.newThread());
        // Kept in the composite so that onDestroy can cancel a write that has not finished.
        compositeSubscription.add(observable.subscribe());
    }


    public void sortShoppingList() {
        // Sorts the whole list after each append, so shops from different pages can change places.
        Collections.sort(cartBeans, shoppingCartComparator);
    }


    /**
     * Receives one page from the database. It appends the page, caches update times, sorts,
     * updates the paging mode, then asks the server to update all loaded shops and refreshes the
     * total, the bottom bar and the list.
     */
    ShopBeanController.ShopBeanResult<List<ShoppingCartBean>> loadDataCallBack = new ShopBeanController.ShopBeanResult<List<ShoppingCartBean>>() {
        @Override
        public void onResult(List<ShoppingCartBean> shopBeans) {
            lv_shopping_cart_list.onRefreshComplete();
            if (Utils.isListNotEmpty(shopBeans)) {
                cartBeans.addAll(shopBeans);
                cacheUpdateTime(shopBeans);
                // 排序

                sortShoppingList();

                // A short page means the database has no more rows. With limit 10, a page of 7
                // disables pulling; a page of exactly 10 keeps it enabled.
                if (shopBeans.size() < limit) {
                    lv_shopping_cart_list.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }

            // After the first page the mode changes from pull-down to pull-up. A DISABLED mode set
            // just above stays disabled.
            if (lv_shopping_cart_list.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                lv_shopping_cart_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
            // Sends every loaded shop, not just the new page; the reply is handled as connection
            // 2010 in onResponseSuccess.
            cartRequestController.updateShoppingCartInfo(cartBeans); // 更新购物车本地信息
            setTotalPrice();
            // Checks cartBeans, every page loaded so far, so an empty next page keeps the
            // bottom bar while earlier pages had shops.
            checkEmptyView(cartBeans);

            shopCartAdapter.notifyDataSetChanged();

        }
    };

    /**
     * 只请求item = limit个数据
     *
     * @param isRefresh 是否是刷新
     */
    private void loadDataSource(boolean isRefresh) {
        if (isRefresh) {
            // On refresh the list is cleared before the offset is reset, so the offset becomes 0.
            cartBeans.clear();
            updateRequestOffset();
        }
        // Reads limit shops starting at offset; the result arrives in loadDataCallBack.
        shopBeanController.loadDataFromDB(this, limit, offset, loadDataCallBack);
    }

    /**
     * 缓存update_at ，用于更新购物车
     *
     * @param shopBeans
     */
    private void cacheUpdateTime(List<ShoppingCartBean> shopBeans) {
        for (ShoppingCartBean item : shopBeans) {
            // Keyed by supplier id, so if two shops share an id the later value replaces the
            // earlier one.
            shopUpdateTimes.put(item.getSupplier_id(), item.getUpdate_at());
        }
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        hideLoadingDialog();
        // Stops the spinner on any failure so the list can be pulled again.
        lv_shopping_cart_list.onRefreshComplete();

        // 错误码10003：选中商品的数量为0
        if ("10003".equals(errorCode)) {
            // Error code 10003 gets a fixed message; every other failure shows the server's msg.
            showToast("选中商品的数量不能为0");
        } else {
            showToast(msg);
        }
    }

    /*************************** 网络请求 end ***********************/

    public class DeleteSkuConfirmDialog implements DialogInterface.OnClickListener {
        /**
         * Remembers which SKU the open dialog refers to between showConfirmDialog and the button
         * click.
         */
        private Dialog dialog;          // 删除确认
        private int groupPosition;
        private int childPosition;
        private ShoppingCartDao shoppingCartDao;

        DeleteSkuConfirmDialog(Context context) {
            // Uses its own DAO instance for the background removal of one order.
            shoppingCartDao = new ShoppingCartDao(context);
        }

        private void showConfirmDialog(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
            // The Activity's own context is used, and this object handles both buttons in onClick.
            dialog = (new AlertDialog.Builder(ShoppingCartActivity.this))
                    .setMessage("确定要删除这个宝贝吗？")
                    .setPositiveButton("确定", this)
                    .setNegativeButton("取消", this)
                    .create();

            dialog.show();
        }

        public void dismissDialog() {
            // Safe to call when no dialog was ever shown; the reference is cleared either way.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }


        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // On confirm, the SKU is removed from the selection and from the database. The
                    // shop group is dropped only if its order list is empty afterwards, and then
                    // the bottom bar, the shop's checked state, the total, the offset and the list
                    // are refreshed.
                    ShoppingCartBean item = cartBeans.get(groupPosition);
                    OrdersBean ordersBean = item.getOrders().get(childPosition);
                    ShoppingCartLogic.deleteSkuFromShoppingCart(item.getSupplier_id(), ordersBean.getSku_id(), shopCartAdapter.getSelectCartBeans());
                    shoppingCartDao.removeOrderBeanInBackGround(item, ordersBean);
                    if (item.getOrders().size() == 0) {
                        cartBeans.remove(groupPosition);
                    }
                    checkEmptyView(cartBeans);
                    shopCartAdapter.verifyCheckedOneShop(item);
                    // Runs updateUI(true) so the total and the order button reflect the removed
                    // SKU.
                    onSkuCheckedChange();
                    // Keeps the offset equal to the list size after a group may have been removed.
                    updateRequestOffset();
                    shopCartAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getContentViewRes() {
        // Supplies the layout that holds the ids looked up in onCreate.
        return R.layout.activity_shop_cart;
    }

}
