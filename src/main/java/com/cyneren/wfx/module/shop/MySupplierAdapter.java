/*
 * Lists goods sources, each row showing a logo, title, credit level, an optional auth badge and a
 * nested grid of that source's products. Taps are routed by the source's type string: "indep_team"
 * opens the team business page, and "supplier" opens the supplier's home or its full product list.
 * The modify button reports the row position to an optional listener. Product thumbnails in the
 * inner ProductAdapter and the empty placeholder share one size, computed once in the constructor
 * so that three images fit across the screen.
 */
package com.cyneren.wfx.module.shop;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.shop.GoodsSourceArray;
import com.cyneren.wfx.bean.supplier.AuthInfo;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;
import com.cyneren.wfx.module.view.widget.NoScrollGridView;

import java.util.List;

public class MySupplierAdapter extends ArrayListAdapter<GoodsSourceArray> {

    /**
     * Optional; while it is null, taps on the modify button do nothing.
     */
    private OnModifyItemTvClickListener modifyItemTvClickListener;

    /**
     * Side length in pixels of each product thumbnail, also used as the height of the empty
     * placeholder.
     */
    private final int imageSize;

    public void setModifyItemTvClickListener(OnModifyItemTvClickListener modifyItemTvClickListener) {
        this.modifyItemTvClickListener = modifyItemTvClickListener;
    }

    public MySupplierAdapter(Activity context) {
        this(context, null);
    }

    public MySupplierAdapter(Activity context, List<GoodsSourceArray> list) {
        super(context, list);
        int fourDp = context.getResources().getDimensionPixelSize(R.dimen.imageSpacing);
        int tenDp = context.getResources().getDimensionPixelSize(R.dimen.defaultScreenMargin10);
        // Screen width minus two outer margins and two gaps between three images, divided by three
        // with integer truncation. For example, width 1080, margin 30 and spacing 12 give (1080 −
        // 60 − 24) / 3 = 332.
        imageSize = (JalvadorApplication.mWidth - tenDp * 2 - fourDp * 2) / 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.huoyuan_item, null);
            viewHolder = new ViewHolder();
            viewHolder.modifyItemTv = (TextView) convertView.findViewById(R.id.modifyItemTv);
            viewHolder.supplierMarkTv = (SimpleDraweeView) convertView.findViewById(R.id.supplierMarkTv);
            viewHolder.supplierLevelLayout = (LinearLayout) convertView.findViewById(R.id.supplierLevelLayout);
            viewHolder.linear_bg_auth = convertView.findViewById(R.id.linear_bg_auth);
            viewHolder.txt_supplierauth = (TextView) convertView.findViewById(R.id.txt_supplierauth);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.no_data = (RelativeLayout) convertView.findViewById(R.id.no_data);
            // The placeholder height is set only when the row is inflated; recycled rows keep it.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolder.no_data.getLayoutParams();
            params.height = imageSize;
            viewHolder.itemLogo = (SimpleDraweeView) convertView.findViewById(R.id.itemLogo);
            viewHolder.layout_huoyuan = (RelativeLayout) convertView.findViewById(R.id.layout_huoyuan);
            viewHolder.productGridView = (NoScrollGridView) convertView.findViewById(R.id.productGridView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every bind reassigns all views and listeners, so a recycled row shows the current source
        // rather than the one it showed before.
        final GoodsSourceArray goodsSource = mList.get(position);
        addViewToLevelLayout(goodsSource.credit_level, viewHolder);
        setAuthType(goodsSource, viewHolder);
        // A null or empty product list shows the placeholder instead of the grid. Otherwise a new
        // inner adapter is built on every bind.
        if (goodsSource.products == null || goodsSource.products.size() < 1) {
            viewHolder.productGridView.setVisibility(View.GONE);
            viewHolder.no_data.setVisibility(View.VISIBLE);
        } else {
            viewHolder.productGridView.setVisibility(View.VISIBLE);
            viewHolder.no_data.setVisibility(View.GONE);
            viewHolder.productGridView.setAdapter(new ProductAdapter(mContext, goodsSource.products));
        }

        // Asks the image URL helper for a logo sized to 35 dp, converted to pixels.
        viewHolder.itemLogo.setImageURI(Uri.parse(Utils.qiniuUrlProcess(goodsSource.logo, Utils.dp2px(JalvadorApplication.getInstance(), 35))));
        viewHolder.title.setText(goodsSource.title);
        // Listeners are set again on each bind so they capture this row's position and source, not
        // the ones the recycled view showed last.
        viewHolder.modifyItemTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyItemTvClickListener != null) {
                    modifyItemTvClickListener.onModifyItemTvClick(position);
                }
            }
        });
        viewHolder.layout_huoyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHuoYuanItemClick(goodsSource);
            }
        });
        viewHolder.itemLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemLogoClick(goodsSource);
            }
        });
        return convertView;
    }

    private void onItemLogoClick(GoodsSourceArray goodsSourceArray) {
        String type = goodsSourceArray.type;
        // A switch on a String throws NullPointerException when type is null; any type other than
        // the two listed does nothing.
        switch (type) {
            case "indep_team":
                UiHelper.startTeamBusinessPage(mContext, "", "", goodsSourceArray.id);
                break;
            case "supplier":
                toBigBHome(goodsSourceArray.id);
                break;
        }
    }

    private void onHuoYuanItemClick(GoodsSourceArray goodsSourceArray) {
        String type = goodsSourceArray.type;
        switch (type) {
            case "indep_team":
                // Uses the same type routing as the logo, but a team opens through this longer
                // overload with extra arguments, and a supplier goes to its full product list
                // instead of its home.
                UiHelper.startTeamBusinessPage(mContext, "", 1, "", goodsSourceArray.id, false);
                break;
            case "supplier":
                toProAll(goodsSourceArray.id);
                break;
        }
    }

    public void addViewToLevelLayout(int lvl, ViewHolder holder) {
        UiHelper.addViewToLevelLayout(lvl, holder.supplierLevelLayout);
    }

    private void setAuthType(GoodsSourceArray goodsSourceArray, ViewHolder holder) {
        AuthInfo auth_info = goodsSourceArray.auth_info;
        // Without auth info the whole badge is hidden; otherwise its name, color and icon fill the
        // badge views.
        if (auth_info == null) {
            holder.linear_bg_auth.setVisibility(View.GONE);
        } else {
            holder.linear_bg_auth.setVisibility(View.VISIBLE);
            UiHelper.setAuthInfo(mContext, auth_info.getName(), auth_info.getColor(), auth_info.getIcon(), holder.linear_bg_auth, holder.supplierMarkTv, holder.txt_supplierauth);
        }
    }

    /**
     * 进入大B主页
     */
    private void toBigBHome(String supplier_id) {

        UiHelper.startSupplierTeamHostActivityBySupplierId(mContext, supplier_id);
    }

    /**
     * 进入大B的所有产品
     */
    private void toProAll(String supplier_id) {
        UiHelper.startProductAll(mContext, supplier_id);
    }


    /**
     * 进入产品详情
     */
    private void toProDetail(String product_id, String teamId) {
        UiHelper.startProductDetail(mContext, teamId, product_id);
    }

    /**
     * 货源单产品item
     *
     */
    class ProductAdapter extends ArrayListAdapter<GoodsSourceArray.Products> {

        public ProductAdapter(Activity context, List<GoodsSourceArray.Products> list) {
            super(context, list);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new view on every call and ignores convertView, so grid cells are never
            // reused.
            View view = mInflater.inflate(R.layout.item_goods_source_products, null);
            GoodsSourceArray.Products product_arr = mList.get(position);
            SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.productImage);
            TextView tv = (TextView) view.findViewById(R.id.bonusTv);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            // Square thumbnail and a label of the same width, both sized from the outer adapter's
            // imageSize.
            params.width = params.height = imageSize;

            FrameLayout.LayoutParams tvParams = (FrameLayout.LayoutParams) tv.getLayoutParams();
            tvParams.width = imageSize;

            // The label shows "能赚 " followed by the earnings text built from the max retail price
            // and the VIP price.
            String value = Utils.eran_moneyWithRemark(product_arr.max_retail_price, product_arr.vip_price);
            String content = "能赚 " + value;
            tv.setText(content);
            // Requests the product image sized to 98 dp, converted to pixels.
            imageView.setImageURI(Uri.parse(Utils.qiniuUrlProcess(product_arr.product_img, Utils.dp2px(JalvadorApplication.getInstance(), 98))));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the product from this adapter's list at click time and opens its
                    // detail page with the product and team ids.
                    GoodsSourceArray.Products products = mList.get(position);
                    toProDetail(products.product_id, products.team_id);
                }
            });
            return view;
        }
    }

    /**
     * Holds a row's child views in the row's tag, so recycled rows skip repeated findViewById
     * calls.
     */
    protected class ViewHolder {
        private TextView modifyItemTv;
        private LinearLayout supplierLevelLayout;
        private TextView txt_supplierauth;
        private TextView title;
        private TextView time;
        private SimpleDraweeView supplierMarkTv;
        private View linear_bg_auth;
        private RelativeLayout no_data;
        private SimpleDraweeView itemLogo;
        private RelativeLayout layout_huoyuan;
        NoScrollGridView productGridView;
    }

    /**
     * Callback for the modify button; it receives the row's adapter position.
     */
    public interface OnModifyItemTvClickListener {
        void onModifyItemTvClick(int position);
    }
}
