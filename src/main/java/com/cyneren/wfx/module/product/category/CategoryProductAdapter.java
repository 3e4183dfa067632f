/*
 * Lists the products of one category tab and lets the user move each one into or out of the
 * category. Each row's circle icon (minus inside the category, plus outside) sends a team or shop
 * request, chosen by isTeam. On success the row is removed, and the listener is told to shift one
 * from one tab count to the other. The item list and page counter come from ArrayListAdapter.
 */
package com.cyneren.wfx.module.product.category;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;
import com.cyneren.wfx.module.view.widget.TagCloudView;

import java.util.List;

import okhttp3.Call;

public class CategoryProductAdapter extends ArrayListAdapter<CategoryProduct.ProductArrBean> {

    /**
     * The tag and team ids go into every move request; they are copied from the fragment's bean at
     * construction.
     */
    private String tagId;
    private boolean isCategory;
    private String teamId;
    private boolean isTeam;
    private CategoryFragmentListener listener;

    public CategoryProductAdapter(Activity context, String tagId, String teamId, boolean isCategory, boolean isTeam, CategoryFragmentListener listener) {
        super(context);
        this.tagId = tagId;
        this.teamId = teamId;
        this.isCategory = isCategory;
        this.isTeam = isTeam;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and then recycled, with their child views cached in a ViewHolder
        // stored as the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_category_product, null);
            holder.iv_icon = (SimpleDraweeView) convertView.findViewById(R.id.iv_icon);
            holder.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.tagCloudView = (TagCloudView) convertView.findViewById(R.id.tag_cloud_view);
            holder.iv_change = (ImageView) convertView.findViewById(R.id.iv_change);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind because a recycled row may have shown the other icon.
        if (isCategory) {
            holder.iv_change.setImageResource(R.drawable.minus_circle);
        } else {
            holder.iv_change.setImageResource(R.drawable.plus_circle);
        }
        // Final so the click listener below acts on this row's item and not on whatever the view
        // shows later.
        final CategoryProduct.ProductArrBean productArrBean = (CategoryProduct.ProductArrBean) getItem(position);
        holder.iv_icon.setImageURI(Uri.parse(Utils.qiniuUrlProcess(productArrBean.getImg())));
        if (productArrBean.getTitle() != null) {
            holder.tv_product_name.setText(productArrBean.getTitle());
        }
        // Passing null clears tags left over from a recycled row.
        if (productArrBean.getTags() != null && productArrBean.getTags().size() > 0) {
            holder.tagCloudView.setTags(productArrBean.getTags());
        } else {
            holder.tagCloudView.setTags(null);
        }
        // A new listener each bind replaces the one from the row's earlier item.
        holder.iv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request(productArrBean);
            }
        });
        return convertView;
    }

    private void request(CategoryProduct.ProductArrBean productArrBean) {
        // Drops taps that come too soon after the previous one, so one double tap sends one
        // request.
        if (com.cyneren.wfx.comm.commomUtil.Utils.isFastDoubleClick()) {
            return;
        }
        if (isTeam) {
            // In the category tab the move removes the product ("sub"); in the other tab it adds
            // it ("add").
            String operation = isCategory ? "sub" : "add";
            NetworkRepository.requestUpdateTeamProTag(PreferenceUtil.getInstance().getShopId(),
                    teamId, tagId, productArrBean.getProduct_id(), operation, new CategoryCallBack(productArrBean));
        } else {
            // The shop path names the product by its bproduct id and passes isCategory to say
            // which way to move it.
            NetworkRepository.requestBproductEditTag(productArrBean.getBproduct_id(), tagId,
                    isCategory, new CategoryCallBack(productArrBean));
        }
    }

    /**
     * With this constructor the ids stay null, the flags false and the listener unset.
     */
    public CategoryProductAdapter(Activity context, List list) {
        super(context, list);
    }

    class ViewHolder {
        SimpleDraweeView iv_icon;
        TextView tv_product_name;
        TagCloudView tagCloudView;
        ImageView iv_change;
    }

    /**
     * Each callback keeps the item it acts on, so the response removes the row that was tapped.
     */
    class CategoryCallBack extends BaseHttpCallBack<String> {
        private CategoryProduct.ProductArrBean productArrBean;

        public CategoryCallBack(CategoryProduct.ProductArrBean productArrBean) {
            this.productArrBean = productArrBean;
        }

        @Override
        public void onBefore(OkHttpRequest request) {
            super.onBefore(request);
            // The dialog opens before the request and closes on error or on response.
            LoadingDialogController.getInstance().showProgressDialog("", mContext);
        }

        @Override
        public void onError(Call call, Exception e) {
            super.onError(call, e);
            LoadingDialogController.getInstance().dismissProgressDialog();
        }

        @Override
        public void onResponse(String response) {
            super.onResponse(response);
            LoadingDialogController.getInstance().dismissProgressDialog();
            // If the item is no longer in the list, nothing is redrawn and the counts stay as they
            // are.
            if (mList.remove(productArrBean)) {
                notifyDataSetChanged();
                // Removing from the category tab lowers the in-category count; removing from the
                // other tab raises it.
                if (isCategory) {
                    listener.minusCount();
                } else {
                    listener.plusCount();
                }
            }
        }
    }
}
