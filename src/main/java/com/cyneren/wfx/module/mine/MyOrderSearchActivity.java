/*
 * Lets the user filter a shop's orders by creation-date range, order status and a receiver name or
 * phone keyword, then pages the matching orders into a pull-to-refresh list. The radio-group
 * listeners and date pickers write shared state (datamaps, start_created, end_created), and
 * requestNetDate_listshoptrade merges that state with paging, shop and keyword fields before
 * handing it to the request controller. Results for connection 4005 come back through
 * onResponseSuccess, which fills the adapter and advances its page counter. onCreate checks
 * default radio buttons last so that datamaps and the date fields hold values before the first
 * search.
 */
package com.cyneren.wfx.module.mine;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.my.ShopTrade;
import com.cyneren.wfx.bean.trade.TradeArr;
import com.cyneren.wfx.bean.trade.TradeListResult;
import com.cyneren.wfx.comm.commomUtil.Utils;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.mine.MyOrder.OrdersListAdapter;
import com.cyneren.wfx.module.view.widget.LeeToolsClearEditText;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;

public class MyOrderSearchActivity extends BaseActivity {
	/**
	 * Kept so the anonymous listeners and the inner class below can pass the activity as a Context
	 * without writing MyOrderSearchActivity.this.
	 */
	MyOrderSearchActivity activity = this;
	private OrdersListAdapter adapter;

	private LeeToolsClearEditText et_search;
	private Button btn_search;

	LinearLayout layout_selector;
	private RadioGroup rg_order_time;// 下单时间：今日、全部、昨日、三日内
	private RadioGroup rg_order_status;// 订单状态：全部、已付款未发货、已付款已发货、未付款
	private TextView tv_date_start;// 开始日期
	private TextView tv_date_end;
	PullToRefreshListView listview;

	List<ShopTrade.Trade_arrEntity> listdata = new ArrayList<ShopTrade.Trade_arrEntity>();

	/**
	 * Seconds since the epoch, stored as int; -1 for both bounds is sent as an empty string, which
	 * means no date limit.
	 */
	private int start_created;// -1 代表全部
	private int end_created;
	/**
	 * The status listener replaces this map's status keys, and each request adds the shop,
	 * keyword, paging and date keys on top of them.
	 */
	Map<String, Object> datamaps = new TreeMap<String, Object>();// 查询用的数据
	int last_index = -1;
	/**
	 * True while the result list replaces the filter panel after a search; back and the title bar
	 * use it to return to the panel instead of closing.
	 */
	boolean bChange = false;

	@Override
	public void onBackPressed() {
		if (bChange == true) {
			bChange = false;
			layout_selector.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		} else
			super.onBackPressed();

	}

	@Override
	protected int getContentViewRes() {
		return R.layout.activity_order_search;
	}

	private View mEmptyView;// listview 的空视图

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same adapter instance keeps the page counter that drives the request offset and the
		// clear-or-append choice on each response.
		adapter = new OrdersListAdapter(MyOrderSearchActivity.this, 2);

		TextView tv_back_title = (TextView) findViewById(R.id.tv_back_title);
		tv_back_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bChange == true) {
					bChange = false;
					layout_selector.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
				}

				else
					finish();
			}
		});

		et_search = (LeeToolsClearEditText) findViewById(R.id.et_search);
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DoSearch();

			}
		});
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					DoSearch();
					handled = true;
				}
				return handled;
			}
		});
		et_search.setHint("收货人姓名，手机搜索");
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the keyword box returns to the filter panel, but it leaves bChange and
				// the list contents unchanged.
				if (s.length() == 0) {
					layout_selector.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
				}
			}
		});
		layout_selector = (LinearLayout) findViewById(R.id.layout_selector);

		rg_order_time = (RadioGroup) findViewById(R.id.rg_order_time);
		rg_order_status = (RadioGroup) findViewById(R.id.rg_order_status);

		rg_order_time.setOnCheckedChangeListener(OrderTimeCheckListener);
		rg_order_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Every status option first clears the map and re-adds create_type, so earlier
				// status filters never carry over; the "all" option sends only create_type.
				if (checkedId == R.id.rb_order_status_1) {
					datamaps.clear();
					JSONArray array = new JSONArray();
					array.put("");
					array.put("share");
					datamaps.put("create_type", array);

				} else if (checkedId == R.id.rb_order_status_2) {
					datamaps.clear();
					datamaps.put("financial_status", "paid");
					datamaps.put("status", "open");
					// This key is sent as the literal text "null" and not as a JSON null.
					datamaps.put("fulfillment_status", "null");
					JSONArray array = new JSONArray();
					array.put("");
					array.put("share");
					datamaps.put("create_type", array);
				} else if (checkedId == R.id.rb_order_status_3) {
					datamaps.clear();
					datamaps.put("financial_status", "paid");
					datamaps.put("status", "open");
					datamaps.put("fulfillment_status", "fulfilled");
					JSONArray array = new JSONArray();
					array.put("");
					array.put("share");
					datamaps.put("create_type", array);

				} else if (checkedId == R.id.rb_order_status_4) {
					datamaps.clear();
					datamaps.put("financial_status", "pending");
					datamaps.put("status", "open");
					JSONArray array = new JSONArray();
					array.put("");
					array.put("share");
					datamaps.put("create_type", array);

				}
			}
		});

		tv_date_start = (TextView) findViewById(R.id.tv_date_start);
		tv_date_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Time time_current = new Time(Time.getCurrentTimezone());
				time_current.set(System.currentTimeMillis());

				final AlertDialog dialog = new AlertDialog.Builder(activity).create();
				dialog.show();

				DatePicker picker = new DatePicker(activity);
				picker.setDate(time_current.year, time_current.month + 1);
				picker.setMode(DPMode.SINGLE);
				picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
					@Override
					public void onDatePicked(String date) {
						tv_date_start.setText(date);
						// The picker's string is split on '-' into year, month and day; the month
						// is reduced by one because Calendar months start at zero, so a month part
						// of 5 becomes 4.
						String[] date_array = date.split("-");
						int year = Integer.parseInt(date_array[0]);
						int month = Integer.parseInt(date_array[1]) - 1;
						int day = Integer.parseInt(date_array[2]);

						Calendar calendar = new GregorianCalendar(year, month, day);
						// The start bound is local midnight at the start of the picked day, in
						// seconds.
						start_created = (int) (calendar.getTimeInMillis() / 1000);

						// Once both dates are filled in, the time radio is unchecked with its
						// listener detached, because clearCheck would otherwise run OrderTimeCheck
						// and rewrite both date texts from the stored bounds.
						if (tv_date_end.getText().length() > 0) {
							rg_order_time.setOnCheckedChangeListener(null);
							rg_order_time.clearCheck();
							rg_order_time.setOnCheckedChangeListener(OrderTimeCheckListener);
						}

						dialog.dismiss();

					}
				});
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				dialog.getWindow().setContentView(picker, params);
				dialog.getWindow().setGravity(Gravity.CENTER);
			}
		});

		tv_date_end = (TextView) findViewById(R.id.tv_date_end);
		tv_date_end.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Time time_current = new Time(Time.getCurrentTimezone());
				time_current.set(System.currentTimeMillis());

				final AlertDialog dialog = new AlertDialog.Builder(activity).create();
				dialog.show();

				DatePicker picker = new DatePicker(activity);
				picker.setDate(time_current.year, time_current.month + 1);
				picker.setMode(DPMode.SINGLE);
				picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
					@Override
					public void onDatePicked(String date) {
						tv_date_end.setText(date);
						String[] date_array = date.split("-");
						int year = Integer.parseInt(date_array[0]);
						int month = Integer.parseInt(date_array[1]) - 1;
						int day = Integer.parseInt(date_array[2]);

						Calendar calendar = new GregorianCalendar(year, month, day);
						// One day (86400 s) is added so the picked end day is included: the bound
						// becomes midnight at the start of the following day.
						end_created = (int) (calendar.getTimeInMillis() / 1000 + 60 * 60 * 24);

						if (tv_date_start.getText().length() > 0) {
							rg_order_time.setOnCheckedChangeListener(null);
							rg_order_time.clearCheck();
							rg_order_time.setOnCheckedChangeListener(OrderTimeCheckListener);
						}

						dialog.dismiss();

					}
				});
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				dialog.getWindow().setContentView(picker, params);
				dialog.getWindow().setGravity(Gravity.CENTER);
			}
		});

		listview = (PullToRefreshListView) findViewById(R.id.listview);
		listview.setAdapter(adapter);

		mEmptyView = LayoutInflater.from(this).inflate(R.layout.activity_empty_search_with_text_two, null);
		ImageView img_empty = (ImageView)mEmptyView.findViewById(R.id.img_empty);
		TextView tv_action_item = (TextView)mEmptyView.findViewById(R.id.tv_action_item);
		TextView tv_empty_notice = (TextView)mEmptyView.findViewById(R.id.tv_empty_notice);
		mEmptyView.setVisibility(View.GONE);
		img_empty.setImageResource(R.drawable.empty_search);
		tv_empty_notice.setText(R.string.empty_search_notice_text);
		tv_action_item.setVisibility(View.GONE);
		listview.setEmptyView(mEmptyView);
		// Only pull-up is allowed until the first response; onResponseSuccess then switches the
		// mode based on how many rows came back.
		listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to page 0 makes the next request use offset 0 and makes
				// onResponseSuccess clear the list before adding rows.
				adapter.setPageZero();
				requestNetDate_listshoptrade(datamaps, true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				requestNetDate_listshoptrade(datamaps, true);
			}
		});

		// These checks fire the listeners, so the "all" status filter and the "all time" bounds of
		// -1 are set before any search runs.
		rg_order_status.check(R.id.rb_order_status_1);
		rg_order_time.check(R.id.rb_order_time2);

	}

	void DoSearch() {
		// The flag also makes the response handler clear the list even if the page counter were
		// not zero.
		bChange = true;// 标记为新搜索，结果返回时清空列表
		adapter.setPageZero();
		requestNetDate_listshoptrade(datamaps, true);
		layout_selector.setVisibility(View.GONE);
		listview.setVisibility(View.VISIBLE);
	}

	/**
	 * Sets start_created and end_created from the checked time option, using local midnight today
	 * as the anchor, then shows the bounds as yyyy-MM-dd text or clears both texts for "all".
	 */
	class OrderTimeCheck implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
			{
				Time time_current = new Time(Time.getCurrentTimezone());
				time_current.set(System.currentTimeMillis());
				Log.e(TAG, time_current.toString());

				if (checkedId == R.id.rb_order_time1) {
					Calendar calendar = new GregorianCalendar(time_current.year, time_current.month,
							time_current.monthDay);
					start_created = (int) (calendar.getTimeInMillis() / 1000);
					// Today: from midnight today to midnight tomorrow, a span of 86400 s.
					end_created = start_created + 60 * 60 * 24;
				} else if (checkedId == R.id.rb_order_time2) {
					start_created = -1;
					end_created = -1;
				} else if (checkedId == R.id.rb_order_time3) {
					Calendar calendar = new GregorianCalendar(time_current.year, time_current.month,
							time_current.monthDay);
					end_created = (int) (calendar.getTimeInMillis() / 1000);
					// Yesterday: from midnight yesterday to midnight today.
					start_created = end_created - 60 * 60 * 24;
				} else if (checkedId == R.id.rb_order_time4) {
					Calendar calendar = new GregorianCalendar(time_current.year, time_current.month,
							time_current.monthDay);
					// Three days: the end is midnight tomorrow and the start is 3 × 86400 s
					// earlier, covering today and the two days before it.
					end_created = (int) (calendar.getTimeInMillis() / 1000) + 60 * 60 * 24;
					start_created = end_created - 60 * 60 * 24 * 3;
				}
				String sc_str = "";
				String ec_str = "";
				// Only the "all" option sets both bounds to -1; in that case the two texts are set
				// to empty strings.
				if (start_created != -1 || end_created != -1) {
					// Multiplying by 1000L widens to long first; seconds held as an int times an
					// int 1000 would overflow.
					long sc = Long.parseLong((start_created * 1000L) + "");
					long ec = Long.parseLong((end_created * 1000L) + "");
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					sc_str = sdf.format(new Date(sc));
					ec_str = sdf.format(new Date(ec));

				}

				tv_date_start.setText(sc_str);
				tv_date_end.setText(ec_str);
			}
		}
	}

	OrderTimeCheck OrderTimeCheckListener = new OrderTimeCheck();

	void requestNetDate_listshoptrade(Map<String, Object> datamaps, boolean bProgress) {
		// Pages hold 10 rows; for page 2 the offset is 2 × 10 = 20, giving
		// {"offset":20,"limit":10}.
		String limit = "{\"offset\":" + adapter.getPage() * 10 + ",\"limit\":10}";

		datamaps.put("shop_id", PreferenceUtil.getInstance().getShopId());
		// The trimmed keyword is sent as "title" on every request, including when it is empty.
		datamaps.put("title", et_search.getText().toString().trim());
		datamaps.put("limit", limit);
		datamaps.put("fields", "[\"supplier_info\",\"trade_item_arr\", \"trade_info\"]");
		datamaps.put("order_by", "{\"item\":\"created_at\",\"order\":\"desc\"}");
		// -1 is turned into an empty string here, so the server receives no start bound for the
		// "all" option.
		if (start_created == -1)
			datamaps.put("start_created", "");
		else
			datamaps.put("start_created", start_created);

		if (end_created == -1)
			datamaps.put("end_created", "");
		else
			datamaps.put("end_created", end_created);
		getRequestController().requestNetDate_listshoptrade(datamaps, bProgress);
	}

	@Override
	public void onResponseSuccess(int connectionId, String response) {
		super.onResponseSuccess(connectionId, response);
		LoadingDialogController.getInstance().dismissProgressDialog();
		switch (connectionId) {
			case 4005: {

				// The refresh indicator is stopped before parsing so the list can be pulled again.
				listview.onRefreshComplete();
				TradeListResult tradeListResult = JSON.parseObject(response, TradeListResult.class);
				List<TradeArr> listdata_temp = tradeListResult.trade_arr;
				
				//下拉刷新或者重新搜索清空listadapter,由于分页加载,在bChange = true进行的特殊处理
				if (bChange || adapter.getPage() == 0) {
					adapter.clear();
					bChange = false;
				} 
				for (TradeArr trade : listdata_temp) {
					// Each trade is prepared by its own setChildTradeItemInAll before the rows
					// reach the adapter.
					trade.setChildTradeItemInAll();
				}
				adapter.addAll(listdata_temp);
				
				// A full page of 10 suggests more rows may follow, so pull-up stays enabled for
				// the next page; a shorter page allows only pull-down.
				if(listdata_temp.size() >= 10){
					listview.setMode(PullToRefreshBase.Mode.BOTH);
				}else{
					listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}

				// Advancing after every response moves the next pull-up to the following offset,
				// including after an empty page.
				adapter.pagePlusOne();

				
				// An empty adapter means the search matched nothing; a non-empty adapter with an
				// empty page means paging ran past the last row.
				if(adapter.getCount() == 0){
					Utils.showToastShort(activity,"没有数据~");
				}else if(listdata_temp.size() == 0){
					Utils.showToastShort(activity,"没有更多数据~");
				}
				CloseDialog();
			}
			break;
		}
	}

	@Override
	public void onResponseFail(String errorCode, int connectionId, String msg) {
		super.onResponseFail(errorCode, connectionId, msg);
		LoadingDialogController.getInstance().dismissProgressDialog();
		// Stopping the refresh indicator on failure leaves the page counter unchanged, so the same
		// page is requested again on the next pull.
		listview.onRefreshComplete();
	}

	void CloseDialog() {
		LoadingDialogController.getInstance().dismissProgressDialog();
	}

}
