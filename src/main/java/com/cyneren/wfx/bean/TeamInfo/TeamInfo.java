/*
 * Gathers the data shown for one team: the team and group records, owner and managers, split and
 * supplier details, tags, counters and two bottom menu bars. The nested classes are Serializable
 * value holders. The only logic is BottomButton.getFilteredParam, which passes action_param
 * through WebViewProcessHelper.replaceSpecialUrl and uses the teamId overload when a team id is
 * attached. teamId is excluded from JSON, so a caller must set it on each button after parsing for
 * the team-specific rewrite to apply.
 */
package com.cyneren.wfx.bean.TeamInfo;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyneren.wfx.bean.BaseData;
import com.cyneren.wfx.bean.TeamMember.TeamMember;
import com.cyneren.wfx.bean.chat.ChatExendedBean;
import com.cyneren.wfx.module.view.widget.WebViewProcess.WebViewProcessHelper;

import java.io.Serializable;
import java.util.List;

/**
 * team info
 */
public class TeamInfo extends BaseData implements Serializable{

    public static final String DISTRIBUTOR = "distributor";
    public static final String ENCLOSED = "enclosed";
    public static final String FANS = "fans";
    public static final String INDEPENDENT = "independent";
    public static final String OPEN = "open";
    /**
     * Status codes span 100 through 109, each value used once; they are ints, while the status
     * fields in Group and Team are strings, so a caller must convert before comparing.
     */
    public static final int STATUS_AGREE_TO = 104;
    public static final int STATUS_APPLYING = 103;
    public static final int STATUS_BE_INVITED = 109;
    public static final int STATUS_DELETED = 108;
    public static final int STATUS_IN_TEAM = 107;
    public static final int STATUS_MANAGER = 100;
    public static final int STATUS_NORMAL = 106;
    public static final int STATUS_NOT_IN_TEAM = 102;
    public static final int STATUS_OWNER = 101;
    public static final int STATUS_TEAM_FULL = 105;
    /**
     * Fixed stream ID shared by every serialized TeamInfo; changing it breaks reading of earlier
     * copies.
     */
    private static final long serialVersionUID = -4242515504137345835L;
    public String url;
    public Group group;
    public Team team;
    public ChatExendedBean extended;
    public MenuBar menubar;
    public MenuBar extended_menubar;
    public Split split;
    public Supplier supplier;
    public TeamMember owner;
    public List<TeamMember> managers;
    public List<String> tags;
    public int is_full;
    public ProductUrl products_url;
    public int posts_num;
    public int applied_num;

    public static class Group implements Serializable {
        private static final long serialVersionUID = 1410476505723027091L;
        public long created_at;
        public String group_description;
        public String group_name;
        public String id;
        /**
         * is_temp is an int here but a String in TeamBean.
         */
        public int is_temp;
        public int max_members_num;
        public int numbers_num;
        public String owner_b_id;
        public String owner_passport_id;
        public String status;
        public String supplier_id;
        public String team_id;
        public long updated_at;
    }

    public static class ProductUrl implements Serializable {
        private static final long serialVersionUID = -8338358531801740815L;
        public String link;
        public String action_type; //product_list等，表明那种类型的商品页面
    }

    public static class Split implements Serializable {
        private static final long serialVersionUID = -5560891484293944988L;
        public String id;
        public String supplier_id;
        public String supplier_title;
        public String team_id;
        public String team_name;
        public String owner_b_id;
        public String team_avatar;
        public String supplier_avatar;
        public String default_level_id;
        public String default_level_name;
        public String split_level;
        public String split_type; //difference 差价     percentage 百分比
        /**
         * Int percentage read together with split_type; it is stored as given, with no range
         * check.
         */
        public int split_percentage;
        public String status;
        public int credit_level;
        public int members_num;
        public String owner_nickname;
        public String auth_info;//授权信息
        public int cancelled_at;
        /**
         * These times are int, while Group and Supplier use long for created_at; an int holds
         * seconds only up to 2147483647.
         */
        public int created_at;
        public int cooperated_at;
        public String cancelled_op_id;
        public String cancelled_type;
        public String cancelled_reason;

        /**
         * Values expected in split_type; compare as DIFFERENCE.equals(split_type) so that a null
         * split_type does not throw.
         */
        public static String DIFFERENCE = "difference";
        public static String PERCENTAGE = "percentage";
    }

    public static class MenuBar implements Serializable {

        private static final long serialVersionUID = 6535183051309670095L;

        /**
         * Top-level buttons; each may hold further BottomButton children in sub_button.
         */
        public List<BottomButton> button;

    }

    public static class BottomButton implements Serializable {
        private static final long serialVersionUID = 9052714711024054959L;
        //action_type: 0 button非点击菜单

        public String action_type;// 1 press_event key处理点击事件 不带网址
        // 2 web_view_event sub_button
        // 3 native_app_event sub_button
        // 4 native_event sub_button

        //@description sub_button
        public List<BottomButton> sub_button; // 支持做Json的嵌套

        //field required: sub_button, action_type,

        //@description 在某些情况下需要，为该按钮建模设置唯一识别码，当开发者收到事件推送之后，通过此识别码来识别用户的操作意图
        //@description press_event key
        //@field option: action_param

        //@description 网页链接，用户点击按钮后，微信客户端将会打开该链接
        //@description web_view_event key
        //@field option:  action_param
        public String action_param;

        //@descriptionnative_app_event app 跳转
        public String name;
        /**
         * Excluded from fastjson in both directions, so it is null after parsing until a caller
         * sets it; getFilteredParam then uses the one-argument replaceSpecialUrl.
         */
        @JSONField(deserialize = false, serialize = false)
        public String teamId;//不是序列化接口

        //获取过滤后的参数
        public String getFilteredParam() {
            // The one-argument rewrite runs first on every call; if teamId is non-empty its result
            // is replaced by the two-argument call, so only one result is returned.
            String filterredUrl = WebViewProcessHelper.replaceSpecialUrl(action_param);
            //团队特供判断
            if (!TextUtils.isEmpty(teamId)) {
                filterredUrl = WebViewProcessHelper.replaceSpecialUrl(action_param, teamId);
            }
            return filterredUrl;
        }
    }

    //供应商信息自定义分享
    public static class Supplier implements Serializable {

        private static final long serialVersionUID = -299208120626997451L;
        public String supplier_id;
        public String spm;
        public int cid;//所属类目
        public String passport_id;
        public String pic_path;//供应商头像，url地址
        public String supplier_title;//供应商标题
        public String desc;//简介
        public String location;//位置
        public String nick;//昵称
        public String bulletin;
        /**
         * Info holds contact strings and the per-page Share texts; it and default_share stay null
         * unless assigned.
         */
        public Info info;
        public int verified;
        public int authenticated;
        public String source;
        public int product_count;//商品数量
        public int new_product_count;//新品数量
        public long created_at;
        public long updated_at;
        /**
         * default_share and the home and goods entries of Info.share use the same ShareContent
         * title and description pair.
         */
        public ShareContent default_share;
        public String supplier_banner; //供应商主页banner
        public String apply_b_type; //获取商家信息自由邀请供应商时,用来记录商家类型和级别; 类型-级别，例如：cc的普通合作商为0-1，参考字典共享配置 0-1: 普通合作商, 0-2: 紧密合作商, 0-3: 一级经销商, 0-4: 二级经销商, 0-5: 三级经销商, 1-1: 代理商, 2-1: 医生, 9-1: 专属医生, 9-2: 管家医生, 1-2: 跨境货源, 3-1: ??, 3-2: ??, 7-1 ：CC(供应商端供货总对象); 7-2 CC(品牌授权对象)

        /**
         * Starts at 1, so sharing to QQ counts as allowed unless the data assigns another value;
         * declared long although it carries 0 or 1.
         */
        public long enable_qq = 1; //是否允许qq分享1：允许，0：不允许，不传：允许

        public static class Info implements Serializable {

            private static final long serialVersionUID = 2783649510625424174L;
            public String weixin;
            public String qq;
            public String kefu;
            public String weixin_focus;
            public Share share;
            public String location;
        }

        public static class Share implements Serializable {

            private static final long serialVersionUID = 2299913534490683935L;

            public ShareContent home;
            public ShareContent goods;

        }

        public static class ShareContent implements Serializable {

            private static final long serialVersionUID = -1566303324292199347L;
            public String share_desc;
            public String share_title;
        }
    }
}
