/*
 * Binds group-buy campaign rows in a RecyclerView. onCreate inflates one row layout into a holder
 * that caches its child views, and onBind fills the image, title, price, member count and start
 * and end times from the bean. The status badge, the bottom button labels and the two bottom
 * button actions are hook methods that subclasses override: isShowStatusTv, setBottomLayout,
 * onLeftClick and onRightClick. The base shows no badge, labels the buttons share and group list,
 * and sends them to onShare and to a web page at the bean's tuan_list_url. onBind calls
 * setBottomLayout before attaching the click listeners, and both listeners call back into the
 * hooks with the bound position and bean.
 */
package com.cyneren.wfx.module.groupCombination.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.GroupCombinationBean;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.view.adapter.BaseRecyclerAdapter;
import com.cyneren.wfx.module.view.widget.dialog.share.ShareDialog;
import com.cyneren.wfx.module.view.widget.dialog.share.config.ShareGroupBuyConfig;
import com.cyneren.wfx.module.view.widget.dialog.share.presenter.ShareGroupBuyPresenter;
import com.cyneren.wfx.module.view.widget.dialog.share.presenter.SharePresenter;

import java.util.List;

public class BaseGroupCombinationListAdapter extends BaseRecyclerAdapter<GroupCombinationBean> {

    public BaseGroupCombinationListAdapter(Context mContext) {
        super(mContext);
    }

    public BaseGroupCombinationListAdapter(Context mContext, List<GroupCombinationBean> mList) {
        super(mContext, mList);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_group_combination_list, parent, false);
        return new GroupCombinationViewHolder(v);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int RealPosition, final GroupCombinationBean data) {
        final GroupCombinationViewHolder combinationViewHolder = (GroupCombinationViewHolder) viewHolder;
        // The leading divider shows only on the first row. Setting GONE on other rows matters
        // because holders are recycled and may still be VISIBLE from position 0.
        combinationViewHolder.beginningDivider.setVisibility(RealPosition == 0 ? View.VISIBLE : View.GONE);
        // The image URL goes through Utils.qiniuUrlProcess with the 40dp avatar size in pixels, so
        // the request is sized to the thumbnail.
        combinationViewHolder.productImage.setImageURI(Utils.qiniuUrlProcess(data.img, mContext.getResources().getDimensionPixelSize(R.dimen.avatarSize40dp)));
        combinationViewHolder.productNameTv.setText(data.title);
        // The price is shown as the currency string followed by the raw price value; a price of
        // 9.9 becomes the rmb string followed by 9.9.
        combinationViewHolder.productGroupPrice.setText(mContext.getString(R.string.rmb) + data.price);
        combinationViewHolder.groupMemberNumTv.setText(data.join_num + " 人");
        combinationViewHolder.groupBeginTimeTv.setText(data.getTime(data.start_time));
        combinationViewHolder.groupEndTimeTv.setText(data.getTime(data.end_time));
        // The badge is hidden unless a subclass returns true from isShowStatusTv.
        if (isShowStatusTv()) {
            combinationViewHolder.statusTv.setVisibility(View.VISIBLE);
            int bg = 0;
            int textColor = 0;
            String status = "";
            // Status 1 and 2 use the orange stroked background with orange text, and status 3 uses
            // the gray stroked background with gray text. Each status also gets its own label.
            switch (data.status) {
                case 1://未开始
                    bg = R.drawable.rectangle_round_orange_stroke;
                    status = "未开启";
                    textColor = R.color.color_ff5236;
                    break;
                case 2://进行中
                    bg = R.drawable.rectangle_round_orange_stroke;
                    status = "进行中";
                    textColor = R.color.color_ff5236;
                    break;
                case 3:
                    bg = R.drawable.rectangle_round_white_graystroke;
                    status = "已结束";
                    textColor = R.color.color_999;
                    break;
            }
            combinationViewHolder.statusTv.setText(status);
            combinationViewHolder.statusTv.setTextColor(mContext.getResources().getColor(textColor));
            combinationViewHolder.statusTv.setBackgroundResource(bg);
        } else {
            combinationViewHolder.statusTv.setVisibility(View.GONE);
        }
        // The labels are set before the listeners are attached, and subclasses may also change
        // visibility and icons in this hook.
        setBottomLayout(combinationViewHolder, RealPosition, data);
        // The listeners are reattached on every bind so a recycled holder calls the hooks with its
        // current position and bean, not those of an earlier row.
        combinationViewHolder.leftBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick(RealPosition, data);
            }
        });
        combinationViewHolder.rightBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick(RealPosition, data);
            }
        });
    }

    /**
     * Hook that decides whether onBind fills and shows the status badge. The base returns false,
     * so the badge stays GONE.
     */
    protected boolean isShowStatusTv() {
        return false;
    }

    /**
     * 设置底部的布局
     */
    protected void setBottomLayout(GroupCombinationViewHolder viewHolder, int RealPosition, final GroupCombinationBean data) {
        viewHolder.leftBottomTv.setText("分享");
        viewHolder.rightBottomTv.setText("团列表");
    }


    /**
     * The default left action shares the bean, which matches the share label set by
     * setBottomLayout.
     */
    protected void onLeftClick(int RealPosition, final GroupCombinationBean data) {
        onShare(data);
    }

    /**
     * The default right action opens data.tuan_list_url in the app's web view activity.
     */
    protected void onRightClick(int RealPosition, GroupCombinationBean data) {
        UiHelper.startYLBaseWebViewActivity(mContext, data.tuan_list_url);
    }

    /**
     * Builds a group-buy share presenter from the bean's product id and image, with a finish
     * callback that does nothing, and shows a new ShareDialog on each call.
     */
    protected void onShare(GroupCombinationBean data) {
        ShareGroupBuyPresenter sharePresenter = new ShareGroupBuyPresenter(mContext, new ShareGroupBuyConfig(mContext, data.pt_product_id, data.img), new SharePresenter.ISharePresenterView() {
            @Override
            public void onShareFinished() {
            }
        });
        ShareDialog shareDialog = new ShareDialog(mContext, sharePresenter);
        shareDialog.show();
    }


    /**
     * Inner holder that looks up each child view once, when the row is created, so onBind only
     * assigns content.
     */
    public class GroupCombinationViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView productImage;
        public TextView productNameTv;
        public TextView leftBottomTv;
        public TextView rightBottomTv;
        public TextView productGroupPrice;
        public TextView groupMemberNumTv;
        public TextView groupBeginTimeTv;
        public TextView groupEndTimeTv;
        public FrameLayout leftBottomLayout;
        public FrameLayout rightBottomLayout;
        View beginningDivider;
        TextView statusTv;

        public GroupCombinationViewHolder(View v) {
            super(v);
            beginningDivider = v.findViewById(R.id.beginningDivider);
            rightBottomLayout = (FrameLayout) v.findViewById(R.id.rightBottomLayout);
            rightBottomTv = (TextView) v.findViewById(R.id.rightBottomTv);
            leftBottomLayout = (FrameLayout) v.findViewById(R.id.leftBottomLayout);
            leftBottomTv = (TextView) v.findViewById(R.id.leftBottomTv);
            groupEndTimeTv = (TextView) v.findViewById(R.id.groupEndTimeTv);
            groupBeginTimeTv = (TextView) v.findViewById(R.id.groupBeginTimeTv);
            groupMemberNumTv = (TextView) v.findViewById(R.id.groupMemberNumTv);
            productGroupPrice = (TextView) v.findViewById(R.id.productGroupPrice);
            productNameTv = (TextView) v.findViewById(R.id.productNameTv);
            productImage = (SimpleDraweeView) v.findViewById(R.id.productImage);
            statusTv = (TextView) v.findViewById(R.id.statusTv);
        }
    }
}
