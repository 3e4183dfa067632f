/*
 * Models a list of trade records plus a count. ShopTrade owns the list of Trade_arrEntity records.
 * Each record nests its line items (Trade_item_arrEntity, each with Props_arrEntity name/label
 * pairs), a Trade_infoEntity and a Supplier_infoEntity. Every nested class is a non-static inner
 * class, so an instance can only be made through an instance of its enclosing class, as in new
 * ShopTrade().new Trade_arrEntity(). Fields are public and their accessors only read or write
 * them, so a direct field read and its getter always agree. The one piece of logic is
 * fetchOrderType, which turns create_type and create_info into a small integer code.
 */
package com.cyneren.wfx.bean.my;

import android.text.TextUtils;

import java.util.List;

/**
 * No method here links count to trade_arr, and neither setter touches the other field.
 */
public class ShopTrade {

    /**
     * Stored on its own, so it can differ from trade_arr.size(). As an int it reads 0 until
     * setCount is called.
     */
    public int count;
    /**
     * Null until set. The getter hands back the same list reference, so changes made through it
     * are visible in this object.
     */
    public List<Trade_arrEntity> trade_arr;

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
     * Each instance holds an implicit reference to the ShopTrade it was created through. Its
     * accessors copy fields one-to-one, and fetchOrderType is the only method that derives a
     * value.
     */
    public class Trade_arrEntity {
        public String shop_id;
        public String supplier_id;
        public String trade_id;
        public String trade_type;
        /**
         * All money amounts are kept as text. Any sum or comparison needs parsing first, and
         * nothing here checks that total_price matches the parts.
         */
        public String total_items_price;
        public String discount_price;
        public String subtotal_price;
        public String shipping_price;
        public String adjust_price;
        public String total_price;
        public String commission_amount;
        public String name;
        public String img;
        public String recv_name;
        public String note;

        /**
         * Unlike the String identifiers around it, this is an int and reads 0 when never set.
         */
        public int channel_id;
        public String financial_status;
        public String fulfillment_status;
        public String passport_id;
        /**
         * order_number and number are separate int fields. No method copies one into the other.
         */
        public int order_number;
        public String split_rule;
        public String source;
        public String shipping_rate;
        public String status;
        /**
         * create_type and create_info are the only inputs to fetchOrderType. Changing how either
         * is filled changes the code that method returns.
         */
        public String create_type;
        public String create_info;
        /**
         * has_refund and has_fulfill are ints rather than booleans. Both read 0 until set.
         */
        public int has_refund;
        public int has_fulfill;
        public String finished_type;
        /**
         * cancelled_at, closed_at, success_at, paid_at, created_at and updated_at are ints, so an
         * unset one reads 0 and cannot be told apart from an explicit 0.
         */
        public int cancelled_at;
        public int closed_at;
        public int success_at;
        public int paid_at;
        public String cancel_reason;
        public int created_at;
        public int updated_at;
        public int commission_cycle;
        /**
         * Null until set. Code that loops over it without a null check fails on a record that has
         * no item list.
         */
        public List<Trade_item_arrEntity> trade_item_arr;
        /**
         * Carries its own total_price, which is independent of total_price on this record. Setting
         * one does not update the other.
         */
        public Trade_infoEntity trade_info;
        public String event_id;
        public int number;
        public String id;
        /**
         * Kept apart from status. No code here derives one from the other.
         */
        public String show_status;
        public String supplier_note;
        /**
         * Null until set, so getSupplier_info().getSupplier_title() fails on a record with no
         * supplier info.
         */
        public Supplier_infoEntity supplier_info;

        public void setCancelled_at(int cancelled_at) {
            this.cancelled_at = cancelled_at;
        }

        public void setSupplier_info(Supplier_infoEntity supplier_info) {
            this.supplier_info = supplier_info;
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

        public void setHas_refund(int has_refund) {
            this.has_refund = has_refund;
        }

        public void setCreate_info(String create_info) {
            this.create_info = create_info;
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

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public void setCommission_amount(String commission_amount) {
            this.commission_amount = commission_amount;
        }

        public void setSuccess_at(int success_at) {
            this.success_at = success_at;
        }

        public void setTrade_info(Trade_infoEntity trade_info) {
            this.trade_info = trade_info;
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

        public Supplier_infoEntity getSupplier_info() {
            return supplier_info;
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

        public int getHas_refund() {
            return has_refund;
        }

        public String getCreate_info() {
            return create_info;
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

        public String getTotal_price() {
            return total_price;
        }

        public String getCommission_amount() {
            return commission_amount;
        }

        public int getSuccess_at() {
            return success_at;
        }

        public Trade_infoEntity getTrade_info() {
            return trade_info;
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

        public String getRecv_name() {
            return recv_name;
        }

        public void setRecv_name(String recv_name) {
            this.recv_name = recv_name;
        }

        /**
         * Inner class of Trade_arrEntity, so it is created as record.new Supplier_infoEntity().
         */
        public class Supplier_infoEntity {
            public String supplier_title;

            public void setSupplier_title(String supplier_title) {
                this.supplier_title = supplier_title;
            }

            public String getSupplier_title() {
                return supplier_title;
            }
        }

        /**
         * Inner class of Trade_arrEntity. Its one field shares a name with the enclosing
         * total_price but is stored separately.
         */
        public class Trade_infoEntity {
            public String total_price;

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

            public String getTotal_price() {
                return total_price;
            }
        }

        // 3 for non-shared orders; shared orders give 2 without create_info, 1 for "b4c", otherwise 0
        public int fetchOrderType() {
            // Starts at 0, so a shared order whose create_info is neither empty nor "b4c" falls
            // through both branches and returns 0. Example: "share" with "x" gives 0.
            int type = 0;
            // The constant is the receiver of equals, so a null create_type raises no exception
            // and goes to the else branch, returning 3.
            if ("share".equals(create_type)) {
                // TextUtils.isEmpty is true for both null and "", so "share" with a null or ""
                // create_info gives 2.
                if (TextUtils.isEmpty(create_info)) {
                    type = 2;
                } else if("b4c".equals(create_info)) {
                    type = 1;
                }
            } else {
                // Any create_type other than exactly "share" lands here, including null, "" and
                // "Share". Each of these gives 3.
                type = 3;
            }
            return type;
        }

        /**
         * Inner class of Trade_arrEntity. Its trade_id, supplier_id, adjust_price and img are its
         * own copies, and nothing here keeps them in step with the parent record.
         */
        public class Trade_item_arrEntity {
            /**
             * quantity, requires_shipping and grams are ints that default to 0. requires_shipping
             * is stored as a number, not a boolean.
             */
            public int quantity;
            public int requires_shipping;
            public String adjust_price;
            public String trade_id;
            public String supplier_id;
            public String product_id;
            public String sku_id;
            public String title;
            public String img;
            /**
             * price and vip_price are text, like the record-level amounts, and need parsing before
             * any arithmetic.
             */
            public String price;
            public String sku_code;

            /**
             * Null until set. The getter returns the same list reference.
             */
            public List<Props_arrEntity> props_arr;
            public String vip_price;
            public int grams;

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
             * Third level of inner classes: creating one needs an item instance, as in item.new
             * Props_arrEntity(). name and label are plain strings with no pairing rule enforced.
             */
            public class Props_arrEntity {
                public String name;
                public String label;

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
