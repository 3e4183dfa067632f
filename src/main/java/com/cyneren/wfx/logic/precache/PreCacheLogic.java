package com.cyneren.wfx.logic.precache;

import android.support.annotation.Nullable;

/**
 * 根据前台需求提前缓存接口数据
 */
public abstract class PreCacheLogic {
    /**
     * May be null; subclasses check it before calling it in onAfter.
     */
    protected PreCacheDelegate preCacheDelegate;

    public PreCacheLogic(@Nullable PreCacheDelegate preCacheDelegate) {
        this.preCacheDelegate = preCacheDelegate;
    }

    /**
     * Implementations start an asynchronous request and report through preCacheDelegate when it
     * ends.
     */
    public abstract void startCache();

    public interface PreCacheDelegate {
        /**
         * Called once per finished request, whether it succeeded or failed.
         */
        void onLoadFinish();
    }
}
