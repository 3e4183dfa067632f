/*
 * Hosts the find tab: a pull-to-refresh web view that loads the default find URL, a search bar
 * that opens the search screen, and a progress bar. onActivityCreated wires all listeners before
 * the first load. Links that leave the find page open in a separate web view activity when the
 * host is MainActivity; otherwise they load in place. Pulling hides the search bar until the pull
 * resets, and page progress drives the bar and ends the refresh at 100. Scroll offsets go to
 * OnScrollToAlphaHelper with the search bar as the title view.
 */
package com.cyneren.wfx.module.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.Constants;
import com.cyneren.wfx.comm.WebViewUtil;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseFragment;
import com.cyneren.wfx.module.MainActivity;
import com.cyneren.wfx.module.view.widget.OnScrollToAlphaHelper;
import com.cyneren.wfx.module.view.widget.WebViewProcess.BaseWebClient;
import com.cyneren.wfx.module.view.widget.WebViewProcess.BaseWebViewProcess;
import com.cyneren.wfx.module.view.widget.WebViewProcess.IWebViewProcess;
import com.cyneren.wfx.module.view.widget.WebViewProcess.PullToRefreshYLBaseWebView;
import com.cyneren.wfx.module.view.widget.WebViewProcess.YLBaseWebView;

public class FindMainFragment extends BaseFragment implements
		PullToRefreshBase.OnPullEventListener {
	private RelativeLayout layout_search_input;
	private ProgressBar progressBar;
	private PullToRefreshYLBaseWebView pullToRefreshWebView;
	private YLBaseWebView wv_found_web_view;

	/**
	 * Created on the first scroll and reused afterwards; only its t changes.
	 */
	private OnScrollToAlphaHelper.OnScrollToAlphaParam param;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		pullToRefreshWebView = (PullToRefreshYLBaseWebView) rootView.findViewById(R.id.pull_refresh_view);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		wv_found_web_view = pullToRefreshWebView.getRefreshableView();

		layout_search_input = (RelativeLayout) rootView
				.findViewById(R.id.layout_search_input);
		layout_search_input.setOnClickListener(searchClickListener);
		// The listeners are set before loadDefaultUrl, so the first page load already reports
		// progress and routes its links through ProcessUrl.
		wv_found_web_view.setWebChromeClient(commonWebChromeClient);
		wv_found_web_view.setWebViewClient(new FoundWebviewClient(
						new ProcessUrl()));
		wv_found_web_view.setOnScrollChangedCallback(onScrollChangedCallback);
		pullToRefreshWebView.setOnPullEventListener(this);// 下拉刷新的时候，更改狀態
		loadDefaultUrl(Constants.getFindDefaultUrl());
	}

	@Override
	public void onPullEvent(PullToRefreshBase refreshView, PullToRefreshBase.State state,
			PullToRefreshBase.Mode direction) {
		// Only RESET and PULL_TO_REFRESH are handled; any other state leaves the search bar as it
		// is.
		switch (state) {
			case RESET :
				layout_search_input.setVisibility(View.VISIBLE);
				break;
			case PULL_TO_REFRESH :
				layout_search_input.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * 加载默认url
	 * 
	 * @param url
	 */
	private void loadDefaultUrl(String url) {
		WebViewUtil.loadDefaultUrl(url, wv_found_web_view, activity);
	}

	class FoundWebviewClient extends BaseWebClient {

		public FoundWebviewClient(IWebViewProcess mProcess) {
			super(mProcess);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean shouldOverideUrl = super.shouldOverrideUrlLoading(view, url);
			return shouldOverideUrl;
		}

	}

	class ProcessUrl extends BaseWebViewProcess {

		@Override
		public boolean onOtherUrl(WebView view, Activity activity, String url) {
			super.onOtherUrl(view, activity, url);
			// Compares class names to check whether the hosting activity is MainActivity.
			boolean isCurrentPage = activity.getClass().getName()
					.equals(MainActivity.class.getName());
			// A URL outside the find page, while hosted in MainActivity, opens a new web view
			// activity. Anything else, including URLs of the find page itself, loads in this web
			// view. Returning true marks the URL as handled.
			if (!url.contains(Constants.getFindDefaultUrl()) && isCurrentPage) {
				UiHelper.startYLBaseWebViewActivity(activity, url);
			} else {
				loadDefaultUrl(url);
			}
			return true;
		}

	}

	@Override
	protected int getChildFragmentLayout() {
		return R.layout.fragment_find_main;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void changeToOtherTab() {
		super.changeToOtherTab();
	}
	
	
	WebChromeClient commonWebChromeClient = new WebChromeClient(){
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			synchronized (progressBar) {
				// At 100 the pull refresh ends and the bar is hidden. Below 100 the bar is shown
				// again if it was hidden and set to the new value.
				if (newProgress == 100) {
					pullToRefreshWebView.onRefreshComplete();
					progressBar.setVisibility(View.GONE);
				} else {
					if (progressBar.getVisibility() == View.GONE)
						progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		}
	};

	View.OnClickListener searchClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity,
					FindMainSearchActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * 滑动监听
	 */
	YLBaseWebView.OnScrollChangedCallback onScrollChangedCallback = new YLBaseWebView.OnScrollChangedCallback() {
		/**
		 * 滑动监听
		 * 
		 * @param l 滑动到横向val
		 * @param t 滑动到纵向val
		 */
		@Override
		public void onScroll(int l, int t) {
			OnScrollToAlphaHelper.onScrollToAlpha(getOnScrollToAlphaParam(t));

		}
	};

	private OnScrollToAlphaHelper.OnScrollToAlphaParam getOnScrollToAlphaParam(
			int t) {
		if (param == null) {
			param = new OnScrollToAlphaHelper.OnScrollToAlphaParam();
			param.titleView = layout_search_input;
			// The range 10 to 120 is handed to OnScrollToAlphaHelper together with the vertical
			// scroll offset t.
			param.maxVal = 120;
			param.minVal = 10;
		}
		param.t = t;
		return param;
	}
}
