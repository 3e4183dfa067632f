/*
 * Collects shared string keys, integer codes and a few URL builders in one class, read statically
 * by the rest of the app. Most members are static final primitives or strings with constant
 * initializers, so the compiler inlines them and a changed value takes effect only after every
 * reader is recompiled. The URL methods read the domain, and in one case the supplier id, from the
 * PreferenceUtil singleton on every call, so they reflect whatever was last stored there. A few
 * fields are static but not final, so any code can reassign them and every reader sees the change.
 * The shared sSDF formatter is one mutable SimpleDateFormat, which keeps parse state, so calls to
 * it from several threads must be serialized.
 */
package com.cyneren.wfx.comm;

import com.jalvador.comm.PreferenceUtil;

import java.text.SimpleDateFormat;

public class Constants {

    public static final int KEY_VERIFY_ACTIVITY = 100;

    public static final String KEY_TEAM_ID = "key_team_id";

    public static final String KEY_TEAM_MEMBER_IDS = "key_team_member_ids";

    public static final String KEY_TEAM_GROUP_ID = "key_team_group_id";

    public static final String KEY_TARGET_ID = "key_target_id";

    public static final String KEY_CONVERSATION_TYPE = "key_conversation_type";
    public static final String KEY_TRADE_ID = "trade_id";

    public static final String DEFAULT_REQUEST_DOMAN = "openapi.shop.example";

    public static final String ISPT = "isPT";
    public static final String ACTION_TYPE = "action_type";
    public static final String ACTION_PARAMETER = "action_params";

    //主线程handler 的消息类型
    public static final int START_HOME_ACTIVITY = 0x01;
    public static final int END_APP = 0x02;

    public static final String BACKGROUND_SERVICE_UPDATE_ZONE = "background_service_update_zone";

    public static final String REQUEST_MEMBER_STATUS_SUCCESS = "success";

    public static final String INTENT_KEY_TEAM_NAME = "team_name";
    public static final String INTENT_KEY_TEAM_DEC = "team_dec";
    public static final String INTENT_KEY_ANNOUNCEMENT = "key_is_purchase";
    public static final String INTENT_KEY_NOTICE_CONTENT = "key_notice_content";
    public static final String PRODUCT_CATEGORY_LIST = "product_category_list";

    public static final String INTENT_KEY_BSELECT = "product_b_select";
    public static final String INTENT_KEY_PSELECT = "key_pselect";
    public static final String INTENT_KEY_IS_PURCHASE = "key_is_purchase";
    public static final String INTENT_KEY_CHAT_OPEN = "chat_open";
    public static final String INTENT_KEY_ADDRESS_MANAGER = "key_address_manager";
    public static final String WEIXINQRCODE = "weixin_qrcode";

    public static final String EXTRA_BOOK_INDEX = "wdwd.extra.book.index";
    public static final String EXTRA_BOOK_INDEX_COUNTS = "wdwd.extra.book.counts";
    public static final String EXTRA_MEMBER_BEAN = "extra_member_bean";

    public static final String KEY_IS_ADMIN = "key_is_admin";
    public static final String KEY_IS_FROM_SHOPCART = "isFromShopcart";
    public static final String KEY_PRODUCT = "key_product";
    public static final String KEY_PRODUCT_CATEGORY = "product_category";
    public static final String PRODUCT_MODE = "product_mode";
    public static final String GLOBAL_SAVE_FILE_PATH = "/wdwd/tmp/picture";
    public static final String GLOBAL_NINE_FILE_PATH = "/wdwd/nine/picture";

    public static final String DEFAULT_SPECIFICATION="默认";
    public static final String KEY_CHOOSE_ADDRESS = "key_choose_address";
    public static final String KEY_ADDRESS_ARR = "key_address_arr";

    public static final String KEY_MY_ORDER_INDEX = "key_myorder_index";

    public static final String PAY_RESULT = "pay_result";
    public static final String VSHOP_OPEN = "nativeMethod_vShopOpen";
    public static final String KEY_IMAGE_PATH = "key_image_path";

    public static final String KEY_SEARCH_TYPE = "search_type";

    public static final String KEY_INVOICE_DETAIL = "key_invoice_detail";

    public static final String KEY_INVOICE_RECEIVER = "key_invoice_receiver";

    public static final String KEY_CUSTOMER_ID = "key_customer_id";

    public static final String IS_INVITE = "isfrommsg";
    public static final String KEY_TEAM_NAME = "key_team_name";
    public static final String KEY_TEAM_AVATAR = "teamavatar";

    public static final String KEY_VIEW_TYPE = "key_view_type";
    public static final String KEY_ALLOW_TYPE = "key_allow_type";

    //图片选择结果
    public static final String KEY_PHOTO_FILE_LIST = "FILE_LIST";
    public static final String SEARCH_KEY = "search_key";
    public static final String KEY_PICTURES = "key_pictures";


    public static final String KEY_ADD_MEMBER = "key_add_member";

    public static final String KEY_SCREEN_SHOT = "key_screen_shot";

    //    商品数量
    public static final String KEY_QUANTITY = "key_quantity";

    public static final String KEY_PT_PRODUCT_ID = "pt_product_id";

    public static final String KEY_PRODUCT_ID = "key_product_id";

    public static final String KEY_NOTIFICATON_STATUS = "key_notification_status";

    public static final String KEY_SHOP_ID = "key_shop_id";
    public static final String KEY_SUPPLIER_ID = "key_supplier_id";

    public static final String KEY_REFRESH_TEAM_LIST = "refresh_team_list";
    public static final String KEY_CREATE_TEAM = "create_team";
    public static final String KEY_POST = "key_post";

    public static final String TEAM_BACKGROUND = "team_background";

    //    聊天室
    public static final String KEY_SOURCE_ID = "key_sourceid";
    public static final String KEY_SENDER = "key_sender";
    public static final String KEY_SENDER_USER_ID = "key_sender_user_id";
    public static final String FROM_NOTIFICATION = "fromNotification";

    public static final int REQUEST_CODE_SEND_TEAM_BRODCAST = 45;

    /**
     * 0x3EB and 0x3EC are 1003 and 1004 in decimal; 1003 is also used by EDIT_CUSTOMER_ADDRESS and
     * REQUEST_INVOICE, so code that receives one of these ints must already know which group it
     * belongs to.
     */
    public static final int SENT_MESSAGE_STATUS_SUCCESS = 0x3EB;
    public static final int SENT_MESSAGE_STATUS_FAIL = 0x3EC;

    public static final String KEY_TEAM_BACKGROUND = "key_team_background";

    public static final String KEY_SHARE_INFO = "key_share_info";

    //    时间格式与order的sourceId
    public static SimpleDateFormat sSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final String ORDER_SOURCE = "android_ylwfx";

    /**
     * 0x3E8 and 0x3E9 are 1000 and 1001 in decimal.
     */
    public static final int AUDIO_RECORDING_SUCCESS = 0x3E8;
    public static final int AUDIO_RECORDING_FAIL = 0x3E9;

    public static final String QINIU_UPLOAD_TYPE_MEDIA = "media";

    public static String getTeamAchievementUrl(String id) {
        return "http://" + PreferenceUtil.getInstance().getYLDomainUrl() + "/apps/teamsales/index/id/" + id;
    }

    /**
     * Built the same way as the team achievement URL, with the id appended unencoded after
     * "/apps/teams/income_list/id/".
     */
    public static String getTeamIncomeUrl(String id) {
        return "http://" + PreferenceUtil.getInstance().getYLDomainUrl() + "/apps/teams/income_list/id/" + id;
    }

    /**
     * Takes no id, so the only part that changes between calls is the stored domain.
     */
    public static String getCreateTeamUrl() {
        return "http://" + PreferenceUtil.getInstance().getYLDomainUrl() + "/apps/teams/create";
    }
    /**
     * Static but not final, so any class can reassign this key for every later reader.
     */
    public static String Intent_KEY_B_PRODUCT_ID = "b_product_id";

    /**
     * 0x3E9 and 0x3EA are 1001 and 1002 in decimal.
     */
    public static final int ADDRESS_LIST_MINE = 0x3E9;
    public static final int ADD_MEMBER_OR_ADDRESS = 0x3EA;

    /**
     * Three view modes numbered 0, 1 and 2; a new mode needs a number not already taken here.
     */
    public static final int VIEW_EDIT_ADDRESS = 0;
    public static final int VIEW_ADD_CUSTOMER = 1;
    public static final int VIEW_ADD_INVOICE_RECEIVER = 2;

    public static final String IS_FROM_MANAGER_TAG = "isfromManager";
    public static final String AGREE_ID_TAG = "agreeid";

    public static final int DEFAULT_ADDRESS_TAG = 1;//默认地址编号

    /**
     * -1 lies outside any valid list index, so it can stand for "not found" next to real
     * positions.
     */
    public static final int ERROR_INDEX = -1;

    public static final String TEAMLIST = "teamlist";

    public static final String CANEDIT = "can_edit";

    /**
     * 0x3EA and 0x3EB are 1002 and 1003 in decimal.
     */
    public static final int EDIT_PASSPORT_ADDRESS = 0x3EA;
    public static final int EDIT_CUSTOMER_ADDRESS = 0x3EB;

    //对公账号标签id
    public static final String CONSTANT_SYS_NOTICE_MESSAGE = "OA_system_B8QP";
    public static final String CONSTANT_NEW_FRIENDS_MESSAGE = "constant_new_friend_message";
    public static final String CONSTANT_TRANSACTION_MESSAGE = "OA_system_MHAA";
    public static final String CONSTANT_INTERACTION_MESSAGE = "OA_system_XPTV";
    public static final String CONSTANT_LOGISTICS_MESSAGE = "OA_system_18YDG";
    public static final String CONSTANT_SERVER_MESSAGE = "constant_server_message";
    public static final String REMINDER = "reminder";

    public static final String AUTO_LOGIN = "auto_login";

    /**
     * The seven file-action codes span 0x3F0 to 0x3F6, 1008 to 1014 in decimal, declared out of
     * numeric order; each is distinct within this group.
     */
    public static final int FILE_ACTION_DOWNLOAD_SUCCESS = 0x3F1;//下载成功
    public static final int FILE_ACTION_UPLOAD_SUCCESS = 0x3F0;//上传成功
    public static final int FILE_ACTION_DOWNLOAD_FAILED = 0x3F2;//下载失败
    public static final int FILE_ACTION_DOWNLOAD_INPROGRESS = 0x3F5;//文件下载中
    public static final int FILE_ACTION_NONE = 0x3F3;
    public static final int FILE_ACTION_UPLOAD_INPROGRESS = 0x3F4;
    public static final int FILE_ACTION_UPLOAD_FAILED = 0x3F6;//上传失败

    public static final int NOTIFYCATION_ID = -2000;


    /**
     * Static but not final, unlike the keys around it, so a reassignment anywhere changes it for
     * all readers.
     */
    public static String ORDER_ID = "order_id";

    public static final String ORDER_REFUNDAPPLY_SUCCESS = "orderRefundApplySuccess";

    public static final String MCH_ID = "";//微信

    public static final String ORDER_TYPE_DAI = "dai";
    public static final String ORDER_TYPE_CAI = "cai";

    /**
     * The int order types 1 and 2 sit beside the string types "dai" and "cai"; they are separate
     * values and nothing here maps one set to the other.
     */
    public static final int ORDER_TYPE_PURCHASE = 1;
    public static final int ORDER_TYPE_CUSTOMER = 2;

    public static final String CUSTOMER_ORDER_CREATE_INFO = "b4c";
    public static final String CUSTOMER_ORDER_CREATE_TYPE = "share";


    public static final String KEY_ACHIEVEMENT_BEAN = "key_achievement_bean";

    //返回列表刷新型
    public static final String BROAD_REFRESH_POSTS = "tagrefreshposts";
    public static final String BROAD_REFRESH_TEAM_HOST = "tagrefreshteamhost";

    public static final String KEY_IS_PULL_TO_REFRESH = "ispullTorefresh";
    public static final String TAG_IS_REFRESH_POST = "isrefreshpost";

    public static final int POST_DELETED = 1000;

    public static final String POP_VIEWCONTROLLER = "popViewController";

    public static final String REMOVE_TEAMMEMBER = "removeTeamMember";
    public static final String SET_TEAMMANAGER = "setTeamManager";
    public static final String TEAM_CREATE_FINISH = "teamCreateFinish";


    /**
     * Request codes 1000, 2016, 2060 and 1003 are distinct from one another, but 1000 is also
     * POST_DELETED and 1003 is also 0x3EB above, so the receiving code must know which kind of
     * code it holds.
     */
    public static final int REQUEST_CODE_CANCEL_SHARE = 1000;
    public static final int REQUEST_CODE_FORWARD_PRODUCT = 2016;
    public static final int REQUEST_CONTACT = 2060;
    public static final int REQUEST_INVOICE = 1003;

    public static final String KEY_IS_NEED_SEARCH = "key_is_need_search";
    /**
     * If sent to the same handler as START_HOME_ACTIVITY and END_APP, 0x03 keeps it apart from
     * their values 0x01 and 0x02.
     */
    public static final int SAVE_ZONE_PROCESS = 0x03;


    public static final String SHOP_INFO_BEAN = "shop_info_bean";

    //IM事件处理

    public static final int CHAT_IM_CONNECTION_ERR = 10021;
    /**
     * The IM event codes run 10021 to 10023 in sequence, well above the 1000-range codes elsewhere
     * in this class.
     */
    public static final int CHAT_UPDATE_TEAM_MEMBER = 10022;
    public static final int CHAT_RECEIVED_MSG = 10023;

    /**
     * 0x03F8 is 1016 in decimal, the same number as MESSAGE_CONVERSATION_TYPE_NOTICE.
     */
    public static final int CHAT_MULITI_SELECT_CODE = 0x03F8;

    public static final String SOURCE_ID = "sourceId";

    /**
     * Matches the standard HTTP Authorization header name, which HTTP compares case-insensitively.
     */
    public static final String KEY_AUTHORIZATION = "Authorization";

    public static final String KEY_SHORT_URL = "key_SHORT_URL";
    public static final String KEY_IDENTIFY_ID = "key_identify_id";
    public static final String KEY_PRODUCT_SELECT = "key_ProductSelectJsData";
    public static final String KEY_SHOP_PRODUCT_SELECT = "key_shop_ProductSelectJsData";

    public static final String KEY_SHOP_PRODUCT = "key_b_product_id";
    public static final String KEY_SELECTED_SKU_ID = "KEY_SELECTED_SKU_ID";
    public static final String KEY_BOTTOM_BUTTON = "key_bottom_button";
    public static final String KEY_REQUIRE_POSITION = "requite_position";


    public static final String KEY_URL = "KEY_URL";

    public static final String KEY_SHOP_PRICE = "key_shop_product";
    public static final String KEY_SHARE_URL = "key_share_url";

    public static final String KEY_SHOP_IS_EDIT = "key_shop_is_edit";


    public static final String MY_SHOP_DATA_BEAN = "MyShopDataBean";

    public static final String RMB_UNIT = "￥";
    public static final String KEY_IS_LOAD_CACHE = "key_is_loadcache";

    /**
     * Rereads the URL from PreferenceUtil on every call and stores it into FIND_DEFAULT_URL before
     * returning it, so reading the field directly gives the value from the last call, not the
     * current preference.
     */
    public static String getFindDefaultUrl() {
        FIND_DEFAULT_URL = PreferenceUtil.getInstance().getFindURL();
        return FIND_DEFAULT_URL;
    }

    /**
     * Not final and updated only by getFindDefaultUrl; it keeps its initializer until that method
     * first runs.
     */
    public static String FIND_DEFAULT_URL = "";

    //    Intent 魔法数

    public static final int UPDATE_NOTIFY_STATUS_IN_CHAT = 0x03EA;

    /**
     * 0x03E9 is 1001 in decimal; UPDATE_NOTIFY_STATUS_IN_CHAT just above is 0x03EA, 1002.
     */
    public static final int GET_NOTIFY_STATUS_IN_CHAT = 0x03E9;

    //    消息类型
    public static final int MESSAGE_CONVERSATION_TYPE_SYS = 1015;
    public static final int MESSAGE_CONVERSATION_TYPE_NOTICE = 1016;

    //    自定义附件消息类型id
    public static final int MESSAGE_ATTACH_TYPE_AUDIO = 0x03ED;
    /**
     * The attachment type ids 0x03ED to 0x03F0 are 1005 to 1008 in decimal; 1008 equals
     * FILE_ACTION_UPLOAD_SUCCESS.
     */
    public static final int MESSAGE_ATTACH_TYPE_VIDEO = 0x03EE;
    public static final int MESSAGE_ATTACH_TYPE_PIC = 0x03EF;
    public static final int MESSAGE_ATTACH_TYPE_EXCEPTION = 0x03F0;

    public static final int PARAM_MAX_HEIGHT_WIDTH = 150;

    public static final long MEDIA_MAX_DURATION = 60l;
    /**
     * 20 * 1024 is computed as int, then multiplied by the long 1024l, giving 20,971,520 bytes, or
     * 20 MiB; the result fits in an int too, so the suffix only fixes the type.
     */
    public static final long MEDIA_MAX_SIZE = 20 * 1024 * 1024l;

    public static final String PARAM_UII = "UII";
    public static final String PARAM_PATH = "path";

    public static final int SHARE_SMALL_PIC_WIDTH = 200;


    //用于检测何时完成操作
    public static final long CHAT_ACTIVITY_CACHE_GROUP = 1000;
    /**
     * Eight long ids from 1000 to 1007, declared out of numeric order (1003 comes before 1002);
     * each is distinct within the group.
     */
    public static final long CONVERSATION_CACHE_GROUP = 1001;
    public static final long CONVERSATION_CACHE_FRIENDS = 1003;
    public static final long ENTER_APP_CACHE_FRIENDS = 1002;
    public static final long ENTER_APP_CACHE_GROUPS = 1004;
    public static final long CONTACTS_CACHE_FRIENDS = 1005;
    public static final long CONTACTS_CACHE_GROUP = 1006;
    public static final long CACHE_GROUP_BACKGROUND = 1007;

    //    后台请求任务
    public static final String BACKGROUND_REFRESH_TOKEN = "background_refresh_token";
    /**
     * Each background task name is a plain string starting with "background_", and all of them,
     * including BACKGROUND_SERVICE_UPDATE_ZONE above, differ from one another.
     */
    public static final String BACKGROUND_GET_SERVER_TIME = "background_get_server_time";
    public static final String BACKGROUND_SERVICE_SMART_SWITCH_SERVICE = "background_service_smart_switch_service";
    public static final String BACKGROUND_SERVICE_PARSE_DOMAIN = "background_service_parse_domain";

    public static final String BACKGROUND_REQUEST_TEAM_MEMBER = "background_request_team_member";
    public static final String BACKGROUND_CACHE_PEOPLE_INFO = "background_cache_people_info";
    public static final String BACKGROUND_UPDATE_CUSTOMER = "background_update_customer";

    public static final String BACKGROUND_REQUEST_OFFICIAL_ACCOUNT = "background_request_official_account";

    public static final String BACKGROUND_REQUEST_CONVERSATION_STATUS = "background_request_conversation_status";
    public static final String BACKGROUND_UPDATE_CONVERSATION_STATUS = "background_update_conversation_status";

    //    供应商关于我们页面
    public static String getAboutEnterpriseUrl() {
        // Reads both the domain and the supplier id from PreferenceUtil at call time; the id goes
        // in unencoded as the supplier_id query value, so for supplier id 7 the result ends
        // "/apps/supplier/about?supplier_id=7".
        return "http://" + PreferenceUtil.getInstance().getYLDomainUrl() + "/apps/supplier/about?supplier_id=" + PreferenceUtil.getInstance().getSupplierId();
    }

    /**
     * Same text as the query parameter name in getAboutEnterpriseUrl, though that method writes
     * its own literal rather than using this constant.
     */
    public static final String SUPPLIER_ID_TAG = "supplier_id";

}
