/*
 * Edits one event's notification channels, starting from the entry left in
 * MySettingNotifyActivity.bean_cur. It titles the screen from the entry's event type and marks
 * each channel whose flag is 1. A tap on a channel sends the opposite of that channel's flag. Only
 * the success response flips the mark and writes the new flag into the entry, which the list
 * screen redraws on resume.
 */
package com.cyneren.wfx.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.my.SettingNotify;
import com.cyneren.wfx.module.BaseActivity;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息推送设置，具体
 * 
 */
public class MySettingNotifySetActivity extends BaseActivity{

	
	RelativeLayout layout_mobile_notify,layout_sms_notify,layout_close_notify;
	ImageView iv_mobile_notify,iv_sms_notify,iv_close_notify;
	
	MySettingNotifySetActivity activity = this;
	/**
	 * Set from bean_cur in initView, so that field must be non-null before this screen starts.
	 */
	SettingNotify.Notify_setting_arrEntity bean;
	/**
	 * Row that sent the pending save: 0 push, 1 SMS, 2 close; -1 before the first tap.
	 */
	int pos_cur = -1;
	
	@Override
	protected int getContentViewRes() {
		return R.layout.activity_my_setting_notify_set;
	}
	
	@Override
	protected void initView() {
		super.initView();
		bean = MySettingNotifyActivity.bean_cur;
		
		// An unmatched event type leaves the title empty.
		String title = "";
		String type = bean.getEvent_type();
		if(type.equals("create_trade")){
			title = "顾客下单";
		}else if(type.equals("trade_paid")){
			title = "顾客支付";
		}else if(type.equals("supplier_fulfill")){
			title = "供应商发货";
		}else if(type.equals("supplier_new_product")){
			title = "供应商上新";
		}else if(type.equals("bshop_auth")){
			title = "代理商审核";
		}else if(type.equals("withdraw")){
			title = "提现通知";
		}
		
		TextView tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
		TextView tv_bar_right_title = (TextView) findViewById(R.id.tv_bar_right_title);
		
		tv_bar_title.setText(title);
		tv_bar_right_title.setText("");
		
		layout_mobile_notify = (RelativeLayout) findViewById(R.id.layout_mobile_notify);
		layout_sms_notify = (RelativeLayout) findViewById(R.id.layout_sms_notify);
		layout_close_notify = (RelativeLayout) findViewById(R.id.layout_close_notify);
		
		iv_mobile_notify = (ImageView) findViewById(R.id.iv_mobile_notify);
		iv_sms_notify = (ImageView) findViewById(R.id.iv_sms_notify);
		iv_close_notify = (ImageView) findViewById(R.id.iv_close_notify);
		
		// Only a flag equal to 1 shows a mark; other values keep the layout's default visibility.
		if(bean.getNotify_push() == 1){
			iv_mobile_notify.setVisibility(View.VISIBLE);
		}
		if(bean.getNotify_sms() == 1){
			iv_sms_notify.setVisibility(View.VISIBLE);
		}
		
		layout_mobile_notify.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Notify(0);
			}
		});
		layout_sms_notify.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Notify(1);
			}
		});
		layout_close_notify.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Close toggles its own mark. When turning on, it hides both channel marks and
				// sets both flags to 2 locally before sending; the response changes nothing for
				// this row.
				if(iv_close_notify.getVisibility()==View.VISIBLE){
					iv_close_notify.setVisibility(View.GONE);
				}else{
					iv_close_notify.setVisibility(View.VISIBLE);
					
					iv_sms_notify.setVisibility(View.GONE);
					iv_mobile_notify.setVisibility(View.GONE);
					
					bean.setNotify_push(2);
					bean.setNotify_sms(2);
				}
				Notify(2);
			}
		});
	}
	
	/**
	 * Sends the inverse of the chosen channel's flag: 2 becomes 1, any other value becomes 2.
	 * Example: notify_sms 1 with n 1 sends type "sms" and enable 2. For n 2 neither branch runs,
	 * so type stays empty and enable stays 0.
	 */
	void Notify(int n){
		pos_cur = n;
		String type = "";
		int enable = 0;
		if(n==0){
			type = "push";
			if(bean.getNotify_push() == 2){
				enable = 1;
			}else{
				enable = 2;
			}
		}else if(n==1){
			type = "sms";
			if(bean.getNotify_sms() == 2){
				enable = 1;
			}else{
				enable = 2;
			}
		}
		requestNetDate_save(type, bean.getEvent_type(),enable);
	}
	
	void requestNetDate_save(String type,String event_type,int enable){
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
		case 4021:
			
			// The mark flips from its current visibility, not from the value that was sent;
			// turning a channel on also sets the close mark to INVISIBLE.
			if(pos_cur==0){
				if(iv_mobile_notify.getVisibility()==View.VISIBLE){
					iv_mobile_notify.setVisibility(View.GONE);
					bean.setNotify_push(2);
				}else{
					iv_mobile_notify.setVisibility(View.VISIBLE);
					bean.setNotify_push(1);
					
					iv_close_notify.setVisibility(View.INVISIBLE);
				}
			}else if(pos_cur==1){
				if(iv_sms_notify.getVisibility()==View.VISIBLE){
					iv_sms_notify.setVisibility(View.GONE);
					bean.setNotify_sms(2);
				}else{
					iv_sms_notify.setVisibility(View.VISIBLE);
					bean.setNotify_sms(1);
					
					iv_close_notify.setVisibility(View.INVISIBLE);
				}
			}
			
			break;
		}
	}
	
	/**
	 * Only closes the progress dialog, so the marks and the entry keep their state from before the
	 * tap.
	 */
	@Override
	public void onResponseFail(String errorCode, int connectionId, String msg) {
		super.onResponseFail(errorCode, connectionId, msg);
		LoadingDialogController.getInstance().dismissProgressDialog();
	}
}
