// Stand-in for the RongCloud IM SDK 2.x (not served by any registry): the kit's cache of user, group and group-member infos;
// a user or group it does not hold is asked from the provider the app set with RongIM.
package io.rong.imkit.userInfoCache;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
    private static final RongUserInfoManager instance = new RongUserInfoManager();
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Map<String, GroupUserInfo> groupUsers = new HashMap<>();
    private RongIM.UserInfoProvider userInfoProvider;
    private boolean cacheUsers;
    private RongIM.GroupInfoProvider groupInfoProvider;
    private boolean cacheGroups;

    public static RongUserInfoManager getInstance() {
        return instance;
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUsers = isCacheUserInfo;
    }

    public void setGroupInfoProvider(RongIM.GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
        cacheGroups = isCacheGroupInfo;
    }

    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo info = users.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUsers) {
                users.put(userId, info);
            }
        }
        return info;
    }

    public void setUserInfo(UserInfo info) {
        users.put(info.getUserId(), info);
    }

    public Group getGroupInfo(String groupId) {
        Group group = groups.get(groupId);
        if (group == null && groupInfoProvider != null) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null && cacheGroups) {
                groups.put(groupId, group);
            }
        }
        return group;
    }

    public void setGroupInfo(Group group) {
        groups.put(group.getId(), group);
    }

    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        return groupUsers.get(groupId + ":" + userId);
    }

    public void setGroupUserInfo(GroupUserInfo info) {
        groupUsers.put(info.getGroupId() + ":" + info.getUserId(), info);
    }
}
