/*
 * Holds a cache key with soft and hard expiry values on top of BaseData; each setter returns this
 * so calls can be chained, and nothing here compares the expiry values with a clock.
 */
package com.cyneren.wfx.bean.cache;

import com.cyneren.wfx.bean.BaseData;

/**
 * 支持缓存过期功能实体
 */
public class CacheBean extends BaseData {
    // 软过期时间
    private long soft_expire;
    // 硬过期时间
    private long cache_expire;
    /**
     * Starts null until set; no format is enforced.
     */
    private String cache_key;

    public long getSoft_expire() {
        return soft_expire;
    }

    public CacheBean setSoft_expire(long soft_expire) {
        this.soft_expire = soft_expire;
        return this;
    }

    public long getCache_expire() {
        return cache_expire;
    }

    public CacheBean setCache_expire(long cache_expire) {
        this.cache_expire = cache_expire;
        return this;
    }

    public String getCache_key() {
        return cache_key;
    }

    public CacheBean setCache_key(String cache_key) {
        this.cache_key = cache_key;
        return this;
    }
}
