/*
 * Wraps an android LruCache of TeamMember entries keyed by string, holding at most 400 entries.
 * Adds, lookups, clearing and counting all go through that one LruCache.
 */
package com.cyneren.wfx.cache;

import android.content.Context;
import android.support.v4.util.LruCache;

import com.cyneren.wfx.bean.TeamMember.TeamMember;
import com.cyneren.wfx.comm.Utils;

/**
 * 内存缓存、采用LRU、支持多线程
 */
public class TempMemberInfoCache {

    private LruCache<String, TeamMember> mMemoryTeamInfos;
    public TempMemberInfoCache(Context context) {
        int maxCache = 400;
        // sizeOf defers to the LruCache default, which counts each entry as 1. So 400 is an entry
        // count, and the least recently used member is evicted when a 401st is added.
        mMemoryTeamInfos = new LruCache<String, TeamMember>(maxCache) {
            @Override
            protected int sizeOf(String key, TeamMember value) {
                return super.sizeOf(key, value);
            }
        };
    }

    public void removeAll(){
        if (mMemoryTeamInfos != null){
            mMemoryTeamInfos.evictAll();
        }
    }

    public int getCount() {
        return mMemoryTeamInfos != null ? mMemoryTeamInfos.size() : 0;
    }

    /**
     * 添加到缓存，已存在时替换并返回true
     */
    public boolean addTeamMemberToMemoryCache(String key, TeamMember addTeamMember) {
        // A null member changes nothing and returns false. Otherwise the new member is stored in
        // either case, so is_replace only reports whether the key was present before.
        boolean is_replace = false;
        if (addTeamMember != null) {
            TeamMember oldTeamMember = getTeamMemberFromMemoryCache(key);
            if (oldTeamMember == null) {
                mMemoryTeamInfos.put(key, addTeamMember);
            } else {
                Utils.getMillsTime(oldTeamMember.updated_at);
                Utils.getMillsTime(addTeamMember.updated_at);
                mMemoryTeamInfos.put(key, addTeamMember);
                is_replace = true;
            }
        }
        return is_replace;
    }

    public TeamMember getTeamMemberFromMemoryCache(String key) {
        return mMemoryTeamInfos.get(key);
    }
}
