/*
 * Shows a shop's notification settings. It fetches the per-event setting list for the stored shop
 * id, and setStatus mirrors that list onto checkboxes and mark images. Toggling the phone or SMS
 * master switch posts a change to the server. Each of the six event rows opens
 * MySettingNotifySetActivity, passing the matching entry through the static bean_cur; that screen
 * edits the same object, so the setStatus call in onResume shows its changes on return. The sound
 * and vibration switches live only in PreferenceUtil.
 */
package com.cyneren.wfx.module.mine;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.my.SettingNotify;
import com.cyneren.wfx.module.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提醒通知设置界面
 */
public class MySettingNotifyActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

	CheckBox cb_check_phone_notify,cb_check_sms_notify,cb_customer_new_order,cb_customer_pay,cb_big_b_send;
	CheckBox cb_big_b_update,cb_small_b_check,cb_withdraw_notify;
	CheckBox cb_message_notice,cb_message_vibration;//新消息通知，声音和震动
	/**
	 * Per-event marks, shown only when that event's SMS flag is 1; the checkboxes above follow the
	 * push flag the same way.
	 */
	ImageView iv_customer_new_order,iv_customer_pay,iv_big_b_send;
	ImageView iv_big_b_update,iv_small_b_check,iv_withdraw_notify;
	RelativeLayout layout_customer_new_order,layout_customer_pay,layout_big_b_send;
	RelativeLayout layout_big_b_update,layout_small_b_check,layout_withdraw_notify;
	
	MySettingNotifyActivity activity = this;
	
	/**
	 * Per-event settings from the last parsed response, replaced wholesale on each parse. It
	 * starts empty, so setStatus and redict2Setting do nothing until data arrives.
	 */
	List<SettingNotify.Notify_setting_arrEntity> listdata = new ArrayList<>();
	
	/**
	 * Channel and flag of the last master-switch save, kept for the 4021 response branch;
	 * enable_cur starts at 2, the off value.
	 */
	String type_cur = "";
	int enable_cur = 2;
	
	/**
	 * Static so the detail screen can read it without an Intent extra. It points at an element of
	 * listdata, so edits made there change this screen's data too.
	 */
	public static SettingNotify.Notify_setting_arrEntity bean_cur;//需要跳转到下个界面的bean
	
	@Override
	protected int getContentViewRes() {
		return R.layout.activity_my_setting_notify;
	}
	
	@Override
	protected void initView() {
		super.initView();
		TextView tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
		TextView tv_bar_right_title = (TextView) findViewById(R.id.tv_bar_right_title);
		
		tv_bar_title.setText("提醒通知设置");
		tv_bar_right_title.setText("");
		
		cb_check_phone_notify = (CheckBox) findViewById(R.id.cb_check_phone_notify);
		cb_check_sms_notify = (CheckBox) findViewById(R.id.cb_check_sms_notify);
		cb_customer_new_order = (CheckBox) findViewById(R.id.cb_customer_new_order);
		cb_customer_pay = (CheckBox) findViewById(R.id.cb_customer_pay);
		cb_big_b_send = (CheckBox) findViewById(R.id.cb_big_b_send);
		cb_big_b_update = (CheckBox) findViewById(R.id.cb_big_b_update);
		cb_small_b_check = (CheckBox) findViewById(R.id.cb_small_b_check);
		cb_withdraw_notify = (CheckBox) findViewById(R.id.cb_withdraw_notify);

		cb_message_notice = (CheckBox) findViewById(R.id.cb_message_notice);
		cb_message_vibration = (CheckBox) findViewById(R.id.cb_message_vibration);
		
		iv_customer_new_order = (ImageView) findViewById(R.id.iv_customer_new_order);
		iv_customer_pay = (ImageView) findViewById(R.id.iv_customer_pay);
		iv_big_b_send = (ImageView) findViewById(R.id.iv_big_b_send);
		iv_big_b_update = (ImageView) findViewById(R.id.iv_big_b_update);
		iv_small_b_check = (ImageView) findViewById(R.id.iv_small_b);
		iv_withdraw_notify = (ImageView) findViewById(R.id.iv_withdraw_notify);
		
		layout_customer_new_order = (RelativeLayout) findViewById(R.id.layout_customer_new_order);
		layout_customer_pay = (RelativeLayout) findViewById(R.id.layout_customer_pay);
		layout_big_b_send = (RelativeLayout) findViewById(R.id.layout_big_b_send);
		layout_big_b_update = (RelativeLayout) findViewById(R.id.layout_big_b_update);
		layout_small_b_check = (RelativeLayout) findViewById(R.id.layout_small_b_check);
		layout_withdraw_notify = (RelativeLayout) findViewById(R.id.layout_withdraw_notify);
		
		// Each row passes the event_type string that redict2Setting matches; setStatus and the
		// detail screen's title test the same six strings.
		layout_customer_new_order.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				redict2Setting("create_trade");
			}
		});
		layout_customer_pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				redict2Setting("trade_paid");
			}
		});
		layout_big_b_send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				redict2Setting("supplier_fulfill");
			}
		});
		layout_big_b_update.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				redict2Setting("supplier_new_product");
			}
		});
		layout_small_b_check.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				redict2Setting("bshop_auth");
			}
		});
		layout_withdraw_notify.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				redict2Setting("withdraw");
			}
		});
		
		//消息通知
		initDefaultObserverConfig();
		
		// Attached only after initDefaultObserverConfig has set the stored values, so loading them
		// does not call back into onCheckedChanged.
		cb_message_notice.setOnCheckedChangeListener(this);
		cb_message_vibration.setOnCheckedChangeListener(this);
		
		requestNetDate_setting_get();
	}
	
	private void initDefaultObserverConfig(){
		PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
		cb_message_notice.setChecked(preferenceUtil.isSoundObServer());
		cb_message_vibration.setChecked(preferenceUtil.isVibrationObServer());
	}
	
	/**
	 * Shared listener for the two local-only switches; each change goes straight to
	 * PreferenceUtil, and other ids are ignored.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
		switch (buttonView.getId()) {
		case R.id.cb_message_notice:
			preferenceUtil.setSoundObServer(isChecked);
			break;
		case R.id.cb_message_vibration:
			preferenceUtil.setVibrationObServer(isChecked);
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Opens the detail screen for the first entry whose event type equals type, publishing it
	 * through bean_cur first. If nothing matches, as before the list loads, the tap does nothing.
	 */
	void redict2Setting(String type){
		for(int i=0;i<listdata.size();i++){
			SettingNotify.Notify_setting_arrEntity entity = listdata.get(i);
			if(type.equals(entity.getEvent_type())){
				bean_cur = entity;
				Intent intent = new Intent(activity, MySettingNotifySetActivity.class);
				startActivity(intent);
				break;
			}
		}
	}
	
	void requestNetDate_setting_get(){
		Map<String, Object> datamaps = new TreeMap<String, Object>();
		datamaps.put("shop_id", PreferenceUtil.getInstance().getShopId());
		getRequestController().requestNetDate_setting_get(datamaps);
	}
	
	/**
	 * Sends a master-switch change as one JSON string under "data": enable is 1 for on or 2 for
	 * off, and event_type is empty here. type_cur and enable_cur are recorded first so the
	 * response can be applied; a JSONException is only printed.
	 */
	void requestNetDate_save(String type,String event_type,int enable){
		type_cur = type;
		enable_cur = enable;
		try {
			JSONObject data = new JSONObject();
			data.put("shop_id", PreferenceUtil.getInstance().getShopId());
			data.put("notify_type", type);
			data.put("send_notify", enable);
			data.put("event_type", event_type);
			
			Map<String, Object> datamaps = new TreeMap<String, Object>();
			datamaps.put("data", data.toString());
			getRequestController().requestNetDate_setting_save(datamaps);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResponseSuccess(int connectionId, String response) {
		super.onResponseSuccess(connectionId, response);
		LoadingDialogController.getInstance().dismissProgressDialog();
		switch (connectionId) {
		// Parses into SettingNotify and replaces listdata; an empty list leaves the master
		// switches without listeners.
		case 4020:
			SettingNotify notify = JSON.parseObject(response, SettingNotify.class);
			listdata = notify.getNotify_setting_arr();
			
			if(listdata.size()>0){
				// setStatus runs before the listeners exist so its setChecked calls send no saves.
				// Later setChecked calls with an unchanged value fire nothing either, since
				// CompoundButton notifies only on a real change.
				setStatus();
				cb_check_phone_notify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Checked maps to 1 and unchecked to 2, the values setStatus reads back.
						int enable = isChecked? 1:2;
						requestNetDate_save("push", "", enable);
					}
				});
				
				cb_check_sms_notify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						int enable = isChecked? 1:2;
						requestNetDate_save("sms", "", enable);
					}
				});
			}
			break;
		case 4021:
			// The master flags are stored on every entry, so the saved value is copied to all of
			// them. Example: unchecking SMS leaves type_cur "sms" and enable_cur 2, every entry
			// gets shop_notify_sms 2, and setStatus keeps the box unchecked.
			for(int i=0;i<listdata.size();i++){
				if(type_cur.equals("push")){
					listdata.get(i).setShop_notify_push(enable_cur);
				}else if(type_cur.equals("sms")){
					listdata.get(i).setShop_notify_sms(enable_cur);
				}
			}
			setStatus();
			break;
		}
	}
	
	/**
	 * Redraws all controls from listdata. The master boxes follow entry 0's shop flags. For each
	 * entry, its push flag shows and checks that event's checkbox or unchecks and removes it, and
	 * its SMS flag shows or removes the event's mark. Example: "trade_paid" with push 2 and SMS 1
	 * leaves cb_customer_pay unchecked and gone but iv_customer_pay visible. Unmatched event types
	 * change nothing.
	 */
	void setStatus(){
		if(listdata.size()>0){
			int notify_push = listdata.get(0).getShop_notify_push();
			int notify_sms = listdata.get(0).getShop_notify_sms();
			
			if(notify_push==1){
				cb_check_phone_notify.setChecked(true);
			}else{
				cb_check_phone_notify.setChecked(false);
			}
			if(notify_sms==1){
				cb_check_sms_notify.setChecked(true);
			}else{
				cb_check_sms_notify.setChecked(false);
			}
			
			for(int i=0;i<listdata.size();i++){
				SettingNotify.Notify_setting_arrEntity entity = listdata.get(i);
				String type = "";
				if(entity.getNotify_push()==1){
					type = entity.getEvent_type();
					if(type.equals("create_trade")){
						cb_customer_new_order.setVisibility(View.VISIBLE);
						cb_customer_new_order.setChecked(true);
					}else if(type.equals("trade_paid")){
						cb_customer_pay.setVisibility(View.VISIBLE);
						cb_customer_pay.setChecked(true);
					}else if(type.equals("supplier_fulfill")){
						cb_big_b_send.setChecked(true);
						cb_big_b_send.setVisibility(View.VISIBLE);
					}else if(type.equals("supplier_new_product")){
						cb_big_b_update.setChecked(true);
						cb_big_b_update.setVisibility(View.VISIBLE);
					}else if(type.equals("bshop_auth")){
						cb_small_b_check.setChecked(true);
						cb_small_b_check.setVisibility(View.VISIBLE);
					}else if(type.equals("withdraw")){
						cb_withdraw_notify.setChecked(true);
						cb_withdraw_notify.setVisibility(View.VISIBLE);
					}
				}else{
					type = entity.getEvent_type();
					if(type.equals("create_trade")){
						cb_customer_new_order.setChecked(false);
						cb_customer_new_order.setVisibility(View.GONE);
					}else if(type.equals("trade_paid")){
						cb_customer_pay.setChecked(false);
						cb_customer_pay.setVisibility(View.GONE);
					}else if(type.equals("supplier_fulfill")){
						cb_big_b_send.setChecked(false);
						cb_big_b_send.setVisibility(View.GONE);
					}else if(type.equals("supplier_new_product")){
						cb_big_b_update.setChecked(false);
						cb_big_b_update.setVisibility(View.GONE);
					}else if(type.equals("bshop_auth")){
						cb_small_b_check.setChecked(false);
						cb_small_b_check.setVisibility(View.GONE);
					}else if(type.equals("withdraw")){
						cb_withdraw_notify.setChecked(false);
						cb_withdraw_notify.setVisibility(View.GONE);
					}
				}
				
				if(entity.getNotify_sms()==1){
					type = entity.getEvent_type();
					if(type.equals("create_trade")){
						iv_customer_new_order.setVisibility(View.VISIBLE);
					}else if(type.equals("trade_paid")){
						iv_customer_pay.setVisibility(View.VISIBLE);
					}else if(type.equals("supplier_fulfill")){
						iv_big_b_send.setVisibility(View.VISIBLE);
					}else if(type.equals("supplier_new_product")){
						iv_big_b_update.setVisibility(View.VISIBLE);
					}else if(type.equals("bshop_auth")){
						iv_small_b_check.setVisibility(View.VISIBLE);
					}else if(type.equals("withdraw")){
						iv_withdraw_notify.setVisibility(View.VISIBLE);
					}
				}else{
					type = entity.getEvent_type();
					if(type.equals("create_trade")){
						iv_customer_new_order.setVisibility(View.GONE);
					}else if(type.equals("trade_paid")){
						iv_customer_pay.setVisibility(View.GONE);
					}else if(type.equals("supplier_fulfill")){
						iv_big_b_send.setVisibility(View.GONE);
					}else if(type.equals("supplier_new_product")){
						iv_big_b_update.setVisibility(View.GONE);
					}else if(type.equals("bshop_auth")){
						iv_small_b_check.setVisibility(View.GONE);
					}else if(type.equals("withdraw")){
						iv_withdraw_notify.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Picks up edits that the detail screen made to the shared entry; before the data loads,
		// setStatus skips the empty list.
		setStatus();
	}

	/**
	 * Only closes the progress dialog; no connection id gets its own handling.
	 */
	@Override
	public void onResponseFail(String errorCode, int connectionId, String msg) {
		super.onResponseFail(errorCode, connectionId, msg);
		LoadingDialogController.getInstance().dismissProgressDialog();
		switch (connectionId) {
		default:
			break;
		}
	}
}
