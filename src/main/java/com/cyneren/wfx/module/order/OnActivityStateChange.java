/*
 * Callbacks that let implementers follow an activity's pause, resume and destroy events.
 */
package com.cyneren.wfx.module.order;

public interface OnActivityStateChange {
    void onPause();
    void onResume();
    void onDestroy();
}
