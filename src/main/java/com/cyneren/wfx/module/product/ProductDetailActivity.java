/*
 * Shows one product's detail page in a WebView and manages the share, cart and copy-link controls
 * around it. It runs in one of two modes, chosen from the intent. In normal mode it builds a
 * show-page URL from the product id, team id and selection flags, loads that page, and requests
 * the product detail (connection 1002). That response stores the product and enables sharing only
 * when the product is published and in stock. In forward mode (an f_id but no product id) it
 * requests the forwarded product (connection 2135), and that response supplies the page URL, share
 * info and product. Responses fill productBean, shareInfo and product_id, which the click handlers
 * later read.
 */
package com.cyneren.wfx.module.product;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.MLog;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvadorUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.ShopProductArr;
import com.cyneren.wfx.bean.product.HttpProductBean;
import com.cyneren.wfx.bean.product.ProductBean;
import com.cyneren.wfx.comm.ShopCartFlagController;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.WebViewUtil;
import com.cyneren.wfx.http.controller.ProductRequestController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.shopcart.ShoppingCartActivity;
import com.cyneren.wfx.module.view.share.ShareInfo;
import com.cyneren.wfx.module.view.widget.WebViewProcess.BaseWebViewProcess;
import com.cyneren.wfx.module.view.widget.WebViewProcess.IWebViewProcess;
import com.cyneren.wfx.module.view.widget.WebViewProcess.WebViewProcessHelper;
import com.cyneren.wfx.module.view.widget.WebViewProcess.YLBaseWebView;
import com.cyneren.wfx.module.view.widget.dialog.share.ShareDialog;
import com.cyneren.wfx.module.view.widget.dialog.share.config.ShareTmpProductConfig;

import org.json.JSONObject;

/**
 * Acts as click listener for the top-bar views and as the WebView's share-menu listener, so page
 * scripts can show, hide or trigger the share icon.
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener,
        WebViewProcessHelper.HandleShareMenuListener {
    private final String TAG = ProductDetailActivity.class.getSimpleName();

    /**
     * The two handled result codes are matched in onActivityResult, and
     * RESULT_CODE_B_SELECT_PRODUCT and RESULT_CODE_EDIT_SHOP_PRODUCT are passed back to the caller
     * through setResult.
     */
    public static final int REQUEST_CODE_B_SELECT_PRODUCT = 200;
    public static final int RESULT_CODE_B_SELECT_PRODUCT = 201;
    public static final int REQUEST_CODE_PUBLISH_PRODUCT = 202;
    public static final int RESULT_CODE_PUBLISH_PRODUCT = 203;
    public static final int RESULT_CODE_EDIT_SHOP_PRODUCT = 204;

    /**
     * Comes from the intent, and in forward mode it is overwritten with the product_id from the
     * 2135 response.
     */
    private String product_id;
    private ImageView iv_shop_cart;
    private YLBaseWebView wv_view;
    private ViewGroup rl_content;
    private ImageView iv_share;
    /**
     * Comes from the intent, receives the fetched product in the 1002 response, and is what the
     * B-select share dialog is built from.
     */
    private ShopProductArr productArr;
    private boolean pselect;
    private ProgressBar progressBar;
    private boolean isBSelect = false;
    private String team_id, shop_id;
    private ProductBean productBean;
    /**
     * Set once in onCreate, and goSell uses it to choose between sharing directly and opening the
     * create-forward screen.
     */
    private boolean isFrom_forward;
    private String f_id;
    private ImageView icon_shop_cart_tip;
    private RelativeLayout rl_top_bar_cart;
    /**
     * Set only by the 2135 forward response, so in normal mode goSell never uses it.
     */
    private ShareInfo shareInfo;
    private ProductRequestController productRequestController;
    private ShopCartFlagController shopCartFlagController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParams();
        productRequestController = new ProductRequestController(this);
        wv_view = (YLBaseWebView) findViewById(R.id.wv_view);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        rl_top_bar_cart = (RelativeLayout) findViewById(R.id.rl_top_bar_cart);
        icon_shop_cart_tip = (ImageView) findViewById(R.id.icon_shop_cart_tip);
        iv_shop_cart = (ImageView) findViewById(R.id.iv_shopcart);
        tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        tv_bar_right_title = (TextView) findViewById(R.id.tv_bar_right_title);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        rl_content = (ViewGroup) findViewById(R.id.rl_content);

        // Drives the cart tip icon: refreshed in onResume and cancelled in onDetachedFromWindow.
        shopCartFlagController = new ShopCartFlagController(icon_shop_cart_tip);

        // Must run before requestProductDetail, because that method loads the page into this
        // WebView.
        configWebView();

        rl_top_bar_cart.setVisibility(View.VISIBLE);

        tv_bar_right_title.setVisibility(View.GONE);

        iv_share.setOnClickListener(this);
        rl_top_bar_cart.setOnClickListener(this);
        iv_shop_cart.setOnClickListener(this);
        tv_bar_title.setOnClickListener(this);

        // Forward mode needs an empty product_id and a non-empty f_id, so a product id in the
        // intent takes precedence over f_id.
        boolean isFromForward = false;
        if (TextUtils.isEmpty(product_id) && !TextUtils.isEmpty(f_id)) {
            isFromForward = true;
        }

        // Sharing stays disabled until the product detail response confirms the product is
        // published and in stock, or the forward response supplies the product.
        disableProductButtons();

        // In forward mode the title is filled later from the 2135 response with the product title,
        // and the cart entry is hidden.
        if (isFromForward) {
            setIsFrom_forward(true);
            productRequestController.getTmpProduct(f_id, false);
            rl_top_bar_cart.setVisibility(View.GONE);
        } else {
            tv_bar_title.setText(getString(R.string.str_goods_detial_title));
            setIsFrom_forward(false);
            requestProductDetail();
        }

        // Runs after the mode branch, so product-select mode hides cart and share in either mode.
        if (isPselect()) {
            rl_top_bar_cart.setVisibility(View.GONE);
            iv_share.setVisibility(View.GONE);
            iv_share.setEnabled(false);
        }
        // In product-select or B-select mode, back runs a bridge call that hands the page's
        // current state to the native side, then finishes; otherwise it neither injects script nor
        // finishes. It returns false in every case.
        setOnBackPressedListener(new ActivityOnBackPressedListener() {
            @Override
            public boolean onBackClicked() {
                boolean shouldFinished = false;
                // The %s slot is filled with the bridge action name, so product-select sends
                // "ylwfx:productSelect" with App.getState().
                String js = "javascript:android.__yl_bridge_invoke('%s',App.getState())";
                if (isPselect()) {
                    js = String.format(js, "ylwfx:productSelect");
                    wv_view.loadUrl(js);
                    shouldFinished = true;
                } else if (isBSelect) {
                    //普通商品选择（B选B）
                    js = "javascript:android.__yl_bridge_invoke('%s',AppShow.getState())";
                    js = String.format(js, "ylwfx:shopProductSelect");
                    wv_view.loadUrl(js);
                    shouldFinished = true;
                }
                if (shouldFinished) {
                    finish();
                }
                return false;
            }
        });

        // When the preference check returns true, the listener waits for a layout pass where the
        // share icon is visible, shows the hint popup anchored to it, then removes itself and
        // records the preference. It stays attached for as long as the icon stays hidden.
        if (PreferenceUtil.getInstance().isShowedShareShopPop()) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (iv_share.getVisibility() == View.VISIBLE) {
                        showNotifyPopView(rl_content, iv_share, "\"转发销售\"在这里哦", Utils.dp2px(ProductDetailActivity.this, 160));
                        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        PreferenceUtil.getInstance().setShowShareShopPop();
                    }
                }
            });
        }

    }

    private void configWebView() {
        // Forces software rendering on API 11 and up; render priority is set only below API 18.
        if (Build.VERSION.SDK_INT >= 11)
            wv_view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (Build.VERSION.SDK_INT < 18) {
            wv_view.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        }
        //禁用缓存
        wv_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        wv_view.setHandleMenuListener(this);
        IWebViewProcess baseWebViewProcess = new BaseWebViewProcess();
        wv_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // At 100 the bar hides. Any lower value re-shows it if hidden and updates the
                // progress, so a new navigation brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);

                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        wv_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret = false;
                // Auth-server article links open in a separate WebView activity and are consumed
                // here. Other URLs go to processInnerUrl, and its boolean decides whether this
                // WebView still loads them.
                if (url.contains("article/auth_server/id/")) {
                    UiHelper.startYLBaseWebViewActivity(ProductDetailActivity.this, url);
                    ret = true;
                } else {
                    ret = WebViewProcessHelper.processInnerUrl(view, ProductDetailActivity.this, url, baseWebViewProcess);
                }
                return ret;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Shown instead of the product page when there is no network; it loads an empty inline HTML
     * document.
     */
    private void loadFailPage() {
        wv_view.loadData("<html><head><head><body><body></html>", "text/html; charset=UTF-8", null);
    }

    @Override
    public void onHideShareMenu() {
        iv_share.setVisibility(View.GONE);
    }

    @Override
    public void onShowShareMenu() {
        iv_share.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the WebView helper with the page's share data; it uses that argument, not the
     * shareInfo field, and does nothing when it is null.
     */
    @Override
    public void onShare(ShareInfo shareInfo) {
        if (shareInfo != null) {
            shareDialog = new ShareDialog(this, new ShareTmpProductConfig(productBean, shareInfo, team_id, f_id));
            shareDialog.show();
        }
    }

    public boolean isFrom_forward() {
        return isFrom_forward;
    }

    /**
     * Returns this so calls can be chained.
     */
    public ProductDetailActivity setIsFrom_forward(boolean isFrom_forward) {
        this.isFrom_forward = isFrom_forward;
        return this;
    }

    /**
     * The path is /apps/show/<product_id>, then optional /team_id/<team_id>, /pselect/1 and
     * /bselect/1, in that order. The detail request is sent even when the page load falls back to
     * the empty page.
     */
    private void requestProductDetail() {
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        String YLDomainUrl = preferenceUtil.getYLDomainUrl();
        StringBuilder product_detail_web_url = new StringBuilder("http://" + YLDomainUrl + "/apps/show/" + product_id);

        if (!TextUtils.isEmpty(team_id))
            product_detail_web_url.append("/team_id/" + team_id);
        if (isPselect())
            product_detail_web_url.append("/pselect/1");
        if (isBSelect)
            product_detail_web_url.append("/bselect/1");

        loadDefaultUrl(product_detail_web_url.toString());
        productRequestController.sendGetProductDetail(product_id, shop_id, team_id, false, false);
    }

    /**
     * Offline, only the empty page is loaded and the URL is neither logged nor requested.
     */
    private void loadDefaultUrl(String url) {
        if (!JalvadorUtil.isNetworkConnected(this)) {
            loadFailPage();
        } else {
            MLog.e("product_detail_url", url);
            WebViewUtil.loadDefaultUrl(url, wv_view, this);
        }
    }

    /**
     * Must run first in onCreate, since mode detection and the page URL depend on these fields;
     * shop_id comes from preferences, not the intent.
     */
    private void initParams() {
        shop_id = PreferenceUtil.getInstance().getShopId();
        Intent intent = getIntent();
        product_id = intent.getStringExtra("key_product_id");
        productArr = (ShopProductArr) intent.getSerializableExtra("key_b_product_id");
        team_id = intent.getStringExtra("key_team_id");
        pselect = intent.getBooleanExtra("key_pselect", false);
        isBSelect = intent.getBooleanExtra("product_b_select", false);
        f_id = getIntent().getStringExtra("f_id");
    }


    /**
     * clickTime counts the title taps still needed to copy the link, and mExitTime holds the time
     * of the last counted tap.
     */
    int clickTime = 3;
    long mExitTime;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_bar_title: {
                // Trace: the first tap starts the count and leaves 2. A second tap within 2000 ms
                // leaves 1 and restarts the timer. A third tap within 2000 ms resets to 3 and
                // copies. A slower tap restarts the count at 2. A tap at exactly 2000 ms passes
                // the outer check but not the inner one, so nothing changes.
                if (clickTime != 3 && (System.currentTimeMillis() - mExitTime) <= 2000) {
                    if ((System.currentTimeMillis() - mExitTime) < 2000) {
                        if (clickTime == 1) {
                            clickTime = 3;
                            if (productBean != null) {
                                // The copied link is the product URL, plus "?team_id=<team_id>"
                                // when a team id is set.
                                StringBuffer sb = new StringBuffer(productBean.getUrl());
                                if (!TextUtils.isEmpty(team_id)) {
                                    sb.append("?team_id=" + team_id);
                                }
                                Utils.copyContent(this, sb.toString());
                                showToast("复制成功");
                            }
                        } else {
                            clickTime--;
                            mExitTime = System.currentTimeMillis();
                            showToast("再点" + clickTime + "次复制商品链接");
                        }
                    }
                } else {
                    clickTime = 3;
                    mExitTime = System.currentTimeMillis();
                    clickTime--;
                    showToast("再点2次复制商品链接");
                }
                break;
            }
            case R.id.iv_share: {
                goSell();
                break;
            }
            // The top-bar cart area and the cart icon both open the cart screen.
            case R.id.rl_top_bar_cart:
            case R.id.iv_shopcart: {
                Intent intent = new Intent(this, ShoppingCartActivity.class);
                intentToActivity(intent, false, true);
                break;
            }

            case R.id.btn_orded: {
                skipToOrderView();
                break;
            }
            case R.id.btn_product_sell: {
                goSell();
                break;
            }
        }
    }

    /**
     * In forward mode sharing needs both the forward share info and the product, and nothing
     * happens if either is missing.
     */
    private void goSell() {
        if (isFrom_forward()) {
            if (shareInfo != null && productBean != null) {
                shareDialog = new ShareDialog(this, new ShareTmpProductConfig(productBean, shareInfo, team_id, f_id));
                shareDialog.show();
            }
        } else {
            startCreateTmpProductPage();
        }
    }

    /**
     * B-select shares productArr, which the 1002 response fills with the product; otherwise it
     * opens the create-forward screen with the product and team ids. Without a product it asks the
     * user to refresh.
     */
    private void startCreateTmpProductPage() {
        if (productBean != null) {
            if (isBSelect) {
                shareDialog = new ShareDialog(this, new ShareTmpProductConfig(productArr));
                shareDialog.show();
            } else {
                UiHelper.startCreateForwardActivity(this, productBean.getProduct_id(), team_id);
            }
        } else {
            showToast("数据请求失败，请重新刷新");
        }
    }


    /**
     * Shows the empty-stock toast when the product or its SKU list is missing.
     */
    private void skipToOrderView() {
        if (productBean == null) {
            showToast("商品库存为空");
            return;
        }
        if (productBean.getSku_arr() == null) {
            showToast("商品库存为空");
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart tip each time the screen returns to the foreground, for example after
        // coming back from the cart.
        shopCartFlagController.displayShopCartFlag(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        shopCartFlagController.cancelTask();
    }


    /**
     * Handles responses by connection id: 1002 is the product detail and 2135 is the forwarded
     * product.
     */
    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        switch (connectionId) {
            case 1002:
                hideLoadingDialog();
                // No try block here, so malformed JSON propagates out of the callback; a missing
                // product is reported and stops here.
                HttpProductBean mHttpProductBean = JSON.parseObject(response, HttpProductBean.class);
                productBean = mHttpProductBean.getProduct();
                if (productBean == null) {
                    showToast("商品不存在");
                    break;
                }
                // Keeps productArr's product current, so a later B-select share carries the
                // fetched data.
                if (productArr != null) {
                    productArr.product = productBean;
                }
                // Quantity is parsed as a long, so "0" or a negative value counts as sold out; for
                // example "0" together with published "1" still disables sharing.
                boolean isSellOut = Utils.str2Long(productBean.getQuantity()) <= 0;
                if (productBean.getPublished().equals("0") || isSellOut) {
                    disableProductButtons();
                } else {
                    enableProductButtons();
                }
                break;
            // The return on a missing url still passes through finally, so the loading dialog is
            // hidden on every path; parse errors are only printed.
            case 2135:
                //获取转发商品信息
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Object jsonArray = jsonObject.opt("url");
                    if (jsonArray == null)
                        return;
                    wv_view.loadUrl(jsonArray.toString());
                    JSONObject product = jsonObject.optJSONObject("product");
                    Object jsonProduct_id = jsonObject.opt("product_id");
                    shareInfo = new ShareInfo();
                    shareInfo.setShort_url(jsonObject.optString("short_url"));
                    shareInfo.setUrl(jsonObject.optString("url"));
                    // Replaces the intent's product id with the id of the product behind the
                    // forward.
                    this.product_id = jsonProduct_id.toString();
                    // An unpublished product hides the share icon. The enable call below still
                    // runs, but it changes only enabled state and alpha, not visibility.
                    if ("0".equals(product.optString("published")))
                        iv_share.setVisibility(View.GONE);
                    productBean = JSON.parseObject(product.toString(), ProductBean.class);
                    enableProductButtons();
                    // The first photo, when there is one, becomes the share image.
                    if (Utils.isListNotEmpty(productBean.getPhoto_arr())) {
                        shareInfo.setImgPath(productBean.getPhoto_arr().get(0).getUrl());
                    }
                    tv_bar_title.setText(productBean.getTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    hideLoadingDialog();
                }
                break;
        }

    }

    /**
     * Branches on resultCode rather than requestCode, so any child screen returning these codes
     * triggers the matching action.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_CODE_PUBLISH_PRODUCT:
                // Stays empty when no data comes back, and the page script then receives an empty
                // id.
                String b_product_id = "";
                if (data != null) {
                    b_product_id = data.getStringExtra("key_b_product_id");
                }
                setResult(RESULT_CODE_B_SELECT_PRODUCT);
                // Passes the published product id to the page's add2shop script and reports a
                // B-select result to this screen's caller.
                String js = "javascript:AppShow.add2shop('" + b_product_id + "')";
                wv_view.loadUrl(js);
                break;

            case RESULT_CODE_EDIT_SHOP_PRODUCT:
                // After a shop product edit the page is reloaded and the edit result is passed up
                // to the caller.
                wv_view.reload();
                setResult(RESULT_CODE_EDIT_SHOP_PRODUCT);
                break;
        }

    }

    /**
     * Dims the share icon to 60% and makes it unclickable; its visibility is left as it was.
     */
    private void disableProductButtons() {
        iv_share.setAlpha(0.6f);
        iv_share.setEnabled(false);
    }

    private void enableProductButtons() {
        iv_share.setAlpha(1);
        iv_share.setEnabled(true);
    }

    /**
     * The failure message is always shown, and for the listed connection ids sharing is also
     * disabled.
     */
    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        hideLoadingDialog();
        showToast(msg);
        switch (connectionId) {
            case 1002:
            case 2114:
            case 2115:
            case 5012:
                disableProductButtons();
                break;
        }
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_product_detial;
    }


    /**
     * Read from the "key_pselect" intent extra; it hides cart and share and changes both the page
     * URL and the back behaviour.
     */
    public boolean isPselect() {
        return pselect;
    }

    public void setPselect(boolean pselect) {
        this.pselect = pselect;
    }
}
