/*
 * Shows a web page whose address comes from the url intent extra, under the fixed title 我的转发. The
 * WebViewClient handles each link by loading it into the same WebView and returning true, so
 * navigation stays inside this screen instead of being handed to another app.
 */
package com.cyneren.wfx.module.mine;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.my.ProductsList;
import com.cyneren.wfx.module.BaseActivity;

public class MyWebViewActivity extends BaseActivity{
	
	MyWebViewActivity activity = this;
	ProductsList.Tmp_product_arrEntity bean;
	@Override
	protected int getContentViewRes() {
		return R.layout.activity_my_web_view;
	}

	@Override
	protected void initView() {
		super.initView();
		String id_product = getIntent().getStringExtra("id_product");
		String id_supplier = getIntent().getStringExtra("id_supplier");
		String url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		String img = getIntent().getStringExtra("img");
		
		
        TextView tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        TextView tv_bar_right_title = (TextView) findViewById(R.id.tv_bar_right_title);
        tv_bar_title.setText("我的转发");
        tv_bar_right_title.setText("");
		
		
		WebView webview = (WebView) findViewById(R.id.webview);
		webview.loadUrl(url);
		webview.setWebViewClient(new WebViewClient() {
			   @Override
			   public boolean shouldOverrideUrlLoading(WebView view, String url) {
			    // Returning true tells the WebView the app has handled this URL itself.
			    view.loadUrl(url);
			    return true;
			   }
		     });
	}
}
