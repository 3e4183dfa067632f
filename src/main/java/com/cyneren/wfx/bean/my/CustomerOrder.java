/*
 * Holds one page of a customer's orders: a count plus a list of trades, where each trade holds its
 * line items and each item holds its property pairs. The three nested classes are non-static inner
 * classes, so each level can only be created through an instance of the level above. None of the
 * classes is Serializable. Prices are strings, while counters, flags and timestamps are ints.
 * Nothing here parses, sums or checks them, so totals such as total_price are taken as given
 * rather than worked out from the items.
 */
package com.cyneren.wfx.bean.my;

import java.util.List;

public class CustomerOrder {

    /**
     * Null until setTrade_arr runs, and getTrade_arr returns the stored list. count is set on its
     * own, so the two can differ.
     */
    private List<Trade_arrEntity> trade_arr;
    private int count;

    public void setTrade_arr(List<Trade_arrEntity> trade_arr) {
        this.trade_arr = trade_arr;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Trade_arrEntity> getTrade_arr() {
        return trade_arr;
    }

    public int getCount() {
        return count;
    }

    /**
     * One order. total_price, subtotal_price, shipping_price, discount_price and adjust_price are
     * strings, so an amount such as "12.50" keeps its text form and must be parsed before any
     * arithmetic.
     */
    public class Trade_arrEntity {
        private String total_items_price;
        private String img;
        private String name;
        private String customer_id;
        private String trade_id;
        private String create_type;
        private String discount_price;
        private String subtotal_price;
        private String source;
        /**
         * created_at, updated_at and closed_at are ints that read 0 until set, so a closed_at of 0
         * may simply mean the value was never set.
         */
        private int created_at;
        private String shipping_price;
        private String event_id;
        private String shipping_rate;
        private String show_status;
        private String total_price;
        /**
         * order_number and number are separate ints, and nothing here links them.
         */
        private int order_number;
        private int closed_at;
        private String adjust_price;
        /**
         * has_fulfill and has_refund are ints rather than booleans, with no range enforced, so
         * callers decide which values count as true.
         */
        private int has_fulfill;
        private String passport_id;
        private String shop_id;
        private int updated_at;
        private String shop_customer_id;
        private int number;
        /**
         * Four status strings are kept apart (status, show_status, financial_status,
         * fulfillment_status); setting one never changes another.
         */
        private String status;
        private int channel_id;
        private String note;
        private int has_refund;
        private String shop_note;
        private String email;
        private String trade_type;
        private String financial_status;
        private String fulfillment_status;
        /**
         * Null until setTrade_item_arr runs; getTrade_item_arr returns the stored list itself, so
         * edits through it show on this trade.
         */
        private List<Trade_item_arrEntity> trade_item_arr;

        public void setNote(String note) {
            this.note = note;
        }

        public List<Trade_item_arrEntity> getTrade_item_arr() {
            return trade_item_arr;
        }

        public void setTrade_item_arr(List<Trade_item_arrEntity> trade_item_arr) {
            this.trade_item_arr = trade_item_arr;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setFulfillment_status(String fulfillment_status) {
            this.fulfillment_status = fulfillment_status;
        }

        public void setShop_note(String shop_note) {
            this.shop_note = shop_note;
        }

        public void setDiscount_price(String discount_price) {
            this.discount_price = discount_price;
        }

        public void setOrder_number(int order_number) {
            this.order_number = order_number;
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

        public void setShow_status(String show_status) {
            this.show_status = show_status;
        }

        public void setHas_refund(int has_refund) {
            this.has_refund = has_refund;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setShop_customer_id(String shop_customer_id) {
            this.shop_customer_id = shop_customer_id;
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

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setTotal_items_price(String total_items_price) {
            this.total_items_price = total_items_price;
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

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public void setChannel_id(int channel_id) {
            this.channel_id = channel_id;
        }

        public void setStatus(String status) {
            this.status = status;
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

        public String getShop_note() {
            return shop_note;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public int getOrder_number() {
            return order_number;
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

        public String getShow_status() {
            return show_status;
        }

        public int getHas_refund() {
            return has_refund;
        }

        public String getEmail() {
            return email;
        }

        public String getShop_customer_id() {
            return shop_customer_id;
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

        public String getTotal_price() {
            return total_price;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getTotal_items_price() {
            return total_items_price;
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

        public String getCustomer_id() {
            return customer_id;
        }

        public int getChannel_id() {
            return channel_id;
        }

        public String getStatus() {
            return status;
        }

        /**
         * One line item of the enclosing trade. Its trade_id is its own string and is not kept
         * equal to the parent trade's trade_id.
         */
        public class Trade_item_arrEntity {

            /**
             * grams and quantity are ints while price is a string, so a line total must be worked
             * out by callers after parsing. For example, price "9.90" with quantity 3 gives 29.70
             * only after conversion.
             */
            private int grams;
            private String img;
            private String adjust_price;
            private String price;
            private String vip_price;
            private String product_id;
            private String trade_id;
            /**
             * Null until setProps_arr runs; it holds this item's label and name pairs in the order
             * given.
             */
            private List<Props_arrEntity> props_arr;
            private String title;
            private String supplier_id;
            private int quantity;
            /**
             * An int flag with no enforced range.
             */
            private int requires_shipping;
            private String sku_code;
            /**
             * sku_id and sku_code are independent strings; neither is derived from the other.
             */
            private String sku_id;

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
             * One property of a line item, stored as a label and a name exactly as given. Nothing
             * checks for duplicate labels within props_arr.
             */
            public class Props_arrEntity {

                private String label;
                private String name;

                public void setName(String name) {
                    this.name = name;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public String getName() {
                    return name;
                }

                public String getLabel() {
                    return label;
                }
            }
        }
    }
}
