/*
 * Second guide page: it supplies the second background and text drawables and leaves the start
 * button hidden.
 */
package com.cyneren.wfx.module.view.splash.guide;

import com.cyneren.wfx.R;

public class Fragment2 extends BaseGuideFragment
{
    @Override
    protected int getBackgroundImageRes()
    {
        return R.drawable.guide_bg_2;
    }

    @Override
    protected int getContentImageRes()
    {
        return R.drawable.guide_txt_2;
    }
}
