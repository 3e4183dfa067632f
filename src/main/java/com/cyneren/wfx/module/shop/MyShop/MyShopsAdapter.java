/*
 * Shows a user's shops as cards in a RecyclerView, one card per MyShopDataBean in mList. The
 * bean's getType value picks the layout: type 2 inflates an open-shop card whose button opens a
 * web page, and any other type inflates a shop card with a header and a grid of four feature
 * buttons served by the inner ShopFeaturesAdapter. Both kinds of card fill their avatar, title,
 * message and bottom view through setHeaderView. The settings feature and the open-shop button
 * start screens on the hosting Activity with request codes 100 and 101, and lastClickedData
 * records which shop row settings was opened for. The page counter is only stored here; the
 * adapter never reads it.
 */
package com.cyneren.wfx.module.shop.MyShop;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.MyShopDataBean;
import com.cyneren.wfx.bean.MyShopFeature;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.ServerUrl;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;
import com.cyneren.wfx.module.view.widget.NoScrollGridView;
import com.cyneren.wfx.module.view.widget.dialog.share.ShareDialog;
import com.cyneren.wfx.module.view.widget.dialog.share.config.ShareShopConfig;

import java.util.ArrayList;
import java.util.List;

public class MyShopsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity mContext;
    /**
     * Stays null until addAll is called when the one-argument constructor is used; getItemCount
     * treats null as empty.
     */
    private List<MyShopDataBean> mList;


    /**
     * These labels are shown on the feature buttons, and onClick in ShopFeaturesAdapter switches
     * on the same strings, so changing one here changes both the text and the dispatch.
     */
    public static final String SHOP_SETTING = "店铺设置";
    public static final String SHARE_SHOP = "分享店铺";
    public static final String PREVIEW_SHOP = "店铺预览";
    public static final String SHOP_QRCODE = "店铺二维码";

    public MyShopsAdapter(Activity context, List<MyShopDataBean> list) {
        this.mContext = context;
        this.mList = list;
    }
    /**
     * Leaves mList null, so the first addAll adopts the passed list.
     */
    public MyShopsAdapter(Activity context) {
        this.mContext = context;
    }


    /**
     * On the first call with a null list, the given list object itself becomes mList, so later
     * addAll and clear calls change the caller's list. After that, items are appended: pages of 10
     * and 10 give 20 rows. The whole list is then redrawn.
     */
    public void addAll(List<MyShopDataBean> list) {
        if (mList == null) {
            mList = list;
        }else {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }
    public List<MyShopDataBean> getList() {
        return mList;
    }
    /**
     * Throws if mList is null or the position is out of range, as List.get does.
     */
    public MyShopDataBean getItem(int position) {
        return mList.get(position);
    }
    public void clear() {
        // Notifies only when there was something to clear.
        if (Utils.isListNotEmpty(mList)) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 2 is the open-shop card. Every other value, including the 1 returned for a null
        // list, gets the regular shop card.
        switch (viewType) {
            case 2 :
                View openShopView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_shop_open_shop, parent, false);
                holder = new MyShopOpenShopViewHolder(openShopView);
                break;
            default :
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_shop, parent, false);
                holder = new MyShopsViewHolder(itemView);
                break;
            }
        return holder;
    }
    @Override
    public int getItemCount() {
        return mList ==null ? 0 : mList.size();
    }

    /**
     * Reads the type from the bean at this position; the null branch only covers a list that
     * getItemCount already reports as empty.
     */
    @Override
    public int getItemViewType(int position) {
        return mList ==null ? 1 : mList.get(position).getType();
    }

    /**
     * 上一次点击的店铺位置
     */
    public int lastClickedData;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyShopDataBean myShopDataBean = mList.get(position);
        // The holder class decides the branch, which matches the layout chosen from the same type
        // in onCreateViewHolder.
        if (holder instanceof MyShopsViewHolder) {
            MyShopsViewHolder myShopsViewHolder = ((MyShopsViewHolder) holder);

            // Each bind builds a new feature adapter with a fresh feature list, capturing this
            // bean and this row position for its click handlers.
            myShopsViewHolder.shopFeaturesGV.setAdapter(new ShopFeaturesAdapter(mContext, newFeaturesList(), myShopDataBean, position));

            setHeaderView(myShopsViewHolder.shopAvatarImage, myShopsViewHolder.shopNameTv, myShopsViewHolder.shopProductNumTv, myShopDataBean, myShopsViewHolder.bottomView, position);

            //如果是v_shop运营端店铺添加，如果不是v_shop,隐藏header点击事件，显示非V标记
            if (myShopDataBean.vshop.shopType == 0) {
                // Shop type 0 turns the header into a static label: it is disabled, the arrow is
                // hidden and the non-V mark is shown. The else branch restores all three, which is
                // needed because a recycled holder keeps the previous row's state.
                myShopsViewHolder.cardHeaderView.setEnabled(false);
                myShopsViewHolder.shopArrowImage.setVisibility(View.GONE);
                myShopsViewHolder.isVshopTv.setVisibility(View.VISIBLE);
            }else{
                myShopsViewHolder.cardHeaderView.setEnabled(true);
                myShopsViewHolder.shopArrowImage.setVisibility(View.VISIBLE);
                myShopsViewHolder.isVshopTv.setVisibility(View.GONE);
            }

            // The listener is set for every shop type, but a header disabled for type 0 does not
            // react to taps.
            myShopsViewHolder.cardHeaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiHelper.startShopProductActivity(mContext, myShopDataBean.vshop.v_shop_id);
                }
            });

        }
        //开店
        else {

            MyShopOpenShopViewHolder myShopOpenShopViewHolder = ((MyShopOpenShopViewHolder) holder);

            // The open-shop card uses the same header fields, so its avatar, texts and bottom view
            // follow the same rules as a shop card.
            setHeaderView(myShopOpenShopViewHolder.shopAvatarImage, myShopOpenShopViewHolder.shopNameTv, myShopOpenShopViewHolder.shopProductNumTv, myShopDataBean, myShopOpenShopViewHolder.bottomView, position);

            myShopOpenShopViewHolder.openShopBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the open-shop page for this bean's supplier with request code 101, so
                    // the result returns to mContext.
                    UiHelper.startYLBaseWebViewActivityForResult(mContext, ServerUrl.GetOpenShopUrl(myShopDataBean.supplier.supplier_id), false, 101);
                }
            });

        }
    }


    /**
     * Rounds the avatar corners by 3dp and passes the avatar url with a 60dp size through
     * Utils.qiniuUrlProcess before loading it.
     */
    private void setHeaderView(SimpleDraweeView avatarView, TextView shopNameTv, TextView shopMessageTv, MyShopDataBean myShopDataBean, View bottomView, int position) {
        //圆角
        avatarView.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(
                Utils.dp2px(mContext, 3)));
        //url处理
        avatarView.setImageURI(Utils.qiniuUrlProcess(myShopDataBean.getAvatar(), Utils.dp2px(mContext, 60)));
        //消息
        shopMessageTv.setText(myShopDataBean.getMessage());
        //店铺名
        shopNameTv.setText(myShopDataBean.getTitle());
        //仅最后一项显示底部视图
        if (position == mList.size() - 1) {
            // With three shops, only position 2 shows the bottom view; the else branch hides it
            // again on recycled holders.
            bottomView.setVisibility(View.VISIBLE);
        }else {
            bottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the views of a regular shop card once per holder, so binding does not search the
     * layout again.
     */
    class MyShopsViewHolder extends RecyclerView.ViewHolder {

        private ImageView shopArrowImage;
        /**
         * 功能按钮
         * 店铺设置、分享店铺、店铺预览、店铺二维码
         */
        private NoScrollGridView shopFeaturesGV;
        private LinearLayout cardHeaderView;
        private TextView shopProductNumTv;
        private TextView shopNameTv;
        private SimpleDraweeView shopAvatarImage;
        private TextView isVshopTv;
        private View topView, bottomView;
        public MyShopsViewHolder(View itemView) {
            super(itemView);
            shopArrowImage = ((ImageView) itemView.findViewById(R.id.shopArrowImage));
            shopFeaturesGV = ((NoScrollGridView) itemView.findViewById(R.id.shopFeaturesGV));
            cardHeaderView = ((LinearLayout) itemView.findViewById(R.id.cardHeaderView));
            shopProductNumTv = ((TextView) itemView.findViewById(R.id.shopProductNumTv));
            shopNameTv = ((TextView) itemView.findViewById(R.id.shopNameTv));
            shopAvatarImage = ((SimpleDraweeView) itemView.findViewById(R.id.shopAvatarImage));
            isVshopTv = ((TextView) itemView.findViewById(R.id.isVshopTv));
            topView =  itemView.findViewById(R.id.topView);
            bottomView = itemView.findViewById(R.id.bottomView);

        }
    }
    /**
     * Holds the same header views as the shop card plus the open-shop button, with no arrow, grid
     * or non-V mark.
     */
    class MyShopOpenShopViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout cardHeaderView;
        private TextView shopProductNumTv;
        private TextView shopNameTv;
        private SimpleDraweeView shopAvatarImage;
        private View topView, bottomView;

        private Button openShopBtn;
        public MyShopOpenShopViewHolder(View itemView) {
            super(itemView);

            openShopBtn = ((Button) itemView.findViewById(R.id.openShopBtn));
            cardHeaderView = ((LinearLayout) itemView.findViewById(R.id.cardHeaderView));
            shopProductNumTv = ((TextView) itemView.findViewById(R.id.shopProductNumTv));
            shopNameTv = ((TextView) itemView.findViewById(R.id.shopNameTv));
            shopAvatarImage = ((SimpleDraweeView) itemView.findViewById(R.id.shopAvatarImage));
            topView =  itemView.findViewById(R.id.topView);
            bottomView = itemView.findViewById(R.id.bottomView);

        }
    }


    /**
     * The page number is kept for the caller through these three methods; nothing else in the
     * adapter reads or changes it.
     */
    private int mPage; //分页页码
    public int getPage() {
        return mPage;
    }
    public void setPageZero() {
        mPage = 0;
    }
    public void pagePlusOne() {
        mPage++;
    }

    /**
     * 需要实例化一个新的ArrayList，不能写成static的变量，不然会跟着变化
     */
    public static List<MyShopFeature> newFeaturesList() {

        // The insertion order here is the order in the grid: settings, share, preview, QR code.
        List<MyShopFeature> list = new ArrayList<>();
        list.add(new MyShopFeature(SHOP_SETTING, R.drawable.icon_shop_red_edit));
        list.add(new MyShopFeature(SHARE_SHOP, R.drawable.icon_shop_red_share));
        list.add(new MyShopFeature(PREVIEW_SHOP, R.drawable.icon_shop_red_preview));
        list.add(new MyShopFeature(SHOP_QRCODE, R.drawable.icon_shop_red_qrcode));

        return list;
    }



    /**
     * 店铺设置里的功能按钮
     */
    class ShopFeaturesAdapter extends ArrayListAdapter<MyShopFeature> {

        /**
         * The shop this grid acts on, captured when the outer row was bound.
         */
        private final MyShopDataBean myShopDataBean;
        /**
         * Row of that shop in the outer list, copied to lastClickedData before settings opens.
         */
        private final int shopDataPosition;

        public ShopFeaturesAdapter(Activity context, List<MyShopFeature> list, MyShopDataBean myShopDataBean, int position) {
            super(context, list);
            this.myShopDataBean = myShopDataBean;
            this.shopDataPosition = position;
        }

        /**
         * Uses the usual convert-view reuse: a new row is inflated and tagged with its holder
         * once, and later calls read the holder back from the tag.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_features, parent, false);
                holder.featureTv = ((TextView) view.findViewById(R.id.shopFeatureTv));
                view.setTag(holder);
            }else {
                holder = (ViewHolder) view.getTag();
            }

            // Here mList is this adapter's own feature list, whose elements are MyShopFeature, and
            // not the outer shop list.
            final MyShopFeature myShopFeature = mList.get(position);
            holder.featureTv.setText(myShopFeature.name);
            // Puts the feature's drawable resource to the left of its label, with no other
            // drawables.
            holder.featureTv.setCompoundDrawablesWithIntrinsicBounds(myShopFeature.localImage, 0, 0, 0);

            // The listener is replaced on every call, so a recycled row acts on the feature it now
            // shows and not on the one bound before.
            view.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings("all")
                @Override
                public void onClick(View v) {
                    // Dispatch goes by label text, so a feature whose name matches none of the
                    // four constants does nothing.
                    switch (myShopFeature.name) {
                        case SHOP_SETTING : //设置
                            //为了刷新页面的哪一条
                            lastClickedData = shopDataPosition;
                            // Request code 100 marks the result of the settings screen, and
                            // lastClickedData is already set when it returns.
                            UiHelper.startShopSettingActivity(mContext, myShopDataBean, 100);
                            break;
                        case SHARE_SHOP :  //分享
                            onShare(myShopDataBean);
                            break;
                        case PREVIEW_SHOP : //预览
                            // Preview and QR code both read the bean's vshop, the same object
                            // whose shopType sets the header state.
                            UiHelper.startYLBaseWebViewActivity(mContext, myShopDataBean.vshop.getShopUrl());
                            break;
                        case SHOP_QRCODE : //二维码
                            UiHelper.startShopQRSaveActivity(mContext, myShopDataBean.vshop);
                            break;
                    }
                }
            });
            return view;
        }

        /**
         * 分享
         */
        private void onShare(MyShopDataBean myShopDataBean) {
            // Each tap builds a new dialog, configured from the whole shop bean.
            ShareDialog shareDialog = new ShareDialog(mContext, new ShareShopConfig(myShopDataBean));
            shareDialog.show();
        }




        class ViewHolder {
            TextView featureTv;
        }

    }

}
