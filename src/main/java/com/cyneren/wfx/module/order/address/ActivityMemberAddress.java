/*
 * Shows a swipeable list of addresses and lets the user pick, make default, add or delete one.
 * Every onResume reloads the list through one of two controller requests, chosen by edit_type and
 * the manager flag. Responses arrive in onResponseSuccess, which refills the list shared with the
 * adapter, hands back the row at selectedPosition, or reloads again. Rows are handed back only
 * when not in manager mode, either at once for a row whose default_tag is 1 or after the server
 * answers a set-default request. Adding goes through ActivityEditAddress, whose result is
 * forwarded to this screen's caller.
 */
package com.cyneren.wfx.module.order.address;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.address.Address_arrEntity;
import com.cyneren.wfx.bean.address.MemberBean;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.controller.CustomerRequestController;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.adapter.member.MemberAddressAdapter;

import java.util.ArrayList;
import java.util.List;

import swipelistview.SwipeMenu;
import swipelistview.SwipeMenuCreator;
import swipelistview.SwipeMenuItem;
import swipelistview.SwipeMenuListView;

public class ActivityMemberAddress extends BaseActivity implements
		SwipeMenuListView.OnMenuItemClickListener, View.OnClickListener, AdapterView.OnItemClickListener {
	@ViewInject(R.id.tv_bar_title)
	private TextView tv_bar_title;
	@ViewInject(R.id.tv_bar_right_title)
	private TextView tv_bar_right_title;

	private SwipeMenuListView sp_list_view;
	private MemberAddressAdapter memberAddressAdapter;
	/**
	 * The adapter gets this same instance, and the list is only ever cleared and refilled, never
	 * reassigned, so notifyDataSetChanged shows the new contents.
	 */
	private List<Address_arrEntity> address_arrEntityList = new ArrayList<Address_arrEntity>();
	private MemberBean memberBean;
	private final String TAG = getClass().getName();
	private String customerId = "";
	private CustomerRequestController customerRequestController;
	/**
	 * The starting value is always replaced in getDataByBundle by DataSource.getAddressEditType().
	 */
	private int edit_type = 1003;
	private boolean isChooseAddress = false;
	private boolean isManagerAddress = false;
	private ViewGroup include_add_address;
	/**
	 * Set in onItemClick before any set-default request, and read later by choiceAddressSuccess
	 * when the response arrives.
	 */
	private int selectedPosition;
	/**
	 * Filled only in manager mode or when a non-empty customer id was passed; otherwise it stays
	 * null and is sent as null.
	 */
	private String shopId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the title branch, because the branch reads the flags it sets.
		getDataByBundle();
		if (isManagerAddress) {
			tv_bar_title.setText("地址管理");
			shopId = PreferenceUtil.getInstance().getShopId();
		} else {
			if (isChooseAddress) {
				tv_bar_title.setText("选择地址");
			} else {
				tv_bar_title.setText("收货地址");
			}
		}

		include_add_address = (ViewGroup) findViewById(R.id.include_add_address);
		tv_bar_right_title.setVisibility(View.INVISIBLE);
		// Found before initMemberDetail, which attaches the swipe menu to this view.
		sp_list_view = (SwipeMenuListView) findViewById(R.id.sp_listView);
		initMemberDetail();

		memberAddressAdapter = new MemberAddressAdapter(address_arrEntityList,
				ActivityMemberAddress.this);
		memberAddressAdapter.setIsChooseAddaress(isChooseAddress);
		memberAddressAdapter.setMember_id(customerId);
		sp_list_view.setAdapter(memberAddressAdapter);
		sp_list_view.setOnItemClickListener(this);
		// onCreate always runs before onResume, so requestGetList finds the controller already
		// built.
		customerRequestController = new CustomerRequestController(this);
		include_add_address.setOnClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// In manager mode the screen stays open and simply reloads on resume; otherwise a new
		// address from the edit screen is returned straight to the caller.
		if (!isManagerAddress && requestCode == 1002 && resultCode
				== RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		requestGetList();
	}

	private void requestGetList() {
		// Uses the passport-based list request for manager mode or edit_type 1002, and the shop
		// and customer detail request otherwise.
		if (edit_type == 1002 || isManagerAddress) {
			customerRequestController.getAddressList(PreferenceUtil
					.getInstance().getPassport_id());
		} else {
			customerRequestController
					.sendGetRequestGetDetail(shopId, customerId);
		}
	}

	@Override
	public void onResponseSuccess(int connectionId, String response) {
		super.onResponseSuccess(connectionId, response);
		hideLoadingDialog();
		switch (connectionId) {
			case 2007:
				memberBean = JSON.parseObject(response, MemberBean.class);
				address_arrEntityList.clear();
				// A missing address array leaves the list empty rather than keeping stale rows.
				if (memberBean.getAddress_arr() != null) {
					address_arrEntityList.addAll(memberBean.getAddress_arr());
				}
				refreshView();
				break;
			case 2107:
			// Both ids end by returning the row at selectedPosition to the caller.
			case 2108:
				choiceAddressSuccess();
				break;
			case 2100:
				address_arrEntityList.clear();
				List<Address_arrEntity> tmpList = JSON.parseArray(response, Address_arrEntity.class);
				if (tmpList != null) {
					address_arrEntityList.addAll(tmpList);
				}
				memberAddressAdapter.notifyDataSetChanged();
				break;
			case 2105:
			// These ids only trigger a fresh load, so the list comes back from the server instead
			// of being edited locally.
			case 2109: {
				requestGetList();
			}
		}
	}


	private void choiceAddressSuccess() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("address", address_arrEntityList.get
				(selectedPosition));
		// customer_id is put into the result only when one was passed in, so callers must allow
		// for it being absent.
		if (!TextUtils.isEmpty(customerId)) {
			bundle.putString("customer_id", customerId);
		}
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void refreshView() {
		if (memberBean != null) {
			memberAddressAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResponseFail(String errorCode, int connectionId, String msg) {
		super.onResponseFail(errorCode, connectionId, msg);
		hideLoadingDialog();
		showToast(msg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		if (!isManagerAddress) {
			Address_arrEntity address_arrEntity = address_arrEntityList
					.get(position);
			selectedPosition = position;
			// Example: tapping a row with default_tag 1 returns it at once; any other value first
			// sends a set-default request, and the row is returned when response 2107 or 2108
			// arrives.
			if (address_arrEntity.getDefault_tag() == 1) {
				choiceAddressSuccess();
			} else { // 设置其他非默认地址为默认地址
				if (edit_type == 1003 && !isManagerAddress) {
					customerRequestController.setShopDefaultAddress(shopId,
							customerId, address_arrEntity.getAddr_id());
				} else {
					String passport_id = PreferenceUtil.getInstance()
							.getPassport_id();
					customerRequestController.setCustomerDefaultAddress(
							passport_id, address_arrEntity.getAddr_id());
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.include_add_address:
				Intent intent = new Intent(this, ActivityEditAddress.class);
				Bundle bundle = new Bundle();
				// The customer id is passed only for the shop-side case, matching the branch used
				// for set-default and delete.
				if (edit_type == 1003 && !isManagerAddress) {
					bundle.putString("key_customer_id", customerId);
				}
				bundle.putBoolean("key_choose_address", isChooseAddress);
				intent.putExtras(bundle);
				// Request code 1002 is the one onActivityResult checks before forwarding the
				// result.
				intentToActivityForResult(intent, false, true, 1002);
				break;
		}
	}

	public void initMemberDetail() {
		initSwipeMenuList();
	}

	private void getDataByBundle() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		edit_type = DataSource.getAddressEditType();
		isManagerAddress = intent.getBooleanExtra("key_address_manager", false);
		if (bundle != null) {
			// getString may give null here; TextUtils.isEmpty below treats null and "" alike.
			customerId = bundle.getString("key_customer_id");
			isChooseAddress = bundle.getBoolean("key_choose_address", false);
		}
		if (!TextUtils.isEmpty(customerId)) {
			PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
			shopId = preferenceUtil.getShopId();
		}
	}


	private void initSwipeMenuList() {
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			// Only one item is added, so index 0 in onMenuItemClick is the only one that does
			// anything.
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem swipeMenuItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				swipeMenuItem.setBackground(new ColorDrawable(Color.RED));
				// set item icon
				swipeMenuItem.setIcon(R.drawable.delete_address);
				// set item width
				swipeMenuItem.setWidth(Utils.dp2px(ActivityMemberAddress.this, 48));
				// add to menu
				menu.addMenuItem(swipeMenuItem);

			}
		};

		// set creator
		sp_list_view.setMenuCreator(creator);

		sp_list_view.setOnMenuItemClickListener(this);

	}

	@Override
	protected int getContentViewRes() {
		return R.layout.activity_chooice_address;
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		// Bounds check before get(position); a negative position returns without a request.
		if (position > address_arrEntityList.size() || position < 0)
			return;
		switch (index) {
			case 0:
				// The same shop versus passport split as in onItemClick; the reload happens when
				// the delete response comes back.
				if (edit_type == 1003 && !isManagerAddress) {
					customerRequestController.sendRequestDeleteShopAddress(
							shopId, customerId,
							address_arrEntityList.get(position).getAddr_id());
				} else {
					customerRequestController
							.sendRequestDeleteCustomerAddress(
									PreferenceUtil.getInstance()
											.getPassport_id(),
									address_arrEntityList
											.get(position).getAddr_id());
				}
				break;
			default:
				break;
		}

	}
}
