/*
 * Static helpers that build, merge, prune, price and serialize in-memory shopping carts, each cart
 * being a ShoppingCartBean per supplier that holds a list of OrdersBean lines keyed by sku id.
 * Carts start from selected SKUs in parseSku2Shop, are refreshed from server data by
 * updatedShoppingCart, and lose lines through the delete methods, which match on supplier id and
 * then sku id. The lists and maps passed in are changed in place, so callers share that state with
 * these methods. Totals read only checked lines, and the two parse methods turn carts into request
 * beans.
 */
package com.cyneren.wfx.logic;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyneren.wfx.bean.product.SkuBean;
import com.cyneren.wfx.bean.shopcart.ErrorShoppingBean;
import com.cyneren.wfx.bean.shopcart.HttpCart;
import com.cyneren.wfx.bean.shopcart.HttpShop;
import com.cyneren.wfx.bean.shopcart.OrdersBean;
import com.cyneren.wfx.bean.shopcart.PriceBean;
import com.cyneren.wfx.bean.shopcart.PropsArrBean;
import com.cyneren.wfx.bean.shopcart.ShoppingCartBean;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.db.ShoppingCartDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShoppingCartLogic {


    /**
     * 通过SKU创建ShoppingCartBean
     *
     * @param supplierId
     * @return
     */
    public static ShoppingCartBean parseSku2Shop(final String shop_id, final String supplierId,
                                                 final String team_id, List<SkuBean> skuBeenList, int published) {
        // A null or empty SKU list returns null, and so does a list where every SKU has a zero
        // num, so callers must check for null.
        if (!Utils.isListNotEmpty(skuBeenList)) {
            return null;
        } else {
            ShoppingCartBean shoppingCartBean = new ShoppingCartBean();
            shoppingCartBean.setSupplier_id(supplierId);
            shoppingCartBean.setShop_id(shop_id);

            List<OrdersBean> ordersBeens = new ArrayList<>();
            for (SkuBean sku : skuBeenList) {
                // Only SKUs with a nonzero num become order lines: SKUs with num 0 and 2 yield one
                // line with quantity 2. Its stock field holds the SKU's quantity as text.
                if (sku.getNum() != 0) {
                    OrdersBean ordersBean = new OrdersBean();
                    ordersBean.setTeam_id(team_id);
                    ordersBean.setSku_id(sku.getSku_id());
                    ordersBean.setStock(sku.getQuantity() + "");
                    ordersBean.setQuantity(sku.getNum());
                    ordersBean.setPublished(published);
                    ordersBean.setProduct_id(sku.getProduct_id());
                    ordersBeens.add(ordersBean);
                }
            }

            if (ordersBeens.size() == 0) {
                return null;
            } else {
                shoppingCartBean.setOrders(ordersBeens);
                return shoppingCartBean;
            }
        }
    }


    /**
     * 计算购物车中选中项的总价
     */
    public static Double calculateTotalPrice(List<ShoppingCartBean> shoppingCartBeen) {
        // A null list gives 0.0, and an empty list also ends at 0.0 through the loop.
        if (shoppingCartBeen == null) {
            return 0.0;
        }

        double total_price = 0.0;
        for (int i = 0; i < shoppingCartBeen.size(); i++) {
            ShoppingCartBean shoppingCartBean = shoppingCartBeen.get(i);
            List<OrdersBean> ordersBeanList = shoppingCartBean.getOrders();
            if (ordersBeanList != null) {
                for (OrdersBean ordersBean : ordersBeanList) {
                    // Only checked lines that have a price count, and total_price is added as
                    // parsed without multiplying by quantity, so two checked lines priced "10.5"
                    // and "4" give 14.5.
                    if (ordersBean.isChecked()) {
                        PriceBean priceBean = ordersBean.getPrice();
                        if (priceBean != null) {
                            double chargePrice = Utils.str2Double(priceBean.getTotal_price());
                            total_price += chargePrice;

                        }
                    }
                }
            }
        }

        return total_price;

    }

    /**
     * 按会员价计算购物车中选中项的总价
     */
    public static Double calculateTotalPrice2(List<ShoppingCartBean> shoppingCartBeen) {
        if (shoppingCartBeen == null) {
            return 0.0;
        }

        double total_price = 0.0;
        for (int i = 0; i < shoppingCartBeen.size(); i++) {
            ShoppingCartBean shoppingCartBean = shoppingCartBeen.get(i);
            List<OrdersBean> ordersBeanList = shoppingCartBean.getOrders();
            if (ordersBeanList != null) {
                for (OrdersBean ordersBean : ordersBeanList) {
                    if (ordersBean.isChecked()) {
                        PriceBean priceBean = ordersBean.getPrice();
                        if (priceBean != null) {
                            // Here the member price is multiplied by the line's quantity, so
                            // vip_price "3.5" with quantity 2 adds 7.0.
                            double chargePrice = (Utils.str2Double(priceBean.getVip_price())*ordersBean
                                    .getQuantity());
                            total_price += chargePrice;

                        }
                    }
                }
            }
        }

        return total_price;

    }


    /**
     * 更新购物车信息
     *
     * @param updateList
     */
    public static void updatedShoppingCart(List<ShoppingCartBean> orginList,
                                           List<ShoppingCartBean> updateList,
                                           Map<String, Long> shopUpdateTimes) {

        // Each update cart first takes its supplier's timestamp from shopUpdateTimes, when one
        // exists, so that updateShopCartInfo copies that time into the matching original cart.
        // shopUpdateTimes must be non-null whenever updateList has entries.
        if (Utils.isListNotEmpty(updateList)) {
            for (ShoppingCartBean updateShop : updateList) {
                if (shopUpdateTimes.get(updateShop.getSupplier_id()) != null) {
                    updateShop.setUpdate_at(shopUpdateTimes.get(updateShop.getSupplier_id()));
                }
                updateShopCartInfo(orginList, updateShop);
            }
        }
    }

    /**
     * 移除无效的SKU
     *
     * @param data_error
     * @param dataSources
     */
    public static void removeInVaildSku(String data_error,
                                        List<ShoppingCartBean> dataSources,
                                        Map<String, ShoppingCartBean> selectMaps) {

        // data_error is parsed as a JSON array of ErrorShoppingBean. Each entry is removed first
        // from the selection map and then from the list, passing no DAO, so nothing is persisted
        // here.
        if (data_error != null) {
            List<ErrorShoppingBean> errorShoppingBeen = JSON.parseArray(data_error, ErrorShoppingBean.class);
            if (Utils.isListNotEmpty(errorShoppingBeen)) {
                for (ErrorShoppingBean errorShoppingBean : errorShoppingBeen) {
                    String supplier_id = errorShoppingBean.getSupplier_id();
                    String sku_id = errorShoppingBean.getSku_id();

                    //删除已经选中的
                    deleteSkuFromShoppingCart(supplier_id, sku_id, selectMaps);
                    //删除datasource
                    deleteSkuFromCartList(dataSources, supplier_id, sku_id, null);
                }
            }
        }

    }


    /**
     * 从购物车列表中移除SKU
     *
     * @param dataSources
     * @param supplier_id
     * @param sku_id
     */
    public static void deleteSkuFromCartList(List<ShoppingCartBean> dataSources,
                                             String supplier_id,
                                             String sku_id,
                                             ShoppingCartDao shoppingCartDao) {

        // Walks every cart, not just the matching supplier: a cart whose orders list is null is
        // dropped whatever its supplier. Removal goes through the iterators so the lists can
        // shrink while they are being walked.
        Iterator<ShoppingCartBean> cartBeanIterator = dataSources.iterator();
        while (cartBeanIterator.hasNext()) {
            ShoppingCartBean cartBean = cartBeanIterator.next();
            List<OrdersBean> ordersBeanList = cartBean.getOrders();
            if (ordersBeanList == null) {
                cartBeanIterator.remove();
                continue;
            }

            // For the matching supplier, every line with this sku id is removed. A cart left with
            // no lines is removed from the list and from the DAO; otherwise the DAO saves the
            // cart, even when no line matched.
            if (cartBean.getSupplier_id().equals(supplier_id)) {
                Iterator<OrdersBean> ordersBeanIterator = ordersBeanList.iterator();
                while (ordersBeanIterator.hasNext()) {
                    OrdersBean ordersBean = ordersBeanIterator.next();
                    if (ordersBean.getSku_id().equals(sku_id)) {
                        ordersBeanIterator.remove();
                    }
                }

                if (ordersBeanList.size() == 0) {
                    cartBeanIterator.remove();
                    if (shoppingCartDao != null) {
                        shoppingCartDao.removeShoppingCart(cartBean.getSupplier_id());
                    }
                } else {
                    if (shoppingCartDao != null) {
                        shoppingCartDao.saveShoppingCart(cartBean);
                    }
                }

            }
        }

    }


    /**
     * 从已选中的购物车中移除SKU
     *
     * @param supplier_id
     * @param sku_id
     * @param maps
     */
    public static void deleteSkuFromShoppingCart(String supplier_id, String sku_id, Map<String, ShoppingCartBean> maps) {
        // The map is keyed by supplier id. A cart whose last line is removed loses its key, while
        // a cart whose line list was already empty keeps it.
        ShoppingCartBean shoppingCartBean = maps.get(supplier_id);
        if (shoppingCartBean != null) {
            List<OrdersBean> ordersBeen = shoppingCartBean.getOrders();
            if (Utils.isListNotEmpty(ordersBeen)) {
                Iterator<OrdersBean> ordersBeanIterator = ordersBeen.iterator();
                while (ordersBeanIterator.hasNext()) {
                    OrdersBean ordersBean = ordersBeanIterator.next();
                    if (ordersBean.getSku_id().equals(sku_id)) {
                        ordersBeanIterator.remove();
                    }
                }

                if (ordersBeen.size() == 0) {
                    maps.remove(supplier_id);
                }
            }
        }
    }


    /**
     * 更新商铺信息
     *
     * @param orginList
     * @param cartBean
     */
    synchronized private static void updateShopCartInfo(List<ShoppingCartBean> orginList, ShoppingCartBean cartBean) {

        // The method is synchronized on the class, so calls into it run one at a time. Every
        // original cart with the same supplier id takes the update's title and update time.
        for (ShoppingCartBean orginItem : orginList) {
            if (orginItem.getSupplier_id().equals(cartBean.getSupplier_id())) {
                orginItem.setSupplier_title(cartBean.getSupplier_title());
                orginItem.setUpdate_at(cartBean.getUpdate_at());

                //商铺数据更新
                List<OrdersBean> orderBeans = orginItem.getOrders();
                if (Utils.isListNotEmpty(orderBeans)) {
                    List<OrdersBean> updateOrders = cartBean.getOrders();
                    // If the original has lines but the update has none, the original's lines are
                    // set to null. If the original had no lines, no lines are merged at all.
                    if(!Utils.isListNotEmpty(updateOrders)){
                        //清空所有的
                        orginItem.setOrders(null);
                        continue;
                    }

                    for (OrdersBean ordersBean : orderBeans) {
                        for (OrdersBean updateOrder : updateOrders) {
                            // Lines are matched by sku id. Product, price, stock and publish data
                            // are overwritten, but quantity and team id are kept, and the checked
                            // flag is restored after the copy. Original lines missing from the
                            // update stay as they were, and update lines not in the original are
                            // not added.
                            if (ordersBean.getSku_id().equals(updateOrder.getSku_id())) {
                                //更新内容
                                boolean isChecked = ordersBean.isChecked();
                                ordersBean.setSku(updateOrder.getSku());
                                ordersBean.setImg(updateOrder.getImg());
                                ordersBean.setProduct_id(updateOrder.getProduct_id());
                                ordersBean.setProduct_title(updateOrder.getProduct_title());
                                ordersBean.setProduct_type(updateOrder.getProduct_type());
                                ordersBean.setProps_arr(updateOrder.getProps_arr());
                                ordersBean.setPublished(updateOrder.getPublished());
                                ordersBean.setStock(updateOrder.getStock());
                                ordersBean.setPrice(updateOrder.getPrice());
                                ordersBean.setIsChecked(isChecked);
                            }
                        }
                    }
                }
            }

        }
    }


    public static String getSkuDec(List<PropsArrBean> propsArrBeens) {
        // Each property name is followed by a tab, the last one included, and a blank name is
        // replaced with the fixed fallback label. A null or empty list gives an empty string.
        if (propsArrBeens == null) {
            return "";
        }

        StringBuilder des = new StringBuilder();
        for (PropsArrBean propsArrBean : propsArrBeens) {
            String title = propsArrBean.getName();
            if (TextUtils.isEmpty(title)) {
                title = "默认";
            }
            des.append(title).append("\t");
        }

        return des.toString();

    }


    public static List<HttpShop> parseShop2HttpBean(List<ShoppingCartBean> shoppingCartBeen) {
        // A null or empty list gives null rather than an empty list.
        if (!Utils.isListNotEmpty(shoppingCartBeen)) {
            return null;
        }

        List<HttpShop> shops = new ArrayList<>();

        for (ShoppingCartBean item : shoppingCartBeen) {
            // Every cart yields one HttpShop, but its cart list is set only when the cart has
            // lines.
            HttpShop httpShop = new HttpShop();
            httpShop.setShop_id(item.getShop_id());
            httpShop.setSupplier_id(item.getSupplier_id());
            shops.add(httpShop);

            List<OrdersBean> ordersBeens = item.getOrders();
            if (Utils.isListNotEmpty(ordersBeens)) {
                List<HttpCart> carts = new ArrayList<>();
                for (OrdersBean ordersBean : ordersBeens) {
                    HttpCart cart = new HttpCart();
                    cart.setTeam_id(ordersBean.getTeam_id());
                    // A zero quantity is sent as 1.
                    cart.setQuantity(ordersBean.getQuantity() == 0 ? 1 : ordersBean.getQuantity());
                    cart.setSku_id(ordersBean.getSku_id());
                    carts.add(cart);
                }
                httpShop.setCart(carts);
            }
        }

        return shops;

    }



    public static List<ShoppingCartBean> parseCheckedShopToHttpBean(List<ShoppingCartBean> shoppingCartBeans) {
        // Unlike parseShop2HttpBean, only null gives null; an empty list gives an empty result.
        if (shoppingCartBeans == null) {
            return null;
        }

        List<ShoppingCartBean> shops = new ArrayList<>();

        for (ShoppingCartBean item : shoppingCartBeans) {
            ShoppingCartBean httpShop = new ShoppingCartBean();
            httpShop.setShop_id(item.getShop_id());
            httpShop.setSupplier_id(item.getSupplier_id());
            shops.add(httpShop);

            List<OrdersBean> ordersBeens = item.getOrders();
            if (ordersBeens != null) {
                List<OrdersBean> carts = new ArrayList<>();
                for (OrdersBean ordersBean : ordersBeens) {
                    // A line is kept only if it is checked, published equals 1 and its quantity is
                    // nonzero. A cart with no such lines still appears with an empty orders list,
                    // while a cart with null orders gets no orders set.
                    if (ordersBean.isChecked() && ordersBean.getPublished() == 1&& ordersBean.getQuantity()!= 0) {
                        OrdersBean cart = new OrdersBean();
                        cart.setTeam_id(ordersBean.getTeam_id());
                        cart.setQuantity(ordersBean.getQuantity());
                        cart.setSku_id(ordersBean.getSku_id());
                        carts.add(cart);
                    }
                }
                httpShop.setOrders(carts);
            }
        }

        return shops;

    }


    public static int getShopCartCount(List<ShoppingCartBean> shoppingCartBeanList) {
        if (!Utils.isListNotEmpty(shoppingCartBeanList)) {
            return 0;
        }

        // Counts order lines, not quantities: carts with 2 and 3 lines give 5, whatever each
        // line's quantity.
        int total_count = 0;
        for (ShoppingCartBean item : shoppingCartBeanList) {
            if (Utils.isListNotEmpty(item.getOrders())) {
                total_count += item.getOrders().size();
            }
        }

        return total_count;
    }


}
