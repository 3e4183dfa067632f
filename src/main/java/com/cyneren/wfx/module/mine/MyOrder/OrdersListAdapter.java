/*
 * Binds a list of trade records to order rows. getView inflates the row layout once per recycled
 * view and keeps its child views in a GroupViewHolder stored as the view tag; onBindData then
 * refills every field on each call. A row shows the recipient and status, up to two item entries
 * drawn by showTradeItemView, the item total, the paid amount, the time and a refund label. Trades
 * that qualify also show a profit figure, whose subtraction order depends on the adapter's
 * orderType. Tapping a row opens that trade's detail screen by its id.
 */
package com.cyneren.wfx.module.mine.MyOrder;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.trade.PropsArr;
import com.cyneren.wfx.bean.trade.TradeArr;
import com.cyneren.wfx.bean.trade.TradeItemArr;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.mine.GlobalUtils;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;

import java.text.DecimalFormat;
import java.util.List;

public class OrdersListAdapter extends ArrayListAdapter<TradeArr> {
	/**
	 * These two values choose how onBindData computes the profit and which price it shows;
	 * orderType starts as ORDER_TYPE_NORMAL and each constructor replaces it with the given type.
	 */
	public static final int ORDER_TYPE_CUSTOMER = 1;
	public static final int ORDER_TYPE_NORMAL = 2;

	private int orderType = ORDER_TYPE_NORMAL;
	private int productInall;

	public OrdersListAdapter(Activity context, List<TradeArr> list, int type) {
		super(context, list);
		orderType = type;
	}

	public OrdersListAdapter(Activity context, int type) {
		this(context, null, type);
	}

	public void setProductInall(int productInall) {
		this.productInall = productInall;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions themselves, so an id changes whenever rows are inserted or
		// removed before it.
		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup viewGroup) {
		final TradeArr bean = mList.get(position);
		GroupViewHolder holder;
		// A null contentView means there is no recycled row, so the layout is inflated and its
		// views are looked up once; a recycled row gets its holder back through getTag and skips
		// every findViewById call.
		if (contentView == null) {
			holder = new GroupViewHolder();
			holder.pos = position;
			contentView = mInflater.inflate(R.layout.layout_my_orders_item, null);

			holder.all_content = (LinearLayout) contentView.findViewById(R.id.all_content);

			holder.tv_group_title = (TextView) contentView.findViewById(R.id.tv_group_title);
			holder.tv_group_status = (TextView) contentView.findViewById(R.id.tv_group_status);

			holder.iv_logo = (SimpleDraweeView) contentView.findViewById(R.id.iv_logo);
			holder.tv_title = (TextView) contentView.findViewById(R.id.tv_title);
			holder.tv_sell = (TextView) contentView.findViewById(R.id.tv_sell);
			holder.tv_specification = (TextView) contentView.findViewById(R.id.tv_specification);
			holder.tv_num = (TextView) contentView.findViewById(R.id.tv_num);

			holder.iv_logo2 = (SimpleDraweeView) contentView.findViewById(R.id.iv_logo2);
			holder.tv_title2 = (TextView) contentView.findViewById(R.id.tv_title2);
			holder.tv_sell2 = (TextView) contentView.findViewById(R.id.tv_sell2);
			holder.tv_specification2 = (TextView) contentView.findViewById(R.id.tv_specification2);
			holder.tv_num2 = (TextView) contentView.findViewById(R.id.tv_num2);

			holder.content_3 = contentView.findViewById(R.id.content_3);
			holder.content_2 = contentView.findViewById(R.id.content_2);

			holder.tv_num_products = (TextView) contentView.findViewById(R.id.tv_num_products);

			holder.tv_pay_money = (TextView) contentView.findViewById(R.id.tv_pay_money);
			holder.tv_time = (TextView) contentView.findViewById(R.id.tv_time);
			holder.isRefundTv = (TextView)contentView.findViewById(R.id.isRefundTv);
			holder.layout_profit_money = (LinearLayout)contentView.findViewById(R.id.layout_profit_money);
			holder.tv_profit_money = (TextView)contentView.findViewById(R.id.tv_profit_money);
			contentView.setTag(holder);
		} else {
			holder = (GroupViewHolder) contentView.getTag();
		}

		// Binding runs on both paths because a recycled view still shows whatever trade it last
		// held.
		onBindData(holder, bean);
		return contentView;
	}

	protected void onBindData(final GroupViewHolder holder, final TradeArr bean) {
		// The listener is set again on each bind, so a recycled row opens the trade it now shows
		// and not an earlier one.
		holder.all_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.startOrderDetail(mContext, bean.id);
            }
        });

		holder.tv_group_title.setText(bean.recv_name);
		holder.tv_group_status.setText(bean.show_status);

		List<TradeItemArr> bean_child_array = bean.getTradeItemArrShowInTradeList();
		// With no displayable items, both item blocks are hidden; the totals, time, profit and
		// refund views are set either way.
		if (!Utils.isListNotEmpty(bean_child_array)) {
			holder.content_2.setVisibility(View.GONE);
			holder.content_3.setVisibility(View.GONE);
		} else {
			holder.content_2.setVisibility(View.VISIBLE);
			holder.content_3.setVisibility(View.VISIBLE);
			
			// The first item fills the first block, and a second item, if there is one, fills the
			// content_3 block; items after the second are not drawn. For example, three items show
			// the first two with content_3 visible.
			TradeItemArr bean_child = bean_child_array.get(0);
			showTradeItemView1(bean_child, holder);
			if (bean_child_array.size() > 1) {
				holder.content_3.setVisibility(View.VISIBLE);
				TradeItemArr bean_child2 = bean_child_array.get(1);
				showTradeItemView2(bean_child2, holder);
			} else {
				holder.content_3.setVisibility(View.GONE);
			}
		}

			// The count comes from getChildTradeItemInAll, not from the size of bean_child_array.
			holder.tv_num_products.setText("共" + bean.getChildTradeItemInAll() + "件");
			holder.tv_pay_money.setText("￥" + bean.total_price);
			String time = GlobalUtils.formatTime(""+bean.updated_at);

			// The block is hidden first so that a recycled row never keeps the profit figure of an
			// earlier trade; it is shown again only when trade_info is present and fetchOrderType
			// returns ORDER_TYPE_NORMAL.
			holder.layout_profit_money.setVisibility(View.GONE);
			if (bean.trade_info != null && bean.fetchOrderType() == ORDER_TYPE_NORMAL) {
				holder.layout_profit_money.setVisibility(View.VISIBLE);
				// Both prices are strings parsed with Float.valueOf, which throws
				// NumberFormatException on text that is not a number.
				float totalPriceTradeArr = Float.valueOf(bean.total_price);
				float totalPriceTradeInfo = Float.valueOf(bean.trade_info.total_price);
				float money;
				String totalPrice;
				// With a NORMAL adapter the profit is the trade_info price minus the row's price,
				// and the paid field is switched to the trade_info price; otherwise the
				// subtraction is reversed and the row's own price stays. For example, 80 and 100
				// give ￥20.00 in NORMAL mode and ￥-20.00 otherwise.
				if (orderType == ORDER_TYPE_NORMAL) {
					money = totalPriceTradeInfo - totalPriceTradeArr;
					totalPrice = "￥" + bean.trade_info.total_price;
				} else {
					money = totalPriceTradeArr - totalPriceTradeInfo;
					totalPrice = "￥" + bean.total_price;
				}
				// The pattern always prints two decimals, so 20 becomes 20.00 and 5.5 becomes
				// 5.50; DecimalFormat rounds half-even by default.
				DecimalFormat myformat = new DecimalFormat();
				myformat.applyPattern("0.00");
				String str_fomart = myformat.format(money);
				String profitText = "￥" + str_fomart;
				holder.tv_profit_money.setText(profitText);
				holder.tv_pay_money.setText(totalPrice);
			}

			holder.tv_time.setText(time);

			// Only a has_refund of 1 shows the refund label; any other value hides it, which also
			// clears the label left on a recycled row.
			if (bean.has_refund == 1) {
                holder.isRefundTv.setVisibility(View.VISIBLE);
            } else {
                holder.isRefundTv.setVisibility(View.GONE);
            }
	}

	/**
	 * Caches one row's child views so that binding avoids repeated findViewById calls; content_3
	 * holds the second item block and is visible only when there are at least two items.
	 */
	class GroupViewHolder {
		int pos;

		LinearLayout all_content;

		TextView tv_group_title;
		TextView tv_group_status;

		SimpleDraweeView iv_logo;
		TextView tv_title;
		TextView tv_sell;
		TextView tv_specification;
		TextView tv_num;

		SimpleDraweeView iv_logo2;
		TextView tv_title2;
		TextView tv_sell2;
		TextView tv_specification2;
		TextView tv_num2;

		TextView tv_num_products;
		TextView tv_pay_money;
		TextView tv_time;
		TextView isRefundTv;
		LinearLayout layout_profit_money;
		TextView tv_profit_money;

		View content_3;
		View content_2;
	}

	private void showTradeItemView1(TradeItemArr bean_child, GroupViewHolder holder) {
		showTradeItemView(bean_child, holder.iv_logo, holder.tv_title, holder.tv_sell, holder.tv_specification, holder.tv_num);
	}

	private void showTradeItemView2(TradeItemArr bean_child2, GroupViewHolder holder) {
		showTradeItemView(bean_child2, holder.iv_logo2, holder.tv_title2, holder.tv_sell2, holder.tv_specification2, holder.tv_num2);
	}

	/**
	 * Fills one item block. The image URL goes through Utils.qiniuUrlProcess with the size64
	 * dimension, which getDimension returns in pixels and the cast truncates; then the title,
	 * price, specification and quantity are set.
	 */
	private void showTradeItemView(TradeItemArr bean_child, SimpleDraweeView iv_logo, TextView tv_title, TextView tv_sell, TextView tv_specification, TextView tv_num) {
		int width_pic = (int) mContext.getResources().getDimension(R.dimen.size64);
		iv_logo.setImageURI(Uri.parse(Utils.qiniuUrlProcess(bean_child.img, width_pic)));
		
		tv_title.setText(bean_child.title);
		tv_sell.setText("¥" + bean_child.price);
		
		//规格
		if (bean_child.props_arr != null) {
			// Each property adds its label, a colon, its name and two spaces, so label Color with
			// name Red gives "Color: Red  ". An empty list gives empty text; only a null list
			// falls back to the default-spec text.
			List<PropsArr> list = bean_child.props_arr;
			StringBuilder sb = new StringBuilder();
			for(PropsArr props_arrEntity: list) {
				sb.append(props_arrEntity.label).append(": ")
				.append(props_arrEntity.name).append("  ");
			}
			tv_specification.setText(sb.toString());
		} else {
			tv_specification.setText("默认规格");
		}
		tv_num.setText("x " + bean_child.quantity);
	}
}
