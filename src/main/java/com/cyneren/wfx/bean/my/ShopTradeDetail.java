/*
 * Holds one trade in full: order-level fields, its line items as Trade_item_arrEntity with
 * Props_arrEntity name/label pairs, an AddressEntity, and an InvoiceDetail. Fields are private and
 * reached through getters and setters that only copy a value, except invoice, which is public and
 * has no accessors. The nested classes are non-static inner classes, so they are created through
 * an enclosing instance, as in detail.new AddressEntity(). Its Trade_item_arrEntity and
 * Props_arrEntity are different types from the same-named classes in ShopTrade, so objects of one
 * cannot be assigned to the other and imports must name the outer class.
 */
package com.cyneren.wfx.bean.my;

import com.cyneren.wfx.bean.invoice.InvoiceDetail;

import java.util.List;

/**
 * No method here computes a value; there is no counterpart of ShopTrade's fetchOrderType. Any
 * order-type logic for a detail object must read getCreate_type() itself.
 */
public class ShopTradeDetail {

    private String shop_id;
    private String trade_type;
    private int order_number;
    private String name;
    private String img;
    private String source;
    /**
     * Null until set. The getter returns the same list reference, so edits through it change this
     * object.
     */
    private List<Trade_item_arrEntity> trade_item_arr;
    /**
     * Null until setAddress is called. Callers reading address parts must check it first.
     */
    private AddressEntity address;
    /**
     * Money amounts are strings, so totals cannot be added or compared without parsing. Nothing
     * checks that total_price agrees with the other amounts.
     */
    private String total_items_price;
    private String total_price;
    private String subtotal_price;
    private String status;
    private String fulfillment_status;
    private String financial_status;
    private String discount_price;
    private String adjust_price;
    /**
     * customer_id and shop_customer_id are separate fields. No setter fills one from the other.
     */
    private String customer_id;
    private String email;
    private String shipping_rate;
    /**
     * closed_at, created_at and updated_at are ints and read 0 when never set.
     */
    private int closed_at;
    private int created_at;
    private int updated_at;
    /**
     * has_fulfill and has_refund are int fields, not booleans, and default to 0.
     */
    private int has_fulfill;
    private int has_refund;
    private String shipping_price;
    private String shop_customer_id;
    private int channel_id;
    private String passport_id;
    private String event_id;
    /**
     * note and shop_note are stored independently; each has its own setter and getter.
     */
    private String note;
    private String shop_note;
    /**
     * Public with no getter or setter, so it is assigned and read directly. It stays null until
     * something assigns it.
     */
    public InvoiceDetail invoice;

    /**
     * Stored apart from status and the fulfillment and financial statuses. Nothing derives it from
     * them.
     */
    private String show_status;

    public void setNote(String note) {
        this.note = note;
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

    /**
     * Writes create_type, which is declared near the end of the class. Java allows use of a field
     * before its declaration inside a method body.
     */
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

    /**
     * number is a field separate from order_number. Setting one leaves the other unchanged.
     */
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

    public void setTrade_item_arr(List<Trade_item_arrEntity> trade_item_arr) {
        this.trade_item_arr = trade_item_arr;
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

    public void setAddress(AddressEntity address) {
        this.address = address;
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

    public List<Trade_item_arrEntity> getTrade_item_arr() {
        return trade_item_arr;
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

    public AddressEntity getAddress() {
        return address;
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
     * Inner class of ShopTradeDetail. It has shop_id and sku, where ShopTrade's item type has
     * supplier_id, sku_code and vip_price. Code moving data between the two must copy field by
     * field.
     */
    public class Trade_item_arrEntity {

        private String img;
        private int quantity;
        private int requires_shipping;
        private String sku_id;
        private String title;
        private String trade_id;
        /**
         * Per-item copy of shop_id, not tied to the outer shop_id by any code here.
         */
        private String shop_id;
        private String adjust_price;
        private String price;
        private String product_id;

        private List<Props_arrEntity> props_arr;
        private int grams;
        /**
         * sku is a separate field from sku_id, and each has its own accessors.
         */
        private String sku;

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

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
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

        public void setGrams(int grams) {
            this.grams = grams;
        }

        public void setSku(String sku) {
            this.sku = sku;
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

        public String getShop_id() {
            return shop_id;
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

        public int getGrams() {
            return grams;
        }

        public String getSku() {
            return sku;
        }

        /**
         * Created through an item instance, as in item.new Props_arrEntity(). It has the same two
         * fields as ShopTrade's version but is a distinct type.
         */
        public class Props_arrEntity {
            private String name;
            private String label;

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

    /**
     * Address parts are stored as separate strings. No method here joins them into one line, so
     * display code must assemble country, province, city, district, address1 and address2 itself.
     */
    public class AddressEntity {

        private String trade_id;
        private String shop_id;
        /**
         * id_type and id_number are kept as a pair of strings. Nothing checks that both are set
         * together.
         */
        private String id_type;
        /**
         * mobile and tel are separate fields. Either may be null while the other holds a value.
         */
        private String mobile;
        private String tel;
        private String id_number;
        private String country;
        private String province;
        private String city;
        private String district;
        private String zip;
        /**
         * address1 and address2 are independent. An unset address2 is null, so string joining
         * should allow for that.
         */
        private String address1;
        private String address2;
        private String name;

        public void setZip(String zip) {
            this.zip = zip;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setId_number(String id_number) {
            this.id_number = id_number;
        }

        public void setAddress2(String address2) {
            this.address2 = address2;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setAddress1(String address1) {
            this.address1 = address1;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setTrade_id(String trade_id) {
            this.trade_id = trade_id;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setId_type(String id_type) {
            this.id_type = id_type;
        }

        public String getZip() {
            return zip;
        }

        public String getCountry() {
            return country;
        }

        public String getId_number() {
            return id_number;
        }

        public String getAddress2() {
            return address2;
        }

        public String getCity() {
            return city;
        }

        public String getAddress1() {
            return address1;
        }

        public String getMobile() {
            return mobile;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getTrade_id() {
            return trade_id;
        }

        public String getProvince() {
            return province;
        }

        public String getDistrict() {
            return district;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getId_type() {
            return id_type;
        }
    }
    /**
     * create_type, number and trade_id are declared after the nested classes but used by the
     * setters and getters above. Field order in Java does not affect this.
     */
    private String create_type;
    private int number;
    /**
     * Order-level trade_id, separate from the trade_id held in each item and in the address.
     */
    private String trade_id;
}
