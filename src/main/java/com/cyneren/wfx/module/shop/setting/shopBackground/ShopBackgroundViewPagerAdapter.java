/*
 * Supplies exactly two pager pages, both inflated up front from one layout and kept in a list for
 * the adapter's lifetime. Callers can therefore reach either page's image view whether or not the
 * pager has attached it. Page 0 shows the left avatar layout and page 1 the centered one, each
 * with a matching title. The adapter also holds the locally picked image path between selection
 * and save.
 */
package com.cyneren.wfx.module.shop.setting.shopBackground;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyneren.wfx.R;

import java.util.ArrayList;
import java.util.List;

public class ShopBackgroundViewPagerAdapter extends PagerAdapter {

    private List<View> views = new ArrayList<View>();
    private String imagePath;

    public ShopBackgroundViewPagerAdapter(Context ctx){
        // Must match getCount, which always returns 2.
        int count = 2;
        for(int i=0;i<count;i++){
            View v = LayoutInflater.from(ctx).inflate(R.layout.layout_set_shop_background_page,null);
            views.add(v);
        }
    }

    public View getViewByPosition(int position){
        return views.get(position);
    }

    public SimpleDraweeView getShopBackgroundImageView(int position){
        // Valid positions are 0 and 1; any other position throws from the list.
        return (SimpleDraweeView)views.get(position).findViewById(R.id.shopBackgroundImage);
    }

    public void setPath(String path){
        imagePath = path;
    }

    public String getPath(){
        return imagePath;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same pre-inflated view is reused each time, so destroyItem must remove it before the
        // pager adds it again.
        View v = views.get(position);
        CardView view = (CardView) v.findViewById(R.id.cardView);
        LinearLayout avatarCenterLayout = (LinearLayout) v.findViewById(R.id.avatarCenterLayout);
        LinearLayout avatarLeftLayout = (LinearLayout) v.findViewById(R.id.avatarLeftLayout);

        switch (position){
            case 0:
                avatarLeftLayout.setVisibility(View.VISIBLE);
                avatarCenterLayout.setVisibility(View.GONE);
                break;
            case 1:
                avatarLeftLayout.setVisibility(View.GONE);
                avatarCenterLayout.setVisibility(View.VISIBLE);
                break;
        }
        container.addView(v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions other than 0 and 1 get an empty title.
        String title = "";
        switch (position){
            case 0:
                title = "头像居左";
                break;
            case 1:
                title = "头像居中";
                break;
        }
        return title;
    }
}
