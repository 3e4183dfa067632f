/*
 * Holds a list of entries, each pairing one nested product record with its own ids, links, media,
 * status text and a list of SKU id and price pairs. Fields are private and reached through setters
 * and getters, with nothing validated, computed or copied on the way. Both nested types are
 * non-static inner classes, so every Tmp_product_arrEntity needs an enclosing ProductsList
 * instance, and every ProductEntity or Sku_arrEntity needs an enclosing Tmp_product_arrEntity.
 */
package com.cyneren.wfx.bean.my;

import java.util.List;

public class ProductsList {
    /**
     * Stays null until setTmp_product_arr is called; the getter hands back this same list object,
     * so edits a caller makes to it are seen through this bean too.
     */
    private List<Tmp_product_arrEntity> tmp_product_arr;

    public void setTmp_product_arr(List<Tmp_product_arrEntity> tmp_product_arr) {
        this.tmp_product_arr = tmp_product_arr;
    }

    public List<Tmp_product_arrEntity> getTmp_product_arr() {
        return tmp_product_arr;
    }

    /**
     * As a non-static inner class, creating one outside ProductsList needs the form outer.new
     * Tmp_product_arrEntity(), and each instance keeps a hidden reference to the ProductsList it
     * was made from.
     */
    public class Tmp_product_arrEntity {
        private ProductEntity product;
        private String tmp_id;
        /**
         * Kept as int, so it holds at most 2147483647, and an unset value reads as 0, which the
         * getter cannot tell apart from a real 0.
         */
        private int created_at;
        private String url;
        private String passport_id;
        /**
         * Duration is text rather than a number, so a caller doing arithmetic must parse it and
         * deal with null or non-numeric content itself.
         */
        private String duration;
        private String shop_id;
        private String product_id;
        private String audio_url;
        private String supplier_id;
        private String desc;
        private String status;
        private String short_url;

        public void setProduct(ProductEntity product) {
            this.product = product;
        }

        public void setTmp_id(String tmp_id) {
            this.tmp_id = tmp_id;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setPassport_id(String passport_id) {
            this.passport_id = passport_id;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setAudio_url(String audio_url) {
            this.audio_url = audio_url;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Assigns sku_arr, which is declared further down; Java lets methods use instance fields
         * declared later in the class body, so the declaration's position changes nothing.
         */
        public void setSku_arr(List<Sku_arrEntity> sku_arr) {
            this.sku_arr = sku_arr;
        }

        public ProductEntity getProduct() {
            return product;
        }

        public String getTmp_id() {
            return tmp_id;
        }

        public int getCreated_at() {
            return created_at;
        }

        public String getUrl() {
            return url;
        }

        public String getPassport_id() {
            return passport_id;
        }

        public String getDuration() {
            return duration;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getAudio_url() {
            return audio_url;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getDesc() {
            return desc;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Null until setSku_arr runs; getSku_arr returns this reference directly rather than a
         * copy.
         */
        private List<Sku_arrEntity> sku_arr;

        public List<Sku_arrEntity> getSku_arr() {
            return sku_arr;
        }

        public String getShort_url() {
            return short_url;
        }

        public void setShort_url(String short_url) {
            this.short_url = short_url;
        }

        /**
         * Pairs one sku_id with its c_price, both Strings; sorting or summing prices needs
         * explicit parsing, since string comparison puts "10" before "9".
         */
        public class Sku_arrEntity {
            private String c_price;
            private String sku_id;

            public void setC_price(String c_price) {
                this.c_price = c_price;
            }

            public void setSku_id(String sku_id) {
                this.sku_id = sku_id;
            }

            public String getC_price() {
                return c_price;
            }

            public String getSku_id() {
                return sku_id;
            }
        }

        /**
         * Also an inner class, of Tmp_product_arrEntity, so it can only be built through an entry
         * instance; its product_id and supplier_id are separate from the entry's own fields of the
         * same names, and nothing here keeps the two in step.
         */
        public class ProductEntity {
            private String body_html;
            private String img;
            private int sell_count;
            private int quantity_setting;
            private String yl_body;
            private int created_at;
            private String title;
            /**
             * The retail, max retail, min retail and vip prices are all Strings; no code here
             * checks that they parse as numbers or that min is not above max.
             */
            private String retail_price;
            private String max_retail_price;
            private String min_retail_price;
            private int updated_at;
            private String vendor;
            private String product_id;
            /**
             * Whole-number fields such as commission, quantity and sell_count default to 0 when
             * never set, so 0 also stands for missing data.
             */
            private int commission;
            private String brand;
            private int quantity;
            /**
             * published, has_showcase, is_promoted and product_category are plain ints; the class
             * accepts any int value, so callers decide which values they treat as meaningful.
             */
            private int published;
            private int like_total;
            private String product_type;
            private int has_showcase;
            private String yl_desc;
            private String vip_price;
            private String supplier_id;
            private int product_category;
            private int is_promoted;

            public void setIs_promoted(int is_promoted) {
                this.is_promoted = is_promoted;
            }

            public void setBody_html(String body_html) {
                this.body_html = body_html;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setSell_count(int sell_count) {
                this.sell_count = sell_count;
            }

            public void setQuantity_setting(int quantity_setting) {
                this.quantity_setting = quantity_setting;
            }

            public void setYl_body(String yl_body) {
                this.yl_body = yl_body;
            }

            public void setCreated_at(int created_at) {
                this.created_at = created_at;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setRetail_price(String retail_price) {
                this.retail_price = retail_price;
            }

            public void setMax_retail_price(String max_retail_price) {
                this.max_retail_price = max_retail_price;
            }

            public void setMin_retail_price(String min_retail_price) {
                this.min_retail_price = min_retail_price;
            }

            public void setUpdated_at(int updated_at) {
                this.updated_at = updated_at;
            }

            public void setVendor(String vendor) {
                this.vendor = vendor;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public void setCommission(int commission) {
                this.commission = commission;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public void setPublished(int published) {
                this.published = published;
            }

            public void setLike_total(int like_total) {
                this.like_total = like_total;
            }

            public void setProduct_type(String product_type) {
                this.product_type = product_type;
            }

            public void setHas_showcase(int has_showcase) {
                this.has_showcase = has_showcase;
            }

            public void setYl_desc(String yl_desc) {
                this.yl_desc = yl_desc;
            }

            public void setVip_price(String vip_price) {
                this.vip_price = vip_price;
            }

            public void setSupplier_id(String supplier_id) {
                this.supplier_id = supplier_id;
            }

            public void setProduct_category(int product_category) {
                this.product_category = product_category;
            }

            public int getIs_promoted() {
                return is_promoted;
            }

            public String getBody_html() {
                return body_html;
            }

            public String getImg() {
                return img;
            }

            public int getSell_count() {
                return sell_count;
            }

            public int getQuantity_setting() {
                return quantity_setting;
            }

            public String getYl_body() {
                return yl_body;
            }

            public int getCreated_at() {
                return created_at;
            }

            public String getTitle() {
                return title;
            }

            public String getRetail_price() {
                return retail_price;
            }

            public String getMax_retail_price() {
                return max_retail_price;
            }

            public String getMin_retail_price() {
                return min_retail_price;
            }

            public int getUpdated_at() {
                return updated_at;
            }

            public String getVendor() {
                return vendor;
            }

            public String getProduct_id() {
                return product_id;
            }

            public int getCommission() {
                return commission;
            }

            public String getBrand() {
                return brand;
            }

            public int getQuantity() {
                return quantity;
            }

            public int getPublished() {
                return published;
            }

            public int getLike_total() {
                return like_total;
            }

            public String getProduct_type() {
                return product_type;
            }

            public int getHas_showcase() {
                return has_showcase;
            }

            public String getYl_desc() {
                return yl_desc;
            }

            public String getVip_price() {
                return vip_price;
            }

            public String getSupplier_id() {
                return supplier_id;
            }

            public int getProduct_category() {
                return product_category;
            }
        }
    }
}
