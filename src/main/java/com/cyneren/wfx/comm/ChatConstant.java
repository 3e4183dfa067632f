/*
 * Constants for chat: id prefixes and the separator used to build service and supplier chat ids, a
 * new-friend title, and the type codes for service accounts and temporary database users.
 */
package com.cyneren.wfx.comm;

public class ChatConstant {

    //旧平台的聊天id
    public static final String OLD_YLPLATFROM_CHAT_ID = "ylplatform";

    //服务号前缀
    public static final String CHAT_ACCOUNT_SERVER_PREFIX = "OA_";

    //供应商聊天id前缀
    public static final String CHAT_ACCOUNT_SUPPLIER_PREFIX = "SA_";

    //服务号id分隔符,例如 SA_3_30,OA_3_0
    public static final String SUPPLIER_CHAT_ID_SEGMENTATION_CHARACTER = "_";

    //新朋友的标题
    public static final String CHAT_NEW_FRIEND_TITLE = "新朋友";

    //聊天服务号类型
    public static final String CHAT_SUPPLIER_TYPE_OFFICIAL = "official";    //官方
    public static final String CHAT_SUPPLIER_TYPE_ENTERPRISE = "enterprise";  //企业
    public static final String CHAT_SUPPLIER_TYPE_NORMAL = "normal";  //普通服务号

    //数据库中临时用户的类型
    public static final String DB_TEMP_USER_TYPE_OFFICIAL = "official";    //官方
    public static final String DB_TEMP_USER_TYPE_ENTERPRISE = "enterprise";  //企业
    public static final String DB_TEMP_USER_TYPE_NORMAL = "normal";  //普通服务号
    /**
     * The kind of a temporary user is an int code (1 group, 2 user, 3 service account). The
     * service account subtypes above are strings with the same values as the chat type strings.
     */
    public static final int DB_TEMP_USER_TYPE_TEAM = 1;  //群组
    public static final int DB_TEMP_USER_TYPE_USER = 2;  //用户
    public static final int DB_TEMP_USER_TYPE_SUPPLIER = 3;  //服务号
}
