/*
 * Declares how an adapter reports the swipe layout resource id for each position.
 */
package com.cyneren.wfx.module.view.widget.swipe.interfaces;

public interface SwipeAdapterInterface {

    //SwipeLayout resource id
    public int getSwipeLayoutResourceId(int position);
}
