/*
 * Base adapter type that adds a clearAll contract for emptying its data.
 */
package com.cyneren.wfx.module.view.album;

import android.widget.BaseAdapter;

public abstract class AbstractAAdapter extends BaseAdapter {
    public abstract void clearAll();
}
