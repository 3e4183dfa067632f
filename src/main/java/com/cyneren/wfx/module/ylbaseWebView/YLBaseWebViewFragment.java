/*
 * Hosts a WebView page with an optional title bar, pull-to-refresh, a share button and
 * page-defined right-side buttons, and bridges native photo picking back to the page. The
 * presenter drives it: it calls the view's setters and loadUrl, and it receives picked photo paths
 * from the camera callback created in initView. The order is initView (views, camera core,
 * listeners), then onViewCreated, which calls mPresenter.start(). Activity results arrive through
 * onActivityResultDelegate and go to the camera core, which reports paths to the presenter. Right
 * buttons are rebuilt whenever the page sends a new list, and each button's tag marks it as one
 * that can be removed.
 */
package com.cyneren.wfx.module.ylbaseWebView;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.orhanobut.dialogplus.DialogPlus;
import com.jalvador.comm.MLog;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.AlbumUtil.CameraCore;
import com.cyneren.wfx.comm.AlbumUtil.YLCameraCore;
import com.cyneren.wfx.comm.Gallery.GalleryHelper;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.WebViewUtil;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.BaseFragment;
import com.cyneren.wfx.module.MainActivity;
import com.cyneren.wfx.module.view.share.ShareInfo;
import com.cyneren.wfx.module.view.widget.WebViewProcess.JSDataBean;
import com.cyneren.wfx.module.view.widget.WebViewProcess.NativeSelectorMethod;
import com.cyneren.wfx.module.view.widget.WebViewProcess.PullToRefreshYLBaseWebView;
import com.cyneren.wfx.module.view.widget.WebViewProcess.WebViewProcessHelper;
import com.cyneren.wfx.module.view.widget.WebViewProcess.YLBaseWebView;
import com.cyneren.wfx.module.view.widget.dialog.share.ShareDialog;
import com.cyneren.wfx.module.view.widget.dialog.share.config.SimpleShareConfig;
import com.cyneren.wfx.module.view.widget.dialog.share.presenter.NoneAfterSharePresenter;

import java.util.List;

public class YLBaseWebViewFragment extends BaseFragment implements WebViewProcessHelper.HandleRightButtonListener, YLBaseWebViewConstract.View,
        View.OnClickListener, YLBaseWebViewActivity.OnActivityResultListener, MainActivity.Refreshable {
    private YLBaseWebViewConstract.YLWebViewPresenter mPresenter;
    private boolean isShowTitleBar = true;
    private boolean isPullToRefresh;
    protected YLBaseWebView mWebView;
    protected PullToRefreshYLBaseWebView pullToRefreshWebView;
    private TextView tv_back_title, tv_bar_title;
    private ProgressBar progressBar;
    private List<JSDataBean.Buttons> mButtons;
    private LinearLayout rl_bar_right;
    protected View iv_share;
    private CameraCore mCameraCore;
    private GalleryHelper mGalleryHelper;
    private DialogPlus mPhotoDialog;
    private String mUrl;

    @Override
    public void onActivityResultDelegate(int requestCode, int resultCode, Intent data) {
        // Needs mCameraCore from initView. The core turns the result into a CameraResult callback,
        // which passes the path or paths to mPresenter.processPhotos.
        mCameraCore.onResult(requestCode, resultCode, data);
    }

    /**
     * The keys written here must match the getArguments reads in initView. "isNestedScroll" is not
     * read in this class.
     */
    public static YLBaseWebViewFragment newInstance(boolean showTitle,boolean ispullTorefresh,String url,boolean isNestedScroller) {
        Bundle args = new Bundle();
        args.putBoolean("isShowTitleBar", showTitle);
        args.putBoolean("ispullTorefresh", ispullTorefresh);
        args.putString("url", url);
        args.putBoolean("isNestedScroll",isNestedScroller);
        YLBaseWebViewFragment fragment = new YLBaseWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getChildFragmentLayout() {
        return R.layout.fragment_ylbase_web_view;
    }

    @Override
    public void setPresenter(YLBaseWebViewConstract.YLWebViewPresenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    public void initView(View v) {
        super.initView(v);
        // isShowTitleBar is read with no default, so it is false when the argument is absent.
        mUrl = getArguments().getString("url");
        isShowTitleBar = getArguments().getBoolean("isShowTitleBar");
        View titleBarLayout = v.findViewById(R.id.titleBarLayout);
        if (isShowTitleBar) {
            titleBarLayout.setVisibility(View.VISIBLE);
        } else {
            titleBarLayout.setVisibility(View.GONE);
        }
        mGalleryHelper=new GalleryHelper();
        //允许远程调试webview
        if (Build.VERSION.SDK_INT >= 19
                && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // A single picked file arrives in onSuccess and several arrive in onGetListSuccess. Both
        // reach the same varargs processPhotos, so the page gets one callback either way. Failures
        // are ignored and the page is not told.
        mCameraCore = new YLCameraCore(new CameraCore.CameraResult() {
            @Override
            public void onSuccess(String filePath) {
      mPresenter.processPhotos(filePath);
            }

            @Override
            public void onGetListSuccess(List<String> list) {
                mPresenter.processPhotos(list.toArray(new String[list.size()]));
            }

            @Override
            public void onFail(String fail) {

            }
        }, getActivity());
        pullToRefreshWebView = (PullToRefreshYLBaseWebView) v.findViewById(R.id.pullToRefreshWebView);
        tv_back_title = (TextView) v.findViewById(R.id.tv_back_title);
        tv_bar_title = (TextView) v.findViewById(R.id.tv_bar_title);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        iv_share = v.findViewById(R.id.iv_share);
        rl_bar_right = (LinearLayout) v.findViewById(R.id.rl_bar_right);
        tv_back_title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.left_top_close, 0, 0, 0);
        iv_share.setOnClickListener(this);
        tv_back_title.setOnClickListener(this);
        // The default true applies only when the fragment was created without newInstance. The
        // mode set here can be changed later by setCanLoadMore.
        isPullToRefresh = getArguments().getBoolean("ispullTorefresh", true);
        mWebView = pullToRefreshWebView.getRefreshableView();
        if (!isPullToRefresh) {
            pullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        mWebView.setWebChromeClient(commonWebChromeClient);
        mWebView.setHandleRightButtonListener(this);
        mWebView.setHandleMenuListener(new WebViewProcessHelper.HandleShareMenuListener() {
            @Override
            public void onHideShareMenu() {
                iv_share.setVisibility(View.GONE);
            }

            @Override
            public void onShowShareMenu() {
                iv_share.setVisibility(View.VISIBLE);
            }

            @Override
            public void onShare(ShareInfo shareInfo) {
                // A null shareInfo is dropped silently. Otherwise a new dialog is built for every
                // share request.
                if (shareInfo != null) {
                    shareDialog = new ShareDialog(getActivity(), new SimpleShareConfig(shareInfo,new NoneAfterSharePresenter()));
                    shareDialog.show();
                }
            }
        });
        // Applies the nested-scroll flag. That field is not declared in this class.
        setViewNestedScroll();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // start() uses mWebView, so initView must already have run. mPresenter is set by the
        // presenter's constructor through setPresenter.
        mPresenter.start();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void refresh() {
        mWebView.reload();
    }

    @Override
    protected void setViewNestedScroll() {
        mWebView.setNestedScrollingEnabled(isNestedScroll);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    WebChromeClient commonWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Empty titles are skipped, so the previous title stays until a page reports a
            // non-empty one.
            if (!TextUtils.isEmpty(title)) {
                tv_bar_title.setText(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Reaching 100 ends any pull-to-refresh animation, notifies the optional listener and
            // hides the bar. Any lower value shows the bar again if it was hidden, so it reappears
            // when the next page starts loading.
            if (newProgress == 100) {
                pullToRefreshWebView.onRefreshComplete();
                if (onRefreshCompleteListener != null) {
                    onRefreshCompleteListener.onRefreshComplete();
                }
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    };

    /**
     * Maps the two flags to a mode: load-more plus pull-to-refresh gives BOTH, load-more only
     * gives PULL_FROM_END, pull-to-refresh only gives PULL_FROM_START, and neither gives DISABLED.
     */
    public void setCanLoadMore(boolean isCanLoad) {
        PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.DISABLED;
        if (isCanLoad) {
            if (isPullToRefresh) {
                mode = PullToRefreshBase.Mode.BOTH;
            } else {
                mode = PullToRefreshBase.Mode.PULL_FROM_END;
            }
        } else {
            if (isPullToRefresh) {
                mode = PullToRefreshBase.Mode.PULL_FROM_START;
            }
        }
        pullToRefreshWebView.setMode(mode);
    }
    @Override
    public void showActivityCenterToast(String message) {
        showCenterToast(message);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the fragment's own teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void setNativeSelector(NativeSelectorMethod nativeSelectorMethod) {
        mWebView.setNativeSelector(nativeSelectorMethod);
    }

    @Override
    public void showPhotoDialog() {
        // Built once and reused, so later calls only show it again. The presenter sets the
        // remaining count through setRemainPicNum just before calling this.
        if (mPhotoDialog==null) {
         mPhotoDialog =mGalleryHelper.getPhotoDialog(getActivity(), mCameraCore);
        }
       mPhotoDialog.show();
    }

    @Override
    public void setRemainPicNum(byte count) {
      mGalleryHelper.remainPicNum =count;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public void loadJs(String jsLoadUrl) {
        mWebView.loadUrl(jsLoadUrl);
    }

    @Override
    public void loadUrl(String url) {
        // Null or empty input loads a blank page instead of failing.
        if (TextUtils.isEmpty(url)) {
            mWebView.loadUrl("about:blank");
        } else {
            String loadUrl = url;
            loadUrl = WebViewProcessHelper.replaceSpecialUrl(loadUrl);
            if (!loadUrl.startsWith("http") && !loadUrl.startsWith("https")) {
                loadUrl = "http://" + loadUrl;
            }
            MLog.e("webView load url", loadUrl);
            // The check runs after the prefix is added, so host-only inputs are matched too.
            if (loadUrl.contains("taobao.com")) {
                loadUrl = processTaoBaoUrl(loadUrl);
            }
            WebViewUtil.loadDefaultUrl(loadUrl, mWebView, getActivity());
        }
    }

    /**
     * Returns the input unchanged unless it has a non-empty pid query parameter. Only then is it
     * rebuilt through getSpecialTaoBaoUrl. It is protected, so subclasses may rewrite it
     * differently.
     */
    protected String processTaoBaoUrl(String loadUrl) {
        Uri uri = Uri.parse(loadUrl);
        String pid = uri.getQueryParameter("pid");
        String url = loadUrl;
        if (!TextUtils.isEmpty(pid)) {
            url = WebViewProcessHelper.getSpecialTaoBaoUrl(uri);
        }
        return url;
    }

    @Override
    public void setProcessor(YLBaseWebViewPresenter.TheWebViewProcessor theWebViewProcessor) {
        mWebView.setProcess(theWebViewProcessor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_title:
                // Going back needs a BaseActivity host. With any other host the click does
                // nothing.
                if (getActivity() instanceof BaseActivity) {
                    BaseActivity activity = (BaseActivity) getActivity();
                    activity.backToPrevious();
                }
                break;
            case R.id.iv_share:
                // The presenter asks the page, through a JS call, for its share data. That data
                // comes back through the onShare listener set in initView.
                mPresenter.onShare();
                break;
        }
    }

    /**
     * Does nothing unless a button list has been received. "js" actions run action_params as
     * script in the page, "native" actions go through processInnerUrl with the WebView's
     * processor, and any other action_type is ignored.
     */
    private void onRightBtnClick(JSDataBean.Buttons button) {
        if (Utils.isListNotEmpty(mButtons)) {
            if (button.action_type.equals("js")) {
                String url = "javascript:" + button.action_params;
                mWebView.loadUrl(url);
            } else if (button.action_type.equals("native")) {
                WebViewProcessHelper.processInnerUrl(mWebView, getActivity(), button.action_params, mWebView.getProcess());
            }
        }
    }

    public void onBackPressed() {
        // Page history is used first. Only when there is none is the page cleared to blank and the
        // host asked to go back.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mWebView.loadUrl("about:blank");
            if (getActivity() instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) getActivity();
                activity.backToPrevious();
            }
        }
    }

    @Override
    public void onRightButton(List<JSDataBean.Buttons> buttons) {
        // A null or empty list leaves the current buttons in place. A non-empty list replaces all
        // earlier page buttons.
        if (Utils.isListNotEmpty(buttons)) {
            removeRightButtons();
            mButtons = buttons;
            for (int i = 0; i < mButtons.size(); i++) {
                JSDataBean.Buttons button = buttons.get(i);
                showRightButton(button);
            }
        }
    }

    private void removeRightButtons() {
        // The loop walks backwards so removing a child does not shift the indexes still to be
        // visited. Only views tagged with a Buttons object are removed, so the layout's own
        // children such as the share view stay.
        for (int i = rl_bar_right.getChildCount() - 1; i >= 0; i--) {
            if (rl_bar_right.getChildAt(i).getTag() instanceof JSDataBean.Buttons) {
                rl_bar_right.removeViewAt(i);
            }
        }
    }

    private void showRightButton(final JSDataBean.Buttons button) {
        // Buttons are skipped when the title bar is hidden or the fragment is detached, where
        // getActivity() could be null.
        if (isShowTitleBar && isAdded()) {
            if (!TextUtils.isEmpty(button.name)) {//名字不为空，则取名字而非图标
                TextView textView = newJsTextView(button);
                textView.setTag(button);
                // Each view is inserted at index 0, so the list order is reversed on screen. For
                // example, [A, B] ends up as B, A, then the layout's own children.
                rl_bar_right.addView(textView, 0);
            } else {
                SimpleDraweeView imageView = newJsImageView(button);
                imageView.setTag(button);
                rl_bar_right.addView(imageView, 0);
            }
        }
    }

    private TextView newJsTextView(final JSDataBean.Buttons button) {
        TextView tv = new TextView(getActivity());
        tv.setText(button.name);
        tv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = getRightButtonParams();
        // Keeps the 24dp height from getRightButtonParams but lets the width fit the text.
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        tv.setLayoutParams(params);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightBtnClick(button);
            }
        });
        return tv;
    }

    private SimpleDraweeView newJsImageView(final JSDataBean.Buttons button) {
        SimpleDraweeView imageView = new SimpleDraweeView(getActivity());
        // The icon is a fixed 24dp square, and its image is loaded from the button's icon URI.
        imageView.setLayoutParams(getRightButtonParams());
        imageView.setImageURI(Uri.parse(button.icon));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightBtnClick(button);
            }
        });
        return imageView;
    }

    /**
     * Called before the new view is added, so the child count covers only views already present.
     */
    private LinearLayout.LayoutParams getRightButtonParams() {
        int dp = Utils.dp2px(getActivity(), 24);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp, dp);//正方形
        params.gravity=Gravity.CENTER_VERTICAL;
        int margin = 0;
        // A 6dp right margin is added when the layout already has more than one child or the share
        // view is visible. For example, with share visible the first page button still gets the
        // 6dp margin.
        if (rl_bar_right.getChildCount() > 1 || iv_share.getVisibility() == View.VISIBLE) {//已显示一个按钮
            margin = Utils.dp2px(getActivity(), 6);
        }
        params.rightMargin =margin;
        return params;
    }

}
