/*
 * Shows one product and turns the SKU prices and description entered on it into a temporary
 * product with a share link. onCreate reads the product and team ids from the intent and requests
 * the product detail. The detail response fills the header, attaches a MultipleTmpProductFragment
 * for the SKU prices, and enables the submit button. Submitting posts a temporary product. Its
 * response supplies the share URLs and tmp_id and triggers a forward request, whose response opens
 * the share dialog. A layout listener on the submit button swaps the button for a keyboard bar
 * when the button jumps up the screen.
 */
package com.cyneren.wfx.module.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvador.comm.MLog;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.product.HttpCreateProductBean;
import com.cyneren.wfx.bean.product.HttpProSku;
import com.cyneren.wfx.bean.product.HttpProductBean;
import com.cyneren.wfx.bean.product.PhotoBean;
import com.cyneren.wfx.bean.product.ProductBean;
import com.cyneren.wfx.bean.product.SkuBean;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.controller.ProductRequestController;
import com.cyneren.wfx.logic.CreateProLogic;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.share.ShareHelper;
import com.cyneren.wfx.module.view.share.ShareInfo;
import com.cyneren.wfx.module.view.widget.SoftKeyboardLayout;
import com.cyneren.wfx.module.view.widget.dialog.share.ShareDialog;
import com.cyneren.wfx.module.view.widget.dialog.share.config.ShareTmpProductConfig;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 快速转发页面
 */
public class CreateForwardActivity extends BaseActivity implements View.OnClickListener,SoftKeyboardLayout.SoftKeyboardVisibilityChangeListener,  View.OnTouchListener {
    private final String TAG = getClass().getSimpleName();
    private BaseTmpProductFragment currentFragment;
    private MultipleTmpProductFragment fragmentMultipleCretePro;
    private ProductRequestController productRequestController;

    private String product_id;
    private String passport_id;
    private String shop_id; //自己的Shop_id
    private String supplier_id;//供货商ID
    private String team_id;//自己的team_id
    private String shareUrl;
    private String short_url;

    private ProductBean productBean;
    /**
     * Request bean of the latest submission; its tmp_product_id is read again when the share
     * dialog is built.
     */
    private HttpCreateProductBean createProductBean;
    private HttpProductBean httpProductBean;

    private SimpleDraweeView icon_product;
    private TextView tv_product_name;
    private TextView btn_immediately_create;//立即转发按钮
    private SoftKeyboardLayout rl_keyboard_view;
    private EditText et_desc;
    private ImageButton ib_remove_pro;

    private View control_keyboard;

    /**
     * Screen Y of the submit button at the previous layout pass; 0 means no pass has been recorded
     * yet.
     */
    private int lastPositionY = 0;
    private boolean isShowKeyboard = false;

    /**
     * SKU list from the last submission, kept so that a resubmission with unchanged prices can
     * skip the network call; cleared on any failed response.
     */
    private List<HttpProSku> lastHttpSkuBeans = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes("转发销售");
        productRequestController = new ProductRequestController(CreateForwardActivity.this);
        // Must run after productRequestController is built on the line above, because it sends the
        // detail request right away.
        getDataByBundle();
        rl_keyboard_view = (SoftKeyboardLayout) findViewById(R.id.rl_keyboard_view);
        ib_remove_pro = (ImageButton) findViewById(R.id.ib_remove_pro);
        icon_product = (SimpleDraweeView) findViewById(R.id.iv_product_icon);//商品图片
        tv_product_name = (TextView) findViewById(R.id.tv_product_dec);//商品名

        control_keyboard = findViewById(R.id.control_keyboard);

        btn_immediately_create = (TextView) findViewById(R.id.btn_immediately_create); //转发按钮
        et_desc = (EditText) findViewById(R.id.et_desc);

        ib_remove_pro.setOnClickListener(this);
        btn_immediately_create.setOnClickListener(this);
        // Stays disabled until the product detail response arrives and calls enableButton, so a
        // submit can't run without productBean.
        disableButton();

        // 监听软键盘弹出或者隐藏

        rl_keyboard_view.setListener(this);

        findViewById(R.id.tv_control_keyboard).setOnClickListener(new View.OnClickListener() {//点击后软键盘消失
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);

                // Any view's window token from this window is enough to dismiss the keyboard, so
                // the clicked view's own token is used.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });



        btn_immediately_create.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                int[] locations = new int[2];
                btn_immediately_create.getLocationOnScreen(locations);
                boolean show = false;

                // The first pass only records Y, because lastPositionY starts at 0. Later passes
                // compare the two Y values. For example, 1800 before and 1200 now gives an offset
                // of 600, which is above 350, so onHideKeyBoard swaps the button out. An offset of
                // -350 or lower goes to onShowKeyBoard. Any change between these two limits does
                // nothing.
                if (lastPositionY != 0) {
                    int offset = lastPositionY - locations[1];
                    if (offset > 350) {
                        show = true;
                        onHideKeyBoard();
                    } else if (offset <= -350) {
                        show = false;
                        onShowKeyBoard();
                    }
                }
                if (lastPositionY != 0 && show != isShowKeyboard) {
                    if (fragmentMultipleCretePro != null && !show) {
                        fragmentMultipleCretePro.checkAllPrice();
                        isShowKeyboard = show;
                    }
                }
                // Stored after the comparison so that the next layout pass measures its offset
                // against this one.
                lastPositionY = locations[1];
            }
        });
    }

    public void enableButton() {
        btn_immediately_create.setEnabled(true);
        btn_immediately_create.setAlpha(1.0f);
    }

    public void disableButton() {
        btn_immediately_create.setEnabled(false);
        btn_immediately_create.setAlpha(0.6f);
    }

    private void onShowKeyBoard() {

    }

    /**
     * Replaces the submit button with the control_keyboard bar and tells the fragment
     * onShowKeyBoard. The GONE check makes repeated calls during the same state do nothing.
     */
    private void onHideKeyBoard() {
        if (btn_immediately_create.getVisibility() != View.GONE) {
            btn_immediately_create.setVisibility(View.GONE);
            control_keyboard.setVisibility(View.VISIBLE);
            if (currentFragment != null) {
                currentFragment.onShowKeyBoard();
            }
        }
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_create_pro_page;
    }

    /**
     * Called by rl_keyboard_view. It reverses onHideKeyBoard: the button comes back, and when the
     * fragment exists it runs the fragment's price check and hides the keyboard bar.
     */
    @Override
    public void onSoftKeyboardHide() {

        if (btn_immediately_create.getVisibility() != View.VISIBLE) {
            btn_immediately_create.setVisibility(View.VISIBLE);
            if (fragmentMultipleCretePro != null) {
                currentFragment.onHideKeyBoard();
                control_keyboard.setVisibility(View.GONE);
                btn_immediately_create.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a touch-down outside the focused EditText's parent bounds, the keyboard is hidden.
        // The parent's rectangle is used, so taps on siblings inside the same container keep the
        // keyboard open. The event is always passed on to the normal dispatch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                ((View) v.getParent()).getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override protected void onHideKeyboard() {
        super.onHideKeyboard();

    }
    /**
     * 初始化并选择多品
     */
    private void initializationSkuView() {
        fragmentMultipleCretePro = new MultipleTmpProductFragment();
        // The product must be set before the commit, because the fragment reads it in
        // onActivityCreated to build the SKU view.
        fragmentMultipleCretePro.setProductBean(productBean);

        currentFragment = fragmentMultipleCretePro;
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_create_pro_middle_pane,currentFragment);
        // The transaction is allowed even if the activity state was already saved, which can
        // happen when the detail response arrives late. In that case the transaction may be lost
        // on restore.
        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * 获取传递进来的Bundle数据
     */
    private void getDataByBundle(){
        try {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
                product_id = extras.getString("key_product_id");
                passport_id = preferenceUtil.getPassport_id();
                team_id = extras.getString("key_team_id");
                shop_id = preferenceUtil.getShopId();
                // The product id and team id come from the extras, while the shop id and passport
                // id come from PreferenceUtil. The result comes back through onResponseSuccess
                // with method 1002.
                productRequestController.sendGetProductDetail(product_id, shop_id, team_id,false,false);
            }
        }catch (Exception e){
            // If this fails, the request may never be sent, and the submit button stays disabled
            // from onCreate.
            MLog.e(TAG, e.getMessage());
        }

    }


    /**
     * 初始化值
     */
    private void initValue() {
        if (productBean != null) {
            List<PhotoBean> photoBeanList = productBean.getPhoto_arr();
            // Expects getPhoto_arr to return a list, which may be empty. Only the first photo is
            // shown, requested as a square of 51dp converted to pixels.
            if (photoBeanList.size() > 0) {
                int pic_width = Utils.dp2px(this, 51);
                icon_product.setImageURI(Utils.qiniuUrlProcess(photoBeanList.get(0).getUrl(), pic_width, pic_width));
            }
            tv_product_name.setText(productBean.getTitle());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.ib_remove_pro:
                finishActivity();
                break;

            case R.id.btn_immediately_create://立即转发（无库存）
                // supplier_id is filled only by the detail response, so this blocks a submit made
                // before that response has been parsed.
                if (TextUtils.isEmpty(shop_id)||TextUtils.isEmpty(supplier_id)) {
                    showToast("数据获取失败，请重新进入");
                    return;
                }
                createTmpProduct();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Disallow the touch request for parent scroll on touch of child view
        v.getParent().requestDisallowInterceptTouchEvent(true);
        // The mask strips the pointer index bits. The parent may not intercept the gesture until
        // ACTION_UP, and false is returned so the touched child still handles the event itself.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return false;
    }

    @Override
    protected boolean takeBackAnimation() {
        // Sets the slide-out animations used when going back.
        overridePendingTransition(R.anim.pop_bottom_out_and_fade_in,R.anim.pop_bottom_out_and_fade_out);
        return true;
    }

    /**
     * 创建临时商品以获取分享链接
     */
    private void createTmpProduct() {
        if (productBean != null) {
            // The cast holds because initializationSkuView is the only place currentFragment is
            // assigned, and it assigns a MultipleTmpProductFragment.
            MultipleTmpProductFragment multipleTmpProductFragment = (MultipleTmpProductFragment) currentFragment;
            // The request is built only when checkAllPrice returns false; otherwise the click does
            // nothing.
            if (!multipleTmpProductFragment.checkAllPrice()) {
                // The previous bean is kept so that its tmp_product_id can be reused when the
                // prices have not changed.
                HttpCreateProductBean lastCreateProductBean = createProductBean;
                createProductBean = new HttpCreateProductBean();
                List<SkuBean> skuBeanList = multipleTmpProductFragment.getSkuBeanList();
                List<HttpProSku> httpSkuBeans = CreateProLogic.parseSku2HttpBean(skuBeanList);
                createProductBean.setShop_id(shop_id);
                createProductBean.setPassport_id(passport_id);
                createProductBean.setSupplier_id(supplier_id);
                createProductBean.setTeam_id(team_id);
                createProductBean.setProduct_id(productBean.getProduct_id());
                createProductBean.setDesc(et_desc.getText().toString());
                createProductBean.setSku_arr(httpSkuBeans);
                // With unchanged prices, the dialog opens at once and reuses the earlier tmp id
                // and share URLs. Otherwise the post starts the 1003 and then 1004 response chain.
                if (checkIsSame(httpSkuBeans)) {//判断是否两次上传的是一样的值，如果是就直接弹框提示
                    if (lastCreateProductBean != null) {
                        createProductBean.setTmp_product_id(lastCreateProductBean.getTmp_product_id());
                    }
                    showShareDialog();
                } else {
                    productRequestController.postCreateTempProduct(createProductBean);
                }
            }
        }
    }

    /**
     * With nothing stored, it stores the new list and returns false. Otherwise it compares every
     * stored SKU price with every new SKU price. Any mismatch stores the new list and returns
     * false. For example, stored [9.9] and new [9.9] returns true and keeps the stored list. Each
     * new SKU must have a non-null c_price, because equals is called on it.
     */
    private boolean checkIsSame(final List<HttpProSku> httpProSkus) {
        boolean result = false;
        if (Utils.isListNotEmpty(lastHttpSkuBeans)) {
            for (HttpProSku httpProSku : lastHttpSkuBeans) {
                for (HttpProSku proSku : httpProSkus) {
                    if (!proSku.getC_price().equals(httpProSku.getC_price())) {
                        lastHttpSkuBeans = httpProSkus;
                        return false;
                    }
                }
            }
            result = true;
        } else {
            lastHttpSkuBeans = httpProSkus;
        }
        return result;
    }

    @Override
    public void onResponseFail(String methodName, int responseTime, String failMsg) {
        super.onResponseFail(methodName, responseTime, failMsg);
        // Clearing the stored SKUs makes the next submit post again, instead of reusing a
        // temporary product that may not have been created.
        lastHttpSkuBeans = null;
        hideLoadingDialog();
        showToast(failMsg);
        switch (responseTime) {
            default:
                break;
        }
    }

    @Override
    public void onResponseSuccess(int method, String responseObject) {
        super.onResponseSuccess(method, responseObject);
        switch (method){
            case 1002://获取商品详情
                hideLoadingDialog();
                httpProductBean = JSON.parseObject(responseObject,HttpProductBean.class);
                // If the body parses to no product, the button stays disabled and no fragment is
                // attached.
                if (httpProductBean != null && httpProductBean.getProduct() != null) {
                    productBean = httpProductBean.getProduct();
                    supplier_id = productBean.getSupplier_id();
                    initValue();
                    initializationSkuView();
                    // A non-empty yl_desc from the product pre-fills the description box.
                    if(!TextUtils.isEmpty(productBean.getYl_desc())){
                        et_desc.setText(productBean.getYl_desc());
                    }
                    enableButton();
                }
                break;

            case 1003://转发销售商品，分享链接
                try {
                    // The URLs are kept for showShareDialog. The returned tmp_id goes into the
                    // same request bean, which is then sent as the forward request. The loading
                    // dialog is hidden only in the 1004 branch. A JSON error is logged and stops
                    // the chain.
                    JSONObject jsonObject = new JSONObject(responseObject);
                    shareUrl = jsonObject.optString("url");
                    short_url = jsonObject.optString("short_url");
                    shareUrl = jsonObject.optString("url");
                    createProductBean.setTmp_product_id(jsonObject.optString("tmp_id"));
                    productRequestController.sendCreateForward(createProductBean);
                } catch (Exception e) {
                    MLog.e(TAG,e);
                }
                break;

            case 1004:
                hideLoadingDialog();
                showShareDialog();
                break;
        }
    }

    /**
     * 图片分享
     */
    private void showShareDialog() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setUrl(shareUrl);
        shareInfo.setShort_url(short_url);
        shareInfo.setImgPath(ShareHelper.getShareImg(productBean));
        shareDialog = new ShareDialog(CreateForwardActivity.this, new ShareTmpProductConfig(productBean, shareInfo, team_id, createProductBean.getTmp_product_id()));
        shareDialog.show();
    }
}
