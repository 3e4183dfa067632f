package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager that lets the RecyclerView run its default item animations.
 */
public class DefaultAnimationLayoutManager extends LinearLayoutManager {

    public DefaultAnimationLayoutManager(Context context) {
        super(context);
    }

    /**
     * Always true, so RecyclerView runs a pre-layout pass and animates adds, removes and moves.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return true;
    }
}
