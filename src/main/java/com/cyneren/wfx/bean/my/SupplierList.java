/*
 * Models a list of supplier entries and a separate count, where each entry groups three
 * sub-objects: a follow record, a supplier profile and a level. The supplier profile nests
 * further: an info block holds a share block, which holds goods and home texts, giving five levels
 * of non-static inner classes. Every accessor just stores or returns a field, so nothing is
 * validated, defaulted or derived. Reference fields stay null and primitive fields stay 0 until
 * their setters run. Building a deep object needs each enclosing instance first, in order from the
 * outside in.
 */
package com.cyneren.wfx.bean.my;

import java.util.List;

public class SupplierList {
    /**
     * Null until setSupplier_arr runs. getSupplier_arr hands back the same list object, so edits a
     * caller makes through it change this bean's contents.
     */
    private List<Supplier_arrEntity> supplier_arr;
    /**
     * Stored on its own and never compared with supplier_arr.size(), so a count of 10 beside a
     * list of 3 entries is accepted as is.
     */
    private int count;

    public void setSupplier_arr(List<Supplier_arrEntity> supplier_arr) {
        this.supplier_arr = supplier_arr;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Supplier_arrEntity> getSupplier_arr() {
        return supplier_arr;
    }

    public int getCount() {
        return count;
    }

    /**
     * Pure grouping object: follow, supplier and level are independent, and any of them may be
     * null. As a non-static inner class it is created as list.new Supplier_arrEntity(), and its
     * own inner types in turn need an instance of it, e.g. entry.new FollowEntity().
     */
    public class Supplier_arrEntity {
        private FollowEntity follow;

        /**
         * Reaching the deepest text takes four nullable hops,
         * getSupplier().getInfo().getShare().getGoods(). A null link anywhere on that chain throws
         * NullPointerException on the next call.
         */
        private SupplierEntity supplier;

        /**
         * Null until setLevel runs. It is independent of supplier even though both carry a
         * supplier_id, so the two ids may differ.
         */
        private LevelEntity level;

        public void setFollow(FollowEntity follow) {
            this.follow = follow;
        }

        public void setSupplier(SupplierEntity supplier) {
            this.supplier = supplier;
        }

        public void setLevel(LevelEntity level) {
            this.level = level;
        }

        public FollowEntity getFollow() {
            return follow;
        }

        public SupplierEntity getSupplier() {
            return supplier;
        }

        public LevelEntity getLevel() {
            return level;
        }

        /**
         * Same scalar fields as the follow records in SupplierFllow plus broker_source and
         * b_source, but created_at, updated_at and followed_at are int here rather than double.
         * Moving a double value across needs a cast, which drops any fraction, e.g. (int) 12.7
         * gives 12.
         */
        public class FollowEntity {
            private String follow_id;
            private String qq;
            /**
             * An int, whereas LevelEntity.level_id is a String, so comparing them takes a
             * conversion. A b_level_id of 3 equals a level_id of "3" only after String.valueOf(3)
             * or Integer.parseInt("3"), and parseInt throws NumberFormatException on non-numeric
             * text.
             */
            private int b_level_id;
            /**
             * Primitive int, so an unset value and an explicit 0 both read back as 0. The same
             * holds for every int field in these entities, and nothing here tells the two cases
             * apart.
             */
            private int unfollowed_at;
            private String broker_source;
            private int be_b_at;
            private String shop_id;
            private String supplier_id;
            private String memo_name;
            private int created_at;
            private int updated_at;
            private String source;
            private String b_source;
            private String f_status;
            private int followed_at;
            private String passport_id;
            private int is_broker;
            private String b_status;

            public void setFollow_id(String follow_id) {
                this.follow_id = follow_id;
            }

            public void setQq(String qq) {
                this.qq = qq;
            }

            public void setB_level_id(int b_level_id) {
                this.b_level_id = b_level_id;
            }

            public void setUnfollowed_at(int unfollowed_at) {
                this.unfollowed_at = unfollowed_at;
            }

            public void setBroker_source(String broker_source) {
                this.broker_source = broker_source;
            }

            public void setBe_b_at(int be_b_at) {
                this.be_b_at = be_b_at;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public void setSupplier_id(String supplier_id) {
                this.supplier_id = supplier_id;
            }

            public void setMemo_name(String memo_name) {
                this.memo_name = memo_name;
            }

            public void setCreated_at(int created_at) {
                this.created_at = created_at;
            }

            public void setUpdated_at(int updated_at) {
                this.updated_at = updated_at;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setB_source(String b_source) {
                this.b_source = b_source;
            }

            public void setF_status(String f_status) {
                this.f_status = f_status;
            }

            public void setFollowed_at(int followed_at) {
                this.followed_at = followed_at;
            }

            public void setPassport_id(String passport_id) {
                this.passport_id = passport_id;
            }

            public void setIs_broker(int is_broker) {
                this.is_broker = is_broker;
            }

            public void setB_status(String b_status) {
                this.b_status = b_status;
            }

            public String getFollow_id() {
                return follow_id;
            }

            public String getQq() {
                return qq;
            }

            public int getB_level_id() {
                return b_level_id;
            }

            public int getUnfollowed_at() {
                return unfollowed_at;
            }

            public String getBroker_source() {
                return broker_source;
            }

            public int getBe_b_at() {
                return be_b_at;
            }

            public String getShop_id() {
                return shop_id;
            }

            public String getSupplier_id() {
                return supplier_id;
            }

            public String getMemo_name() {
                return memo_name;
            }

            public int getCreated_at() {
                return created_at;
            }

            public int getUpdated_at() {
                return updated_at;
            }

            public String getSource() {
                return source;
            }

            public String getB_source() {
                return b_source;
            }

            public String getF_status() {
                return f_status;
            }

            public int getFollowed_at() {
                return followed_at;
            }

            public String getPassport_id() {
                return passport_id;
            }

            public int getIs_broker() {
                return is_broker;
            }

            public String getB_status() {
                return b_status;
            }
        }

        /**
         * Profile object whose counters and flags are primitives defaulting to 0, while its text
         * fields default to null. Its info block adds one more nesting level, reached only through
         * supplier.new InfoEntity().
         */
        public class SupplierEntity {
            private String supplier_id;
            private String nick;
            private String passport_id;
            private String source;
            private String url;
            private String split_rule;
            private int cid;
            private String apply_b_type;
            private String bulletin;
            private String desc;
            private String supplier_title;
            private String pic_path;
            private String supplier_banner;
            /**
             * Separate from InfoEntity.location. Setting one leaves the other unchanged, so the
             * two can hold different text.
             */
            private String location;
            /**
             * The counters below are plain ints with no range check, so negative values are stored
             * as given. A sum such as follow_count + product_count can pass 2147483647 and wrap to
             * a negative number.
             */
            private int follow_count;
            private int product_count;
            private int new_product_count;
            private int enable_qq;
            private int bshop_count;
            private int split_cycle;
            private int authenticated;
            private String spm;
            /**
             * Null until setInfo runs. getInfo returns the stored object itself, so changes made
             * through it alter this supplier.
             */
            private InfoEntity info;
            /**
             * int like the other entities in this file, unlike the double created_at fields in
             * SupplierFllow, so a value with a fraction cannot be held here.
             */
            private int created_at;
            private int updated_at;
            /**
             * Declared with a wildcard, so elements come back only as Object and need a cast or
             * instanceof check before use. The compiler also rejects adding anything but null
             * through this reference, so the list must be filled before it is passed to
             * setProduct_arr.
             */
            private List<?> product_arr;

            public void setSupplier_id(String supplier_id) {
                this.supplier_id = supplier_id;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public void setPassport_id(String passport_id) {
                this.passport_id = passport_id;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setSplit_rule(String split_rule) {
                this.split_rule = split_rule;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public void setApply_b_type(String apply_b_type) {
                this.apply_b_type = apply_b_type;
            }

            public void setBulletin(String bulletin) {
                this.bulletin = bulletin;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setSupplier_title(String supplier_title) {
                this.supplier_title = supplier_title;
            }

            public void setPic_path(String pic_path) {
                this.pic_path = pic_path;
            }

            public void setSupplier_banner(String supplier_banner) {
                this.supplier_banner = supplier_banner;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public void setFollow_count(int follow_count) {
                this.follow_count = follow_count;
            }

            public void setProduct_count(int product_count) {
                this.product_count = product_count;
            }

            public void setNew_product_count(int new_product_count) {
                this.new_product_count = new_product_count;
            }

            public void setEnable_qq(int enable_qq) {
                this.enable_qq = enable_qq;
            }

            public void setBshop_count(int bshop_count) {
                this.bshop_count = bshop_count;
            }

            public void setSplit_cycle(int split_cycle) {
                this.split_cycle = split_cycle;
            }

            public void setAuthenticated(int authenticated) {
                this.authenticated = authenticated;
            }

            public void setSpm(String spm) {
                this.spm = spm;
            }

            public void setInfo(InfoEntity info) {
                this.info = info;
            }

            public void setCreated_at(int created_at) {
                this.created_at = created_at;
            }

            public void setUpdated_at(int updated_at) {
                this.updated_at = updated_at;
            }

            public void setProduct_arr(List<?> product_arr) {
                this.product_arr = product_arr;
            }

            public String getSupplier_id() {
                return supplier_id;
            }

            public String getNick() {
                return nick;
            }

            public String getPassport_id() {
                return passport_id;
            }

            public String getSource() {
                return source;
            }

            public String getUrl() {
                return url;
            }

            public String getSplit_rule() {
                return split_rule;
            }

            public int getCid() {
                return cid;
            }

            public String getApply_b_type() {
                return apply_b_type;
            }

            public String getBulletin() {
                return bulletin;
            }

            public String getDesc() {
                return desc;
            }

            public String getSupplier_title() {
                return supplier_title;
            }

            public String getPic_path() {
                return pic_path;
            }

            public String getSupplier_banner() {
                return supplier_banner;
            }

            public String getLocation() {
                return location;
            }

            public int getFollow_count() {
                return follow_count;
            }

            public int getProduct_count() {
                return product_count;
            }

            public int getNew_product_count() {
                return new_product_count;
            }

            public int getEnable_qq() {
                return enable_qq;
            }

            public int getBshop_count() {
                return bshop_count;
            }

            public int getSplit_cycle() {
                return split_cycle;
            }

            public int getAuthenticated() {
                return authenticated;
            }

            public String getSpm() {
                return spm;
            }

            public InfoEntity getInfo() {
                return info;
            }

            public int getCreated_at() {
                return created_at;
            }

            public int getUpdated_at() {
                return updated_at;
            }

            public List<?> getProduct_arr() {
                return product_arr;
            }

            /**
             * Third nesting level, created as supplier.new InfoEntity(), and holding only strings
             * plus the share block. Its qq and location are fields of their own, unrelated in code
             * to FollowEntity.qq or SupplierEntity.location.
             */
            public class InfoEntity {
                private String kefu;
                private String qq;
                private String weixin;
                private String weixin_focus;
                private String category;
                private String location;

                /**
                 * Null until setShare runs. getGoods and getHome are reachable only through it.
                 */
                private ShareEntity share;

                public void setKefu(String kefu) {
                    this.kefu = kefu;
                }

                public void setQq(String qq) {
                    this.qq = qq;
                }

                public void setWeixin(String weixin) {
                    this.weixin = weixin;
                }

                public void setWeixin_focus(String weixin_focus) {
                    this.weixin_focus = weixin_focus;
                }

                public void setCategory(String category) {
                    this.category = category;
                }

                public void setLocation(String location) {
                    this.location = location;
                }

                public void setShare(ShareEntity share) {
                    this.share = share;
                }

                public String getKefu() {
                    return kefu;
                }

                public String getQq() {
                    return qq;
                }

                public String getWeixin() {
                    return weixin;
                }

                public String getWeixin_focus() {
                    return weixin_focus;
                }

                public String getCategory() {
                    return category;
                }

                public String getLocation() {
                    return location;
                }

                public ShareEntity getShare() {
                    return share;
                }

                /**
                 * Fourth level, made as info.new ShareEntity(). goods and home start null and are
                 * set independently, so either, both or neither may be present.
                 */
                public class ShareEntity {
                    private GoodsEntity goods;

                    private HomeEntity home;

                    public void setGoods(GoodsEntity goods) {
                        this.goods = goods;
                    }

                    public void setHome(HomeEntity home) {
                        this.home = home;
                    }

                    public GoodsEntity getGoods() {
                        return goods;
                    }

                    public HomeEntity getHome() {
                        return home;
                    }

                    /**
                     * Deepest type. Building one from scratch takes the full chain: list.new
                     * Supplier_arrEntity(), then entry.new SupplierEntity(), supplier.new
                     * InfoEntity(), info.new ShareEntity() and finally share.new GoodsEntity(),
                     * each step needing the instance made by the one before.
                     */
                    public class GoodsEntity {
                        private String share_title;
                        private String share_desc;

                        public void setShare_title(String share_title) {
                            this.share_title = share_title;
                        }

                        public void setShare_desc(String share_desc) {
                            this.share_desc = share_desc;
                        }

                        public String getShare_title() {
                            return share_title;
                        }

                        public String getShare_desc() {
                            return share_desc;
                        }
                    }

                    /**
                     * Same two fields as GoodsEntity, but the types share no supertype besides
                     * Object. A HomeEntity cannot be stored in the goods field or the reverse, so
                     * values must be copied field by field.
                     */
                    public class HomeEntity {
                        private String share_title;
                        private String share_desc;

                        public void setShare_title(String share_title) {
                            this.share_title = share_title;
                        }

                        public void setShare_desc(String share_desc) {
                            this.share_desc = share_desc;
                        }

                        public String getShare_title() {
                            return share_title;
                        }

                        public String getShare_desc() {
                            return share_desc;
                        }
                    }
                }
            }

            /**
             * Despite the shared name and fields, this is a different type from the GoodsEntity
             * inside ShareEntity. ShareEntity.setGoods accepts only that nested one, so an
             * instance of this class cannot be passed to it. Its full name is
             * SupplierList.Supplier_arrEntity.SupplierEntity.GoodsEntity.
             */
            public class GoodsEntity {
                private String share_title;
                private String share_desc;

                public void setShare_title(String share_title) {
                    this.share_title = share_title;
                }

                public void setShare_desc(String share_desc) {
                    this.share_desc = share_desc;
                }

                public String getShare_title() {
                    return share_title;
                }

                public String getShare_desc() {
                    return share_desc;
                }
            }
        }

        /**
         * Created as entry.new LevelEntity(). It mixes a String level_id with an int level, so the
         * two cannot be compared directly.
         */
        public class LevelEntity {
            private String level_id;
            private String supplier_id;
            /**
             * An int level and a String name held side by side; nothing in this class derives one
             * from the other.
             */
            private int level;
            private String name;
            /**
             * Stored as text, so any arithmetic needs an explicit parse such as
             * Double.parseDouble. That call throws NumberFormatException on non-numeric text and
             * NullPointerException when the field was never set.
             */
            private String discount;
            private int created_at;
            private int updated_at;

            public void setLevel_id(String level_id) {
                this.level_id = level_id;
            }

            public void setSupplier_id(String supplier_id) {
                this.supplier_id = supplier_id;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public void setCreated_at(int created_at) {
                this.created_at = created_at;
            }

            public void setUpdated_at(int updated_at) {
                this.updated_at = updated_at;
            }

            public String getLevel_id() {
                return level_id;
            }

            public String getSupplier_id() {
                return supplier_id;
            }

            public int getLevel() {
                return level;
            }

            public String getName() {
                return name;
            }

            public String getDiscount() {
                return discount;
            }

            public int getCreated_at() {
                return created_at;
            }

            public int getUpdated_at() {
                return updated_at;
            }
        }
    }
}
