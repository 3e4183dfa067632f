/*
 * A pager adapter that shows one preview image per URI path and maps each page index to a display
 * label and a style code. Page views are inflated once in the constructor and reused. getPageTitle
 * writes the public currentStyle field as a side effect, and the style activity reads that field
 * when saving.
 */
package com.cyneren.wfx.module.shop.setting.shopProductStyle;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyneren.wfx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:商品样式
 *
 */
public class ShopProductStylePagerAdapter extends PagerAdapter {

    private Context ctx;
    /**
     * One pre-inflated view per path, so getCount equals the number of paths.
     */
    private List<View> mViews = new ArrayList<>();
    private List<String> pathList;
    public String currentStyle;
    public ShopProductStylePagerAdapter(Context context, List<String> pathList) {
        this.pathList = pathList;
        this.ctx = context;
        int count = pathList.size();
        LayoutInflater inflater = LayoutInflater.from(ctx);
        for (int i = 0; i < count; i++) {
            View v = inflater.inflate(R.layout.layout_shop_product_style_page, null);
            mViews.add(v);
        }
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view object for a position is added again each time the pager instantiates it,
        // and its image URI is set again. destroyItem must remove it from the container first,
        // since a view that already has a parent cannot be added again.
        View view = mViews.get(position);
        container.addView(view);
        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.imageView);
        imageView.setImageURI(Uri.parse(pathList.get(position)));
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 3 return an empty title and leave currentStyle at its previous
        // value.
        String title = "";
        switch (position) {
            case 0:
                title = "两栏样式";
                currentStyle = "2col";
                break;
            case 1:
                title = "列表样式";
                currentStyle = "list";
                break;
            case 2:
                title = "大图样式";
                currentStyle = "large_pic";
                break;
            case 3:
                title = "图文混排样式";
                currentStyle = "image_text";
                break;
        }
        return title;
    }
}
