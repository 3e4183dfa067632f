/*
 * Holds one entry of an index listing as plain mutable data: a list_type string, an is_liked int,
 * and references to a recommended ad, recommendation info, a post, its publisher and its group,
 * each typed by a nested static class. Every class here is a field-for-field holder. Its setters
 * store the value they are given unchanged, and its getters return it, with no validation, copying
 * or derived values. Several nested classes declare their own CardEntity and ImagesEntity member
 * types with matching names but separate identities, so a value of one cannot be assigned to
 * another. No order of calls is required: an object field that was never set reads as null, and an
 * int field reads as 0.
 */
package com.cyneren.wfx.bean.index;

import java.util.List;

/**
 * No constructor is declared, so only the implicit no-argument one exists and all state is filled
 * in through setters. Since equals and hashCode are not overridden, two entries with equal fields
 * still compare unequal unless they are the same object.
 */
public class Index2 {

    /**
     * Free text with no accepted set of values enforced here; the class does not tie it to which
     * of the object fields below are filled, so any combination of null and non-null references
     * can coexist with any list_type.
     */
    private String list_type;
    private RecAdEntity rec_ad;
    private RecInfoEntity rec_info;
    private PostsEntity posts;
    /**
     * Plain int, so an entry whose setter was never called reads 0, the same as an explicit 0; any
     * other number, negative included, is stored as given.
     */
    private int is_liked;
    /**
     * Typed as Index2.PublisherEntity; the field order here differs from the accessor order below,
     * which has no effect on behaviour.
     */
    private PublisherEntity publisher;
    private GroupEntity group;

    public void setList_type(String list_type) {
        this.list_type = list_type;
    }

    public void setRec_ad(RecAdEntity rec_ad) {
        this.rec_ad = rec_ad;
    }

    public void setRec_info(RecInfoEntity rec_info) {
        this.rec_info = rec_info;
    }

    public void setPosts(PostsEntity posts) {
        this.posts = posts;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }

    /**
     * Accessor names copy the snake_case field names, so under JavaBeans naming the property seen
     * through getList_type and setList_type is list_type rather than a camel-case name; renaming a
     * field without its accessors, or the reverse, changes that property name.
     */
    public String getList_type() {
        return list_type;
    }

    public RecAdEntity getRec_ad() {
        return rec_ad;
    }

    public RecInfoEntity getRec_info() {
        return rec_info;
    }

    public PostsEntity getPosts() {
        return posts;
    }

    public int getIs_liked() {
        return is_liked;
    }

    public void setGroup(GroupEntity group) {
        this.group = group;
    }

    public void setPublisher(PublisherEntity publisher) {
        this.publisher = publisher;
    }

    public GroupEntity getGroup() {
        return group;
    }

    public PublisherEntity getPublisher() {
        return publisher;
    }


    /**
     * Ad record with its own card, counters, text, image list and click target. Its nested
     * CardEntity and ImagesEntity are reachable from outside only through qualified names such as
     * Index2.RecAdEntity.CardEntity.
     */
    public static class RecAdEntity {

        private String title;
        /**
         * Refers to RecAdEntity.CardEntity, not to the like-named card type of PostsEntity,
         * RecPostsEntity or RecTeamEntity, even though all four have the same fields.
         */
        private CardEntity card;
        /**
         * Counters default to 0 and carry no bounds check, so a negative value passed to the
         * setter is kept as it is.
         */
        private int comment_num;
        private int liked_num;
        private String content;
        /**
         * Stores the list reference given to setImages; later changes made to that list, through
         * either the caller's copy or the one returned by getImages, are seen by both, and the
         * field stays null until set.
         */
        private List<ImagesEntity> images;
        /**
         * Kept apart from card's own click_url; the two are set independently and nothing keeps
         * them equal or falls back from one to the other.
         */
        private String click_url;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCard(CardEntity card) {
            this.card = card;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public void setLiked_num(int liked_num) {
            this.liked_num = liked_num;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setImages(List<ImagesEntity> images) {
            this.images = images;
        }

        public void setClick_url(String click_url) {
            this.click_url = click_url;
        }

        public String getTitle() {
            return title;
        }

        public CardEntity getCard() {
            return card;
        }

        public int getComment_num() {
            return comment_num;
        }

        public int getLiked_num() {
            return liked_num;
        }

        public String getContent() {
            return content;
        }

        public List<ImagesEntity> getImages() {
            return images;
        }

        public String getClick_url() {
            return click_url;
        }

        /**
         * Six independent String fields, all null until set, with no check that any of them is
         * present or that they agree with the enclosing ad's title or click_url.
         */
        public static class CardEntity {

            private String img;
            private String title;
            private String subtitle;
            private String desc;
            private String type;
            private String click_url;

            public void setImg(String img) {
                this.img = img;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setClick_url(String click_url) {
                this.click_url = click_url;
            }

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getDesc() {
                return desc;
            }

            public String getType() {
                return type;
            }

            public String getClick_url() {
                return click_url;
            }
        }

        /**
         * Stores width and height as int, unlike PostsEntity.ImagesEntity, which keeps them as
         * String. Code moving sizes between the two must convert, e.g. an h of 640 here becomes
         * the text 640 there.
         */
        public static class ImagesEntity {

            private String url;
            private int h;
            private int w;

            public void setUrl(String url) {
                this.url = url;
            }

            public void setH(int h) {
                this.h = h;
            }

            public void setW(int w) {
                this.w = w;
            }

            public String getUrl() {
                return url;
            }

            public int getH() {
                return h;
            }

            public int getW() {
                return w;
            }
        }
    }

    /**
     * All five fields are Strings, enable_like included, so a like switch here is kept as text,
     * whereas the outer is_liked is an int.
     */
    public static class RecInfoEntity {

        private String title;
        private String icon;
        private String rec_type;
        private String recommend_id;
        /**
         * Has no setter next to the other setters; its accessors are the pair at the end of the
         * class and work the same way.
         */
        private String enable_like;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setRecommend_id(String recommend_id) {
            this.recommend_id = recommend_id;
        }

        public void setRec_type(String rec_type) {
            this.rec_type = rec_type;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getRecommend_id() {
            return recommend_id;
        }

        public String getRec_type() {
            return rec_type;
        }


        public String getEnable_like() {
            return enable_like;
        }

        public void setEnable_like(String enable_like) {
            this.enable_like = enable_like;
        }
    }

    /**
     * Post record with identifiers, text, counters, flag ints, two int times, an image list and
     * several URL strings. Each field has its own getter and setter, and none is computed from
     * another.
     */
    public static class PostsEntity {

        private String passport_id;
        private String team_id;
        private String title;
        private String content;
        private CardEntity card;
        /**
         * comment_num, liked_num and views are independent ints; nothing here updates one when
         * another changes or checks that they are non-negative.
         */
        private int comment_num;
        private int liked_num;
        private String id;
        private String b_id;
        private String ip;
        private int views;
        /**
         * Flag-like ints are not limited to 0 and 1; any int given to the setter is kept, and an
         * unset flag reads 0.
         */
        private int is_top;
        private int is_feed;
        private int is_essence;//精华帖

        /**
         * Held in a 32-bit int, so any value passed must already fit that range; the class does no
         * conversion between time units or formats.
         */
        private int created_at;
        private int update_at;
        /**
         * Typed as PostsEntity.ImagesEntity, whose width and height are Strings, not the int sizes
         * of the ad or RecPostsEntity image classes.
         */
        private List<ImagesEntity> images;
        private String short_url;
        /**
         * click_url and click_url1 are two unrelated fields; neither falls back to the other when
         * null, and each has its own getter and setter near the end of the class.
         */
        private String click_url;
        private String click_url1;
        private String orign_url; //原网页
        private String supplier_id;   //供应商id

        public void setPassport_id(String passport_id) {
            this.passport_id = passport_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCard(CardEntity card) {
            this.card = card;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public void setLiked_num(int liked_num) {
            this.liked_num = liked_num;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setB_id(String b_id) {
            this.b_id = b_id;
        }


        public void setViews(int views) {
            this.views = views;
        }

        public void setIs_top(int is_top) {
            this.is_top = is_top;
        }

        public void setIs_feed(int is_feed) {
            this.is_feed = is_feed;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public void setImages(List<ImagesEntity> images) {
            this.images = images;
        }

        public String getPassport_id() {
            return passport_id;
        }

        public String getTeam_id() {
            return team_id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public CardEntity getCard() {
            return card;
        }

        public int getComment_num() {
            return comment_num;
        }

        public int getLiked_num() {
            return liked_num;
        }

        public String getId() {
            return id;
        }

        public String getB_id() {
            return b_id;
        }


        public int getViews() {
            return views;
        }

        public int getIs_top() {
            return is_top;
        }

        public int getIs_feed() {
            return is_feed;
        }

        public int getCreated_at() {
            return created_at;
        }

        public List<ImagesEntity> getImages() {
            return images;
        }


        public int getIs_essence() {
            return is_essence;
        }

        public void setIs_essence(int is_essence) {
            this.is_essence = is_essence;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public int getUpdate_at() {
            return update_at;
        }

        public void setUpdate_at(int update_at) {
            this.update_at = update_at;
        }

        public String getShort_url() {
            return short_url;
        }

        public void setShort_url(String short_url) {
            this.short_url = short_url;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public String getClick_url() {
            return click_url;
        }

        public void setClick_url(String click_url) {
            this.click_url = click_url;
        }

        public String getOrign_url() {
            return orign_url;
        }

        public void setOrign_url(String orign_url) {
            this.orign_url = orign_url;
        }

        public String getClick_url1() {
            return click_url1;
        }

        public void setClick_url1(String click_url1) {
            this.click_url1 = click_url1;
        }

        /**
         * Same six String fields as RecAdEntity.CardEntity, but a distinct type, so a card taken
         * from an ad has to be copied field by field before it can be set on a post.
         */
        public static class CardEntity {

            private String img;
            private String title;
            private String subtitle;
            private String desc;
            private String type;
            private String click_url;

            public void setImg(String img) {
                this.img = img;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setClick_url(String click_url) {
                this.click_url = click_url;
            }

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getDesc() {
                return desc;
            }

            public String getType() {
                return type;
            }

            public String getClick_url() {
                return click_url;
            }
        }

        /**
         * Width and height are stored as text. For arithmetic a caller must parse them, e.g.
         * Integer.parseInt on a w of 640 yields 640, while a non-numeric value makes parseInt
         * throw NumberFormatException.
         */
        public static class ImagesEntity {

            private String url;
            /**
             * Unlike the int sizes of the other image classes, an unset w or h here is null rather
             * than 0, so callers parsing it must handle null first.
             */
            private String w;
            private String h;

            public void setUrl(String url) {
                this.url = url;
            }

            public String getUrl() {
                return url;
            }

            public String getW() {
                return w;
            }

            public void setW(String w) {
                this.w = w;
            }


            public String getH() {
                return h;
            }

            public void setH(String h) {
                this.h = h;
            }
        }
    }

    /**
     * Has the same five String fields as GroupEntity but is a separate type, so a publisher cannot
     * be passed where a group is expected.
     */
    public static class PublisherEntity {

        private String name;

        private String id;
        private String avatar;
        private String click_url;
        /**
         * Separate from click_url and set only through setClick_url1; neither URL is filled from
         * the other.
         */
        private String click_url1;

        public void setName(String name) {
            this.name = name;
        }
        public void setId(String id) {
            this.id = id;
        }
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
        public void setClick_url(String click_url) {
            this.click_url = click_url;
        }

        public String getName() {
            return name;
        }
        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }
        public String getClick_url() {
            return click_url;
        }

        public String getClick_url1() {
            return click_url1;
        }

        public void setClick_url1(String click_url1) {
            this.click_url1 = click_url1;
        }
    }

    /**
     * Holds name, id, avatar and two click URLs as independent Strings, each null until its setter
     * is called.
     */
    public static class GroupEntity {

        private String name;
        private String id;
        private String avatar;
        private String click_url;
        private String click_url1;

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setClick_url(String click_url) {
            this.click_url = click_url;
        }
        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getClick_url() {
            return click_url;
        }

        public String getClick_url1() {
            return click_url1;
        }

        public void setClick_url1(String click_url1) {
            this.click_url1 = click_url1;
        }

    }

    /**
     * Repeats the post fields of PostsEntity minus short_url, click_url, click_url1, orign_url and
     * supplier_id, and its ImagesEntity uses int sizes. As a separate type it cannot stand in for
     * PostsEntity, so converting between the two means copying field by field.
     */
    public static class RecPostsEntity {

        private String passport_id;
        private String team_id;
        private String title;
        private String content;
        private CardEntity card;
        private int comment_num;
        private int liked_num;
        private String id;
        private String b_id;
        private String ip;
        private int views;
        private int is_top;
        private int is_essence;//精华帖

        private int is_feed;
        private int created_at;
        private int update_at;
        /**
         * Typed as RecPostsEntity.ImagesEntity, with int w and h that default to 0.
         */
        private List<ImagesEntity> images;

        public void setPassport_id(String passport_id) {
            this.passport_id = passport_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCard(CardEntity card) {
            this.card = card;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public void setLiked_num(int liked_num) {
            this.liked_num = liked_num;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setB_id(String b_id) {
            this.b_id = b_id;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public void setIs_top(int is_top) {
            this.is_top = is_top;
        }

        public void setIs_feed(int is_feed) {
            this.is_feed = is_feed;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public void setUpdate_at(int update_at) {
            this.update_at = update_at;
        }

        public void setImages(List<ImagesEntity> images) {
            this.images = images;
        }

        public String getPassport_id() {
            return passport_id;
        }

        public String getTeam_id() {
            return team_id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public CardEntity getCard() {
            return card;
        }

        public int getComment_num() {
            return comment_num;
        }

        public int getLiked_num() {
            return liked_num;
        }

        public String getId() {
            return id;
        }

        public String getB_id() {
            return b_id;
        }

        public String getIp() {
            return ip;
        }

        public int getViews() {
            return views;
        }

        public int getIs_top() {
            return is_top;
        }

        public int getIs_feed() {
            return is_feed;
        }

        public int getCreated_at() {
            return created_at;
        }

        public int getUpdate_at() {
            return update_at;
        }

        public List<ImagesEntity> getImages() {
            return images;
        }

        public int getIs_essence() {
            return is_essence;
        }

        public void setIs_essence(int is_essence) {
            this.is_essence = is_essence;
        }

        /**
         * Same six String fields as the other card types, with the accessors in a different order;
         * each value is still stored and returned without change.
         */
        public static class CardEntity {

            private String img;
            private String title;
            private String subtitle;
            private String desc;
            private String type;
            private String click_url;

            public void setClick_url(String click_url) {
                this.click_url = click_url;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }


            public String getClick_url() {
                return click_url;
            }

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getDesc() {
                return desc;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * Int width and height, matching RecAdEntity.ImagesEntity in shape but not in type, so
         * instances of the two are not interchangeable.
         */
        public static class ImagesEntity {

            private String url;
            private int w;
            private int h;

            public void setUrl(String url) {
                this.url = url;
            }

            public void setW(int w) {
                this.w = w;
            }

            public void setH(int h) {
                this.h = h;
            }

            public String getUrl() {
                return url;
            }

            public int getW() {
                return w;
            }

            public int getH() {
                return h;
            }
        }
    }

    /**
     * Holder of three Strings. tmp.DataEntity declares its own DealerEntity with the same fields,
     * and the two classes are not interchangeable.
     */
    public static class DealerEntity {

        private String nickname;
        private String dealer_id;
        private String avatar;

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setDealer_id(String dealer_id) {
            this.dealer_id = dealer_id;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getDealer_id() {
            return dealer_id;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    /**
     * team_id here is a plain String, and nothing links it to the team_id fields of the post
     * classes or RecTeamEntity; any matching between them is left to the caller.
     */
    public static class TeamEntity {

        private String team_name;
        private String avatar;
        private String team_id;

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public String getTeam_name() {
            return team_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTeam_id() {
            return team_id;
        }
    }


    /**
     * Pairs a card with its own click_url and team_id. The outer click_url and card.click_url are
     * separate fields, so setting one leaves the other null.
     */
    public static class RecTeamEntity {

        private CardEntity card;
        private String click_url;
        private String team_id;

        public void setCard(CardEntity card) {
            this.card = card;
        }

        public CardEntity getCard() {
            return card;
        }

        public String getClick_url() {
            return click_url;
        }

        public void setClick_url(String click_url) {
            this.click_url = click_url;
        }

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        /**
         * Same six fields as the other card types, declared in a different order, which changes
         * nothing for the getters and setters.
         */
        public static class CardEntity {

            private String title;
            private String desc;
            private String subtitle;
            private String img;
            private String type;
            private String click_url;

            public void setTitle(String title) {
                this.title = title;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setClick_url(String click_url) {
                this.click_url = click_url;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getImg() {
                return img;
            }

            public String getType() {
                return type;
            }

            public String getClick_url() {
                return click_url;
            }
        }
    }
}
