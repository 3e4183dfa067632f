/*
 * Lists shop products in a ListView so that one can be picked for a new group-buy campaign.
 * getView reuses rows through a holder kept in the view tag and fills them in setPublicViews. A
 * tap calls requestCheck, which asks the server whether the product is already in a group buy and
 * opens the edit screen only when the reply status is "no". The edit screen is launched from the
 * Fragment passed to setFragment, so that setter must be called before a tap can open it. A
 * loading dialog covers the request.
 */
package com.cyneren.wfx.module.groupCombination.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.ShopProductArr;
import com.cyneren.wfx.bean.dynamic.Product_Arr;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupCombinationSelectProductListAdapter extends ArrayListAdapter<ShopProductArr> {

    /**
     * Fragment used to launch the edit screen. It is null until setFragment is called, and while
     * it is null a passing check opens nothing.
     */
    private Fragment fragment;


    public GroupCombinationSelectProductListAdapter(Activity context) {
        super(context);
    }

    public GroupCombinationSelectProductListAdapter(Activity context,
                                                    List<ShopProductArr> list) {
        super(context, list);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TheViewHolder viewHolder;
        // A new row inflates the layout and stores its looked-up views in a holder kept as the
        // tag. A recycled row reads that holder back, so findViewById runs only once per row.
        if (convertView == null) {
            viewHolder = new TheViewHolder();
            convertView = mInflater.inflate(R.layout.item_group_combination_select_list, parent, false);
            viewHolder.bottomSalePriceLayout = (LinearLayout) convertView.findViewById(R.id.bottomSalePriceLayout);
            viewHolder.bottomSalePriceTextView = (TextView) convertView.findViewById(R.id.bottomSalePriceTextView);
            viewHolder.bottomDynamicLayout = (LinearLayout) convertView.findViewById(R.id.bottomDynamicLayout);
            viewHolder.bottomTextView = (TextView) convertView.findViewById(R.id.bottomTextView);
            viewHolder.bottomImage = (SimpleDraweeView) convertView.findViewById(R.id.bottomImage);
            viewHolder.vipprice = (TextView) convertView.findViewById(R.id.vip_price);
            viewHolder.productsellcount = (TextView) convertView.findViewById(R.id.product_sell_count);
            viewHolder.readNumTv = (TextView) convertView.findViewById(R.id.readNumTv);
            viewHolder.productname = (TextView) convertView.findViewById(R.id.product_name);
            viewHolder.productimg = (SimpleDraweeView) convertView.findViewById(R.id.product_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TheViewHolder) convertView.getTag();
        }
        // The item is fetched by position on every call, and setPublicViews rewrites the content
        // because the holder may still show another product.
        final ShopProductArr productArr = mList.get(position);
        setPublicViews(viewHolder, productArr);
        // The listener is replaced on every call so a recycled row checks the product it now
        // shows, not the one it first displayed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查询此商品是否已经在拼团了
                requestCheck(productArr.product_id, productArr);
            }
        });
        return convertView;
    }


    /**
     * Sends proId to the group-buy check endpoint. productArr is kept for the edit screen, which
     * takes bproduct_id and team_id rather than the queried product_id.
     */
    private void requestCheck(String proId, final ShopProductArr productArr) {
        NetworkRepository.requestCheckGroupCombination(proId, new BaseHttpCallBack<String>() {
            @Override
            public void onBefore(OkHttpRequest request) {
                super.onBefore(request);
                // The progress dialog opens before the request, and onAfter closes it.
                LoadingDialogController.getInstance().showProgressDialog("", mContext);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    // The reply is parsed as a JSON object, and only a status equal to "no"
                    // continues. A missing, empty or different status, such as "yes", shows the
                    // already-joined toast instead.
                    JSONObject object = new JSONObject(response);
                    String status = object.optString("status");
                    if (TextUtils.isEmpty(status) || !status.equals("no")) {
                        ToastUtil.showMessage(mContext, "此商品已加入拼团");
                    } else {
                        // Without a fragment the check passes silently and no screen opens.
                        if (fragment != null) {
                            UiHelper.startEditGroupProductByActivity(fragment, productArr.bproduct_id, productArr.team_id, 2, 3, 10);
                        }
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is only printed as a stack trace; the user
                    // sees no toast.
                    e.printStackTrace();
                }

            }

            @Override
            public void onAfter() {
                super.onAfter();
                LoadingDialogController.getInstance().dismissProgressDialog();
            }
        });

    }

    /**
     * Plain holder stored as the row's tag, with its fields set once in getView.
     */
    class TheViewHolder {
        TextView bottomTextView;
        SimpleDraweeView bottomImage;
        LinearLayout bottomDynamicLayout;
        TextView bottomSalePriceTextView;
        LinearLayout bottomSalePriceLayout;
        SimpleDraweeView productimg;
        TextView productname;
        TextView vipprice;
        TextView productsellcount;
        TextView readNumTv;
    }

    private void setPublicViews(TheViewHolder viewHolder, ShopProductArr productArr) {
        // op_info decides what the bottom area shows, and a null value is handled like an empty
        // alert.
        Product_Arr.OpInfo opInfo = productArr.op_info;
        viewHolder.productimg.setImageURI(Uri.parse(Utils.qiniuUrlProcess(productArr.img, mContext.getResources().getDimensionPixelSize(R.dimen.default_pic_size))));
        viewHolder.productsellcount.setText("销量 " + productArr.sell_count);
        viewHolder.productname.setText(productArr.title);
        viewHolder.readNumTv.setText("浏览 " + productArr.visit);
        if (opInfo != null) {
            // With an empty alert, the row shows the purchase price and the sale price row and
            // hides the alert row. With a non-empty alert, it shows the alert text and its icon,
            // blanks the purchase price and hides the sale price row.
            if (TextUtils.isEmpty(opInfo.alert)) {
                viewHolder.vipprice.setText("采购 " + mContext.getString(R.string.rmb) + productArr.vip_price);
                // Each branch sets the visibility of both layouts because a recycled row may have
                // been shown in the other mode.
                viewHolder.bottomDynamicLayout.setVisibility(View.GONE);
                viewHolder.bottomSalePriceLayout.setVisibility(View.VISIBLE);
                viewHolder.bottomSalePriceTextView.setText(mContext.getString(R.string.rmb) + productArr.price);
            } else {
                viewHolder.bottomTextView.setText(opInfo.alert);
                viewHolder.bottomDynamicLayout.setVisibility(View.VISIBLE);
                viewHolder.vipprice.setText("");
                viewHolder.bottomSalePriceLayout.setVisibility(View.GONE);
                // The icon URL is sized to 14dp, converted to pixels with Utils.dp2px.
                viewHolder.bottomImage.setImageURI(Utils.qiniuUrlProcess(opInfo.icon, Utils.dp2px(mContext, 14)));
            }
        } else {
            viewHolder.vipprice.setText("采购  " + mContext.getString(R.string.rmb) + productArr.vip_price);
            viewHolder.bottomDynamicLayout.setVisibility(View.GONE);
            viewHolder.bottomSalePriceLayout.setVisibility(View.VISIBLE);
            viewHolder.bottomSalePriceTextView.setText(mContext.getString(R.string.rmb) + productArr.price);

        }
    }
}
