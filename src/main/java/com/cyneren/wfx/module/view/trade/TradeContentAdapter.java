/*
 * Fills one row per order item and reuses row views through a holder. Each row shows the image,
 * price, quantity, title, property names and source team, and opens the product detail when
 * tapped. It also shows a refund link whose label and target depend on the item's refund status
 * and on the pending flag, opening flag and trade id that the caller sets.
 */
package com.cyneren.wfx.module.view.trade;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.trade.PropsArr;
import com.cyneren.wfx.bean.trade.TradeItemArr;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.ServerUrl;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;

import java.util.List;

/***
 * 订单商品项列表
 */
public class TradeContentAdapter extends ArrayListAdapter<TradeItemArr>
{
    /**
     * Defaults to true, so refund links stay hidden until setPending(false) is called.
     */
    private boolean isPending = true;

    /**
     * Matters only when not pending and the item has no refund status: true shows the refund link,
     * false hides it.
     */
    private boolean isOpening = true;

    /**
     * Passed unchanged into both refund URLs, and stays null if the setter is never called.
     */
    private String prt_trade_id;

    public TradeContentAdapter(Activity context, List<TradeItemArr> list)
    {
        super(context, list);
    }

    public void setPending(boolean isPending)
    {
        this.isPending = isPending;
    }

    public void setPrt_trade_id(String prt_trade_id)
    {
        this.prt_trade_id = prt_trade_id;
    }

    public TradeContentAdapter(Activity context)
    {
        this(context, null);
    }

    public void setOpening(boolean isOpening)
    {
        this.isOpening = isOpening;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A new row is inflated only when no row is recycled, and its holder is stored as the tag
        // for later reuse.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.item_order_content, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        final TradeItemArr item = mList.get(position);
        //获得小图的大小
        holder.ivLogo.setImageURI(Uri.parse(Utils.qiniuUrlProcess(item.img, Utils.dp2px(mContext, 60))));
        holder.orderItemPriceTv.setText(Utils.getPriceValue(item.price));
        // A quantity of 2 shows as x2.
        holder.tvNum.setText("x" + item.quantity);
        if (TextUtils.isEmpty(item.team_name))
        {
            // INVISIBLE rather than GONE keeps the row layout the same when there is no team name.
            holder.teamNameTv.setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.teamNameTv.setVisibility(View.VISIBLE);
            holder.teamNameTv.setText("商品来自 " + item.team_name);
        }
        holder.tvTitle.setText(item.title);
        StringBuilder sb = new StringBuilder("");
        // Each name is followed by two spaces, so Red and XL give "Red  XL  ". Trimming then
        // catches an empty or null list, which falls back to the default-spec label.
        if (item.props_arr != null)
        {
            for (PropsArr propsArr : item.props_arr)
            {
                sb.append(propsArr.name).append("  ");
            }
        }

        String spec = sb.toString();
        if (TextUtils.isEmpty(spec.trim()))
        {
            spec = "默认规格";
        }

        holder.tvSpecification.setText(spec);
        // Listeners are reattached on every bind, because a recycled row would otherwise keep the
        // previous item's handler.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                UiHelper.startProductDetail(mContext, item.team_id, item.product_id);
            }
        });

        // When pending, the link is hidden. Otherwise an item with a refund status shows refund
        // details, and an item without one shows a refund link only while opening is true.
        if (isPending)
        {
            holder.refundTv.setVisibility(View.GONE);
        }
        else
        {
            holder.refundTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.refund_status))
            {
                holder.refundTv.setText("退款详情");
            }
            else
            {
                if (isOpening)
                {
                    holder.refundTv.setText("退款");
                }
                else
                {
                    holder.refundTv.setVisibility(View.GONE);
                }
            }

        }

        holder.refundTv.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                String url;
                // An empty refund status targets the refund-apply page, and any other status
                // targets the refund-progress page. Both URLs start with the domain from stored
                // preferences.
                if (TextUtils.isEmpty(item.refund_status))
                {
                    url = PreferenceUtil.getInstance().getYLDomainUrl() + ServerUrl.MY.GetRefundApplyUrl(prt_trade_id, item.item_id, item.sku_id);
                }
                else
                {
                    url = PreferenceUtil.getInstance().getYLDomainUrl() + ServerUrl.MY.GetRefundProcessUrl(prt_trade_id, item.item_id, item.sku_id);
                }
                UiHelper.startYLBaseWebViewActivity(mContext, url, false);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so that recycled rows skip repeated lookups.
     */
    protected class ViewHolder
    {
        private RelativeLayout layoutChild;
        private SimpleDraweeView ivLogo;
        private TextView tvTitle, tvSpecification, tvNum, orderItemPriceTv, teamNameTv, refundTv;

        public ViewHolder(View view)
        {
            layoutChild = (RelativeLayout) view.findViewById(R.id.layout_child);
            ivLogo = (SimpleDraweeView) view.findViewById(R.id.iv_logo);
            orderItemPriceTv = (TextView) view.findViewById(R.id.orderItemPriceTv);
            tvNum = (TextView) view.findViewById(R.id.tv_num);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvSpecification = (TextView) view.findViewById(R.id.tv_specification);
            teamNameTv = (TextView) view.findViewById(R.id.teamNameTv);
            refundTv = (TextView) view.findViewById(R.id.refundTv);
        }
    }
}
