/*
 * Shows one post's detail page in a pull-to-refresh web view and acts as the passive view for a
 * PostDetailPresenter. Intent extras read in preInit give the post id and whether the comment bar
 * opens on arrival. The presenter is created there, before initView, because the web view takes
 * its WebViewClient from it. Clicks on the title bar and the bottom action bar go to the
 * presenter. The presenter calls back through the contract methods here to set counts, the agree
 * box, the right title button and the input bar. The comment input fragment is created on demand
 * and stays in use until another call replaces it.
 */
package com.cyneren.wfx.module.post;

import android.app.AlertDialog;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.WebViewUtil;
import com.cyneren.wfx.http.ServerUrl;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.post.postDetail.PostDetailContract;
import com.cyneren.wfx.module.post.postDetail.PostDetailPresenter;
import com.cyneren.wfx.module.view.InputBarDialogFragment;
import com.cyneren.wfx.module.view.widget.WebViewProcess.PullToRefreshYLBaseWebView;
import com.cyneren.wfx.module.view.widget.WebViewProcess.YLBaseWebView;

public class IndexDetailActivity extends BaseActivity implements PostDetailContract.View{
	private IndexDetailActivity activity = this;
	
	private PullToRefreshYLBaseWebView pullToRefreshWebView;
	private YLBaseWebView webview;
	private String id = "";

	private TextView tv_title;
	private TextView tv_right;
	private RelativeLayout layout_right;
	private InputBarDialogFragment inputBarDialogFragment;
	private boolean isComment = false;
	private Handler handler = new Handler();
	private TextView tv_comment;
	private CheckBox cb_agree;
    private View layout_action_bar;

    private PostDetailContract.PostDetailPresenter mPresenter;

	@Override
	protected int getContentViewRes() {
		return R.layout.activity_index_detail;
	}

	@Override
	protected void preInit() {
		super.preInit();
		// The "flag" extra defaults to false, so the input bar opens automatically only when the
		// caller asks for it.
		isComment = getIntent().getBooleanExtra("flag", false);
		id = getIntent().getStringExtra("id");
        mPresenter = new PostDetailPresenter(this, this);
	}

	@Override
	protected void initView() {
		super.initView();

		TextView tv_back_title = (TextView) findViewById(R.id.tv_back_title);
		tv_title = (TextView) findViewById(R.id.tv_title);
		layout_right = (RelativeLayout) findViewById(R.id.layout_right);
		// INVISIBLE rather than GONE keeps the right button's space in the title bar; the
		// presenter can reveal it later through showTitleRightLayout.
		hideTitleRightLayout();
		layout_right.setOnClickListener(this);
		tv_right = (TextView) findViewById(R.id.tv_right);
		LinearLayout layout_save = (LinearLayout) findViewById(R.id.layout_save);
		LinearLayout layout_comment = (LinearLayout) findViewById(R.id.layout_comment);
		LinearLayout layout_agree = (LinearLayout) findViewById(R.id.layout_agree);

		tv_comment = (TextView) findViewById(R.id.tv_comment);
		cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        layout_action_bar = findViewById(R.id.layout_action_bar);

		tv_back_title.setOnClickListener(this);
        tv_title.setText("话题详情");
		layout_save.setOnClickListener(this);
		layout_comment.setOnClickListener(this);
		layout_agree.setOnClickListener(this);

		// The post id is appended directly to the detail content base URL, so id "42" gives base +
		// "42".
		String url = ServerUrl.INDEX.getTeamPostDetailContentUrl() + id;
		initWebView(url);

		if (isComment) {
			// The input bar opens 500 ms after setup rather than at once, and the isFinishing
			// check skips it if the activity is closing by then. Type 0 is passed back to the
			// presenter with the sent text.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (!isFinishing()) {
						showInputPopBar(0);
					}
				}
			}, 500);
		}

        // Started last, once the web view and every widget the presenter drives through the view
        // methods exist.
        mPresenter.start();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_back_title:
			finish();
			break;
		case R.id.layout_right:
			mPresenter.onRightLayoutClick();
			break;
		case R.id.layout_comment:
            mPresenter.onLayoutCommentClick();
			break;
		case R.id.layout_agree:
            mPresenter.onLayoutAgreeClick();
			break;
		case R.id.layout_save:
            mPresenter.onSaveClick();
			break;

		default:
			break;
		}
	}

	/**
	 * Left empty: the presenter is built in preInit and held in mPresenter instead of being passed
	 * in here.
	 */
	@Override
	public void setPresenter(PostDetailContract.PostDetailPresenter presenter) {
	}

	@Override
	public void hideActionButtons() {
		layout_action_bar.setVisibility(View.GONE);
	}

	@Override
	public void setCommentText(String commentNum) {
        tv_comment.setText(commentNum);
	}

	@Override
	public void setAgreeNum(String agreeNum) {
		cb_agree.setText(agreeNum);
	}

	@Override
	public void setAgreeCheckBoxChecked(boolean isChecked) {
		cb_agree.setChecked(isChecked);
	}

	@Override
	public void showTitleRightLayout() {
		layout_right.setVisibility(View.VISIBLE);
	}

	@Override
	public void setRightTvBackgroundRes(int res) {
		tv_right.setBackgroundResource(res);
	}

	@Override
	public boolean isAgreeCbChecked() {
		return cb_agree.isChecked();
	}

	@Override
	public void setAgreeCBEnabled(boolean enable) {
		cb_agree.setEnabled(enable);
	}

	@Override
	public void setAgreeCBText(String text) {
		cb_agree.setText(text);
	}

	@Override
	public void showInputPopBar(final int type) {
		// Each call builds a new fragment and overwrites the field, so dismissPopWindow and the
		// edit-text accessors act on the most recently shown bar. The final type is captured so
		// the presenter can tell which kind of send it receives.
		inputBarDialogFragment = new InputBarDialogFragment();
		inputBarDialogFragment.setOnSendClickListener(new InputBarDialogFragment.OnSendClickListener() {
			@Override
			public void onSendClicked(View v, String content) {
				mPresenter.onSendBtnClick(type, content);
			}
		});
		inputBarDialogFragment.show(getSupportFragmentManager(), "");
	}

    private void initWebView(String url) {
		Log.e(TAG, "url: "+url);
		pullToRefreshWebView = (PullToRefreshYLBaseWebView) findViewById(R.id.webview);
		webview = pullToRefreshWebView.getRefreshableView();
		// Only the pull-down gesture is enabled; the chrome client below ends the spinner when a
		// load reaches 100 percent.
		pullToRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// 设置WebView属性，能够执行Javascript脚本
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setJavaScriptEnabled(true);
		// Needs mPresenter, which is why preInit must run before initView.
		webview.setWebViewClient(mPresenter.getWebClient());
		webview.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Progress is reported repeatedly during a load, and only the final value of 100
				// closes the refresh indicator.
				if (newProgress == 100) {
					pullToRefreshWebView.onRefreshComplete();
				}
			}
		});

		loadDefaultUrl(url);

	}

	@Override
	public void loadDefaultUrl(String url) {
        WebViewUtil.loadDefaultUrl(url, webview, this);
	}

	@Override
	public WebView getWebView() {
		return webview;
	}

	@Override
	public void dismissPopWindow() {
		// Requires showInputPopBar to have run at least once, because the fragment field starts
		// null; the same holds for the two edit-text methods below.
		inputBarDialogFragment.dismiss();
	}

	@Override
	public void webViewLoadUrl(String url) {
		webview.loadUrl(url);
	}

    @Override
    public String getPopWindowEditTextContent() {
        return inputBarDialogFragment.getEditTextString();
    }

    @Override
    public void setPopWindowEditTextContent(String content) {
        inputBarDialogFragment.setEditTextContent(content);
    }


    @Override
	public void showSaveSuccessDialog() {
		// Skipped while the activity is finishing, so no dialog is attached to a closing window.
		if (!this.isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(IndexDetailActivity.this);
			builder.setTitle("图文保存");
			builder.setMessage("图片已保存至相册,文字已复制");
			builder.setPositiveButton("确定", null);
			builder.create().show();
		}
	}

	@Override
	public void hideTitleRightLayout() {
		layout_right.setVisibility(View.INVISIBLE);
	}

}
