/*
 * Keeps chat display info for users, teams and suppliers in two layers: a static in-memory
 * UserInfoCache and the TempUserInfoDao database. Every add or update path ends in updateCache,
 * which stores the entry in memory and then in the database with type 1 for teams, 2 for users or
 * 3 for suppliers. Lookups try memory first and copy a database hit into memory. initConfig must
 * run before any lookup, delete or store, since those use the static cache without a null check.
 */
package com.cyneren.wfx.cache;

import android.content.Context;
import android.text.TextUtils;

import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.TeamBean;
import com.cyneren.wfx.bean.TeamInfo.TeamInfo;
import com.cyneren.wfx.bean.chat.ChatUserInfo;
import com.cyneren.wfx.bean.my.HttpUserInfoBean;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.db.TempUserInfoDao;

import java.util.List;

/**
 * 用户信息、已经加入到内存/磁盘缓存，会优先从内存缓存查找、然后再从磁盘、
 */
public class ChatInfoCacheWarp {

    private static UserInfoCache userInfoCache = null;

    /**
     * 初始化，创建userInfoCache
     *
     * @param context
     */
    public static void initConfig(Context context) {
        getUserInfoCache(context);
    }

    /**
     * 清除联系人缓存
     */
    public static void cleanContacts() {
        // The null check lets this run before initConfig. Only memory is emptied; database rows
        // stay.
        if (userInfoCache != null) {
            userInfoCache.removeAll();
        }
    }

    /**
     * 删除指定的联系人信息
     *
     * @param b_id
     */
    public static void deleteChatUser(String b_id) {
        // Memory is cleared before the row is deleted, so neither layer still holds the id
        // afterwards. The application context is used for the database.
        userInfoCache.removeUserInfo(b_id);
        TempUserInfoDao tempUserInfoDao = new TempUserInfoDao(JalvadorApplication.getInstance());
        tempUserInfoDao.deleteChatUserInfo(b_id);
    }

    /**
     * 获得用户信息的缓存
     *
     * @param context
     * @return
     */
    private static UserInfoCache getUserInfoCache(Context context) {
        // The cache is built once. Later calls, repeated initConfig included, keep the same
        // instance and its entries.
        if (userInfoCache == null) {
            userInfoCache = new UserInfoCache(context);
        }
        return userInfoCache;
    }

    /**
     * 获得聊天用户信息、优先从内存缓存、其次是数据库
     *
     * @param context
     * @param senderUserId
     * @return
     */
    public static ChatUserInfo findUserInfoByUserId(Context context, String senderUserId) {
        if (TextUtils.isEmpty(senderUserId)) {
            return null;
        } else {
            ChatUserInfo formUserinfo = userInfoCache.getUserInfoFromMemoryCache(senderUserId);
            boolean is_save = false;
            //优先从内存缓存取
            if (formUserinfo == null) {
                TempUserInfoDao tempUserInfoDao = new TempUserInfoDao(context);
                formUserinfo = tempUserInfoDao.findChatUserInfo(senderUserId);
                // is_save records that the value came from the database, so only a database hit is
                // copied into memory. A memory hit is not put again, and a miss in both layers
                // returns null and caches nothing.
                is_save = true;
            }
            if (formUserinfo != null && is_save) {
                userInfoCache.addUserInfoToMemoryCache(senderUserId, formUserinfo);
            }
            return formUserinfo;
        }
    }

    /**
     * 添加聊天用户信息、如果已经存在则更新
     *
     * @param context
     * @param b_id
     * @param userinfoEntity
     */
    public static void addUserInfo(Context context, String b_id, HttpUserInfoBean userinfoEntity, boolean isTeam,long update_at) {
        // An empty b_id, or a nickname equal to the default message title, is skipped, so that
        // placeholder name is never stored over a cached user.
        if (!TextUtils.isEmpty(b_id) && !DataSource.getDefaultMessageTitle().equals(userinfoEntity.getNickname())) {
            ChatUserInfo user = createChatUserInfo(b_id, userinfoEntity.getAvatar(), userinfoEntity.getNickname(), update_at);
            addUserInfo(context, user, isTeam);
        }
    }

    /**
     * 添加聊天用户信息
     *
     * @param context    Context
     * @param b_id       b_id
     * @param avatar     avatar
     * @param name       nickname
     * @param update_at  update_at
     * @param isTeam     isTeam
     */
    public static ChatUserInfo addUserInfo(Context context, String b_id, String avatar, String name,long update_at,boolean isTeam) {
        // This overload has no empty-id or title check. It returns the built entry even when the
        // entry is not stored, as for an id starting with SA_.
        ChatUserInfo user = createChatUserInfo(b_id, avatar, name, update_at);
        addUserInfo(context, user, isTeam);
        return user;
    }

    /**
     * 添加，并保存到数据库
     *
     * @param context
     * @param user    用户信息
     * @param isTeam
     */
    public static void addUserInfo(Context context, ChatUserInfo user, boolean isTeam) {
        // For example, a user with isTeam false is saved with type 2 and a team with type 1. An id
        // starting with SA_ is not stored here at all.
        int type;
        if (isTeam){
            //团组用户
            type = 1;
        }else{
            type = 2;
        }
        //SA_ 开头为供货商信息类型，不在此保存
        if (!user.getId().startsWith("SA_")){
            updateCache(context, user, type);
        }
    }

    /**
     * 更新用户信息到缓存
     *
     * @param context  Context
     * @param userInfo ChatUserInfo
     * @param type     type
     */
    private static void updateCache(Context context, ChatUserInfo userInfo, int type) {
        String b_id = userInfo.getId();
        TempUserInfoDao tempUserInfoDao = new TempUserInfoDao(context);
        // Memory is updated before the database save, and an older memory entry under the same id
        // is replaced.
        userInfoCache.addUserInfoToMemoryCache(b_id, userInfo);
        tempUserInfoDao.saveTempUserInfo(userInfo, type);
    }

    /**
     * 保存供货商
     *
     * @param context       Context
     * @param b_id          b_id
     * @param name          name
     * @param avatar        avatar
     * @param supplier_type supplier_type
     * @param update_at     update_at
     */
    public static ChatUserInfo addSupplierInfo(Context context, String b_id, String name, String avatar, String supplier_type,long update_at) {
        ChatUserInfo userInfo = createChatUserInfo(b_id, avatar, name, supplier_type, update_at);
        // Suppliers get type 3 and keep supplier_type, and this path bypasses the SA_ check in
        // addUserInfo.
        updateCache(context, userInfo, 3);
        return userInfo;
    }

    public static void updateTeamInfo(Context context, TeamInfo teamInfo) {
        // A null teamInfo gives a null bean, which updatedTeamBean ignores.
        TeamBean teamBean = parseTeamInfo2TeamBean(teamInfo);
        updatedTeamBean(context, teamBean);
    }

    /**
     * 保存团到缓存
     *
     * @param context  Context
     * @param teamBean TeamBean
     */
    public static void updatedTeamBean(Context context, TeamBean teamBean) {
        // Null beans and groups still named with the default message title are skipped. The entry
        // is keyed by the bean id, and update_at, held as text on TeamBean, is turned back into a
        // long by Utils.str2Long.
        if (teamBean != null && !DataSource.getDefaultMessageTitle().equals(teamBean.getGroup_name())) {
            ChatUserInfo userinfo = createChatUserInfo(teamBean.getId(), teamBean.getGroup_avatar(),
                    teamBean.getGroup_name(), Utils.str2Long(teamBean.getUpdate_at()));
            updateCache(context, userinfo, 1);
        }
    }

    public static void updateTeamBeans(Context context, List<TeamBean> teamList) {
        // A null list is ignored. Beans are stored in list order, each through updatedTeamBean.
        if (teamList != null) {
            for (TeamBean team : teamList) {
                updatedTeamBean(context, team);
            }
        }
    }

    /**
     * 创建 ChatUserInfo
     *
     * @param id            id
     * @param portraitUri   头像
     * @param name          名称
     * @param supplier_type supplier_type
     * @param updated_at    update_at
     */
    public static ChatUserInfo createChatUserInfo(String id, String portraitUri, String name, String supplier_type, long updated_at) {
        ChatUserInfo userinfo = new ChatUserInfo();
        userinfo.setId(id);
        userinfo.setPortraitUri(portraitUri);
        userinfo.setUpdate_at(updated_at);
        userinfo.setName(name);
        userinfo.setSupplier_type(supplier_type);
        return userinfo;
    }

    public static ChatUserInfo createChatUserInfo(String id, String portraitUri, String name, long updated_at) {
        return createChatUserInfo(id, portraitUri, name, "", updated_at);
    }

    private static TeamBean parseTeamInfo2TeamBean(TeamInfo data) {
        if (data == null) {
            return null;
        }
        TeamBean teamBean = new TeamBean();
        // Avatar, description, name and team_id come from the team part, while id, owner, supplier
        // and update time come from the group part. The cache key is therefore group.id, not
        // team.id, and both parts must be non-null.
        teamBean.setGroup_avatar(data.team.team_avatar);
        teamBean.setTeam_id(data.team.id);
        teamBean.setGroup_description(data.team.team_description);
        teamBean.setGroup_name(data.team.team_name);
        teamBean.setId(data.group.id);
        teamBean.setOwner_b_id(data.group.owner_b_id);
        teamBean.setSupplier_id(data.group.supplier_id);
        teamBean.setUpdate_at(String.valueOf(data.group.updated_at));
        return teamBean;
    }
}
