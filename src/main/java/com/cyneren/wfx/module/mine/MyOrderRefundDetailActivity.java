/*
 * Shows one purchase-side order in detail and runs the actions that depend on its state: cancel,
 * mark as finished, ask for a refund, or pay through WeChat or Alipay. It first receives the order
 * record (connection 4013) into st, which decides the bottom action bar, countdown and order-type
 * label. For "share" orders it then requests a second record (connection 4006) into bean, which
 * adds the buyer-facing prices and profit. The item list reads both records, so st must be loaded
 * before bean is applied. Payment results come back through payHandler for Alipay and through
 * DataSource in onResume for WeChat, and both can open the result page.
 */
package com.cyneren.wfx.module.mine;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.pay.AlipayUtils;
import com.alipay.sdk.pay.PayResult;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.comm.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.HttpWechatPayBean;
import com.cyneren.wfx.bean.my.ShopSTradeDetail;
import com.cyneren.wfx.bean.my.ShopTradeDetail;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.controller.PayRequestController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.widget.NoScrollListView;
import com.cyneren.wfx.module.view.widget.TImgView;
import com.cyneren.wfx.module.view.widget.dialog.OrderPayWayWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles both the pay-way window callbacks (onWechatPay, onAliPay) and scroll callbacks, so one
 * instance drives the whole order screen and its payment flow.
 */
public class MyOrderRefundDetailActivity extends BaseActivity implements OrderPayWayWindow.OnSelectPayWay, MyScrollView.OnScrollListener{
	MyOrderRefundDetailActivity activity = this;
	MyScrollView scrollview;
	TextView tv_order_type;
	
	LinearLayout layout_title_pay_count_time;
	MyOrdersDetailTimeView DetailTimeView;
	LinearLayout layout_logistics;
	LinearLayout layout_pay_price1;
	TextView tv_order_no;
	TextView tv_create_time;
	TextView tv_order_status;
	TextView tv_group_title;
	
	
	LinearLayout layout_shop_price0;
	LinearLayout layout_shop_price1;
	TextView tv_pay_price;
	TextView tv_profit;
	TextView tv_shipping_price;
	
	
	TextView tv_receiver;
	TextView tv_phone_num;
	TextView tv_address;
	
	
	NoScrollListView listview;
	TextView tv_child_num;

	View line1_left;
	TextView circle1;
	TextView textView2;
	View line1_right;
	
	View line2_left;
	TextView circle2;
	TextView textView3;
	View line2_right;
	
	View line3_left;
	TextView circle3;
	TextView textView4;
	View line3_right;
	
	TextView tv_shop_price;
	
	FrameLayout layout_order_bottom_bar;
	private RelativeLayout layout_title_bar;
	private TextView tv_bar_right_title;

	/**
	 * Items are listed from listdata_st; listdata is only read by position for "share" orders, so
	 * the two lists must line up index by index.
	 */
	Adapter adapter = new Adapter();
	List<ShopTradeDetail.Trade_item_arrEntity> listdata = new ArrayList<ShopTradeDetail.Trade_item_arrEntity>();
	List<ShopSTradeDetail.Trade_item_arrEntity> listdata_st = new ArrayList<ShopSTradeDetail.Trade_item_arrEntity>();

	String id;	
	String name;

	/**
	 * bean stays null for non-"share" orders; public_show and the pay button use that to pick st's
	 * prices instead.
	 */
	ShopTradeDetail bean;
	ShopSTradeDetail st;

	@Override
	protected int getContentViewRes() {
		return R.layout.activity_my_orders_refund_detail;
	}

	@Override
	protected void initView() {
		super.initView();
	}
	
	/**
	 * Paints all three progress steps gray, then paints the one at pos in the accent color; a pos
	 * outside 0..2 leaves every step gray.
	 */
	void select_tab(int pos){
		textView2.setTextColor(getResources().getColor(R.color.color_b4));
		textView3.setTextColor(getResources().getColor(R.color.color_b4));
		textView4.setTextColor(getResources().getColor(R.color.color_b4));
		
		line1_left.setBackgroundColor(getResources().getColor(R.color.color_b4));
		line1_right.setBackgroundColor(getResources().getColor(R.color.color_b4));
		line2_left.setBackgroundColor(getResources().getColor(R.color.color_b4));
		line2_right.setBackgroundColor(getResources().getColor(R.color.color_b4));
		line3_left.setBackgroundColor(getResources().getColor(R.color.color_b4));
		line3_right.setBackgroundColor(getResources().getColor(R.color.color_b4));
		
		circle1.setBackgroundResource(R.drawable.my_order_refund_circle);
		circle2.setBackgroundResource(R.drawable.my_order_refund_circle);
		circle3.setBackgroundResource(R.drawable.my_order_refund_circle);
		
		if(pos == 0){
			line1_left.setBackgroundColor(getResources().getColor(R.color.color_ff5f28));
			circle1.setBackgroundResource(R.drawable.my_order_refund_circle_select);
			line1_right.setBackgroundColor(getResources().getColor(R.color.color_ff5f28));
			textView2.setTextColor(getResources().getColor(R.color.color_ff5f28));
		}
		else if(pos == 1){
			line2_left.setBackgroundColor(getResources().getColor(R.color.color_ff5f28));
			circle2.setBackgroundResource(R.drawable.my_order_refund_circle_select);
			line2_right.setBackgroundColor(getResources().getColor(R.color.color_ff5f28));
			textView3.setTextColor(getResources().getColor(R.color.color_ff5f28));
		}
		else if(pos == 2){
			line3_left.setBackgroundColor(getResources().getColor(R.color.color_ff5f28));
			circle3.setBackgroundResource(R.drawable.my_order_refund_circle_select);
			line3_right.setBackgroundColor(getResources().getColor(R.color.color_ff5f28));
			textView4.setTextColor(getResources().getColor(R.color.color_ff5f28));
		}
	}
	
	/**
	 * Builds a drop-down with three copy actions (receiver details, tracking details, order id)
	 * and anchors it under the title bar at the right edge; it reads st, so the order record must
	 * already be loaded.
	 */
	private void showPopupWindow(View view) {
		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_popupwindow_order_detail, null);
		
		LinearLayout layout_copy_order_1 = (LinearLayout)contentView.findViewById(R.id.layout_copy_order_1);
		// Joins receiver name, phone and address from the on-screen text into one labeled string,
		// copies it, and closes the popup.
		layout_copy_order_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = "收货人姓名：" + tv_receiver.getText().toString();
				name += ", 收货人手机号：" + tv_phone_num.getText().toString();
				name += ", 收货人地址：" + tv_address.getText().toString();
				Utils.copyContent(activity,name);
				ToastUtil.showMessage(activity, "复制成功");
				popupWindow.dismiss();
			}
		});
		
		LinearLayout layout_copy_order_2 = (LinearLayout)contentView.findViewById(R.id.layout_copy_order_2);
		// The tracking copy row is removed when the order has no fulfillment, so st.getFulfill()
		// is only read when has_fulfill is above zero.
		if(st.getHas_fulfill() <= 0){layout_copy_order_2.setVisibility(View.GONE);}
		layout_copy_order_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = "物流公司：" + st.getFulfill().getTracking_company() + ", ";
				name += "物流单号：" + st.getFulfill().getTracking_number();
				Utils.copyContent(activity,name);
				ToastUtil.showMessage(activity, "复制成功");
				popupWindow.dismiss();
			}
		});
		
		LinearLayout layout_copy_order_3 = (LinearLayout)contentView.findViewById(R.id.layout_copy_order_3);
		layout_copy_order_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = "订单号：" + st.getId();
				Utils.copyContent(activity,name);
				ToastUtil.showMessage(activity, "复制成功");
				popupWindow.dismiss();
			}
		});
		
		// The true focusable flag lets an outside tap or Back close the popup, which works
		// together with the transparent background set below.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The popup takes screen width divided by 2.5, truncated: a 1080 px wide screen gives
		// (int) 432.0 = 432 px.
		int width_popwindow = (int) (com.cyneren.wfx.comm.commomUtil.Utils.getScreenSize(activity)[0] / 2.5);
		popupWindow.setWidth(width_popwindow);
		popupWindow.setTouchable(true); 
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i(TAG, "onTouch : ");

				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		// A non-null background drawable is what lets PopupWindow close on an outside tap;
		// transparent keeps it invisible.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Restores full window opacity when the popup closes, undoing the 0.9 dim applied before
		// showing it.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				activity.backgroundAlpha(1f);
			}
		});

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_bar_right_title.getLayoutParams(); 
		tv_bar_right_title.getRight();
		int rightMargin = params.rightMargin;

		
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;    
		// Vertical offset is the top of the visible frame plus the title bar height, e.g. 63 + 144
		// = 207 px, so the popup opens just below the bar.
		int pos_height = statusBarHeight + layout_title_bar.getHeight();
		
		int width = layout_title_bar.getMeasuredWidth();  
		int width_target = tv_bar_right_title.getMeasuredWidth();
		
		int widthOffset = width - width_target - rightMargin;
		
		int[] location_screen = new int[2];
		tv_bar_right_title.getLocationOnScreen(location_screen);
		
        // Dims the window before showing; the dismiss listener above restores it to 1.
        activity.backgroundAlpha(0.9f);

		// With TOP|RIGHT gravity the x offset is measured from the right edge, so rightMargin - 3
		// lines the popup up with the bar's right-hand title.
		popupWindow.showAtLocation(layout_title_bar, Gravity.TOP | Gravity.RIGHT, rightMargin - 3, pos_height);
	}
	
	 // 设置添加屏幕的背景透明度
    public void backgroundAlpha(float bgAlpha) {
    	WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

	PopupWindow popupWindow;

	/**
	 * Replaces the bottom bar with the cancel/refund layout. 3 shows only refund, 2 only cancel, 4
	 * neither; any other value, such as 1, keeps the visibility set in the layout file.
	 */
	void initSubBar_cancel_and_refund(int bCancelVisable){
		layout_order_bottom_bar.removeAllViews();
		View view = getLayoutInflater().inflate(R.layout.layout_my_orders_detail_bar_cancel_and_refund, null);
		LinearLayout layout_cancel_order = (LinearLayout) view.findViewById(R.id.layout_cancel_order);
		LinearLayout layout_request_refund = (LinearLayout) view.findViewById(R.id.layout_request_refund);
		
		if(bCancelVisable == 3){
			layout_request_refund.setVisibility(View.VISIBLE);
			layout_cancel_order.setVisibility(View.INVISIBLE);
		}else if(bCancelVisable == 2){
			layout_request_refund.setVisibility(View.INVISIBLE);
			layout_cancel_order.setVisibility(View.VISIBLE);
		}else if(bCancelVisable == 4){
			layout_request_refund.setVisibility(View.INVISIBLE);
			layout_cancel_order.setVisibility(View.INVISIBLE);
		}
		
		// This button sends the status-"finished" update for the order, not a cancellation.
		layout_cancel_order.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				requestNetDate_trade_fullfill(id);
			}
		});
		
		layout_request_refund.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		// c_order runs after the view is added so its rules can still clear the bar, whatever
		// bCancelVisable chose.
		layout_order_bottom_bar.addView(view);
		/**
		 * 根据返回参数来显示取消订单的条件
		 */
		c_order();
	}
	/**
	 * 根据返回参数来显示取消订单的条件
	 */
	private void c_order() {
		// Only a "share" order with an empty create_info is cleared here; a "share" order with
		// create_info keeps its bar.
		if(TextUtils.isEmpty(st.getCreate_info()) && st.getCreate_type().equals("share")){//分销不能取消
			layout_order_bottom_bar.removeAllViews();
		}
		
		// Trade type "sfht" always clears the bar, even if the first rule did not.
		if(st.getTrade_type().equals("sfht")){//顺丰海淘不能取消
			layout_order_bottom_bar.removeAllViews();
		}
	}
	
	/**
	 * Builds the bar for an unpaid order: cancel opens the reason dialog in cancel mode (type 0),
	 * and pay opens the pay-way window with the amount to charge.
	 */
	void initSubBar_cancel_and_pay(){
		layout_order_bottom_bar.removeAllViews();
		View view = getLayoutInflater().inflate(R.layout.layout_my_orders_detail_bar_cancel_and_pay, null);
		View layout_cancel_order = view.findViewById(R.id.layout_cancel_order);
		layout_cancel_order.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDialog(0);
			}
		});
		View layout_request_pay = view.findViewById(R.id.layout_request_pay);
		 // For "share" orders the charge comes from bean, so the tap does nothing until the 4006
		 // response has arrived; other orders charge st's total.
		 layout_request_pay.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 if(st.getCreate_type().equals("share")){//分销订单 显示的是采购价
					if (bean == null) {
						return;
					}
					onOrderd(bean.getTotal_price());
				 }else{//代销显示的是分销的提交的价格
					 onOrderd(st.getTotal_price());
				 }
			 }
		 });
		layout_order_bottom_bar.addView(view);
		/**
		 * 根据返回参数来显示取消订单的条件
		 */
		c_order();
	}
	
	/**
	 * 选择取消订单或退款的理由
	 */
	void ShowDialog(int type) {
		DismissDialog();
		type_cur = type;

		// The defaults match the first row, so OK without a tap sends "customer"/"giveup". note is
		// not reset, so it keeps any text picked in an earlier dialog.
		cancel_type = "customer";
		refund_reason = "giveup";

		dialog = new Dialog(activity, R.style.FullHeightDialog);
		dialog.setContentView(R.layout.dialog_my_orders_set);

		TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
		// type_cur is stored in a field because the OK listener reads it later, after this method
		// has returned.
		if (type_cur == 0) {
			tv_title.setText("请选择取消订单理由");
		} else {
			tv_title.setText("请选择退款理由");
		}

		final RelativeLayout layout_i_dont_want_buy = (RelativeLayout) dialog
				.findViewById(R.id.layout_i_dont_want_buy);
		final RelativeLayout layout_error_note = (RelativeLayout) dialog
				.findViewById(R.id.layout_error_note);
		final RelativeLayout layout_out_of_stock = (RelativeLayout) dialog
				.findViewById(R.id.layout_out_of_stock);
		final RelativeLayout layout_other_reason = (RelativeLayout) dialog
				.findViewById(R.id.layout_other_reason);

		RelativeLayout layout_cancel = (RelativeLayout) dialog
				.findViewById(R.id.layout_cancel);
		RelativeLayout layout_ok = (RelativeLayout) dialog
				.findViewById(R.id.layout_ok);

		final ImageView iv_i_dont_want_buy = (ImageView) dialog
				.findViewById(R.id.iv_i_dont_want_buy);
		final ImageView iv_error_note = (ImageView) dialog
				.findViewById(R.id.iv_error_note);
		final ImageView iv_out_of_stock = (ImageView) dialog
				.findViewById(R.id.iv_out_of_stock);
		final ImageView iv_other_reason = (ImageView) dialog
				.findViewById(R.id.iv_other_reason);

		layout_i_dont_want_buy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel_type = "customer";
				refund_reason = "giveup";

				// Walks the row's children in order: each TextView before the first ImageView
				// writes its text to note, so the last such text wins, and the first ImageView is
				// shown and ends the walk.
				for (int i = 0; i < layout_i_dont_want_buy.getChildCount(); i++) {
					View iv = layout_i_dont_want_buy.getChildAt(i);
					if (iv instanceof ImageView) {
						iv.setVisibility(View.VISIBLE);
						break;
					} else if (iv instanceof TextView) {
						note = ((TextView) iv).getText().toString();
					}

				}

				iv_i_dont_want_buy.setVisibility(View.VISIBLE);
				iv_error_note.setVisibility(View.INVISIBLE);
				iv_out_of_stock.setVisibility(View.INVISIBLE);
				iv_other_reason.setVisibility(View.INVISIBLE);
			}
		});

		layout_error_note.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel_type = "customer";
				refund_reason = "modify";

				for (int i = 0; i < layout_error_note.getChildCount(); i++) {
					View iv = layout_error_note.getChildAt(i);
					if (iv instanceof ImageView) {
						iv.setVisibility(View.VISIBLE);
						break;
					} else if (iv instanceof TextView) {
						note = ((TextView) iv).getText().toString();
					}
				}

				iv_i_dont_want_buy.setVisibility(View.INVISIBLE);
				iv_error_note.setVisibility(View.VISIBLE);
				iv_out_of_stock.setVisibility(View.INVISIBLE);
				iv_other_reason.setVisibility(View.INVISIBLE);
			}
		});

		layout_out_of_stock.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel_type = "inventory";
				refund_reason = "short_supply";

				for (int i = 0; i < layout_out_of_stock.getChildCount(); i++) {
					View iv = layout_out_of_stock.getChildAt(i);
					if (iv instanceof ImageView) {
						iv.setVisibility(View.VISIBLE);
						break;
					} else if (iv instanceof TextView) {
						note = ((TextView) iv).getText().toString();
					}
				}

				iv_i_dont_want_buy.setVisibility(View.INVISIBLE);
				iv_error_note.setVisibility(View.INVISIBLE);
				iv_out_of_stock.setVisibility(View.VISIBLE);
				iv_other_reason.setVisibility(View.INVISIBLE);
			}
		});
		layout_other_reason.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel_type = "other";
				refund_reason = "other";

				for (int i = 0; i < layout_other_reason.getChildCount(); i++) {
					View iv = layout_other_reason.getChildAt(i);
					if (iv instanceof ImageView) {
						iv.setVisibility(View.VISIBLE);
						break;
					} else if (iv instanceof TextView) {
						note = ((TextView) iv).getText().toString();
					}
				}

				iv_i_dont_want_buy.setVisibility(View.INVISIBLE);
				iv_error_note.setVisibility(View.INVISIBLE);
				iv_out_of_stock.setVisibility(View.INVISIBLE);
				iv_other_reason.setVisibility(View.VISIBLE);
			}
		});
		layout_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DismissDialog();
			}
		});
		// OK sends the request that matches the dialog mode and then closes the dialog; the
		// response comes back in onResponseSuccess or onResponseFail.
		layout_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type_cur == 0) {
					requestNetDate_trade_cancel(id, cancel_type, note);
				} else {
					// A refund always asks for st's full total price, not a part of it.
					requestNetDate_refund_apply(id, refund_reason, note,
							st.getTotal_price());
				}
				DismissDialog();
			}
		});
		dialog.show();
	}
	Dialog dialog;

	/**
	 * Clears the field after dismissing, so a second call does nothing and ShowDialog can call it
	 * before building a new dialog.
	 */
	void DismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Shared with the reason dialog's listeners; ShowDialog sets the first two before each dialog
	 * is shown.
	 */
	String cancel_type = "";
	String refund_reason = "";
	String note = "";
	int type_cur = -1;

	/**
	 * Closes the loading dialog for every failed request, and shows a centered toast only for the
	 * cancel (4014) and refund (4015) requests.
	 */
	@Override
	public void onResponseFail(String errorCode, int connectionId,
                               String msg) {
		super.onResponseFail(errorCode, connectionId, msg);
        LoadingDialogController.getInstance().dismissProgressDialog();
        switch (connectionId) {
            case 4014:
                showCenterToast("取消订单失败");
                break;
            case 4015:
                showCenterToast("申请退款失败");
                break;
            default:
                break;
		}
	}

	/**
	 * Routes each response by connection id; after the base class is called, the loading dialog is
	 * closed before any branch runs.
	 */
	@Override
	public void onResponseSuccess(int connectionId, String response) {
		super.onResponseSuccess(connectionId, response);

		LoadingDialogController.getInstance().dismissProgressDialog();
		switch (connectionId) {
			// After a cancellation the order record is requested again, so 4013 rebuilds the bar
			// from the new state.
			case 4014:
				com.cyneren.wfx.comm.commomUtil.Utils.showToastShort(activity, "取消订单成功");
				requestNetDate_stradedetail();
				break;
			// After a refund request only the bottom bar is swapped for the notice; the order is
			// not refetched.
			case 4015:
				com.cyneren.wfx.comm.commomUtil.Utils.showToastShort(activity, "申请退款成功");
				change_bottom_bar();
				break;
			case 4027:
				requestNetDate_stradedetail();
				break;
			
			// Second record for "share" orders. It needs st from 4013, which requested it, and it
			// resets both item lists before notifying the adapter so positions line up.
			case 4006:
				public_control_scrollview_show();
				
				bean = JSON.parseObject(response, ShopTradeDetail.class);
				listdata_st = st.getTrade_item_arr();
				listdata = bean.getTrade_item_arr();
				adapter.notifyDataSetChanged();

				public_show(bean);
				
				//第三方固定为代销显示
				if(tv_order_type.getText().toString().isEmpty()){
					tv_order_type.setText("代销");
				}
				break;
			case 4013:
				// Main order record. It sets st and the supplier title, then picks the bottom bar
				// from status, financial_status and fulfillment_status.
				st = JSON.parseObject(response, ShopSTradeDetail.class);
				String type = st.getCreate_type();
				name = st.getSupplier_info().getSupplier_title();

				// Open and unpaid: show the pay bar and start the closing countdown.
				if (st.getStatus().equals("open")
						&& st.getFinancial_status().equals("pending")) {
					//显示付款
					initSubBar_cancel_and_pay();
					layout_title_pay_count_time.setVisibility(View.VISIBLE);

					long time_end = st.getClosed_at();
					DetailTimeView = (MyOrdersDetailTimeView) findViewById(R.id.tv_detail_time_view);
					// Closed_at is read as seconds and scaled to milliseconds. So a closed_at of
					// 1000 starts the countdown at 1000 * 1000 = 1,000,000 ms.
					DetailTimeView.start(time_end * 1000);

				} else if (st.getStatus().equals("open")
						&& st.getFinancial_status().equals("paid")) {
					if (TextUtils.isEmpty(st.getFulfillment_status())) {
						if (st.getHas_refund() == 0) {

							if(TextUtils.isEmpty(st.getCreate_info())){//代销的人显示退款，分销的时候显示取消
								initSubBar_cancel_and_refund(3);
							}else{
								initSubBar_cancel_and_refund(4);
							}

						}
					} else if (st.getFulfillment_status().equals("fulfilled")) {
						// Fulfilled and paid: no refund yet gives 1 (layout default) or 2 (cancel
						// only) depending on create_info, and an existing refund gives 2.
						if (st.getHas_refund() == 0) {

							if(TextUtils.isEmpty(st.getCreate_info())){//代销的人显示退款，分销的时候显示取消
								initSubBar_cancel_and_refund(1);
							}else{
								initSubBar_cancel_and_refund(2);
							}

						} else {
							initSubBar_cancel_and_refund(2);
						}
					} else if (st.getFulfillment_status().equals("finished")) {
						layout_order_bottom_bar.removeAllViews();
					}

				} else if (st.getStatus().equals("success")
						&& st.getFinancial_status().equals("paid")) {
					layout_order_bottom_bar.removeAllViews();

				} else if (st.getStatus().equals("open")
						&& st.getFinancial_status().equals("partially_refunded")) {
					// A null fulfillment_status simply does not match "fulfilled" here.
					if ("fulfilled".equals(st.getFulfillment_status())) {
						initSubBar_cancel_and_refund(2);
					}

				} else if (st.getStatus().equals("cancelled")) {
					layout_order_bottom_bar.removeAllViews();
					layout_title_pay_count_time.setVisibility(View.GONE);
					if (DetailTimeView != null) {
						DetailTimeView.setVisibility(View.INVISIBLE);
					}
				}

				// The logistics section appears only when the order has at least one fulfillment.
				if (st.getHas_fulfill() > 0) {
					layout_logistics.setVisibility(View.VISIBLE);
					String tracking_number = st.getFulfill().getTracking_number();
				}

				// A "share" order fetches its linked record by trade_id (arriving as 4006) and
				// shows the shop-price rows; other orders fill the page now from st alone and are
				// labeled "采购".
				if (type.equals("share")) {
					String trade_id = st.getTrade_id();
					requestNetDate_tradedetail(trade_id);

					layout_shop_price0.setVisibility(View.VISIBLE);
					layout_shop_price1.setVisibility(View.VISIBLE);
					layout_pay_price1.setVisibility(View.GONE);
				} else {
					listdata_st = st.getTrade_item_arr();
					adapter.notifyDataSetChanged();

					public_show(null);

					tv_order_type.setText("采购");

					public_control_scrollview_show();
				}
				/*******
				 * 第三方  代销 的取消和刷新同步
				 */
				String trade_type = st.getTrade_type();
				String supplier_type = st.getSupplier_type();
				// Runs after the status rules, so "sfht" and "tp" orders end with no action
				// buttons and their own label, whatever was chosen above. 4006 later sets "代销"
				// only when the label is still empty, so these labels stay.
				if(trade_type.equals("sfht")){//顺丰海淘隐藏底部按钮
					initSubBar_cancel_and_refund(4);

					tv_order_type.setText("顺丰海淘");
				}else if(trade_type.equals("tp")){

					initSubBar_cancel_and_refund(4);

					tv_order_type.setText("第三方");
				}
				if(supplier_type.equals("fxw")){
				}
				break;
				// WeChat result query: the text "pending" shows a failure toast, and any other
				// response opens the success result page.
				case 2119:
					if (response.equals("pending")) {
						showToast("支付失败");
					}else {
						startPayResultPage(true);
					}
					break;
				case 2118:
					aliPay(response);
					break;

				// WeChat prepay data: trans_id is kept because onResume sends it back to ask for
				// the payment result after WeChat returns.
				case 2117:
					HttpWechatPayBean httpWechatPayBean = JSON.parseObject(response, HttpWechatPayBean.class);
					trans_id = httpWechatPayBean.getTrans_id();
					wechatPay(httpWechatPayBean);
					break;
				default:
					break;
		}

	}

	/**
	 * Ends the pull-to-refresh state of the scroll view once data has been shown.
	 */
	void public_control_scrollview_show() {

		scrollview.onRefreshComplete();
	}

	/**
	 * Fills the address, order header, shipping, item count and price fields. The address comes
	 * from the given record when it has one, otherwise from st; everything else is read from st,
	 * which must be loaded.
	 */
	void public_show(ShopTradeDetail bean) {
		
		if (bean != null
				&& bean.getAddress() != null) {
			tv_receiver.setText(bean.getAddress().getName());
			tv_phone_num.setText(bean.getAddress().getMobile());
			tv_address.setText(bean.getAddress().getProvince()
					+ bean.getAddress().getCity()
					+ bean.getAddress().getDistrict()
					+ bean.getAddress().getAddress1());
		} else {
			tv_receiver.setText(st.getAddress().name);
			tv_phone_num.setText(st.getAddress().mobile);
			tv_address.setText(st.getAddress().province
					+ st.getAddress().city
					+ st.getAddress().district
					+ st.getAddress().address1);
		}
		
		tv_order_no.setText(st.getId());
		tv_create_time.setText(GlobalUtils.formatTime("" + st.getCreated_at()));
		tv_order_status.setText(st.getShow_status());
		tv_group_title.setText(name);

		// Compares the shipping price as a number, so "0" and "0.00" both show free shipping while
		// "12.5" shows "¥12.5".
		if (Float.valueOf(st.getShipping_price()) == 0) {
			tv_shipping_price.setText("包邮");
		} else {
			tv_shipping_price.setText("¥" + st.getShipping_price());
		}
		
		// Without a second record, count and paid amount come from st; with one, the count is the
		// size of its item list and the profit is its total minus st's total.
		if(bean == null){
			int size = st.getNumber();
			tv_child_num.setText("共" + size + "件");
			
			total_pay_money = st.getTotal_price();
			tv_pay_price.setText("¥" + st.getTotal_price());
		}
		else{
			tv_child_num.setText("共" + listdata.size() + "件");
			
			// Profit is bean's total minus st's total, e.g. 120.00 - 100.00 = 20.0, then formatted
			// by Utils.getDecimal.
			double shou_yi =  Utils.str2Double(bean.getTotal_price()) - Utils.str2Double(st.getTotal_price());
			tv_profit.setText("¥" + Utils.getDecimal(shou_yi));

			tv_shop_price.setText("¥" + bean.getTotal_price());
			
			total_pay_money = bean.getTotal_price();
		}
	}

	// 底部栏改为退款审核提示
	void change_bottom_bar() {
		// Clears the action bar and shows the refund-under-review notice in its place.
		layout_order_bottom_bar.removeAllViews();
		View view = getLayoutInflater().inflate(R.layout.layout_my_orders_detail_bar_notice, null);
		TextView tv_notice = (TextView) view.findViewById(R.id.tv_notice);
		tv_notice.setText("退款申请已提交，正在等待审核");
		layout_order_bottom_bar.addView(view);
	}

	/**
	 * The bar's top is recorded once the window has focus, because getTop is 0 until layout has
	 * run.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			LayoutTop = layout_order_bottom_bar.getTop();
		}
	}
	
	/**
	 * Bottom bar's top in pixels; onScroll compares scrollY with it.
	 */
	int LayoutTop;

	
	/**
	 * Item list adapter sized by listdata_st; for "share" orders each row also reads listdata at
	 * the same position.
	 */
	class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listdata_st.size();
		}

		@Override
		public Object getItem(int position) {
			return listdata_st.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given and inflates a new one only when convertView
			// is null.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.layout_my_orders_detail_item, null);
			}

			TImgView iv_logo = (TImgView) convertView.findViewById(R.id.iv_logo);
			TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			TextView tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			TextView tv_shop_price = (TextView) convertView.findViewById(R.id.tv_shop_price);
			TextView tv_pay_price = (TextView) convertView.findViewById(R.id.tv_pay_price);
			TextView tv_color = (TextView) convertView.findViewById(R.id.tv_color);
			TextView tv_size = (TextView) convertView.findViewById(R.id.tv_size);

			LinearLayout layout_shop_price = (LinearLayout) convertView.findViewById(R.id.layout_shop_price);

			// Row data comes from st's items; the name shadows the activity's bean field inside
			// this method.
			ShopSTradeDetail.Trade_item_arrEntity bean = listdata_st.get(position);

			int width_pic = (int) getResources().getDimension(R.dimen.size64);
			iv_logo.setActualImageWidth(width_pic);
			iv_logo.setActualImageHeight(width_pic);
			iv_logo.setThumbniailUrl(bean.getImg());
			tv_title.setText(bean.getTitle());
			tv_num.setText("x " + bean.getQuantity());
			tv_shop_price.setText("¥" + bean.getPrice());
			tv_pay_price.setText("¥" + bean.getPrice());
			List<ShopSTradeDetail.Trade_item_arrEntity.Props_arrEntity> listdata_props = bean.getProps_arr();
			// The first property fills the color line and the second fills the size line; an empty
			// property name shows "默认规格" after the label.
			if (listdata_props.size() > 0) {
				if (listdata_props.size() >= 2) {
					ShopSTradeDetail.Trade_item_arrEntity.Props_arrEntity data0 = listdata_props.get(0);
					ShopSTradeDetail.Trade_item_arrEntity.Props_arrEntity data1 = listdata_props.get(1);
					if (TextUtils.isEmpty(data0.getName())) {
						tv_color.setText(data0.getLabel() + "  " + "默认规格");
					} else {
						tv_color.setText(data0.getLabel() + "  " + data0.getName());
					}
					if (TextUtils.isEmpty(data1.getName())) {
						tv_size.setText(data1.getLabel() + "  " + "默认规格");
					} else {
						tv_size.setText(data1.getLabel() + "  " + data1.getName());
					}
				} else if (listdata_props.size() == 1) {
					if (TextUtils.isEmpty(listdata_props.get(0).getName())) {
						tv_color.setText(listdata_props.get(0).getLabel() + "  " + "默认规格");
					} else {
						tv_color.setText(listdata_props.get(0).getLabel() + "  " + listdata_props.get(0).getName());
					}
				}
			}

			// Non-"share" orders hide the shop-price block; "share" orders show it and overwrite
			// tv_shop_price with the price from bean's item at the same index.
			if (!st.getCreate_type().equals("share")) {
				layout_shop_price.setVisibility(View.GONE);

			} else {
				layout_shop_price.setVisibility(View.VISIBLE);

				ShopTradeDetail.Trade_item_arrEntity entity = listdata.get(position);
				tv_shop_price.setText("¥" + entity.getPrice());

			}

			return convertView;
		}
	}

	/**
	 * Wraps cancel_type and cancel_reason in a JSON object and sends its text under the single key
	 * "data"; a JSONException is only printed, and nothing is sent.
	 */
	void requestNetDate_trade_cancel(String id, String cancel_type,
									 String cancel_reason) {
		try {
			JSONObject data = new JSONObject();
			data.put("cancel_type", cancel_type);
			data.put("cancel_reason", cancel_reason);
			Map<String, Object> datamaps = new TreeMap<String, Object>();
			datamaps.put("data", data.toString());
			getRequestController().requestNetDate_trade_cancel(datamaps, id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 退款申请
	 */
	void requestNetDate_refund_apply(String id, String refund_reason,
                                     String refund_note, String refund_price) {
		try {
			JSONObject data = new JSONObject();
			data.put("refund_reason", refund_reason);
			data.put("refund_note", refund_note);
			data.put("refund_price", refund_price);
			Map<String, Object> datamaps = new TreeMap<String, Object>();
			datamaps.put("data", data.toString());
			getRequestController().requestNetDate_trade_refund_apply(datamaps, id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests the linked record by the given trade id with an empty parameter map; the reply
	 * arrives as connection 4006.
	 */
	void requestNetDate_tradedetail(String id) {
		Map<String, Object> datamaps = new TreeMap<String, Object>();
		getRequestController().requestNetDate_tradedetail(datamaps, id);
	}

	/**
	 * Refetches this screen's own order by the id field with an empty parameter map.
	 */
	void requestNetDate_stradedetail() {
		Map<String, Object> datamaps = new TreeMap<String, Object>();
		getRequestController().requestNetDate_stradedetail(datamaps, id);
	}

	/**
	 * Sends {"status":"finished"} as the "data" value to update the order's fulfillment.
	 */
	void requestNetDate_trade_fullfill(String id) {
		try {
			JSONObject data = new JSONObject();
			data.put("status", "finished");
			Map<String, Object> datamaps = new TreeMap<String, Object>();
			datamaps.put("data", data.toString());
			getRequestController().requestNetDate_trade_fulfill(datamaps, id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private OrderPayWayWindow orderPayWayWindow;

	private PayReq req;

	/**
	 * Built when the activity is constructed, with this activity as context; wechatPay registers
	 * the app id on it before each request.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * Created on the thread that builds the activity, so Alipay results posted here are handled on
	 * that thread's looper. SDK_PAY_FLAG messages carry the raw result string in obj.
	 */
	private Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG:
				// PayResult parses the raw string; only its resultStatus decides which branch
				// runs.
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// Alipay status 9000 means success and 8000 means still confirming, which opens no
				// result page. Any other status shows a failure toast and opens the result
				// page with false.
				if (TextUtils.equals(resultStatus, "9000")){
					Toast.makeText(MyOrderRefundDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					startPayResultPage(true);
				}
				else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(MyOrderRefundDetailActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
				}
				else {
					Toast.makeText(MyOrderRefundDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					startPayResultPage(false);
				}
				break;
			case SDK_CHECK_FLAG:
				Toast.makeText(MyOrderRefundDetailActivity.this, "检查结果为：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * trans_id is set from the WeChat prepay response and read back in onResume; total_pay_money
	 * is written by public_show.
	 */
	private String trans_id;
	private String total_pay_money;

	/**
	 * Closes any window still open, then opens a new pay-way window for the current trade id and
	 * amount; this activity receives the chosen method through onWechatPay or onAliPay.
	 */
	public void onOrderd(String totalPrice) {
		if (orderPayWayWindow != null) {
			if (orderPayWayWindow.isShowing()){
				orderPayWayWindow.dismiss();
			}
		}
		 orderPayWayWindow = new OrderPayWayWindow(this, getTradeId());
		orderPayWayWindow.setTotalPrice(totalPrice);
		orderPayWayWindow.setIPayWay(this);
		orderPayWayWindow.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (orderPayWayWindow != null) { // 关闭上一次窗口
			if (orderPayWayWindow.isShowing()){
				orderPayWayWindow.dismiss();
			}
		}
	}

	/**
	 * Resets the shared pay result to -1000, so a later onResume without a new payment outcome
	 * does nothing.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		DataSource.setPay_result(-1000);
	}

	// 微信支付返回的时候判断是否支付成功
	@Override
	protected void onResume() {
		// A DataSource result of 0 asks the server to confirm the WeChat payment using trans_id;
		// any other value except the -1000 reset opens the failure page.
		super.onResume();
		if (DataSource.getPay_result() == 0) {// 支付成功
			dismissPayingDialog();
			payRequestController.sendRequestGetWechatPayResult(getTradeId(), trans_id);
		} else if (DataSource.getPay_result() != -1000) {
			dismissPayingDialog();
			startPayResultPage(false);
		}
	}

	/**
	 * Opens the shared result page for this screen's order id, with success or failure.
	 */
	private void startPayResultPage(boolean isPaySuccess) {
		UiHelper.startPayResultPage(activity, isPaySuccess,id );
	}

	private PayRequestController payRequestController;
	private boolean isWechatPay;

	/**
	 * Closes the chooser, creates the pay controller on first use, and asks for WeChat prepay
	 * data; the reply arrives as connection 2117.
	 */
	@Override
	public void onWechatPay() { 
		if (orderPayWayWindow != null) {
			if (orderPayWayWindow.isShowing()){
				orderPayWayWindow.dismiss();
			}
		}
		if (payRequestController == null){
			payRequestController = new PayRequestController(this);
		}
		isWechatPay = true;
		payRequestController.sendRequestgetWechatPayInfo(getTradeId());
	}

	/**
	 * Same steps as onWechatPay but asks for signed Alipay order text, which arrives as 2118 and
	 * is passed to aliPay.
	 */
	@Override
	public void onAliPay() {
		if (orderPayWayWindow != null) {
			if (orderPayWayWindow.isShowing()){
				orderPayWayWindow.dismiss();
			}
		} 
		if (payRequestController == null){
			payRequestController = new PayRequestController(this);
		}
		isWechatPay = false;
		// The third argument tags the request with the platform and the app's version name, e.g.
		// "system=android^version=2.3.0".
		payRequestController.sendRequestGetAlipayInfo(getTradeId(),"","system=android^version=" + com.jalvador.comm.Utils.getVersionName(this),"");
	}

	@Override
	public void onScroll(int scrollY) {
		if (scrollY >= LayoutTop){
		}
	}

	/**
	 * An order whose create_type is the empty string uses this screen's id; any other create_type
	 * uses st's trade_id, e.g. "share" pays against the linked trade.
	 */
	private String getTradeId() {
		return st.getCreate_type().equals("")?id:st.getTrade_id();
	}

	/**
	 * Copies the server's prepay fields into a PayReq, registers the app id, hands the request to
	 * WeChat, and shows the paying dialog; the outcome comes back through DataSource in onResume.
	 */
	private void wechatPay(HttpWechatPayBean httpWechatPayBean) {
		req = new PayReq();
		req.appId = JalvaDorConstant.getWEIXIN_APPID(false);
		req.partnerId = httpWechatPayBean.getPartnerid();
		req.prepayId = httpWechatPayBean.getPrepayid();
		// The package value is the fixed constant the WeChat app-pay request expects, not a value
		// from the server.
		req.packageValue = "Sign=WXPay";
		req.nonceStr = httpWechatPayBean.getNoncestr();
		req.timeStamp = httpWechatPayBean.getTimestamp();
		req.sign = httpWechatPayBean.getSign();

		msgApi.registerApp(JalvaDorConstant.getWEIXIN_APPID(false));
		msgApi.sendReq(req);
		showPayingDialog(id);
	}

	/**
	 * Starts Alipay with the server's order string and shows the paying dialog; the outcome comes
	 * back through payHandler as SDK_PAY_FLAG.
	 */
	private void aliPay(String orderInfo) {
		AlipayUtils payManager = new AlipayUtils(this);
		payManager.pay(payHandler,orderInfo);
		showPayingDialog(id);
	}
}
