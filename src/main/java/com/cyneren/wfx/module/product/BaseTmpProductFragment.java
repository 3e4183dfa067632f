/*
 * Abstract base for the forward-page fragments: subclasses must handle keyboard show and hide, and
 * the default child layout is 0.
 */
package com.cyneren.wfx.module.product;

import com.cyneren.wfx.module.BaseFragment;

/**
 *  Base Fragment
 */
public abstract  class BaseTmpProductFragment extends BaseFragment {

    public abstract void onShowKeyBoard();
    @Override
    public abstract void onHideKeyBoard();

    @Override
    protected int getChildFragmentLayout() {
        return 0;
    }

}
