package com.alipay.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付: hands the order string signed by the server to Alipay's PayTask on a worker
 * thread and posts Alipay's reply to the handler as Message{what = SDK_PAY_FLAG, obj = reply},
 * to be read with PayResult.
 */
public class AlipayUtils {

	public static final int SDK_PAY_FLAG = 1;

	private final Activity activity;

	/** context must be the paying Activity. */
	public AlipayUtils(Context context) {
		// Throws ClassCastException if context is not an Activity.
		this.activity = (Activity) context;
	}

	public void pay(final Handler handler, final String orderInfo) {
		// PayTask.pay blocks until Alipay returns, so it runs off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// true makes the SDK show its loading indicator.
				String result = new PayTask(activity).pay(orderInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// The reply is handled on the handler's own thread, so pass a main-thread handler
				// to update views.
				handler.sendMessage(msg);
			}
		}).start();
	}
}
