/*
 * Holds ChatUserInfo entries in an android LruCache keyed by b_id, with no database access of its
 * own.
 */
package com.cyneren.wfx.cache;

import android.content.Context;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.cyneren.wfx.bean.chat.ChatUserInfo;

/**
 * 内存缓存
 */
public class UserInfoCache {

    private LruCache<String, ChatUserInfo> mMemoryUserInfoCache;

    /**
     * 创建LruCache
     *
     * @param context
     */
    public UserInfoCache(Context context) {
        int maxCache = 500;
        // The default sizeOf counts each entry as 1, so up to 500 users are kept and the least
        // recently used one is dropped after that.
        mMemoryUserInfoCache = new LruCache<String, ChatUserInfo>(maxCache) {
            @Override
            protected int sizeOf(String key, ChatUserInfo value) {
                return super.sizeOf(key, value);
            }
        };
    }

    /**
     * 清除所有缓存
     */
    public void removeAll() {
        if (mMemoryUserInfoCache != null) {
            mMemoryUserInfoCache.evictAll();
        }
    }

    public int getCount() {
        return mMemoryUserInfoCache != null ? mMemoryUserInfoCache.size() : 0;
    }


    /**
     * 将用户信息添加到缓存
     *
     * @param b_id
     * @param addUserInfo
     */
    public void addUserInfoToMemoryCache(String b_id, ChatUserInfo addUserInfo) {
        if (addUserInfo != null) {
            // A null entry is ignored. Otherwise the entry is stored whether or not one existed,
            // replacing the old one.
            ChatUserInfo oldUserInfo = getUserInfoFromMemoryCache(b_id);
            if (oldUserInfo == null) {
                mMemoryUserInfoCache.put(b_id, addUserInfo);
            } else {
                //已存在则替换
                mMemoryUserInfoCache.put(b_id, addUserInfo);
            }
        }
    }

    /**
     * 移除用户信息
     */
    public void removeUserInfo(String b_id) {
        // Empty or null ids are ignored instead of being passed to the LruCache.
        if (!TextUtils.isEmpty(b_id)) {
            mMemoryUserInfoCache.remove(b_id);
        }
    }

    /**
     * 从缓存里面取
     *
     * @param b_id
     * @return
     */
    public ChatUserInfo getUserInfoFromMemoryCache(String b_id) {
        // An empty or null id returns null without a lookup.
        return !TextUtils.isEmpty(b_id) ? mMemoryUserInfoCache.get(b_id) : null;
    }

}
