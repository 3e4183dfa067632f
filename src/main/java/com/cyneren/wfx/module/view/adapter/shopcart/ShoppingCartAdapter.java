/*
 * Drives an ExpandableListView of a shopping cart in which each group is a shop (ShoppingCartBean)
 * and its children are that shop's SKU rows (OrdersBean). Taps on a shop header or an SKU row flip
 * checked flags on the beans. They also mirror the selection into a per-supplier map of selected
 * orders and keep a running count of fully checked shops, so the delegate can be told whether the
 * whole cart is selected. Row holders record their positions when bound and route clicks back
 * through the adapter, which redraws with notifyDataSetChanged and then reports to the delegate.
 * Quantity edits are written into the bean before the delegate hears of them.
 */
package com.cyneren.wfx.module.view.adapter.shopcart;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.shopcart.OrdersBean;
import com.cyneren.wfx.bean.shopcart.PriceBean;
import com.cyneren.wfx.bean.shopcart.ShoppingCartBean;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.logic.ShoppingCartLogic;
import com.cyneren.wfx.module.view.widget.DigitalRegulator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShoppingCartAdapter extends BaseExpandableListAdapter {
    private final String TAG = "ShoppingCartAdapter";
    private List<ShoppingCartBean> shoppingCartBeanList;
    private LayoutInflater mInflater;
    private ShoppingCartAdapterDelegate shoppingCartAdapterDelegate;
    /**
     * Selection mirror keyed by supplier id. Each value is a separate ShoppingCartBean holding
     * only that shop's selected orders. Every method that edits the map removes an entry once its
     * order list is empty, so a present key means at least one selected SKU.
     */
    private Map<String, ShoppingCartBean> selectShoppingCartBeans = new HashMap<>();

    /**
     * Number of shops whose own checked flag is set. It is adjusted by one in
     * checkIsCheckedAllCart and recounted from scratch in setAllCartCheckedStatus, then compared
     * with the shop count to decide whether the whole cart is checked.
     */
    private int checkedShopCount = 0;

    public ShoppingCartAdapter(Context context, List<ShoppingCartBean> shoppingCartBeans) {
        this.shoppingCartBeanList = shoppingCartBeans;
        this.mInflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Returns the adapter so the call can be chained after the constructor. The shop-header tap
     * and setAllCartCheckedStatus call the delegate without a null check, so it has to be set
     * before those paths run.
     */
    public ShoppingCartAdapter setCartAdapterDelegate(ShoppingCartAdapterDelegate shoppingCartAdapterDelegate) {
        this.shoppingCartAdapterDelegate = shoppingCartAdapterDelegate;
        return this;
    }

    @Override
    public int getGroupCount() {
        // A null list shows an empty cart rather than failing.
        return shoppingCartBeanList == null ? 0 : shoppingCartBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A shop whose orders are null shows no children.
        List<OrdersBean> ordersBeanList = shoppingCartBeanList.get(groupPosition).getOrders();
        return ordersBeanList == null ? 0 : ordersBeanList.size();
    }

    @Override
    public ShoppingCartBean getGroup(int groupPosition) {
        return shoppingCartBeanList.get(groupPosition);
    }

    @Override
    public OrdersBean getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getOrders().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids; hasStableIds returning false tells the list not to rely on them
        // across data changes.
        return groupPosition;
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Applies a check or an uncheck to a whole shop. For a header tap (isRefresh true) the target
     * is the opposite of the shop's current flag and enable_shop_checked is ignored; otherwise
     * enable_shop_checked is the target. Unchecking drops the shop's selection entry first.
     * setShopCheckedStatus then updates every order and reports whether checking could take
     * effect.
     */
    private void changeSkuChecked(ShoppingCartBean shoppingCartBean, boolean isRefresh, boolean enable_shop_checked) {

        boolean shop_checked;
        if (isRefresh) {
            shop_checked = shoppingCartBean.isChecked() ? false : true;
        } else {
            shop_checked = enable_shop_checked;
        }

        if (!shop_checked) {
            selectShoppingCartBeans.remove(shoppingCartBean.getSupplier_id());
        }
        boolean checkedAll = setShopCheckedStatus(shoppingCartBean, shop_checked);
        // i is 1 only when checking a shop in which no SKU is valid; the shop then stays
        // unchecked, and for a header tap neither the tally nor the view changes. Example:
        // checking a shop whose two SKUs are both unpublished gives checkedAll false, so i is 1.
        int i = shop_checked ? checkedAll ? 0 : 1 : 0;
        shoppingCartBean.setIsChecked(shop_checked && checkedAll);

        // The shop counter and redraw run only for a single header tap; setAllCartCheckedStatus
        // recounts checkedShopCount itself and does not call notifyDataSetChanged itself.
        if (isRefresh && i == 0) {
            checkIsCheckedAllCart(shop_checked);
            notifyDataSetChanged();
        }
    }

    /**
     * Checks or unchecks every shop in one pass, as a select-all. The tally is zeroed and rebuilt
     * from the resulting shop flags instead of being adjusted shop by shop. Afterwards only
     * onSkuCheckedChange is sent; onAllShoppingCartCheckedChange is not called from here.
     */
    public void setAllCartCheckedStatus(boolean enabled_ShopChecked) {
        checkedShopCount = 0;
        for (ShoppingCartBean item : shoppingCartBeanList) {
            changeSkuChecked(item, false, enabled_ShopChecked);
            if (item.isChecked()) {
                checkedShopCount++;
            }
        }
        shoppingCartAdapterDelegate.onSkuCheckedChange();
    }

    /**
     * The parameter means "a shop became checked": true adds one to the tally and false takes one
     * off. The cart counts as all checked when the tally reaches the number of shops and there is
     * at least one shop, so an empty cart never reports all checked. Example: with 3 shops and a
     * tally going from 2 to 3, the delegate receives true.
     */
    private void checkIsCheckedAllCart(boolean isRefresh) {
        if (isRefresh) {
            checkedShopCount++;
        } else {
            checkedShopCount--;
        }

        if (shoppingCartAdapterDelegate != null) {
            boolean isAllChecked = checkedShopCount >= shoppingCartBeanList.size() && shoppingCartBeanList.size() > 0;
            shoppingCartAdapterDelegate.onAllShoppingCartCheckedChange(isAllChecked);
        }
    }

    /**
     * Sets every order of one shop to all_checked and rebuilds the shop's entry in the selection
     * map. A missing entry is created with a copy of all the shop's orders; the loop then removes
     * invalid orders, and also removes valid ones when unchecking. The HashSet mirrors the list so
     * an order already present is not added twice.
     */
    private boolean setShopCheckedStatus(ShoppingCartBean orginBean, boolean all_checked) {
        boolean shop_checked = true;
        List<OrdersBean> ordersBeans = orginBean.getOrders();
        if (Utils.isListNotEmpty(ordersBeans)) {
            int isNotVaildSkuCount = 0;

            ShoppingCartBean shoppingCartBean = selectShoppingCartBeans.get(orginBean.getSupplier_id());
            if (shoppingCartBean == null) {
                shoppingCartBean = new ShoppingCartBean();
                shoppingCartBean.setSupplier_id(orginBean.getSupplier_id());
                shoppingCartBean.setShop_id(orginBean.getShop_id());
                shoppingCartBean.setOrders(new ArrayList<>(ordersBeans));
                selectShoppingCartBeans.put(orginBean.getSupplier_id(), shoppingCartBean);
            }
            List<OrdersBean> ordersBeanList = shoppingCartBean.getOrders();
            Set<OrdersBean> ordersBeanSet = new HashSet<>();
            ordersBeanSet.addAll(ordersBeanList);

            for (OrdersBean ordersBean : ordersBeans) {
                boolean checkIsVaildSku = checkIsVaildSku(ordersBean);
                if (checkIsVaildSku) {
                    ordersBean.setIsChecked(all_checked);
                    if (all_checked) {
                        if (!ordersBeanSet.contains(ordersBean)) {
                            ordersBeanSet.add(ordersBean);
                            ordersBeanList.add(ordersBean);
                        }
                    } else {    //这里判断是否非选
                        ordersBeanList.remove(ordersBean);
                        ordersBeanSet.remove(ordersBean);
                    }
                } else {
                    // Invalid SKUs are forced unchecked and kept out of the selection whatever
                    // all_checked is.
                    isNotVaildSkuCount++;
                    ordersBeanList.remove(ordersBean);
                    ordersBeanSet.remove(ordersBean);
                    ordersBean.setIsChecked(false);
                }
            }

            if (!Utils.isListNotEmpty(ordersBeanList)) {
                selectShoppingCartBeans.remove(orginBean.getSupplier_id());
            }

            // Returns false only when checking a shop whose orders are all invalid, and true for
            // any uncheck or an empty order list. Example: 3 orders, all invalid, with all_checked
            // true give false; with only 1 invalid the two valid orders are checked and the result
            // is true.
            shop_checked = isNotVaildSkuCount != ordersBeans.size() || !all_checked;
        }
        return shop_checked;
    }

    /**
     * An SKU can be selected only when it is published (flag 1) and its quantity is above zero.
     */
    private boolean checkIsVaildSku(OrdersBean ordersBean) {
        return ordersBean.getPublished() == 1 && ordersBean.getQuantity() > 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ShoppingCartTitleViewHolder shoppingCartViewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shop_cart, null);
            shoppingCartViewHolder = new ShoppingCartTitleViewHolder(convertView);
            convertView.setTag(shoppingCartViewHolder);
        } else {
            shoppingCartViewHolder = (ShoppingCartTitleViewHolder) convertView.getTag();
        }

        ShoppingCartBean shoppingCartBean = getGroup(groupPosition);
        // Stores the position on the recycled holder so its click handler acts on the shop this
        // row currently shows.
        shoppingCartViewHolder.groupPosition = groupPosition;
        shoppingCartViewHolder.cb_shop_checked.setBackgroundResource(shoppingCartBean.isChecked() ?
                R.drawable.radio_select : R.drawable.radio_normal);
        shoppingCartViewHolder.tv_supplier_title.setText(shoppingCartBean.getSupplier_title());
        ((ExpandableListView) parent).expandGroup(groupPosition);
        return convertView;
    }

    /**
     * Holder for a shop header row; only the check image has a click listener.
     */
    class ShoppingCartTitleViewHolder implements View.OnClickListener {
        ImageView cb_shop_checked;
        TextView tv_supplier_title;
        ImageView iv_shop_dec;
        int groupPosition;

        public ShoppingCartTitleViewHolder(View viewGroup) {
            cb_shop_checked = (ImageView) viewGroup.findViewById(R.id.cb_shop_checked);
            tv_supplier_title = (TextView) viewGroup.findViewById(R.id.tv_supplier_title);
            iv_shop_dec = (ImageView) viewGroup.findViewById(R.id.iv_contact_service);


            cb_shop_checked.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cb_shop_checked:
                    ShoppingCartBean shoppingCartBean = getGroup(groupPosition);
                    setShopCheckStatus(shoppingCartBean);
                    break;
            }
        }

        /**
         * Toggles the whole shop (the false argument is ignored because isRefresh is true), then
         * tells the delegate the selection changed.
         */
        public void setShopCheckStatus(ShoppingCartBean shoppingCartBean) {
            changeSkuChecked(shoppingCartBean, true,false);
            shoppingCartAdapterDelegate.onSkuCheckedChange();
        }
    }


    /**
     * Reports whether every valid SKU of the shop is checked. The count starts at the number of
     * orders and drops by one for each valid but unchecked order, so invalid orders never block
     * the result. Example: orders [checked, checked, unpublished] keep the count at 3 and return
     * true; an empty list also returns true.
     */
    public boolean verifyCheckedOneShop(ShoppingCartBean shoppingCartBean) {
        int checkedCount = 0;
        List<OrdersBean> ordersBeans = shoppingCartBean.getOrders();
        checkedCount = ordersBeans.size();
        for (OrdersBean ordersBean : ordersBeans) {
            if (!ordersBean.isChecked() && checkIsVaildSku(ordersBean)) {
                --checkedCount;
            }
        }
        return checkedCount == ordersBeans.size();
    }

    /**
     * Toggles one SKU. An unpublished or zero-quantity SKU only shows a toast and nothing changes.
     * Otherwise the order is added to or removed from the shop's selection entry, which is created
     * empty if absent and dropped once empty. The order's flag is then flipped and the shop flag
     * recomputed.
     */
    public void refreshCheckedSku(ShoppingCartBean shoppingCartBean, OrdersBean ordersBean) {
        boolean orderBeanChecked = !ordersBean.isChecked();
        if (ordersBean.getPublished() != 1) {
            ToastUtil.showMessage(JalvadorApplication.getInstance(), "商品已下架");
        } else if (ordersBean.getQuantity() == 0l) {
            ToastUtil.showMessage(JalvadorApplication.getInstance(), "商品库存不足");
        } else {
            String supplierId = shoppingCartBean.getSupplier_id();
            ShoppingCartBean bean = selectShoppingCartBeans.get(supplierId);
            if (bean == null) {
                bean = new ShoppingCartBean();
                bean.setSupplier_id(supplierId);
                bean.setShop_id(shoppingCartBean.getShop_id());
                bean.setOrders(new ArrayList<OrdersBean>());
                selectShoppingCartBeans.put(supplierId, bean);
            }

            List<OrdersBean> ordersBeans = bean.getOrders();
            if (orderBeanChecked) {
                ordersBeans.add(ordersBean);
            } else {
                ordersBeans.remove(ordersBean);
            }
            // Stays false for an uncheck, so unchecking any SKU always clears the shop flag.
            boolean isCheckedAll = false;
            if (!Utils.isListNotEmpty(ordersBeans)) {
                selectShoppingCartBeans.remove(supplierId);
            }

            ordersBean.setIsChecked(orderBeanChecked);

            if (ordersBean.isChecked()) {
                // Only a newly checked SKU can complete the shop, and it does so when no valid SKU
                // of the shop remains unchecked.
                isCheckedAll = verifyCheckedOneShop(shoppingCartBean);//验证单个选择
            }
            boolean wasShopChecked = shoppingCartBean.isChecked();
            shoppingCartBean.setIsChecked(isCheckedAll);
            // The tally rises when the shop becomes fully checked and falls on an uncheck only
            // if the shop was fully checked before.
            if (isCheckedAll) {
                checkIsCheckedAllCart(isCheckedAll);
            } else if(!orderBeanChecked && wasShopChecked){
                checkIsCheckedAllCart(false);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ShoppingCartItemViewHolder shoppingCartItemViewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.include_orders, null);
            shoppingCartItemViewHolder = new ShoppingCartItemViewHolder(convertView);
            convertView.setTag(shoppingCartItemViewHolder);
        } else {
            shoppingCartItemViewHolder = (ShoppingCartItemViewHolder) convertView.getTag();
        }

        // Binding also records the positions on the holder; its click and quantity callbacks later
        // use them to look up the order.
        shoppingCartItemViewHolder.updateSkuUI(groupPosition, childPosition);

        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable through the list itself; taps are handled by the click
        // listeners inside each row.
        return false;
    }

    /**
     * Holder for an SKU row. It listens to its own clickable views and to the quantity regulator,
     * and always acts on the group and child positions stored by the last updateSkuUI call.
     */
    class ShoppingCartItemViewHolder implements DigitalRegulator.DigitalRegulatorDelegate, View.OnClickListener {

        SimpleDraweeView icon_sku;
        TextView tv_sku_pushed;
        TextView tv_sku_name;
        ImageView iv_sku_check;
        TextView tv_sku_dec;
        TextView tv_sku_price;
        EditText tv_digital_number;
        View iv_delete_sku;
        View v_sku_choice_trigger;
        View v_sku_item_click_trigger;

        DigitalRegulator digitalRegulator;

        int groupPosition;
        int childPosition;

        public ShoppingCartItemViewHolder(View view) {
            icon_sku = (SimpleDraweeView) view.findViewById(R.id.icon_sku);
            tv_sku_pushed = (TextView) view.findViewById(R.id.tv_sku_pushed);
            tv_sku_name = (TextView) view.findViewById(R.id.tv_sku_name);
            iv_sku_check = (ImageView) view.findViewById(R.id.iv_sku_check);
            tv_sku_dec = (TextView) view.findViewById(R.id.tv_sku_dec);
            digitalRegulator = (DigitalRegulator) view.findViewById(R.id.v_digitalRegulator);
            tv_sku_price = (TextView) view.findViewById(R.id.tv_sku_price);
            tv_digital_number = (EditText) view.findViewById(R.id.tv_digital_value);
            v_sku_choice_trigger = view.findViewById(R.id.v_sku_choice_trigger);
            v_sku_item_click_trigger = view.findViewById(R.id.v_sku_item_click_trigger);
            iv_delete_sku = view.findViewById(R.id.iv_delete_sku);


            tv_digital_number.setOnClickListener(this);
            v_sku_choice_trigger.setOnClickListener(this);
            v_sku_item_click_trigger.setOnClickListener(this);
            iv_delete_sku.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.v_sku_item_click_trigger:
                    if (shoppingCartAdapterDelegate != null) {
                        OrdersBean ordersBean = getChild(groupPosition, childPosition);
                        // The delegate receives the order's team id and product id.
                        shoppingCartAdapterDelegate.onSkuClicked(ordersBean.getTeam_id(), getChild(groupPosition, childPosition).getProduct_id());
                    }
                    break;
                case R.id.v_sku_choice_trigger:
                case R.id.iv_sku_check:
                    ShoppingCartBean shoppingCartBean = getGroup(groupPosition);
                    OrdersBean ordersBean = getChild(groupPosition, childPosition);
                    // The adapter updates its own state and redraws before the delegate is
                    // notified, so the delegate sees the new flags and selection map.
                    refreshCheckedSku(shoppingCartBean, ordersBean);
                    if (shoppingCartAdapterDelegate != null) {
                        shoppingCartAdapterDelegate.onSkuCheckedChange();
                    }

                    break;

                case R.id.iv_delete_sku:
                    if (shoppingCartAdapterDelegate != null) {
                        // Deletion and quantity editing are left to the delegate, which receives
                        // positions rather than beans.
                        shoppingCartAdapterDelegate.onDeleteSku(groupPosition, childPosition);
                    }

                    break;
                case R.id.tv_digital_value:
                    if (shoppingCartAdapterDelegate != null) {
                        shoppingCartAdapterDelegate.onDigitalEditTextClick(groupPosition, childPosition);
                    }
                    break;
            }
        }

        @Override
        public void onDigitalValueChanged(int key, final long digital_value) {
            getChild(groupPosition, childPosition).setQuantity(digital_value);
            if (shoppingCartAdapterDelegate != null) {
                shoppingCartAdapterDelegate.onSkuNumberChanged(groupPosition, childPosition, digital_value);
            }
        }

        public void updateSkuUI(final int groupPosition, final int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
            OrdersBean ordersBean = getChild(groupPosition, childPosition);
            tv_sku_name.setText(ordersBean.getProduct_title());
            icon_sku.setImageURI(Utils.parseStr2Uri(Utils.qiniuUrlProcess(ordersBean.getImg(), 120)));
            tv_sku_dec.setText(ShoppingCartLogic.getSkuDec(ordersBean.getProps_arr()));

            // The VIP price is shown by default. Only for a checked SKU with a non-empty bulk
            // price is the lower of the two shown. Example: VIP "12.5" and bulk "10" on a checked
            // SKU give String.valueOf(10.0), i.e. "10.0", before formatting.
            PriceBean priceBean = ordersBean.getPrice();
            if (priceBean != null){
                double vip_price = Utils.str2Double(priceBean.getVip_price());
                String final_price = priceBean.getVip_price();
                if (ordersBean.isChecked()) {
                    if(!TextUtils.isEmpty(priceBean.getBulk_price())){
                        double bulk_price = Utils.str2Double(priceBean.getBulk_price());
                        final_price = String.valueOf(Math.min(vip_price,bulk_price));
                    }
                }
                tv_sku_price.setText(Utils.getPriceValue(final_price));
            }else{
                // Without price data the text is cleared, so a recycled row does not keep another
                // SKU's price.
                tv_sku_price.setText("");
            }


            // Stock arrives as a string and is parsed into the regulator's upper bound, with 1 as
            // the lower bound.
            long skuQuantity = Utils.str2Long(ordersBean.getStock());

            long quantity = ordersBean.getQuantity();
            digitalRegulator.setMax_value(skuQuantity);
            digitalRegulator.setMin_value(1);

            // Clamps the stored quantity for display only; the bean is not changed here. Example:
            // stock 5 with quantity 8 shows 5, and quantity 0 shows 1.
            if (quantity < 1) {
                quantity = 1;
            } else if (quantity > skuQuantity) {
                quantity = skuQuantity;
            }
            digitalRegulator.setNumberAndCheck(quantity);

            // Registered on every bind so quantity changes report to this holder, which now
            // carries the current positions.
            digitalRegulator.setDigitalRegulatorDelegate(this);

            // A published SKU shows its check state and can be toggled through the choice trigger.
            // An unpublished one shows the label and disables the trigger, so a tap there does not
            // reach the toggle. The check icon stays visible in both cases.
            if (ordersBean.getPublished() == 1) {
                iv_sku_check.setBackgroundResource(ordersBean.isChecked() ?
                        R.drawable.radio_select : R.drawable.radio_normal);

                tv_sku_pushed.setVisibility(View.GONE);
                iv_sku_check.setVisibility(View.VISIBLE);

                v_sku_choice_trigger.setEnabled(true);
            } else {
                tv_sku_pushed.setVisibility(View.VISIBLE);
                iv_sku_check.setVisibility(View.VISIBLE);
                v_sku_choice_trigger.setEnabled(false);
            }
        }
    }


    /**
     * Returns the live map, not a copy; a caller that changes it also changes what the adapter
     * treats as selected.
     */
    public Map<String, ShoppingCartBean> getSelectCartBeans() {
        return selectShoppingCartBeans;
    }

    /**
     * Resets the selection map and the shop tally. Checked flags on the beans are left as they
     * are, so a redraw still shows them checked.
     */
    public void cleanSelectedShop() {
        selectShoppingCartBeans.clear();
        checkedShopCount = 0;
    }

    /**
     * Callbacks to the screen hosting the cart. onSkuCheckedChange follows header taps, SKU
     * toggles and select-all, while onAllShoppingCartCheckedChange comes only from tally changes.
     * The position-based callbacks pass group and child indexes into the current shop list.
     */
    public interface ShoppingCartAdapterDelegate {
        void onSkuNumberChanged(int groupPosition, int childPosition, long quantity);

        void onSkuCheckedChange();

        void onDeleteSku(int groupPosition, int childPosition);

        void onDigitalEditTextClick(int groupPosition, int childPosition);

        void onSkuClicked(String teamId, String product_id);

        void onAllShoppingCartCheckedChange(boolean enable);
    }
}
