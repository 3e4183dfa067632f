/*
 * Converts cart and SKU beans into HttpSkuBean and HttpTradeBean request objects, and computes
 * bulk (wholesale) prices for selected SKUs. setRealPrice drives the pricing path. It resets each
 * real price, totals quantity and retail money with calculateTotalPrice, and asks
 * judgeDisCountType which rule applies. It then writes a per-SKU price capped by the VIP price.
 * judgeDisCountType hands a discount ratio back through the static discout_price field, so
 * setRealPrice reads that field right after the call returns PRICE_BY_DISCOUNT.
 */
package com.cyneren.wfx.logic;

import com.jalvador.comm.MLog;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.bean.product.Bulk_ruleEntity;
import com.cyneren.wfx.bean.product.SkuBean;
import com.cyneren.wfx.bean.shopcart.OrdersBean;
import com.cyneren.wfx.bean.shopcart.ShoppingCartBean;
import com.cyneren.wfx.bean.trade.HttpSkuBean;
import com.cyneren.wfx.bean.trade.HttpTradeBean;
import com.cyneren.wfx.comm.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 订单相关逻辑
 *
 */
public class TradeLogic {

    /**
     * Sentinel results of judgeDisCountType: NO_DISCOUNT means no rule applies, PRICE_BY_DISCOUNT
     * means retail price times discout_price, and any other result is a fixed unit price.
     */
    private static final double NO_DISCOUNT = -1000;

    private static final double PRICE_BY_DISCOUNT = -1001;

    /**
     * Shared static state: set by judgeDisCountType only just before it returns PRICE_BY_DISCOUNT,
     * and read by setRealPrice only in that case.
     */
    private static double discout_price;

    /**
     * Sets the same formatted price on every item and leaves it unset when price is null; returns
     * null when the list fails Utils.isListNotEmpty.
     */
    public static List<HttpSkuBean> parseSku2Trades(Double price, List<SkuBean> skus) {
        List<HttpSkuBean> httpSkuBeen = null;
        if (Utils.isListNotEmpty(skus)) {
            httpSkuBeen = new ArrayList<>();
            for (SkuBean skuBean : skus) {
                HttpSkuBean httpSkuBean = new HttpSkuBean();
                httpSkuBean.setQuantity(skuBean.getQuantity());
                httpSkuBean.setSku_id(skuBean.getSku_id());
                if(null != price) {
                    httpSkuBean.setPrice(Utils.formatPrice(price));
                }
                httpSkuBeen.add(httpSkuBean);
            }
        }
        return httpSkuBeen;
    }

    /**
     * Quantity comes from getNum, and SKUs with num 0 are skipped, so a non-empty input whose nums
     * are all 0 gives an empty list rather than null.
     */
    public static List<HttpSkuBean> parseSku2PurchaseTrades(List<SkuBean> skus, String team_id) {
        List<HttpSkuBean> httpSkuBeen = null;
        if (skus != null && skus.size() != 0) {
            httpSkuBeen = new ArrayList<>();
            for (SkuBean skuBean : skus) {
                if (skuBean.getNum() != 0) {
                    HttpSkuBean httpSkuBean = new HttpSkuBean();
                    httpSkuBean.setQuantity(skuBean.getNum());
                    httpSkuBean.setSku_id(skuBean.getSku_id());
                    httpSkuBean.team_id = team_id;
                    httpSkuBeen.add(httpSkuBean);
                }
            }
        }
        return httpSkuBeen;
    }

    /**
     * The array is sized by all cart groups but filled from index 0 only for groups with a
     * non-empty order list, so trailing slots stay null when groups are skipped.
     */
    public static HttpTradeBean[] parseOrders2Trades(List<ShoppingCartBean> trades) {
        HttpTradeBean[] httpTradeBeen = null;
        if(Utils.isListNotEmpty(trades)) {
            String passport_id = PreferenceUtil.getInstance().getPassport_id();
            httpTradeBeen = new HttpTradeBean[trades.size()];
            int i = 0;
            for(ShoppingCartBean trade : trades) {
                List<OrdersBean> orders = trade.getOrders();
                if(Utils.isListNotEmpty(orders)
                        ) {
                    HttpTradeBean httpTradeBean = new HttpTradeBean();
                    httpTradeBean.setSource("android_ylwfx");
                    httpTradeBean.setPassport_id(passport_id);
                    httpTradeBean.supplier_id = trade.getSupplier_id();
                    List<HttpSkuBean> httpSkuBeans = new ArrayList<>();
                    for(OrdersBean order : orders) {
                        // Only checked orders with published == 1 become items; a group with none
                        // still yields a trade with an empty item list.
                        if(order.isChecked() && order.getPublished() == 1) {
                            HttpSkuBean httpSkuBean = new HttpSkuBean();
                            httpSkuBean.setQuantity(order.getQuantity());
                            httpSkuBean.setSku_id(order.getSku_id());
                            httpSkuBean.team_id = order.getTeam_id();
                            httpSkuBean.product_id = order.getProduct_id();
                            httpSkuBean.supplier_id = trade.getSupplier_id();
                            if(null != order.getPrice()) {
                                // The item price is the order's VIP price as a string, and it
                                // stays unset when the order has no price bean.
                                httpSkuBean.setPrice(String.valueOf(order.getPrice().getVip_price()));
                            }
                            httpSkuBeans.add(httpSkuBean);
                        }
                    }
                    httpTradeBean.setTrade_item_arr(httpSkuBeans);
                    httpTradeBeen[i] = httpTradeBean;
                    i++;
                }
            }
        }
        return httpTradeBeen;
    }

    /**
     * 批发价格计算
     * @param skuBeans 购物车所有选中的商品
     * @param bulk_ruleEntity 批发规则
     * @return true代表计算成功 false失败
     */
    public static boolean setRealPrice(List<SkuBean> skuBeans, Bulk_ruleEntity bulk_ruleEntity) {

        //1. 清楚所有的真实价格
        restoreAllPrice(skuBeans);

        //数据NULL的保护
        if(bulk_ruleEntity == null){
            // Prices were reset before this check, so every false return leaves each SKU at the
            // Double.MAX_VALUE marker.
            return false;
        }

        boolean successCaculate = false;
        //2. 算出所有的商品总数量和总价格(变量初始化都在方法里面搞定)
        Object[] totalPrice = calculateTotalPrice(skuBeans);
        // Slot 0 holds a boxed Long and slot 1 a boxed Double, so both are read back through
        // toString.
        long totalCount = Long.parseLong(totalPrice[0].toString());
        double totalMoney = Double.valueOf(totalPrice[1].toString());

        if(totalCount == 0){//数量为零则退出方法
            return false;
        }

        //3. 判断是否符合批发条件
        double price_by_amount = judgeDisCountType(bulk_ruleEntity, totalCount, totalMoney);
        MLog.e("Test",price_by_amount + "最终的类型");
        if(price_by_amount == NO_DISCOUNT){//不符合批发条件推出方法
            return false;
        }

        //4. 按折扣或者按原价计算的折扣价格默认是原价的折扣或者是一个真是的价格
        double real_price = (price_by_amount == PRICE_BY_DISCOUNT ? discout_price : price_by_amount);

        //5.设置真实的价格
        for(SkuBean skuBean : skuBeans){
            double retail_price = Utils.str2Double(skuBean.getRetail_price());
            double vip_price = Utils.str2Double(skuBean.getVip_price());
            // For a ratio rule the price is retail times the ratio, and for a fixed rule it is the
            // rule value; taking the minimum with vip_price keeps it at or below the VIP price.
            // Example: retail 100, VIP 90 and ratio 0.8 give min(90, 80) = 80, while a fixed value
            // of 95 gives 90.
            double m_real_price = real_price;
            if(price_by_amount == PRICE_BY_DISCOUNT){
                m_real_price = retail_price * real_price;
            }

            m_real_price = Math.min(vip_price,m_real_price);
            skuBean.setReal_price(m_real_price);
        }
        successCaculate = true;
        return successCaculate;
    }

    /**
     * 判断是否应该折扣 以及类型（金额批发还是数量批发）
     * @return
     * -1000 不需要折扣
     * -1001 按折扣比例计算
     * 其他 按最终购买的价格计算
     */
    private static double judgeDisCountType(Bulk_ruleEntity bulk_ruleEntity,
                                         long totalCount, double totalMoney) {
       //数据保护
        if(bulk_ruleEntity == null){
            return NO_DISCOUNT;
        }
        String bulk_type = bulk_ruleEntity.getBulk_type();//是否为按amount

        String price_type = bulk_ruleEntity.getPrice_type();//是否为value

        List<Bulk_ruleEntity.Rule_arrEntity> rule_arr = bulk_ruleEntity.getRule_arr();//优惠信息
        if(rule_arr == null){
            return NO_DISCOUNT;
        }

        boolean b_amount = false;
        boolean b_value = true;

        // Any bulk_type other than "full_number" compares total retail money with each rule
        // amount; any price_type other than "price" treats rule values as ratios.
        if(bulk_type.equals("full_number")){
            b_amount = true;
        }

        if(price_type.equals("price")){
            b_value = false;
        }

        // Sorts the entity's own list by value, largest first. The loop then walks it from the
        // end, so the smallest value is tried first and the first rule met wins. Example: rules
        // (num 10, value 0.9) and (num 20, value 0.8) with a count of 15: the 0.8 rule fails and
        // the 0.9 rule passes.
        Collections.sort(rule_arr,new sortRuleArrEntities());

        for(int i = rule_arr.size() - 1; i >= 0; i--){
            Bulk_ruleEntity.Rule_arrEntity rule_arrEntity = rule_arr.get(i);
            int needNum = rule_arrEntity.getNum();
            double amount = Utils.str2Double(rule_arrEntity.getAmount());

            boolean hasDisCount = false;
            if(b_amount){
                // The quantity threshold is inclusive, while the money threshold below is strict,
                // so money exactly equal to amount does not qualify.
                if(totalCount >= needNum){
                    hasDisCount = true;
                }
            }else{
                if(totalMoney > amount){
                    hasDisCount = true;
                }
            }

            if(hasDisCount){
                double value = Utils.str2Double(rule_arrEntity.getValue());
                if(b_value){//按折扣计算
                    discout_price = value;
                    return PRICE_BY_DISCOUNT;
                }else{// 按原价计算
                    return value;
                }
            }
        }
        return NO_DISCOUNT;
    }

    /**
     * 把所有的真实价格复原
     */
    public static void restoreAllPrice(List<SkuBean> skuBeans) {
        if(skuBeans != null){
            for(SkuBean skuBean : skuBeans){
                // Double.MAX_VALUE marks a SKU as having no bulk price; a null list is ignored.
                skuBean.setReal_price(Double.MAX_VALUE);
            }
        }
    }

    /**
     * 提示：计算总数量和总金额 如果返回为null说明有误！
     *
     * @return 0为总数量 1为总金额
     */
    private static Object[] calculateTotalPrice(List<SkuBean> skuBeans) {
        if (skuBeans == null) {
            return null;
        }

        long totalCount = 0;
        double totalMoney = 0;
        for (SkuBean skuBean : skuBeans) {
            // SKUs with num 0 add nothing, and money uses the retail price. Example: num 2 at 10.5
            // plus num 0 at 99 gives count 2 and money 21.0.
            long num = skuBean.getNum();
            if (num != 0) {
                totalCount += num;
                double retail_price = Utils.str2Double(skuBean.getRetail_price());
                double itemPrice = retail_price * num;
                totalMoney += itemPrice;
            }
        }
        return new Object[]{totalCount, totalMoney};
    }

    /**
     * Orders rules by parsed value in descending order; equal values compare as 0.
     */
    static class sortRuleArrEntities implements Comparator<Bulk_ruleEntity.Rule_arrEntity> {
        @Override
        public int compare(Bulk_ruleEntity.Rule_arrEntity lhs, Bulk_ruleEntity.Rule_arrEntity rhs) {
            double v1 = Utils.str2Double(lhs.getValue());
            double v2 = Utils.str2Double(rhs.getValue());

            int res = 0;
            if(v1 - v2 > 0){
                res = -1;
            }else if(v1 - v2 < 0){
                res = 1;
            }
            return res;
        }
    }

}
