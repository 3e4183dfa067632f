// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator; not served by any registry): a pager title whose
// colour, in the library, blends while paging; here it switches at once like SimplePagerTitleView.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
