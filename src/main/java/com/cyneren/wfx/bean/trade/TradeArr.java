/*
 * Models a trade whose child trades sit in trade_arr, mixing server fields with screen state that
 * fastjson's JSONField(deserialize = false, serialize = false) keeps out of parsing and output.
 * Item counts, the list preview and the merged shipments are derived lazily from trade_arr and
 * cached in fields. They reflect the children seen on the first call that finds something and are
 * not refreshed after that. setChildTradeItemInAll must run before getChildTradeItemInAll, which
 * only returns the stored count.
 */
package com.cyneren.wfx.bean.trade;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyneren.wfx.bean.Coupon;
import com.cyneren.wfx.bean.address.Address_arrEntity;
import com.cyneren.wfx.bean.invoice.InvoiceDetail;
import com.cyneren.wfx.bean.orderShipWay.OrderShipWay;
import com.cyneren.wfx.bean.orderShipWay.Postage;
import com.cyneren.wfx.bean.payResult.PayResultBean;
import com.cyneren.wfx.comm.DoubleUtil;
import com.cyneren.wfx.comm.Utils;

import java.util.ArrayList;
import java.util.List;

public class TradeArr {

    /**
     * Compared against financial_status; only PAID is read inside this class, in getPendingPrice.
     */
    public static final String PENDING = "pending";
    public static final String PARTIALLY_PAID = "partially_paid";
    public static final String PAID = "paid";
    /**
     * Codes returned by fetchOrderType, which also returns 0 for an unrecognised share order.
     */
    public static final int B4C_TRADE = 1;
    public static final int B4C_TRADE_TRANS = 2;
    public static final int TRADE_FROM_SUPPLIER = 3;

    public String passport_id;
    public String supplier_id; // 供应商ID
    public int channel_id;
    public String vshop_id;
    public int number;
    public int order_number;
    public int is_split;
    public String split_rule;
    public String trade_id; // 交易ID
    public String adjust_price;
    public String shop_id;
    public String trade_type;
    public int created_at;
    public int cancelled_at;
    public int closed_at;
    public int fulfilled_at;
    public String source;
    public String recv_name;
    public String shipping_type;
    public String shipping_rate;
    public String supplier_type;
    public String event_id;        // 参加活动的ID
    public String wfx_event_id;        // 参加活动的ID
    public int close_after;
    public String status;
    public String financial_status;
    public String fulfillment_status;
    public String discount_price;
    public String id;
    public String prt_trade_id;
    public String shipping_type_label;
    public String supplier_note;
    public String cancel_reason;
    public String shipping_price; // 运费
    public String commission_amount;
    public String out_trade_id;
    public int commission_cycle;
    public String subtotal_price;
    public String total_items_price;  // 商品总计
    public String paid_price;
    public String note;
    public Address_arrEntity address;
    /**
     * Children are TradeArr too, but the count, preview and shipment helpers look only one level
     * down.
     */
    public List<TradeArr> trade_arr;
    public List<Fulfill> fulfill_arr;

    public int voucher_avilable;
    public int is_used_voucher;
    public int has_invoice;
    public int has_fulfill;
    public int has_refund;
    public String shop_type;
    public String total_price;
    public int success_at;
    public int paid_at;
    public TradeInfo trade_info;
    public int updated_at;
    public String create_type;
    public String create_info;
    public String finished_type;
    public Refund refund;
    public InvoiceDetail invoice;
    public List<TradeItemArr> trade_item_arr;
    public String team_name;
    public Fulfill fulfill;
    public String show_status;
    public String show_status_nr;
    public String show_status_r;

    public SupplierInfo supplier_info; // 供应商信息
    public EncourageInfo encourage_info;
    public int has_encourage2recv;
    public int encourage_avilable;
    public int is_used_encourage;
    public String img;
    public String name;

    public static class EncourageInfo {
        public String icon;
        public String desc;
        public int is_recv;
        public String title;
    }

    @JSONField(deserialize = false, serialize = false)
    public Coupon couponValue; // 选中的优惠券

    @JSONField(deserialize = false, serialize = false)
    public double totalPriceIncludShipping;
    @JSONField(deserialize = false, serialize = false)
    public int selectedPostagePosition = -1; // 运费信息的选择情况
    @JSONField(deserialize = false, serialize = false)
    public InvoiceDetail invoiceDetail; // 发票情况

    @JSONField(deserialize = false, serialize = false)
    public boolean isCheckedGetInvoice; // 是否选择了需要发票
    @JSONField(deserialize = false, serialize = false)
    public Postage postage;
    @JSONField(deserialize = false, serialize = false)
    public OrderShipWay orderShipWay;

    public List<String> allow_invoice_types; // 允许使用的发票
    public List<String> permit_actions;
    public List<String> c_permit_actions;

    public PayResultBean.Payment payment;

    /**
     * Amount still due: for any financial_status other than PAID it subtracts paid_price from
     * total_price after converting both with Utils.str2Double. For PAID it returns
     * payment.paid_price, so payment must be set on paid trades. The annotation keeps fastjson
     * from writing this getter out as a property.
     */
    @JSONField(deserialize = false, serialize = false)
    public String getPendingPrice() {
        String price = "";
        if (!this.financial_status.equals(PAID)) {  // 判断是否支付成功
            price = String.valueOf(DoubleUtil.sub(Utils.str2Double(this.total_price), Utils.str2Double(this.paid_price)));
        } else {
            price = this.payment.paid_price;
        }
        return price;
    }

    /**
     * Selects shipping automatically only when postage has exactly one item, setting position 0
     * and that item; with no items or several it leaves selectedPostagePosition as it was (-1 by
     * default).
     */
    public void setUniqueOrderShipWay() {
        if (this.postage != null && Utils.isListNotEmpty(this.postage.postage_items)) {
            if (this.postage.postage_items.size() == 1) {
                this.selectedPostagePosition = 0;
                this.orderShipWay = this.postage.postage_items.get(0);
            }
        }
    }

    /**
     * 根据 create_type 和 create_info 计算订单来源类型，
     * share 类型但 create_info 无法识别时返回 0
     */
    public int fetchOrderType() {
        // For example, "share" with null or empty create_info gives 2, with "b4c" gives 1 and with
        // any other text gives 0; any other create_type, null included, gives 3. Putting the
        // literals first keeps null fields from throwing.
        if ("share".equals(create_type)) {
            if (TextUtils.isEmpty(create_info)) {
                return B4C_TRADE_TRANS;
            } else if ("b4c".equals(create_info)) {
                return B4C_TRADE;
            }
            return 0;
        }
        return TRADE_FROM_SUPPLIER;
    }

    /**
     * 子订单的大小
     */
    @JSONField(deserialize = false, serialize = false)
    private int tradeSize;

    @JSONField(deserialize = false, serialize = false)
    public int getChildTradeItemInAll() {
        return childTradeItemInAll;
    }

    /**
     * Adds the counts once: children with 2 and 3 items give 5. The zero check stops repeat calls
     * from doubling the total, but later changes to trade_arr are not picked up.
     */
    @JSONField(deserialize = false, serialize = false)
    public void setChildTradeItemInAll() {
        if (this.childTradeItemInAll == 0) {    // 如果子订单的所有件数为空，那么计算所有子订单的商品数，
            if (Utils.isListNotEmpty(this.trade_arr)) {
                for (TradeArr trade : this.trade_arr) {
                    this.childTradeItemInAll += trade.trade_item_arr.size();
                }
            }
        }
    }

    /**
     * The same sum as tradeSize, kept separately and filled only by setChildTradeItemInAll.
     */
    @JSONField(deserialize = false, serialize = false)
    public int childTradeItemInAll;

    @JSONField(deserialize = false, serialize = false)
    public List<TradeItemArr> tradeItemArrShowInTradeList;

    // 最多一个商品两个件
    @JSONField(deserialize = false, serialize = false)
    public List<TradeItemArr> getTradeItemArrShowInTradeList() {
        // Built once: a first child [A] with a second child [B, C] gives [A, B], and a first child
        // [A, B, C] gives [A, B]. If the first child has no items the helper returns null, so the
        // cache stays null and the next call tries again.
        if (tradeItemArrShowInTradeList == null && Utils.isListNotEmpty(trade_arr)) {
            tradeItemArrShowInTradeList = getOneOrTwoItem(trade_arr.get(0));
            if (Utils.isListNotEmpty(tradeItemArrShowInTradeList) && tradeItemArrShowInTradeList.size() < 2
                    && trade_arr.size() > 1) {  //第一个子订单只包含一个商品且总订单下有多个子订单时，第二个商品取第二个子订单的第一个商品
                // This add only runs on the one-item copy from getOneOrTwoItem, never on a subList
                // view, so the first child's own list is left untouched.
                tradeItemArrShowInTradeList.add(trade_arr.get(1).trade_item_arr.get(0));
            }
        }
        return tradeItemArrShowInTradeList;
    }

    /**
     * 取子订单的前一到两个商品
     */
    private List<TradeItemArr> getOneOrTwoItem(TradeArr trade) {
        // Two or more items give subList(0, 2), a view backed by the child's list; a single item
        // gives a new ArrayList that the caller may extend.
        if (Utils.isListNotEmpty(trade.trade_item_arr)) {
            return trade.trade_item_arr.size() > 1 ? trade.trade_item_arr.subList(0, 2) : new ArrayList<>(trade.trade_item_arr);
        }
        return null;
    }

    @JSONField(deserialize = false, serialize = false)
    public String getNoteHasDefault() {
        // Writes the placeholder into note itself, so later direct reads of note see it too.
        if (TextUtils.isEmpty(note)) {
            note = "无";
        }
        return note;
    }

    /**
     * 所有子订单的商品总数
     *
     * @return
     */
    @JSONField(deserialize = false, serialize = false)
    public int getTradeSize() {
        // Lazy sum cached in tradeSize: children with 1 and 4 items give 5. Each child's
        // trade_item_arr must be non-null.
        if (tradeSize == 0 && Utils.isListNotEmpty(this.trade_arr)) {   // 判断单个订单中子订单
            for (TradeArr trade : this.trade_arr) {
                this.tradeSize += trade.trade_item_arr.size();
            }
        }
        return tradeSize;
    }

    /**
     * 所有子订单的物流
     */
    public List<Fulfill> getChildFulfillArr() {
        // A null fulfill_arr is replaced by the merged list of the children's fulfills, and that
        // list is cached in the same field. With a null trade_arr the list stays empty.
        if (fulfill_arr == null) {
            fulfill_arr = new ArrayList<>();
            if (this.trade_arr != null) {
                for (TradeArr trade : this.trade_arr) {
                    if (Utils.isListNotEmpty(trade.fulfill_arr)) {
                        fulfill_arr.addAll(trade.fulfill_arr);
                    }
                }
            }
        }
        // A fulfill_arr that arrived non-null is returned as is, without the children's shipments;
        // the merged list follows trade_arr order and keeps duplicates.
        return fulfill_arr;
    }

}
