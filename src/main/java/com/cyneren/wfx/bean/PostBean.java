/*
 * Holds one feed entry as a tree of Serializable value objects: the post body in Posts, the group
 * and publisher in PersonInfo, and optional recommendation data in RecInfo. All nested types are
 * public-field holders with no logic. The only behaviour is fetchDateFormatted, which turns
 * posts.created_at into a display string on first use and caches it on the Posts object.
 */
package com.cyneren.wfx.bean;

import android.text.TextUtils;

import com.cyneren.wfx.comm.Utils;

import java.io.Serializable;
import java.util.List;

public class PostBean implements Serializable {

    public static final String POSTS = "posts";

    public static final String REC_POSTS = "rec_posts";
    public static final String SUPPLIER_POSTS = "supplier_posts";
    public static final String REC_TEAM = "rec_team";
    public static final String REC_SUPPLIER_POSTS = "rec_supplier_posts";
    public static final String REC_AD = "rec_ad";

    public static final String CARD_TYPE_GOODS = "goods";//商品
    /**
     * Fixed stream ID: changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 2770979493323639270L;

    public static final String CARD_TYPE_OTHER = "other";//其他

    public Posts posts;
    public PersonInfo group;
    public PersonInfo publisher;
    public String list_type;
    public int is_liked;//是否已点赞
    public RecInfo rec_info;

    public static class Card implements Serializable {
        /**
         * 分享卡片
         * 暂设计2种，cardtype字段用来区分
         */
        private static final long serialVersionUID = -7982159710147931597L;
        public String type;//goods, other
        public String img; //卡片中商品图片
        public String desc;//优惠比例
        public String title;//卡片中最大字体，用于展示名称或者文字内容
        public String click_url;//卡片点击url
        public String subtitle;//卡片中比title小一号的字体
        public String click_url1;//卡片点击第二个点击区域的url

        public Card() {
        }
    }

    public static class RecInfo implements Serializable {
        /**
         * recommend_id :
         * icon :
         * title : test
         * rec_type : health
         * enable_like : 1
         */
        private static final long serialVersionUID = -9164616900653424756L;
        public String recommend_id;
        public String icon;
        public String title;
        public String rec_type;
        public String enable_like;
    }

    public static class Posts implements Serializable {
        private static final long serialVersionUID = -6017203997353218584L;
        public int is_top;//1置顶，0否
        public int is_essence;//1精华，0否
        public String team_id; //对应动态
        public String orign_url;
        public String b_id;
        public String short_url;
        public String title; //标题
        public String content; //内容
        public PostImage front_cover;
        public List<PostImage> images;
        public int is_visible;
        public int views;//展示数
        public String views_str;
        public int liked_num;//点赞数
        public String liked_num_str;
        public int click_views;//点击数
        /**
         * Seconds value; fetchDateFormatted multiplies it by 1000 to get milliseconds.
         */
        public long created_at;
        /**
         * Cache filled by fetchDateFormatted; while it is null or empty the next call recomputes
         * it, so clear it whenever created_at is changed.
         */
        public String createdAtFormatted;//格式化后的created_at
        public String id;
        public int is_feed;
        public String passport_id;
        public String click_url;
        public String click_url1;//第二个点击区域
        public Card card;//名片
        public int comment_num; //评论数

        public Posts() {
        }
    }


    public static class PostImage implements Serializable {
        private static final long serialVersionUID = 5790523643825742062L;
        public String url;
        public String w;
        public String h;
        /**
         * Stay 0 until a caller assigns them; nothing in this class derives them from the string
         * fields w and h.
         */
        public int finalW;
        public int finalH;

        public PostImage() {
        }
    }


    /**
     * Returns the relative time text for posts.created_at, computing it once and reusing it
     * afterwards; posts must be non-null or the call throws NullPointerException.
     */
    public String fetchDateFormatted() {
        if (TextUtils.isEmpty(posts.createdAtFormatted)) {
            // For example, 1500000000 seconds becomes 1500000000000 ms; created_at is already
            // long, so the product stays exact for any seconds value below about 9.2e15.
            long timestamp = posts.created_at * 1000L;
            // The result is written back onto posts, so later calls and every holder of the same
            // Posts instance see the cached text.
            posts.createdAtFormatted = Utils.getRelayTime(timestamp);
        }
        return posts.createdAtFormatted;
    }

    public static class PersonInfo implements Serializable {
        private static final long serialVersionUID = -67628603403548361L;
        public String id;
        public String avatar;
        public String name;
        public String click_url;
        public String click_url1;//第二个点击区域url，用于动态分享中点击头像跳动态详情，点击昵称跳分享详情
    }
}
