/*
 * Binds Product_Arr items to product rows that show the title, prices, sales and forward counts
 * and an image. Taps on the row, the image and the two bottom buttons open screens through
 * UiHelper. getView reuses a ViewHolder stored in the row's tag, then calls setRightBottomBtns and
 * setPublicViews. The layout resource and the holder come from overridable hooks. hasQuantity
 * gates both buttons, so a sold-out item cannot start forwarding or ordering.
 */
package com.cyneren.wfx.module.shop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.dynamic.Product_Arr;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;

import java.util.List;

public class ProductListAdapter extends ArrayListAdapter<Product_Arr> {
    public String b_status = "";

    public ProductListAdapter(Activity context, List<Product_Arr> list) {
        super(context, list);
    }


    public ProductListAdapter(Activity context) {
        this(context, null);
    }


    /**
     * Rows are recycled: a new row is inflated only when convertView is null, and its holder is
     * kept in the tag so later binds skip the view lookups. Both click listeners are replaced on
     * every bind, so a recycled row acts on the product at the current position and not on the one
     * it showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(getConvertViewRes(), null);
            viewHolder = getViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Product_Arr pr = mList.get(position);
        setRightBottomBtns(viewHolder, pr);
        setPublicViews(viewHolder, pr);
        viewHolder.product_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onProductImgClick(pr);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConvertViewClick(pr);
            }
        });
        return convertView;
    }


    /**
     * Visibility and enabled state are set in both branches because a recycled row may carry the
     * opposite state. INVISIBLE, unlike GONE, keeps the buttons' layout space. The click handlers
     * check hasQuantity again before acting.
     */
    protected void setRightBottomBtns(ViewHolder viewHolder, final Product_Arr pr) {
        if (hasQuantity(pr)) {
            viewHolder.edit.setVisibility(View.VISIBLE);
            viewHolder.edit01.setVisibility(View.VISIBLE);
            viewHolder.edit.setEnabled(true);
            viewHolder.edit01.setEnabled(true);
        } else {
            viewHolder.edit.setVisibility(View.INVISIBLE);
            viewHolder.edit01.setVisibility(View.INVISIBLE);
            viewHolder.edit.setEnabled(false);
            viewHolder.edit01.setEnabled(false);
        }
        viewHolder.edit01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShopCartClick(pr);
            }
        });
        viewHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick(pr);
            }
        });
    }


    /**
     * The image URL goes through qiniuUrlProcess with 75dp converted to pixels for the current
     * display, and the result is turned into a Uri for the drawee view.
     */
    protected void setPublicViews(ViewHolder viewHolder, Product_Arr pr) {
        viewHolder.product_name.setText(pr.title);
        viewHolder.product_price.setText("¥ " + pr.vip_price);
        viewHolder.vip_price.setText(Utils.eran_moneyWithRemark(pr.retail_price, pr.vip_price));
        viewHolder.product_sell_count.setText("已销售" + pr.sell_count + "件");
        viewHolder.product_like.setText("转发" + pr.forward_count + "次");
        viewHolder.product_img.setImageURI(Utils.parseStr2Uri(Utils.qiniuUrlProcess(pr.img, Utils.dp2px(JalvadorApplication.
                getInstance(), 75))));
    }


    protected void onConvertViewClick(Product_Arr p) {
        startProductDetail(p);
    }


    /**
     * An empty clickurl opens the product detail. Otherwise the url is matched by substring
     * against the two markers, the all-goods one checked first, and supplier_id opens either the
     * supplier's full product list or the supplier home. A non-empty url that matches neither
     * marker does nothing.
     */
    protected void onProductImgClick(final Product_Arr pr) {
        String click_url = pr.clickurl;
        if (TextUtils.isEmpty(click_url)) {
            startProductDetail(pr);
        } else if (click_url.contains("ylwfx:allgoods:supplier_id")) {
            toProAll(pr.supplier_id);
        } else if (click_url.contains("ylwfx:supplier:supplier_id")) {
            toBigBHome(pr.supplier_id);
        }
    }


    protected void startProductDetail(Product_Arr pr) {
        UiHelper.startProductDetail(mContext, pr.team_id, false, pr.product_id);
    }


    protected void onShareClick(final Product_Arr pr) {
        if (hasQuantity(pr))
            UiHelper.startCreateForwardActivity(mContext, pr.product_id, pr.team_id);
    }


    protected void onShopCartClick(final Product_Arr pr) {
        if (hasQuantity(pr))
            UiHelper.startOrderMainActivity(mContext, pr.product_id, pr.team_id);
    }


    /**
     * Stock only counts when quantity_setting is 1. With setting 1 and quantity 0 the result is
     * false, but with setting 0 and quantity 0 it is true.
     */
    protected boolean hasQuantity(Product_Arr productArr) {
        return !(productArr.quantity_setting == 1 && productArr.quantity <= 0);
    }


    private void toBigBHome(String supplier_id) {
        UiHelper.startSupplierTeamHostActivityBySupplierId(mContext, supplier_id);
    }


    private void toProAll(String supplier_id) {
        UiHelper.startProductAll(mContext, supplier_id);
    }


    /**
     * Overridable together with getConvertViewRes. getView casts the tag to ViewHolder, so an
     * override must return a holder that fits the layout returned there.
     */
    protected ViewHolder getViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }


    protected int getConvertViewRes() {
        return R.layout.onsale_item_change;
    }


    public static class ViewHolder {
        public TextView product_price, product_sell_count, product_name, vip_price, product_like;
        public TextView edit, edit01;
        public SimpleDraweeView product_img;


        /**
         * Views are looked up once per inflated row. The layout must contain all eight ids,
         * otherwise the matching field is null and setting text or an image on it throws.
         */
        public ViewHolder(View convertView) {
            product_price = (TextView) convertView.findViewById(R.id.product_price);
            product_sell_count = (TextView) convertView.findViewById(R.id.product_sell_count);
            product_name = (TextView) convertView.findViewById(R.id.product_name);
            product_img = (SimpleDraweeView) convertView.findViewById(R.id.product_img);
            vip_price = (TextView) convertView.findViewById(R.id.vip_price);
            product_like = (TextView) convertView.findViewById(R.id.product_like);
            edit = (TextView) convertView.findViewById(R.id.edit);
            edit01 = (TextView) convertView.findViewById(R.id.edit01);
        }
    }
}
