/*
 * Holds a page of customer orders as a tree of plain mutable objects. The outer object carries a
 * count and a list of order records. Each order record carries an optional single price summary
 * and a list of line items, and each line item carries a list of label and name pairs. No method
 * here computes, validates or converts anything: each setter stores its argument and each getter
 * returns the stored value, so all parsing, totals and consistency checks fall to the caller.
 * Lists and nested objects are shared by reference, not copied, and stay null until set.
 */
package com.cyneren.wfx.bean.my;

import java.util.List;

public class CustomerOrder2 {

    /**
     * Set independently of trade_arr and never compared with its size, so a count of 10 next to a
     * list of 3 entries is kept as given; it reads 0 until set.
     */
    private int count;
    /**
     * Null until setTrade_arr runs, so code that loops over getTrade_arr() must check for null as
     * well as for an empty list.
     */
    private List<TradeArrEntity> trade_arr;

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Keeps the caller's list object itself, so adding to that list afterwards also changes what
     * this bean returns.
     */
    public void setTrade_arr(List<TradeArrEntity> trade_arr) {
        this.trade_arr = trade_arr;
    }

    public int getCount() {
        return count;
    }

    /**
     * Hands out the stored list, so removing an entry through the result removes it from this bean
     * too.
     */
    public List<TradeArrEntity> getTrade_arr() {
        return trade_arr;
    }

    /**
     * One order record; being static nested, it can be created with new
     * CustomerOrder2.TradeArrEntity() without an outer instance.
     */
    public static class TradeArrEntity {
        /**
         * Every money field in this class, from adjust_price through total_price and
         * sptrade_total_price, is a String; no arithmetic is done here, so a caller must parse it,
         * and a null or non-numeric text only fails at that parse.
         */
        private String adjust_price;
        private String cancel_reason;
        /**
         * The four time fields cancelled_at, closed_at, created_at and updated_at are ints, so
         * they read 0 when never set and cannot hold a value above 2147483647.
         */
        private int cancelled_at;
        private int channel_id;
        private int closed_at;
        private String create_info;
        private String create_type;
        private int created_at;
        /**
         * customer_id, shop_customer_id and passport_id are three separate strings with no link
         * enforced between them.
         */
        private String customer_id;
        private String discount_price;
        private String email;
        private String event_id;
        private String financial_status;
        private String fulfillment_status;
        /**
         * has_fulfill, has_refund and is_split are ints rather than booleans, so any int is
         * accepted and an unset one reads 0.
         */
        private int has_fulfill;
        private int has_refund;
        /**
         * id and trade_id are separate fields with nothing linking them; setting one leaves the
         * other unchanged.
         */
        private String id;
        private String img;
        private int is_split;
        private String name;
        private String note;
        /**
         * number and order_number are two separate ints, both 0 until set; neither is derived from
         * the other.
         */
        private int number;
        private int order_number;
        private String passport_id;
        private String recv_name;
        /**
         * shipping_price and shipping_rate are both kept as text and are independent of each other
         * and of total_price.
         */
        private String shipping_price;
        private String shipping_rate;
        private String shop_customer_id;
        private String shop_id;
        private String shop_note;
        /**
         * show_status, show_status_nr and show_status_r are three independent strings; changing
         * one does not update the others.
         */
        private String show_status;
        private String show_status_nr;
        private String show_status_r;
        private String source;
        private String sptrade_total_price;
        private String status;
        private String subtotal_price;
        private String total_items_price;
        /**
         * Stored apart from trade_info's own total_price, so setting one leaves the other at its
         * old value or null.
         */
        private String total_price;
        private String trade_id;
        /**
         * Null until setTrade_info runs, so a chained getTrade_info().getTotal_price() throws
         * NullPointerException on an order that never got one.
         */
        private TradeInfoEntity trade_info;
        private String trade_type;
        private int updated_at;
        private String wfx_event_id;
        /**
         * Line items of this order, shared by reference like trade_arr and null until set.
         */
        private List<TradeItemArrEntity> trade_item_arr;

        public void setAdjust_price(String adjust_price) {
            this.adjust_price = adjust_price;
        }

        public void setCancel_reason(String cancel_reason) {
            this.cancel_reason = cancel_reason;
        }

        public void setCancelled_at(int cancelled_at) {
            this.cancelled_at = cancelled_at;
        }

        public void setChannel_id(int channel_id) {
            this.channel_id = channel_id;
        }

        public void setClosed_at(int closed_at) {
            this.closed_at = closed_at;
        }

        public void setCreate_info(String create_info) {
            this.create_info = create_info;
        }

        public void setCreate_type(String create_type) {
            this.create_type = create_type;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public void setDiscount_price(String discount_price) {
            this.discount_price = discount_price;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public void setFinancial_status(String financial_status) {
            this.financial_status = financial_status;
        }

        public void setFulfillment_status(String fulfillment_status) {
            this.fulfillment_status = fulfillment_status;
        }

        public void setHas_fulfill(int has_fulfill) {
            this.has_fulfill = has_fulfill;
        }

        public void setHas_refund(int has_refund) {
            this.has_refund = has_refund;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIs_split(int is_split) {
            this.is_split = is_split;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setOrder_number(int order_number) {
            this.order_number = order_number;
        }

        public void setPassport_id(String passport_id) {
            this.passport_id = passport_id;
        }

        public void setRecv_name(String recv_name) {
            this.recv_name = recv_name;
        }

        public void setShipping_price(String shipping_price) {
            this.shipping_price = shipping_price;
        }

        public void setShipping_rate(String shipping_rate) {
            this.shipping_rate = shipping_rate;
        }

        public void setShop_customer_id(String shop_customer_id) {
            this.shop_customer_id = shop_customer_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setShop_note(String shop_note) {
            this.shop_note = shop_note;
        }

        public void setShow_status(String show_status) {
            this.show_status = show_status;
        }

        public void setShow_status_nr(String show_status_nr) {
            this.show_status_nr = show_status_nr;
        }

        public void setShow_status_r(String show_status_r) {
            this.show_status_r = show_status_r;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setSptrade_total_price(String sptrade_total_price) {
            this.sptrade_total_price = sptrade_total_price;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubtotal_price(String subtotal_price) {
            this.subtotal_price = subtotal_price;
        }

        public void setTotal_items_price(String total_items_price) {
            this.total_items_price = total_items_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public void setTrade_id(String trade_id) {
            this.trade_id = trade_id;
        }

        public void setTrade_info(TradeInfoEntity trade_info) {
            this.trade_info = trade_info;
        }

        public void setTrade_type(String trade_type) {
            this.trade_type = trade_type;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }

        public void setWfx_event_id(String wfx_event_id) {
            this.wfx_event_id = wfx_event_id;
        }

        public void setTrade_item_arr(List<TradeItemArrEntity> trade_item_arr) {
            this.trade_item_arr = trade_item_arr;
        }

        public String getAdjust_price() {
            return adjust_price;
        }

        public String getCancel_reason() {
            return cancel_reason;
        }

        public int getCancelled_at() {
            return cancelled_at;
        }

        public int getChannel_id() {
            return channel_id;
        }

        public int getClosed_at() {
            return closed_at;
        }

        public String getCreate_info() {
            return create_info;
        }

        public String getCreate_type() {
            return create_type;
        }

        public int getCreated_at() {
            return created_at;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public String getEmail() {
            return email;
        }

        public String getEvent_id() {
            return event_id;
        }

        public String getFinancial_status() {
            return financial_status;
        }

        public String getFulfillment_status() {
            return fulfillment_status;
        }

        public int getHas_fulfill() {
            return has_fulfill;
        }

        public int getHas_refund() {
            return has_refund;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public int getIs_split() {
            return is_split;
        }

        public String getName() {
            return name;
        }

        public String getNote() {
            return note;
        }

        public int getNumber() {
            return number;
        }

        public int getOrder_number() {
            return order_number;
        }

        public String getPassport_id() {
            return passport_id;
        }

        public String getRecv_name() {
            return recv_name;
        }

        public String getShipping_price() {
            return shipping_price;
        }

        public String getShipping_rate() {
            return shipping_rate;
        }

        public String getShop_customer_id() {
            return shop_customer_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_note() {
            return shop_note;
        }

        public String getShow_status() {
            return show_status;
        }

        public String getShow_status_nr() {
            return show_status_nr;
        }

        public String getShow_status_r() {
            return show_status_r;
        }

        public String getSource() {
            return source;
        }

        public String getSptrade_total_price() {
            return sptrade_total_price;
        }

        public String getStatus() {
            return status;
        }

        public String getSubtotal_price() {
            return subtotal_price;
        }

        public String getTotal_items_price() {
            return total_items_price;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getTrade_id() {
            return trade_id;
        }

        public TradeInfoEntity getTrade_info() {
            return trade_info;
        }

        public String getTrade_type() {
            return trade_type;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public String getWfx_event_id() {
            return wfx_event_id;
        }

        public List<TradeItemArrEntity> getTrade_item_arr() {
            return trade_item_arr;
        }

        /**
         * Wraps a single price string and nothing else, so a fresh instance has total_price null.
         */
        public static class TradeInfoEntity {
            private String total_price;

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

            public String getTotal_price() {
                return total_price;
            }
        }

        /**
         * One line item of an order. It stores price and quantity side by side but no line total,
         * so any total must be computed by the caller after parsing price.
         */
        public static class TradeItemArrEntity {
            private String adjust_price;
            /**
             * grams, quantity and requires_shipping are ints and read 0 when unset, so an unset
             * quantity cannot be told apart from an explicit 0.
             */
            private int grams;
            private String img;
            private String price;
            private String product_id;
            private int quantity;
            private int requires_shipping;
            private String shop_id;
            /**
             * sku, sku_id and tp_sku_id, like product_id and tp_product_id, are separate strings
             * with no link enforced between them.
             */
            private String sku;
            private String sku_id;
            private String title;
            private String tp_product_id;
            private String tp_sku_id;
            /**
             * Held separately from the parent record's trade_id; an item whose value differs from
             * its order's is kept as is.
             */
            private String trade_id;
            /**
             * Null until setProps_arr runs; the list is shared by reference, not copied.
             */
            private List<PropsArrEntity> props_arr;

            public void setAdjust_price(String adjust_price) {
                this.adjust_price = adjust_price;
            }

            public void setGrams(int grams) {
                this.grams = grams;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public void setRequires_shipping(int requires_shipping) {
                this.requires_shipping = requires_shipping;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            public void setSku_id(String sku_id) {
                this.sku_id = sku_id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTp_product_id(String tp_product_id) {
                this.tp_product_id = tp_product_id;
            }

            public void setTp_sku_id(String tp_sku_id) {
                this.tp_sku_id = tp_sku_id;
            }

            public void setTrade_id(String trade_id) {
                this.trade_id = trade_id;
            }

            public void setProps_arr(List<PropsArrEntity> props_arr) {
                this.props_arr = props_arr;
            }

            public String getAdjust_price() {
                return adjust_price;
            }

            public int getGrams() {
                return grams;
            }

            public String getImg() {
                return img;
            }

            public String getPrice() {
                return price;
            }

            public String getProduct_id() {
                return product_id;
            }

            public int getQuantity() {
                return quantity;
            }

            public int getRequires_shipping() {
                return requires_shipping;
            }

            public String getShop_id() {
                return shop_id;
            }

            public String getSku() {
                return sku;
            }

            public String getSku_id() {
                return sku_id;
            }

            public String getTitle() {
                return title;
            }

            public String getTp_product_id() {
                return tp_product_id;
            }

            public String getTp_sku_id() {
                return tp_sku_id;
            }

            public String getTrade_id() {
                return trade_id;
            }

            public List<PropsArrEntity> getProps_arr() {
                return props_arr;
            }

            /**
             * A label and name pair of strings; nothing checks for duplicates, so a list may hold
             * the same name twice.
             */
            public static class PropsArrEntity {
                private String label;
                private String name;

                public void setLabel(String label) {
                    this.label = label;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getLabel() {
                    return label;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
