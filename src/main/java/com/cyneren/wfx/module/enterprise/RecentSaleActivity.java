/*
 * Shows the shop's recent-sale products in a pull-to-refresh list with paging, plus a shopping
 * cart button and an optional search bar. initView wires the list, the empty view and the click
 * handlers, then posts a delayed refresh that starts the first load. Pull down resets the offset
 * to 0 and pull up asks for the next page; both go through requestData. onResponseSuccess then
 * replaces or appends the items, advances the offset and picks which pull directions stay enabled.
 */
package com.cyneren.wfx.module.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.handmark.pulltorefresh.library.NestedScrollListView;
import cn.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.handmark.pulltorefresh.library.PullToRefreshListView;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.dynamic.Product_Arr;
import com.cyneren.wfx.bean.shop.OnsaleResult;
import com.cyneren.wfx.comm.ShopCartFlagController;
import com.cyneren.wfx.http.controller.ShopController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.shop.ProductListAdapter;
import com.cyneren.wfx.module.shopcart.ShoppingCartActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近销售
 */
public class RecentSaleActivity extends BaseActivity {
	/**
	 * Created in onCreate and used by requestData for every page request.
	 */
	private ShopController controller;

	/** 商品列表适配 */
	private ProductListAdapter mOnsaleAdapter;
	/** 商品列表 */
	private PullToRefreshListView recentSaleListView;

	/**
	 * Index of the next item to request: reset to 0 on pull down and advanced by 10 after each
	 * successful page.
	 */
	private int offset = 0;

	private List<Product_Arr> onsale_data = new ArrayList<Product_Arr>();
	private Handler handler = new Handler();

	/** 空页面view */
	protected View emptyView;

	/** 购物车小红点 */
	protected TextView point;

	/** 购物车小红点请求数据 */
	private ShopCartFlagController shopCartFlagController;
	private TextView shopCartTv;
	private View layoutSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		controller = new ShopController(this);

	}

	protected int getContentViewRes() {
		return R.layout.activity_recent_sale;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.shop_cart_txt :
				Intent intent;
				intent = new Intent(this, ShoppingCartActivity.class);
				startActivity(intent);
				break;
			case R.id.layout_search :
				UiHelper.startSearchPActivity(this);
				break;
		}
	}

	@Override
	protected void initView() {
		super.initView();
		mOnsaleAdapter = new ProductListAdapter(this);

		recentSaleListView = (PullToRefreshListView) findViewById(R.id.recentSaleListView);

		emptyView = View.inflate(this, getEmptyViewRes(), null);
		point = (TextView) findViewById(R.id.point);
		shopCartFlagController = new ShopCartFlagController(point);
		((TextView) emptyView.findViewById(R.id.txt_no_product))
				.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.empty_product, 0, 0);
		recentSaleListView.setEmptyView(emptyView);

		shopCartTv = (TextView) findViewById(R.id.shop_cart_txt);
		shopCartTv.setOnClickListener(this);
		
		layoutSearch = findViewById(R.id.layout_search);
		// The search bar is clickable only when the starting intent sets this extra to true;
		// otherwise it is hidden.
		boolean isNeedSearch = getIntent().getBooleanExtra("key_is_need_search", false);
		if(isNeedSearch){
			layoutSearch.setOnClickListener(this);
		}else{
			layoutSearch.setVisibility(View.GONE);
		}
		
		recentSaleListView.setAdapter(mOnsaleAdapter);

		recentSaleListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<NestedScrollListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<NestedScrollListView> refreshView) {
						// Resetting to 0 makes the next successful response clear the adapter
						// instead of appending to it.
						offset = 0;
						requestData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<NestedScrollListView> refreshView) {
						requestData();
					}
				});

		// The first load runs as a programmatic refresh after 300 ms, so it goes through the same
		// refresh listener as a manual pull.
		handler.postDelayed(refreshRunn, 300);
	}

	protected int getEmptyViewRes() {
		return R.layout.layout_recent_sale_empty;
	}
	
	
	private void pullToRequest(){
		recentSaleListView.setRefreshing();
	}
	
	private Runnable refreshRunn = new Runnable() {
		@Override
		public void run() {
			pullToRequest();
		}
	};
	
	private void requestData() {
		// Requests 10 items from offset for the stored shop id; the page size matches the 10
		// checked and added in onResponseSuccess.
		controller.getFollow_onsale(PreferenceUtil.getInstance().getShopId(), offset,
				10, false, "");
	}

	@Override
	public void onResponseSuccess(int connectionId, String response) {
		super.onResponseSuccess(connectionId, response);
		// The refresh indicator is stopped before the switch, so it ends for any connection id.
		recentSaleListView.onRefreshComplete();
		switch (connectionId) {
			case 6002 :
				OnsaleResult data_p = JSON.parseObject(response,
						OnsaleResult.class);
				if (offset == 0)
					mOnsaleAdapter.clear();
				mOnsaleAdapter.addAll(data_p.product_arr);
				// A full page means more may follow, so pull up is enabled. For example, offset 0
				// returning 10 items enables both modes and moves offset to 10; a later page of 4
				// is appended, leaves only pull down and moves offset to 20.
				if (data_p.product_arr.size() >= 10)
					recentSaleListView.setMode(PullToRefreshBase.Mode.BOTH);
				else
					recentSaleListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				offset = offset + 10;
				break;
		}
	}

	@Override
	public void onResponseFail(String errorCode, int connectionId, String msg) {
		super.onResponseFail(errorCode, connectionId, msg);
		// The offset is left unchanged, so the next pull retries the same page.
		recentSaleListView.onRefreshComplete();

	}

	@Override
	protected void onDestroy() {
		shopCartFlagController.cancelTask();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 购物车小红点
		shopCartFlagController.displayShopCartFlag(this);
	}
}
