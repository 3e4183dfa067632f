/*
 * Holds the detail of one shop trade as a plain data object: totals and prices, timestamps, status
 * strings, address, supplier, refund, fulfillment and line items, with nested classes for each
 * nested group. Almost every member is a getter or setter that stores or returns a field as is,
 * with no checks and no copying. The one derived value is fetchOrderType, which reads create_type
 * and create_info and maps them to one of three trade-kind constants, or 0 when neither branch
 * picks one. Several nested classes are inner (non-static), so creating them needs an enclosing
 * ShopSTradeDetail instance, while SupplierInfoEntity and FulfillArrEntity with its nested types
 * can be created on their own.
 */
package com.cyneren.wfx.bean.my;

import android.text.TextUtils;

import com.cyneren.wfx.bean.address.Address_arrEntity;
import com.cyneren.wfx.bean.invoice.InvoiceDetail;

import java.util.List;

/**
 * Fields are read and written only through the accessors below, except invoice,
 * shipping_type_label, supplier_info and trade_info, which are public and can also be set
 * directly.
 */
public class ShopSTradeDetail {
    /**
     * The three constants are the only non-zero results of fetchOrderType, so a caller comparing
     * its result should also handle 0, which is none of them.
     */
    public static final int B4C_TRADE = 1;
    public static final int B4C_TRADE_TRANS = 2;
    public static final int TRADE_FROM_SUPPLIER = 3;

    /**
     * Kept as an int and only passed through its getter and setter; nothing in this class reads it
     * to change behaviour or links it to split_rule.
     */
    private int is_split;
    /**
     * create_info : b4c 只在create_type为share的时候才会生效
     */
    private String create_info;
    /**
     * These public fields have no accessors in this class, so callers reach them directly, and
     * they stay null until something assigns them.
     */
    public InvoiceDetail invoice;
    /**
     * The explicit 0 matches Java's default for an int field, so getHas_refund returns 0 until
     * setHas_refund is called.
     */
    private int has_refund = 0;
    /**
     * Every time field in this class (cancelled_at, created_at, updated_at, closed_at, success_at,
     * paid_at) is an int and reads as 0 when never set, so 0 cannot be told apart from an unset
     * value.
     */
    private int cancelled_at;
    public String shipping_type_label;
    /**
     * Public and also wrapped by getSupplier_info and setSupplier_info; both routes reach the same
     * field, so a direct write is seen by the getter.
     */
    public SupplierInfoEntity supplier_info;
    private String supplier_type;
    public TradeInfo trade_info;

    private String img;

    /**
     * The refund group uses the inner class RefundEntity, so a new one must be created through an
     * existing ShopSTradeDetail instance.
     */
    private RefundEntity refund;

    /**
     * A single fulfillment and the fulfill_arr list share the type FulfillArrEntity, but nothing
     * here keeps them in step; setting one leaves the other unchanged.
     */
    private FulfillArrEntity fulfill;

    private List<FulfillArrEntity> fulfill_arr;
    private String note;
    private String supplier_note;
    /**
     * Every price and amount in this class is a String, and no code here parses or adds them, so
     * any arithmetic or formatting falls to the caller.
     */
    private String shipping_rate;
    private String total_items_price;
    private String create_type;
    private int created_at;
    private String source;
    private String passport_id;
    private int number;
    private String adjust_price;
    private String trade_id;
    private int updated_at;
    private int has_fulfill;
    private int commission_cycle;
    private String id;
    /**
     * The three show_status strings are stored independently; no method derives one from another.
     */
    private String show_status;
    private String show_status_nr;
    private String show_status_r;
    /**
     * Items use the inner class Trade_item_arrEntity, which itself holds trade_id and supplier_id
     * strings that are not checked against this trade's fields.
     */
    private List<Trade_item_arrEntity> trade_item_arr;
    private String subtotal_price;
    private String shipping_price;
    private int closed_at;
    /**
     * The address uses Address_arrEntity from the address package and is stored and returned by
     * reference.
     */
    private Address_arrEntity address;
    private String discount_price;
    private String fulfillment_status;
    private String total_price;
    private String commission_amount;
    private int order_number;
    private int success_at;
    private int paid_at;
    private String shop_id;
    private String cancel_reason;
    private String event_id;
    private String financial_status;
    private String name;
    private String trade_type;
    private String supplier_id;
    private String status;
    private int channel_id;
    private String split_rule;

    private String finished_type;

    public String getCreate_info() {
        return create_info;
    }

    public void setCreate_info(String create_info) {
        this.create_info = create_info;
    }

    /**
     * Classifies the trade from two strings. Traced cases: create_type "share" with create_info
     * null or "" gives B4C_TRADE_TRANS (2); "share" with "b4c" gives B4C_TRADE (1); "share" with
     * any other non-empty value, such as "x", leaves the starting 0; any create_type other than
     * "share", including null, gives TRADE_FROM_SUPPLIER (3). It reads fields only and changes
     * nothing.
     */
    public int fetchOrderType() {
        int orderType = 0;
        // Calling equals on the literal keeps a null create_type from throwing; null simply
        // compares false and falls to the supplier branch.
        if ("share".equals(create_type)) {
            // TextUtils.isEmpty is true for both null and the empty string, so a missing
            // create_info and an empty one give the same result.
            if (TextUtils.isEmpty(create_info)) {
                orderType = B4C_TRADE_TRANS;
            } else {
                // The comparison is exact and case-sensitive, so "B4C" or " b4c" does not match
                // and the result stays 0.
                if ("b4c".equals(create_info)) {
                    orderType = B4C_TRADE;
                }
            }
        } else {
            // Reached for every create_type that is not exactly "share", so unknown or null values
            // are treated as supplier trades rather than reported as 0.
            orderType = TRADE_FROM_SUPPLIER;
        }
        return orderType;
    }

    /**
     * The getter and setter hand over the same list reference, so changes a caller makes to the
     * returned list are seen by this object.
     */
    public List<FulfillArrEntity> getFulfill_arr() {
        return fulfill_arr;
    }

    public void setFulfill_arr(List<FulfillArrEntity> fulfill_arr) {
        this.fulfill_arr = fulfill_arr;
    }

    public String getShow_status_nr() {
        return show_status_nr;
    }

    public void setShow_status_nr(String show_status_nr) {
        this.show_status_nr = show_status_nr;
    }

    public String getShow_status_r() {
        return show_status_r;
    }

    public void setShow_status_r(String show_status_r) {
        this.show_status_r = show_status_r;
    }

    /**
     * Stores the caller's list itself, not a copy; the field stays null until this setter runs.
     */
    public void setPermit_actions(List<String> permit_actions) {
        this.permit_actions = permit_actions;
    }

    public List<String> getPermit_actions() {
        return permit_actions;
    }

    /**
     * Declared after its accessors; field position in a Java class does not affect how the getter
     * and setter reach it.
     */
    private List<String> permit_actions;

    /**
     * has_refund is an int rather than a boolean; this class gives no meaning to particular values
     * beyond storing them.
     */
    public int getHas_refund() {
        return has_refund;
    }

    public void setHas_refund(int has_refund) {
        this.has_refund = has_refund;
    }

    public void setCancelled_at(int cancelled_at) {
        this.cancelled_at = cancelled_at;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setFulfillment_status(String fulfillment_status) {
        this.fulfillment_status = fulfillment_status;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public void setOrder_number(int order_number) {
        this.order_number = order_number;
    }

    public void setSupplier_note(String supplier_note) {
        this.supplier_note = supplier_note;
    }

    public void setCreate_type(String create_type) {
        this.create_type = create_type;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPassport_id(String passport_id) {
        this.passport_id = passport_id;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setAdjust_price(String adjust_price) {
        this.adjust_price = adjust_price;
    }

    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }

    public void setHas_fulfill(int has_fulfill) {
        this.has_fulfill = has_fulfill;
    }

    public void setCommission_cycle(int commission_cycle) {
        this.commission_cycle = commission_cycle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShow_status(String show_status) {
        this.show_status = show_status;
    }

    public void setTrade_item_arr(List<Trade_item_arrEntity> trade_item_arr) {
        this.trade_item_arr = trade_item_arr;
    }

    public void setSubtotal_price(String subtotal_price) {
        this.subtotal_price = subtotal_price;
    }

    public void setShipping_price(String shipping_price) {
        this.shipping_price = shipping_price;
    }

    public void setClosed_at(int closed_at) {
        this.closed_at = closed_at;
    }

    public void setAddress(Address_arrEntity address) {
        this.address = address;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public void setCommission_amount(String commission_amount) {
        this.commission_amount = commission_amount;
    }

    public void setSuccess_at(int success_at) {
        this.success_at = success_at;
    }

    public void setPaid_at(int paid_at) {
        this.paid_at = paid_at;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setTotal_items_price(String total_items_price) {
        this.total_items_price = total_items_price;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setShipping_rate(String shipping_rate) {
        this.shipping_rate = shipping_rate;
    }

    public void setFinancial_status(String financial_status) {
        this.financial_status = financial_status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public void setSplit_rule(String split_rule) {
        this.split_rule = split_rule;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setFinished_type(String finished_type) {
        this.finished_type = finished_type;
    }

    public int getCancelled_at() {
        return cancelled_at;
    }

    public String getNote() {
        return note;
    }

    public String getImg() {
        return img;
    }

    public String getFulfillment_status() {
        return fulfillment_status;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public int getOrder_number() {
        return order_number;
    }

    public String getSupplier_note() {
        return supplier_note;
    }

    public String getCreate_type() {
        return create_type;
    }

    public int getCreated_at() {
        return created_at;
    }

    public String getSource() {
        return source;
    }

    public String getPassport_id() {
        return passport_id;
    }

    public int getNumber() {
        return number;
    }

    public String getAdjust_price() {
        return adjust_price;
    }

    public String getTrade_id() {
        return trade_id;
    }

    public int getUpdated_at() {
        return updated_at;
    }

    public int getHas_fulfill() {
        return has_fulfill;
    }

    public int getCommission_cycle() {
        return commission_cycle;
    }

    public String getId() {
        return id;
    }

    public String getShow_status() {
        return show_status;
    }

    public List<Trade_item_arrEntity> getTrade_item_arr() {
        return trade_item_arr;
    }

    public String getSubtotal_price() {
        return subtotal_price;
    }

    public String getShipping_price() {
        return shipping_price;
    }

    public int getClosed_at() {
        return closed_at;
    }

    public Address_arrEntity getAddress() {
        return address;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getCommission_amount() {
        return commission_amount;
    }

    public int getSuccess_at() {
        return success_at;
    }

    public int getPaid_at() {
        return paid_at;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getTotal_items_price() {
        return total_items_price;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getShipping_rate() {
        return shipping_rate;
    }

    public String getFinancial_status() {
        return financial_status;
    }

    public String getName() {
        return name;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public String getSplit_rule() {
        return split_rule;
    }

    public String getStatus() {
        return status;
    }

    public String getFinished_type() {
        return finished_type;
    }

    /**
     * RefundEntity is inner, so an instance passed here was created against some ShopSTradeDetail,
     * not necessarily this one.
     */
    public void setRefund(RefundEntity refund) {
        this.refund = refund;
    }

    public RefundEntity getRefund() {
        return refund;
    }

    public void setFulfill(FulfillArrEntity fulfill) {
        this.fulfill = fulfill;
    }

    public FulfillArrEntity getFulfill() {
        return fulfill;
    }

    public String getSupplier_type() {
        return supplier_type;
    }

    public void setSupplier_type(String supplier_type) {
        this.supplier_type = supplier_type;
    }

    /**
     * Writes the same public field that callers can also assign directly.
     */
    public void setSupplier_info(SupplierInfoEntity supplier_info) {
        this.supplier_info = supplier_info;
    }

    public SupplierInfoEntity getSupplier_info() {
        return supplier_info;
    }

    public int getIs_split() {
        return is_split;
    }

    public void setIs_split(int is_split) {
        this.is_split = is_split;
    }

    /**
     * Static, so it can be built without an outer instance; only supplier_title has accessors, and
     * userId, tel and customer_service_open are reached as public fields.
     */
    public static class SupplierInfoEntity {
        public String userId;
        public String supplier_title;
        public String tel;
        /**
         * Held as a String, not a boolean; this class does not interpret its value.
         */
        public String customer_service_open;

        public void setSupplier_title(String supplier_title) {
            this.supplier_title = supplier_title;
        }

        public String getSupplier_title() {
            return supplier_title;
        }
    }

    /**
     * Inner class, so code outside ShopSTradeDetail must create it as outer.new RefundEntity() on
     * an existing trade object.
     */
    public class RefundEntity {
        private String title;
        private String refund_reason;
        private String refund_note;
        /**
         * The refund's total_price and refund_price are separate strings from the outer trade's
         * total_price; nothing here compares them or keeps them equal.
         */
        private String total_price;
        private String refund_price;
        private String refused_note;
        private String refund_id;
        private String trade_id;
        /**
         * An int time like the outer timestamps, stored independently of the outer paid_at, so the
         * two can differ.
         */
        private int trade_paid_at;
        private int created_at;
        private String shop_id;
        private String status;
        private String customer_id;
        private int updated_at;
        /**
         * Stored and returned as given; no format is checked.
         */
        private String customer_mobile;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setRefund_reason(String refund_reason) {
            this.refund_reason = refund_reason;
        }

        public void setRefund_note(String refund_note) {
            this.refund_note = refund_note;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public void setRefund_price(String refund_price) {
            this.refund_price = refund_price;
        }

        public void setRefused_note(String refused_note) {
            this.refused_note = refused_note;
        }

        public void setRefund_id(String refund_id) {
            this.refund_id = refund_id;
        }

        public void setTrade_id(String trade_id) {
            this.trade_id = trade_id;
        }

        public void setTrade_paid_at(int trade_paid_at) {
            this.trade_paid_at = trade_paid_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }

        public void setCustomer_mobile(String customer_mobile) {
            this.customer_mobile = customer_mobile;
        }

        public String getTitle() {
            return title;
        }

        public String getRefund_reason() {
            return refund_reason;
        }

        public String getRefund_note() {
            return refund_note;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getRefund_price() {
            return refund_price;
        }

        public String getRefused_note() {
            return refused_note;
        }

        public String getRefund_id() {
            return refund_id;
        }

        public String getTrade_id() {
            return trade_id;
        }

        public int getTrade_paid_at() {
            return trade_paid_at;
        }

        public int getCreated_at() {
            return created_at;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getStatus() {
            return status;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public String getCustomer_mobile() {
            return customer_mobile;
        }
    }

    /**
     * Static nested type used both for the single fulfill field and for each entry of fulfill_arr,
     * so one shape serves both.
     */
    public static class FulfillArrEntity {

        private int fulfill_id;
        private String tracking_number;
        private String code;
        private String tracking_company;
        private int created_at;
        private String trade_id;
        private int updated_at;
        /**
         * An int flag stored as given; this class does not use it to decide whether lastExpress or
         * the tracking fields are filled.
         */
        private int is_no_express;

        /**
         * Each entry is a FulfillItemsEntity; the list is held by reference and may be null when
         * never set.
         */
        private List<FulfillItemsEntity> fulfill_items;
        /**
         * Named in camelCase unlike the other fields, so any code that maps fields by name must
         * use lastExpress exactly.
         */
        private LastExpressEntity lastExpress;

        public void setFulfill_id(int fulfill_id) {
            this.fulfill_id = fulfill_id;
        }

        public void setTracking_number(String tracking_number) {
            this.tracking_number = tracking_number;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setTracking_company(String tracking_company) {
            this.tracking_company = tracking_company;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public void setTrade_id(String trade_id) {
            this.trade_id = trade_id;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }

        public void setIs_no_express(int is_no_express) {
            this.is_no_express = is_no_express;
        }

        public void setFulfill_items(List<FulfillItemsEntity> fulfill_items) {
            this.fulfill_items = fulfill_items;
        }

        public int getFulfill_id() {
            return fulfill_id;
        }

        public String getTracking_number() {
            return tracking_number;
        }

        public String getCode() {
            return code;
        }

        public String getTracking_company() {
            return tracking_company;
        }

        public int getCreated_at() {
            return created_at;
        }

        public String getTrade_id() {
            return trade_id;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public int getIs_no_express() {
            return is_no_express;
        }

        public List<FulfillItemsEntity> getFulfill_items() {
            return fulfill_items;
        }

        public LastExpressEntity getLastExpress() {
            return lastExpress;
        }

        public void setLastExpress(LastExpressEntity lastExpress) {
            this.lastExpress = lastExpress;
        }

        /**
         * Ties a fulfillment to trade items through string ids (trade_fulfill_id, trade_item_id,
         * sku_id) and an int quantity; no check here that the ids exist in trade_item_arr or that
         * quantities add up.
         */
        public static class FulfillItemsEntity {
            private String trade_fulfill_id;
            private String sku_id;
            private String trade_item_id;
            private int quantity;

            public void setTrade_fulfill_id(String trade_fulfill_id) {
                this.trade_fulfill_id = trade_fulfill_id;
            }

            public void setSku_id(String sku_id) {
                this.sku_id = sku_id;
            }

            public void setTrade_item_id(String trade_item_id) {
                this.trade_item_id = trade_item_id;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public String getTrade_fulfill_id() {
                return trade_fulfill_id;
            }

            public String getSku_id() {
                return sku_id;
            }

            public String getTrade_item_id() {
                return trade_item_id;
            }

            public int getQuantity() {
                return quantity;
            }
        }

        /**
         * Static nested type holding the latest express status: three strings and a list of result
         * entries, with ischeck kept as a String rather than a boolean.
         */
        public static class LastExpressEntity {

            private String state;
            private String showState;
            private String ischeck;
            /**
             * Order of entries is whatever the setter was given; this class does not sort them by
             * time.
             */
            private List<LastResultEntity> lastResult;

            public void setState(String state) {
                this.state = state;
            }

            public void setShowState(String showState) {
                this.showState = showState;
            }

            public void setIscheck(String ischeck) {
                this.ischeck = ischeck;
            }

            public void setLastResult(List<LastResultEntity> lastResult) {
                this.lastResult = lastResult;
            }

            public String getState() {
                return state;
            }

            public String getShowState() {
                return showState;
            }

            public String getIscheck() {
                return ischeck;
            }

            public List<LastResultEntity> getLastResult() {
                return lastResult;
            }

            /**
             * Both time and ftime are Strings, so ordering or comparing entries needs parsing by
             * the caller.
             */
            public static class LastResultEntity {

                private String status;
                private String time;
                private String context;
                private String ftime;

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public void setContext(String context) {
                    this.context = context;
                }

                public void setFtime(String ftime) {
                    this.ftime = ftime;
                }

                public String getStatus() {
                    return status;
                }

                public String getTime() {
                    return time;
                }

                public String getContext() {
                    return context;
                }

                public String getFtime() {
                    return ftime;
                }
            }
        }
    }

    /**
     * Inner class with the same tracking, id and time fields as FulfillArrEntity but without
     * items, is_no_express or lastExpress; no field of ShopSTradeDetail has this type.
     */
    public class FulfillEntity {
        private String tracking_company;
        private int fulfill_id;
        private String trade_id;
        private String tracking_number;
        private String code;
        private int created_at;
        private int updated_at;

        public void setTracking_company(String tracking_company) {
            this.tracking_company = tracking_company;
        }

        public void setFulfill_id(int fulfill_id) {
            this.fulfill_id = fulfill_id;
        }

        public void setTrade_id(String trade_id) {
            this.trade_id = trade_id;
        }

        public void setTracking_number(String tracking_number) {
            this.tracking_number = tracking_number;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }


        public String getTrade_id() {
            return trade_id;
        }

        public String getCode() {
            return code;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public int getCreated_at() {
            return created_at;
        }

        public String getTracking_number() {
            return tracking_number;
        }

        public int getFulfill_id() {
            return fulfill_id;
        }

        public String getTracking_company() {
            return tracking_company;
        }
    }

    /**
     * Inner class, so it can only be created through a ShopSTradeDetail instance; it carries its
     * own price strings and adjust_price separate from the trade's.
     */
    public class Trade_item_arrEntity {
        /**
         * vip_price and price are both Strings; which one applies to a buyer is not decided in
         * this class.
         */
        private String vip_price;
        private String img;
        private int quantity;
        /**
         * An int rather than a boolean, stored as given.
         */
        private int requires_shipping;
        private String sku_id;
        private String title;
        private String adjust_price;
        private String trade_id;
        private String price;
        private String product_id;
        /**
         * Props_arrEntity is an inner class of this inner class, so building one needs a
         * Trade_item_arrEntity instance, which in turn needs a ShopSTradeDetail.
         */
        private List<Props_arrEntity> props_arr;
        /**
         * grams is an int weight kept per item; nothing here multiplies it by quantity.
         */
        private int grams;
        private String supplier_id;
        private String sku_code;

        public void setImg(String img) {
            this.img = img;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setRequires_shipping(int requires_shipping) {
            this.requires_shipping = requires_shipping;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAdjust_price(String adjust_price) {
            this.adjust_price = adjust_price;
        }

        public void setTrade_id(String trade_id) {
            this.trade_id = trade_id;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setProps_arr(List<Props_arrEntity> props_arr) {
            this.props_arr = props_arr;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        public void setGrams(int grams) {
            this.grams = grams;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public void setSku_code(String sku_code) {
            this.sku_code = sku_code;
        }

        public String getImg() {
            return img;
        }

        public int getQuantity() {
            return quantity;
        }

        public int getRequires_shipping() {
            return requires_shipping;
        }

        public String getSku_id() {
            return sku_id;
        }

        public String getTitle() {
            return title;
        }

        public String getAdjust_price() {
            return adjust_price;
        }

        public String getTrade_id() {
            return trade_id;
        }

        public String getPrice() {
            return price;
        }

        public String getProduct_id() {
            return product_id;
        }

        public List<Props_arrEntity> getProps_arr() {
            return props_arr;
        }

        public String getVip_price() {
            return vip_price;
        }

        public int getGrams() {
            return grams;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getSku_code() {
            return sku_code;
        }

        /**
         * Holds one label and name pair for an item's properties; both are plain Strings with no
         * validation.
         */
        public class Props_arrEntity {
            public void setLabel(String label) {
                this.label = label;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Declared after the setters; position in the class body does not change how the
             * accessors reach them.
             */
            private String label;
            private String name;

            public String getLabel() {
                return label;
            }

            public String getName() {
                return name;
            }
        }
    }

    /**
     * Inner class whose public total_price is separate from ShopSTradeDetail's own total_price;
     * nothing copies one into the other.
     */
    public class TradeInfo {
        public String total_price;
    }
}
