/*
 * Lifecycle hooks that a hosting screen forwards to a view: start, resume, pause, stop and
 * destroy.
 */
package com.cyneren.wfx.module.shop;

public interface LifeCircleDelegateView {
    public void onViewResume();
    public void onViewPause();
    public void onViewStop();
    public void onViewDestroy();
    public void onViewStart();
}
