/*
 * Single-method callback that reports the position of a clicked list item.
 */
package com.cyneren.wfx.module.view.adapter;

public interface OnRecyclerViewItemClickListener {
    void onItemClick(int position);
}
