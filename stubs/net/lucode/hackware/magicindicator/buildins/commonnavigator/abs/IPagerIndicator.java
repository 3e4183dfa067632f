// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator; not served by any registry): the indicator drawn
// under the titles (the object must be a View); it is given the title views and follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    /**
     * Gets the title views, not the library's PositionData list.
     */
    void onPositionDataProvide(List<View> titleViews);
}
