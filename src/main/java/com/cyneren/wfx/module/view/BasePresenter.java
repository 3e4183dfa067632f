/*
 * Presenter contract with a single teardown callback, onDestroy.
 */
package com.cyneren.wfx.module.view;

public interface  BasePresenter {
    void onDestroy();
}
