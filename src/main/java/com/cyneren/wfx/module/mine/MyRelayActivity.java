/*
 * Shows the user's forwarded posts and products in a pull-to-refresh list that pages in steps of
 * 10. Pull-down resets the adapter's page and reloads, pull-up loads the next page, and initView
 * schedules an automatic refresh 300 ms after setup. Each request sends an offset derived from the
 * adapter's page counter. On success the reply goes through dataParse, the items are appended, the
 * page advances, and pull-up is switched on or off by the batch size. Success and failure both
 * stop the spinner, show the empty view when nothing is loaded, and dismiss the loading dialog.
 */
package com.cyneren.wfx.module.mine;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.handmark.pulltorefresh.library.NestedScrollListView;
import cn.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.handmark.pulltorefresh.library.PullToRefreshListView;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.LoadingDialogController;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.my.Relay;
import com.cyneren.wfx.bean.my.RelayFromData;
import com.cyneren.wfx.bean.my.RelayFromData2;
import com.cyneren.wfx.bean.my.RelayPost;
import com.cyneren.wfx.bean.my.RelayProduct;
import com.cyneren.wfx.comm.DefaultEmptyViewHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.mine.MyRealy.MyRelayAdapter;

public class MyRelayActivity extends BaseActivity {

	private PullToRefreshListView listview;
	private MyRelayAdapter mAdapter;
	private Handler handler = new Handler();
	/**
	 * Puts the list into the refreshing state once, after the 300 ms delay posted at the end of
	 * initView.
	 */
	private Runnable runn = new Runnable() {
		@Override
		public void run() {
			if (listview != null) {
				listview.setRefreshing();
			}
		}

	};


	@Override
	protected int getContentViewRes() {
		return R.layout.activity_my_collet_relay;
	}

	@Override
	protected void initView() {
		super.initView();
		TextView tv_back_title = (TextView) findViewById(R.id.tv_back_title);
		TextView tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
		TextView tv_bar_right_title = (TextView) findViewById(R.id.tv_bar_right_title);

		tv_bar_title.setText("我的转发");
        tv_bar_right_title.setText("");

		tv_back_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		listview = (PullToRefreshListView) findViewById(R.id.listview);
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		mAdapter = new MyRelayAdapter(this);
		listview.setAdapter(mAdapter);

		View emptyView = DefaultEmptyViewHelper.getEmptyView(this, "您还没有转发任何帖子或商品哦",R.drawable.yellow_monster);
		listview.setEmptyView(emptyView);
		// The empty view stays hidden until a response leaves the adapter with zero items, so it
		// does not flash before the first load.
		listview.setEmptyViewVisibility(false);



		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<NestedScrollListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<NestedScrollListView> refreshView) {
				// Resetting to page 0 makes the next success clear the old rows before the new
				// ones are added.
				mAdapter.setPageZero();
				requestNetData_myrelay();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<NestedScrollListView> refreshView) {
				requestNetData_myrelay();
			}
		});
		handler.postDelayed(runn, 300);
	}

	void requestNetData_myrelay() {
		// The offset is the page times the page size of 10, so page 0 sends "0" and page 2 sends
		// "20".
		getRequestController().request_myrelay((mAdapter.getPage() * 10) + "");
	}

	@Override
	public void onResponseSuccess(int connectionId, String response) {
		super.onResponseSuccess(connectionId, response);

		switch (connectionId) {
			case 4030:
				Relay relay = dataParse(response);
				if (mAdapter.getPage() == 0) {
					mAdapter.clear();
				}
				mAdapter.addAll(relay.getForward_arr());
				mAdapter.pagePlusOne();
				listview.onRefreshComplete();
				// A full batch of 10 or more means more rows may follow, so pull-up stays on; a
				// shorter batch, say 7, means the end was reached and only pull-down remains.
				if (relay.getForward_arr().size() >= 10) {
					listview.setMode(PullToRefreshBase.Mode.BOTH);
				}else{
					listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				if(mAdapter.getCount() == 0){
					listview.setEmptyViewVisibility(true);
				}
				break;
		}
		LoadingDialogController.getInstance().dismissProgressDialog();
	}

	@Override
	public void onResponseFail(String errorCode, int connectionId, String msg) {
		super.onResponseFail(errorCode, connectionId, msg);
		listview.onRefreshComplete();
		if(mAdapter.getCount() == 0){
			listview.setEmptyViewVisibility(true);
		}
		LoadingDialogController.getInstance().dismissProgressDialog();
	}

	/**
	 * Parses the reply into Relay, then fills each entry's nested JSON strings. from_data becomes
	 * RelayFromData when from_type is "team" and RelayFromData2 otherwise. f_data becomes a
	 * RelayProduct for either product type or a RelayPost for "team_post". Any other f_type leaves
	 * both unset.
	 */
	private Relay dataParse(String response) {
		Relay relay = JSON.parseObject(response, Relay.class);

		for (Relay.ForwardArrEntity entity : relay.getForward_arr()) {
			//转发来源：团队或个人   from_data{}

			String from_data = entity.getFrom_data();
			String f_data = entity.getF_data();

			String f_type = entity.getF_type();
			if ("team".equals(entity.getFrom_type())) {
				RelayFromData relayfromdata = JSON.parseObject(from_data, RelayFromData.class);
				entity.setFromData(relayfromdata);
			} else {
				RelayFromData2 relayfromdata = JSON.parseObject(from_data, RelayFromData2.class);
				entity.setFromData2(relayfromdata);
			}

			//转发的内容『商品』
			if (f_type.equals("tmp_product") || f_type.equals("supplier_product")) {
				RelayProduct relayproduct = JSON.parseObject(f_data, RelayProduct.class);
				entity.setRelayProduct(relayproduct);
			}
			//转发的内容『帖子』
			else if (f_type.equals("team_post")) {
				RelayPost relaypost = JSON.parseObject(f_data, RelayPost.class);
				entity.setRelayPost(relaypost);
			}
		}
		return relay;
	}
}
