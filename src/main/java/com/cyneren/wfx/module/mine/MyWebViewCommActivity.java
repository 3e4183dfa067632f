package com.cyneren.wfx.module.mine;

/**
 * 通用网页: 同 MyWebViewActivity 读 "url", 标题取 intent 的 "title" (如帮助页)
 */
public class MyWebViewCommActivity extends MyWebViewActivity {

	@Override
	protected void initView() {
		super.initView();
		// Set after super.initView, so this title replaces the parent's; a missing extra leaves it
		// blank.
		tv_bar_title.setText(getIntent().getStringExtra("title"));
	}
}
