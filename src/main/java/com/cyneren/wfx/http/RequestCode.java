/*
 * Holds the integer identifiers that tag each kind of server request, grouped by feature under
 * comment headings. Every field is a static final int compile-time constant, so Java copies its
 * value into each class that uses it; changing a value means recompiling those classes. Several
 * names share a value. Java rejects duplicate case labels, so two names with the same value cannot
 * both be cases in one switch, and any lookup keyed on the number cannot tell them apart. Within a
 * group values mostly rise by one or by ten, but the groups are interleaved rather than ordered by
 * heading.
 */
package com.cyneren.wfx.http;

public class RequestCode {

    /**
     * Starts a run spaced by ten, 3200 through 3270, spread over this file; 3218, 3219 and 3271
     * fall between those steps.
     */
    public static final int PRODUCT_TAG = 3200;// 获取横向商品标签
    public static final int OAUTH_NEW = 3210;//获取最新登录的token

    //获取货源adv
    public static final int get_supplier_recommcat = 9001;//推荐的供应商推荐分类
    public static final int get_supplier_list = 9002;//供应商排序根据 排序类型进行找#sequence_type# 如 new: 新上架 market_promotion: 市场价最高 money_promotion: 佣金赚最多 sales_qty:销量
    public static final int get_security_by_type = 9003;//根据拿源ID 获取最热最低 (desc:最热,asc: 最低)
    public static final int sys_lists_read = 9004;//验证则更新状态 未读为0  已读修改为1
    public static final int get_supplier_showcase = 9005;
    /**
     * The 9xxx values here are 9001 to 9005, then 9007, 9010, 9011 and 9022.
     */
    public static final int privacy_upload_img = 9007;
    public static final int getP_Shop_Feed_comment = 9010;//朋友圈动态商品评论
    public static final int getP_Shop_Feed_comment_delete = 9011;//朋友圈动态删除商品评论

    //获取货源
    public static final int BIG_B_shop_follow_info = 5013;//获取货源 - 专区列表
    public static final int BIG_B_wfx_follow = 5014;//获取货源 - 关联专区中发布的商品
    public static final int BIG_B_wfx_unfollow = 5015;//获取货源 - 取消关联专区中发布的商品
    public static final int BIG_B_product_search_like = 5016;//模糊查询平台中商品
    public static final int BIG_B_apply_shop = 5017;//申请店铺
    /**
     * Belongs to the 9xxx range although it is listed with the 5013 to 5017 codes.
     */
    public static final int BIG_B_shop_supplier_auth_info = 9022;

    //我的店铺
    public static final int REQUEST_OAUTH = 1000;
    public static final int REQUEST_LOGIN = 1001;
    public static final int REQUEST_PRODUCT_DETAIl = 1002;
    public static final int REQUEST_BIND_GET_VERIFY_CODE = 1003;
    public static final int REQUEST_GET_WEICHAT_INFO = 1004;
    public static final int REQUEST_GET_WEICHAT_access_token = 1005;
    public static final int REQUEST_IS_REGISTER = 1006;//查看是否存在注册用户名
    public static final int passport_verify_code = 1007;
    public static final int post_passport_verify_code = 1008;// 获取验证码
    public static final int passport_reset_pwd = 1009;
    public static final int passport_collect = 1010;// 收藏店铺商品
    /**
     * Shares 1008 with post_passport_verify_code.
     */
    public static final int BIND_THIRD = 1008;
    /**
     * Shares 1003 with REQUEST_BIND_GET_VERIFY_CODE.
     */
    public static final int REQUEST_CREATE_TMP_PRO = 1003;
    /**
     * Shares 1004 with REQUEST_GET_WEICHAT_INFO; REQUEST_CREATE_FOWARD below is a separate code,
     * 2134.
     */
    public static final int REQUEST_CREATE_FORWARD = 1004;
    /**
     * Shares 1007 with passport_verify_code.
     */
    public static final int SHOP = 1007;

    /**
     * The regional levels are numbered 2001 for town, 2002 for city and 2003 for district, not in
     * the order listed.
     */
    public static final int REQUEST_CITY = 2002;// 获取城市列表
    public static final int REQUEST_ZONE = 2001;// 获取乡镇
    public static final int REQUEST_DISTRANCT = 2003;// 获取区县
    public static final int REQUEST_CREATE_SHOP_CUSTOMER = 2004;// 创建会员
    public static final int REQUEST_SHOP_CUSTOMER_LIST = 2005;// 收货管理列表
    /**
     * Shares 2005 with REQUEST_SHOP_CUSTOMER_LIST on the line above.
     */
    public static final int REQUEST_QINIU_TOKEN = 2005;// 获取七牛上传token
    public static final int REQUEST_SHOP_CREATE_ADDRESS = 2006;// 创建收货地址
    public static final int REQUEST_SHOP_ADDRESS_DETAIL = 2007;// 会员地址详情
    public static final int REQUEST_CREATE_S_TRADE = 2008;// 创建特价交易
    public static final int REQUEST_CREATE_B_FOR_C = 2009;// 创建B4C交易
    public static final int REQUEST_UPDATE_SHOP_CART_INFO = 2010;// 更新购物车信息
    /**
     * After 2010 the numbering jumps to 2100 and then rises by one, without gaps, to 2140.
     */
    public static final int REQUEST_SHOP_ADDRESS_LIST = 2100;// 获取编辑页地址列表
    public static final int GET_S_trade = 2101;
    public static final int GET_trade = 2102;
    public static final int GET_S_trade_SHIP = 2103;// 获取特价活动中的物流信息
    public static final int GET_trade_sheep = 2104;// 获取活动中的物流信息
    public static final int REQUEST_DELETE_CUSTOMER_ADDRESS = 2105;// 删除地址信息
    public static final int REQUEST_EDIT_CUSTOMER_ADDRESS = 2106;// 更新地址信息
    public static final int REQUEST_SHOP_CUSTOMER_DEFAULT_ADDRESS = 2107;// 设置默认地址
    public static final int REQUEST_PASSPORT_DEFAULT_ADDRESS = 2108;// 设置平台收货默认地址
    public static final int REQUEST_DELETE_PASSPORT_ADDRESS = 2109;// 删除平台收货地址
    public static final int REQUEST_CREATE_PASSPORT_ADDRESS = 2110;// 创建平台收货地址
    public static final int REQUEST_UPDATE_PASSPORT_ADDRESS = 2111;// 更新平台收货地址
    public static final int REQUEST_TMP_TRADE_CAI = 2112;
    public static final int REQUEST_TMP_TRADE_DAI = 2113;
    public static final int REQUEST_SUPPLIER_INFO = 2114;// 获取个人详情
    public static final int REQUEST_SUPPLIER_AUTH_SECURITY = 2115;
    public static final int REQUEST_EDIT_MEMBER_INFO = 2116;// 普通用户详情编辑
    public static final int REQUEST_CHECKOUT_PAY_WECHAT_INFO = 2117;// 微信预支付
    public static final int REQUEST_CHECKOUT_PAY_ALIPAY_INFO = 2118;// 支付宝预支付
    public static final int REQUEST_CHECKOUT_PAY_WECHAT_RESULT = 2119;// 微信支付结果
    public static final int REQUEST_GET_VERSION_INFO = 2120;// 获取最新版本信息
    public static final int REQUEST_POST_REGISTER_PASSPORT = 2121;// 注册个人
    public static final int REQUEST_GET_IM_GET_TOKEN = 2122;// 获取IM token
    public static final int REQUEST_APPLY_FRIEND = 2123;// 申请加好友
    public static final int REQUEST_BREAK_FRIEND = 2124;// 单项解除好友
    public static final int REQUEST_REFUSE_FRIENDS = 2125;// 拒绝好友申请
    public static final int REQUEST_GET_FRIEND_LIST = 2126;// 获取好友列表
    public static final int REQUEST_GET_TEMPS_BY_ID = 2127;
    public static final int REQUEST_GET_FRIEND_INFO = 2128;// 获取好友信息
    public static final int REQUEST_REPORT = 2129;// 举报发表信息
    public static final int REQUEST_BREAK_RELATION = 2130;// 双项解除本人好友请求
    public static final int REQUEST_APPROVE_RELATION = 2131;// 同意且添加对方为好友
    public static final int REQUEST_PRODUCT_VISIT = 2132;// 获取商品详情,商品点击回流
    public static final int REQUEST_DOWLOAD_FILE = 2133;// 插件下载
    public static final int REQUEST_CREATE_FOWARD = 2134;
    public static final int REQUEST_GET_TMP_DETAIL = 2135;// 获取动态详情
    public static final int REQUEST_GET_TMPSTAMP = 2136;
    public static final int REQUEST_AI_PARSE_ADDRESS = 2137;// 地址解析
    public static final int REQUEST_ZONE_UPDATE_TIME = 2138;// 行政区域更新时间
    public static final int REQUEST_PARSE_DOMAIN = 2139;// 解析域名
    public static final int REQUEST_MEMBER_RELATION_REL = 2140;// 更新会员关系

    //团队
    public static final int OFFICIAL_TEAM_INFO = 3119;// 获取官方团队详情
    /**
     * 5002 is also the value of REQUEST_DYNAMIC_GET_P_LIST_BY_TAG.
     */
    public static final int MY_GROUP_LAST_UPDATED_AT = 5002;//我得群最后更新时间

    /**
     * The withdrawal and shop-authentication codes 8001 to 8005 each appear once, listed as 8005,
     * 8003, 8001, 8002, 8004.
     */
    public static final int capitalwithdraw_create = 8005;//资金提现申请
    public static final int shop_apply_auth = 8003;//店铺申请认证
    public static final int REQUEST_PENDING_PAY_COUNT = 3270;// 获取待付款订单总数
    public static final int COMPANY_ANALYSIS = 3260;
    public static final int GET_INVOICE_LIST = 3240;//发票列表
    public static final int CREATE_INVOICE = 3250;//开发票申请
    public static final int Capitalwithdraw_List = 8001;//提现记录列表
    public static final int shop_auth_info = 8002;//提交认证信息
    public static final int create_cash_account = 8004;//创建提现账户
    /**
     * Shares 5001 with REQUEST_DYNAMIC_GET_P_LIST.
     */
    public static final int CLOSE_ADVERSETIMENT = 5001;// 关闭广告
    public static final int REQUEST_DYNAMIC_GET_P_LIST_TAG = 5003;///获取动态横向标签
    public static final int REQUEST_DYNAMIC_GET_P_LIST_BY_TAG = 5002;// 按横向标签获取动态列表
    public static final int REQUEST_DYNAMIC_GET_P_LIST = 5001;// 粉丝动态列表
    public static final int REQUEST_DYNAMIC_BIG_B_shop_feed = 5004;
    /**
     * The feed codes 5004 to 5012 are listed out of order, but each value in that range appears
     * once.
     */
    public static final int REQUEST_DYNAMIC_BIG_B_shop_feed_comment_create = 5009;// 粉丝动态评论 shop_feed_comment-create
    public static final int REQUEST_DYNAMIC_BIG_B_shop_feed_comment_delete = 5010;// 粉丝动态删除评论
    public static final int REQUEST_DYNAMIC_BIG_B_shop_feed_like = 5007;
    public static final int REQUEST_DYNAMIC_BIG_B_shop_feed_like_cancel = 5008;// 粉丝取消点赞
    public static final int REQUEST_DYNAMIC_BIG_B_shop_feed_info = 5005;// 粉丝动态详情
    public static final int REQUEST_DYNAMIC_BIG_B_shop_feed_replay = 5011;// 粉丝动态评论回复
    public static final int REQUEST_DYNAMIC_BIG_B_supplier_id = 5012;//动态获取供应商个人信息
    public static final int REQUEST_DYNAMIC_BIG_B_shop_feed_supplier = 5006;//获取个人动态列表
    /**
     * 7004 is shared by three names: this one, REQUEST_APPLY_VIFY_DETAIL and
     * REQUEST_msg_notice_unread.
     */
    public static final int REQUEST_INVITE_URL = 7004;//获取邀请链接
    public static final int REQUEST_GET_PRODUCT_LIST = 7100;  //获取商品列表
    public static final int REQUEST_GET_SUPPLIERS = 6200;  //获取供应商详情
    public static final int REQUEST_POST_SUPPLIER_CANCEL = 6201;  //供应商取消关注
    public static final int REQUEST_TMP_TRADE = 7300;  // 交易详情

    public static final int REQUEST_DISMISS_TEAM = 7400;  //解散群
    /**
     * 7001 is shared by three names: this one, CUSTOMER_SERVICE_SMART_SWITCH and
     * REQUEST_msg_notice_lists.
     */
    public static final int REQUEST_QUIT_TEAM = 7001;//退出群
    /**
     * Shares 7002 with REQUEST_msg_nitice_info.
     */
    public static final int REQUEST_TEAM_GROUP_WHOSE = 7002;
    /**
     * Shares 7003 with REQUEST_msg_sys_list.
     */
    public static final int REQUEST_FRIEND_APPLY_LIST = 7003;//好友申请列表
    public static final int REQUEST_APPLY_VIFY_DETAIL = 7004;
    public static final int CUSTOMER_SERVICE_SMART_SWITCH = 7001;



    //平台信息
    public static final int REQUEST_ADD_MEMBER = 7000;
    public static final int REQUEST_GET_PRODUCT_SELECTION = 7500;//获取商品列表分组信息 根据条件
    public static final int REQUEST_msg_notice_lists = 7001;//消息通知列表
    public static final int REQUEST_msg_nitice_info = 7002;//获取详情
    public static final int REQUEST_msg_sys_list = 7003;//系统消息列表
    public static final int REQUEST_msg_notice_unread = 7004;//获取未读数量

    /**
     * 6001 to 6003 cover a supplier's goods; the only other 6xxx values are 6200 and 6201, for
     * supplier details and unfollowing.
     */
    public static final int REQUEST_SHOP_follow_goods_source = 6001;  //供应商的全部货源 获取货源列表
    public static final int REQUEST_SHOP_follow_onsale = 6002;                           //供应商的方案 获取关注货源卖得最好的商品 排行榜
    public static final int shop_follow_search_like = 6003;                           //搜索某个供应商中的商品
    public static final int REQUEST_TERM_SHOP = 7700; //首页专区查询分页获取商品列表
    public static final int REQUEST_TOP_GOODS_SOURCE = 7600;


    /**
     * The team codes interleave: 3110 to 3120 rise by one, and 3130 to 3190 rise by ten, listed
     * out of order.
     */
    public static final int team_request_posts_code = 3100;
    public static final int team_request_top_list = 3110;
    public static final int team_approve_apply = 3113;//团长审批同意
    public static final int team_refuse_apply = 3114;//团长审批拒绝
    public static final int team_leader_edit_team = 3115;//团长编辑团队
    public static final int team_modify_post = 3116;//管理员修改公告
    public static final int team_apply_join = 3117;//申请加盟
    public static final int team_agree_invite = 3118;//邀请回复后直接加入
    public static final int team_request_team_info = 3120;//获取团队信息

    public static final int team_member_kick = 3111;//移除成员
    public static final int team_member_verify = 3112;//审核成员
    public static final int team_request_member = 3130;//获取群组成员列表
    public static final int REQUEST_LIST_SUPPLIER = 4001;//获取货源专区列表
    public static final int REQUEST_WEEK_ANALYSIS = 4002;//一周销售数据
    public static final int REQUEST_LIST_COMMEND = 4008;//获取推荐专区列表
    /**
     * The 40xx codes are listed out of order; each of them appears under one name only.
     */
    public static final int REQUEST_AMOUNT = 4000;
    public static final int REQUEST_PASSPORT = 4010;//获取平台主页
    public static final int REQUEST_LIST_PRODUCT = 4011;//获取所属商品
    public static final int REQUEST_FOLLOW_INFO = 4009;//关注信息提交
    public static final int REQUEST_LIST_SHOP_CUSTOMER = 4004;//返回会员列表
    public static final int REQUEST_LIST_SHOP_TRADE = 4005;//获取下单5条记录
    public static final int REQUEST_TRADE_DETAIL = 4006;//根据id获取订单
    public static final int REQUEST_account_list = 4007;//获取账户余额列表
    public static final int REQUEST_unaccount_list = 4012;


    public static final int REQUEST_GET_TRADE_DETAIL = 7200;//获取订单详情
    public static final int team_request_memberAvatar = 3140;//所有成员头像集合
    public static final int team_member_team_relationship = 3160;//获取成员与其他人的好友关系
    public static final int team_me_team_relation = 3170;//获取个人和团队详情的信息
    public static final int team_member_admire = 3180;//点赞队员
    public static final int team_member_banned_talk = 3190;//禁言该队员
    public static final int member_relation = 3150;//成员关系

    /**
     * 3271 sits one above REQUEST_PENDING_PAY_COUNT (3270) rather than inside the 31xx team block.
     */
    public static final int team_leader_edit_team_announcement = 3271;//编辑团队公告
    public static final int SEND_CONTACT_INVITE = 3219;//发送通讯录邀请
    public static final int team_SEND_INVITE = 3218;//发起团队加人邀请
    public static final int TEAM_MODIFY_NICK = 3220;//团员更改团内昵称
    public static final int TEAM_MEMBER_INFO = 3230;//根据群名片获取个人信息
}
