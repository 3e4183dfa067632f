/*
 * Lists a supplier product in the user's shop, or edits an existing listing, with a retail price
 * for each SKU and category tags. initView reads the intent extras, hides the save button and
 * loads the product detail. In edit mode the detail comes from NetworkRepository; otherwise it
 * comes from ProductRequestController and is handled in onResponseSuccess. Both paths end in
 * refreshUI, which fills the views, gives skuBeanList to the SKU view and shows save. Save builds
 * an HttpCreateShopProduct from productBean, the SKUs and the tags, then finishes with result 203
 * or 204. A picker result with code 22 replaces the tags. Keyboard state is guessed from the save
 * button's position on screen.
 */
package com.cyneren.wfx.module.shop.publish;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.jalvador.comm.MLog;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.ShopProductArr;
import com.cyneren.wfx.bean.dynamic.Product_Arr;
import com.cyneren.wfx.bean.product.HttpCreateShopProduct;
import com.cyneren.wfx.bean.product.HttpProductBean;
import com.cyneren.wfx.bean.product.HttpShopProductBean;
import com.cyneren.wfx.bean.product.PhotoBean;
import com.cyneren.wfx.bean.product.ProductBean;
import com.cyneren.wfx.bean.product.ProductCategoryBean;
import com.cyneren.wfx.bean.product.SkuBean;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.commomUtil.Utils;
import com.cyneren.wfx.http.controller.ProductRequestController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.adapter.shop.publish.PublishProductSkuView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishProductActivity extends BaseActivity {
    private SimpleDraweeView iv_product_icon;
    private TextView tv_product_dec;
    private TextView tv_product_category;
    /**
     * Tapping this placeholder hides the soft keyboard.
     */
    private View tv_control_keyboard; //占位view
    /**
     * Made visible by onHideKeyBoard and hidden by onShowKeyBoard.
     */
    private View control_keyboard;
    private ViewGroup publish_product_item_pane;
    private PublishProductSkuView publishProductSkuView;
    private View btn_save;
    private ScrollView sc_view;
    /**
     * In edit mode this is the id used for the b-product detail request; save then sends
     * shop_arr.product_id instead.
     */
    private String product_id;
    private String shop_id;
    private String team_id;
    /**
     * Picks the detail source, the product id sent on save, the toast texts and the result code.
     */
    private boolean isEdit;
    /**
     * Set only by the edit-mode detail response.
     */
    private ShopProductArr shop_arr;
    private ProductRequestController productRequestController;
    /**
     * Null until a detail response arrives; save refuses to run while it is null.
     */
    private ProductBean productBean;

    /**
     * Filled from the detail response, passed to the SKU view in refreshUI and read by
     * parseSkuList on save.
     */
    private List<SkuBean> skuBeanList = new ArrayList<>();
    private List<ProductCategoryBean> categoryBeanList = new ArrayList<>();

    /**
     * Highest retail price seen by parseSkuList, returned to the caller after an edit.
     */
    private double price = 0; //最高价格.

    @Override
    protected void initView() {
        super.initView();
        setTitleRes("上架商品");
        iv_product_icon = (SimpleDraweeView) this.findViewById(R.id.iv_product_icon);
        tv_product_dec = (TextView) this.findViewById(R.id.tv_product_dec);
        tv_product_category = (TextView) this.findViewById(R.id.tv_product_category);

        //占位view
        tv_control_keyboard = findViewById(R.id.tv_control_keyboard);
        control_keyboard = findViewById(R.id.control_keyboard);

        publish_product_item_pane = (ViewGroup) this.findViewById(R.id.product_category);
        btn_save = this.findViewById(R.id.btn_save);
        sc_view = (ScrollView) findViewById(R.id.sc_view);

        publishProductSkuView = (PublishProductSkuView) this.findViewById(R.id.lv_sku_list);


        tv_control_keyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(PublishProductActivity.this);
            }
        });

        // Must run before requestProductDetail, which depends on product_id, team_id and isEdit.
        getData();
        skuBeanList = new ArrayList<>();

        // Created before requestProductDetail, which uses it when not editing.
        productRequestController = new ProductRequestController(this);
        requestProductDetail();
        publish_product_item_pane.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.startProductCategoryList(PublishProductActivity.this, categoryBeanList);
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onResponseFail shows the button again, so save can be tapped while productBean
                // is still null.
                if (productBean == null) {
                    showToast("获取数据失败，请关闭页面，再重新打开");
                } else if (!publishProductSkuView.isRetailPriceOutOfRange()) { //价格未超出范围
                    //上架商品
                    HttpCreateShopProduct createProductBean = new HttpCreateShopProduct();
                    createProductBean.supplier_id = productBean.getSupplier_id();
                    createProductBean.team_id = team_id;
                    createProductBean.passport_id = PreferenceUtil.getInstance().getPassport_id();
                    createProductBean.product_id = isEdit ? shop_arr.product_id : product_id;
                    createProductBean.shop_id = shop_id;
                    // parseSkuList also updates price, which the edit result sends back.
                    createProductBean.sku_arr = parseSkuList();
                    createProductBean.tag_arr = parseTags();

                    // onBefore and onAfter wrap the request in a loading dialog.
                    NetworkRepository.requestCreateBProduct(createProductBean, new BaseHttpCallBack<String>() {
                        @Override
                        public void onBefore(OkHttpRequest request) {
                            super.onBefore(request);
                            showLoadingDialog("");
                        }

                        @Override
                        public void onAfter() {
                            super.onAfter();
                            disMissLoadingDiaLog();
                        }

                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                            String toast = "上架成功";

                            if (isEdit) {
                                toast = "编辑成功";
                            }
                            showToast(toast);

                            if (isEdit) {
                                // Edit returns code 204 with the highest SKU price under
                                // key_shop_product.
                                getIntent().putExtra("key_shop_product", price);
                                setResult(204, getIntent());
                            } else {
                                // bproduct_id stays "" if the response is not a JSON object or has
                                // no such key, and is still returned with code 203.
                                JSONObject jsonObject;
                                String bproduct_id = "";
                                try {
                                    jsonObject = new JSONObject(response);
                                    bproduct_id = jsonObject.optString("bproduct_id", "");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                getIntent().putExtra("key_b_product_id", bproduct_id);
                                setResult(203, getIntent());
                            }
                            // Called after setResult so the caller receives the intent with the
                            // extra.
                            finish();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            super.onError(call, e);
                            String toast = "上架失败";


                            if (isEdit) {
                                toast = "编辑失败";
                            }
                            // The page stays open after a failure, so the user can tap save again.
                            showToast(toast);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_publish_product;
    }

    /**
     * Returns null rather than an empty list when there are no categories.
     */
    private List<HttpCreateShopProduct.HttpCreateTag> parseTags() {
        List<HttpCreateShopProduct.HttpCreateTag> tags = null;
        if (com.cyneren.wfx.comm.Utils.isListNotEmpty(categoryBeanList)) {
            tags = new ArrayList<>(categoryBeanList.size());
            for (ProductCategoryBean categoryBean : categoryBeanList) {
                HttpCreateShopProduct.HttpCreateTag t = new HttpCreateShopProduct.HttpCreateTag();
                t.tag_id = categoryBean.tag_id;
                t.name = categoryBean.name;
                tags.add(t);
            }
        }
        return tags;
    }

    /**
     * Returns null when there are no SKUs. Every retail price must parse as a double, or
     * parseDouble throws. For prices "12.5", "30" and "8", price ends at 30.
     */
    private List<HttpCreateShopProduct.HttpCreateSku> parseSkuList() {
        List<HttpCreateShopProduct.HttpCreateSku> skuList = null;
        if (com.cyneren.wfx.comm.Utils.isListNotEmpty(skuBeanList)) {
            skuList = new ArrayList<>(skuBeanList.size());
            HttpCreateShopProduct.HttpCreateSku sku;
            for (SkuBean bean : skuBeanList) {
                sku = new HttpCreateShopProduct.HttpCreateSku();
                sku.price = bean.getRetail_price();
                sku.sku_id = bean.getSku_id();
                double tmpPrice = 0.0f;
                tmpPrice = Double.parseDouble(sku.price);
                // A price of 0 means none has been recorded yet; after that only a larger value
                // replaces it.
                if (price == 0) {
                    price = tmpPrice;
                } else if (price < tmpPrice) {
                    price = tmpPrice;
                }
                skuList.add(sku);
            }
        }
        return skuList;
    }

    private void requestProductDetail() {
        // Save stays hidden until refreshUI or onResponseFail shows it again.
        btn_save.setVisibility(View.GONE);
        if (isEdit) {
            NetworkRepository.requestBProductDetail(product_id, new BaseHttpCallBack<HttpShopProductBean>() {
                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    showToast("获取数据失败，请关闭页面，再重新打开");
                }

                @Override
                public void onResponse(HttpShopProductBean response) {
                    super.onResponse(response);
                    shop_arr = response.b_product;
                    productBean = response.b_product.product;

                    // The listing's existing tags seed categoryBeanList, which save sends back.
                    if (com.cyneren.wfx.comm.Utils.isListNotEmpty(response.b_product.tag_arr)) {
                        categoryBeanList.addAll(response.b_product.tag_arr);
                    }

                    if (com.cyneren.wfx.comm.Utils.isListNotEmpty(response.b_product.sku_arr)) {
                        List<Product_Arr.SkuArrBean> list = response.b_product.sku_arr;
                        for (Product_Arr.SkuArrBean skuArrBean : list) {
                            // Each wrapper is unwrapped to its SkuBean.
                            SkuBean skuBean = skuArrBean.getSku();
                            skuBeanList.add(skuBean);
                        }
                    }
                    refreshUI();
                }
            });
        } else {
            // The reply is handled by this activity's onResponseSuccess, whose case 1002 leads to
            // refreshUI, or by onResponseFail.
            productRequestController.sendGetProductDetail(product_id, shop_id, team_id, false, false);
        }
    }

    private void getData() {
        Intent intent = this.getIntent();
        product_id = intent.getStringExtra("product_id");
        team_id = intent.getStringExtra("team_id");
        // The shop id comes from preferences, not from the intent.
        shop_id = PreferenceUtil.getInstance().getShopId();
        isEdit = intent.getBooleanExtra("key_shop_is_edit", false);
    }

    private void refreshUI() {
        // Shows only the first photo, with its URL passed through qiniuUrlProcess at a 48dp size.
        if (com.cyneren.wfx.comm.Utils.isListNotEmpty(productBean.getPhoto_arr())) {
            Uri product_img = com.cyneren.wfx.comm.Utils.parseStr2Uri(com.cyneren.wfx.comm.Utils.qiniuUrlProcess(((PhotoBean) productBean.getPhoto_arr().get(0)).getUrl(), com.cyneren.wfx.comm.Utils.dp2px(this, 48)));
            iv_product_icon.setImageURI(product_img);
        }
        tv_product_dec.setText(productBean.getTitle());

        setCategoryText();

        // Edit mode already filled skuBeanList from b_product.sku_arr, so the product's own SKUs
        // are added only when creating.
        if (!isEdit && com.cyneren.wfx.comm.Utils.isListNotEmpty(productBean.getSku_arr())) {
            skuBeanList.addAll(productBean.getSku_arr());
        }

        publishProductSkuView.setData(skuBeanList);

        btn_save.setVisibility(View.VISIBLE);
        sc_view.smoothScrollTo(0, 0);
        // Each layout pass compares the save button's screen y with the last pass to tell when the
        // keyboard opened or closed.
        btn_save.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        //判断键盘是否显示
                        int locations[] = new int[2];
                        btn_save.getLocationOnScreen(locations);
                        boolean showKeyBoard = false;
                        // The first pass only records a position. If the button moves up from 1800
                        // to 1300, t is 500 and onHideKeyBoard runs; from 1300 back down to 1800,
                        // t is -500 and onShowKeyBoard runs.
                        if (lastPositionY != 0) {
                            int t = lastPositionY - locations[1];
                            if (t > 350) {
                                showKeyBoard = true;
                                onHideKeyBoard();
                            } else if (t <= -350) {
                                showKeyBoard = false;
                                onShowKeyBoard();
                            }
                        }
                        MLog.e("test", "location_x" + locations[0] + "location_y" + locations[1]);
                        if (lastPositionY != 0) {
                            if (showKeyBoard != isShowKeyboard && publishProductSkuView != null) {
                                if (!showKeyBoard) {  //仅在关闭键盘时响应。
                                    publishProductSkuView.checkCurrentInputPrice();
                                    isShowKeyboard = showKeyBoard;
                                }
                            }
                        }
                        // Recorded on every pass so the next one compares against the latest
                        // layout.
                        lastPositionY = locations[1];

                    }
                });
    }

    /**
     * Zero means no layout has been measured yet.
     */
    private int lastPositionY = 0;
    private boolean isShowKeyboard = false;

    /**
     * The visibility check means repeated calls do nothing until onHideKeyBoard has hidden the
     * button again.
     */
    private void onShowKeyBoard() {
        if (btn_save.getVisibility() != View.VISIBLE) {
            btn_save.setVisibility(View.VISIBLE);
            if (publishProductSkuView != null) {
                publishProductSkuView.checkCurrentInputPrice();
                control_keyboard.setVisibility(View.GONE);
                publishProductSkuView.setShowKeyBoard(false);
            }
        }
    }

    /**
     * Guarded the same way, so only the first call in a row hides save, shows control_keyboard and
     * tells the SKU view.
     */
    private void onHideKeyBoard() {
        if (btn_save.getVisibility() != View.GONE) {
            btn_save.setVisibility(View.GONE);
            control_keyboard.setVisibility(View.VISIBLE);
            publishProductSkuView.setShowKeyBoard(true);
        }
    }

    @Override
    public void onResponseSuccess(int requestType, String jsonObject) {
        super.onResponseSuccess(requestType, jsonObject);
        switch (requestType) {
            case 1002:
                HttpProductBean httpProductBean = JSON.parseObject(jsonObject, HttpProductBean.class);
                productBean = httpProductBean.getProduct();
                // With no product, the save button hidden by requestProductDetail stays hidden.
                if (productBean == null) {
                    showToast("商品不存在");
                    break;
                }
                refreshUI();
                break;
        }
    }

    //点击输入框外部时收起键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a finger-down counts. The focused field's parent rect is used, so a tap anywhere on
        // the field's row keeps the keyboard open.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                ((View) v.getParent()).getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so hiding the keyboard does not swallow the tap.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode; 22 comes back from the category picker.
        switch (resultCode) {
            case 22: //商品属性返回
                // data must carry product_category_list; "[]" means the user cleared every
                // category.
                String data_txt = data.getStringExtra("product_category_list");
                // Cleared first so the picker's selection replaces the old tags instead of adding
                // to them.
                categoryBeanList.clear();
                tv_product_category.setText("");
                if (data_txt.equals("[]")) {
                    setNoneCategory();
                } else {
                    tv_product_category.setTextColor(getResources().getColor(R.color.color_585758));
                    categoryBeanList.addAll(JSON.parseArray(data_txt, ProductCategoryBean.class));
                    setCategoryText();
                }
                break;
        }
    }

    /**
     * Joins the tag names with single spaces and no trailing space: "A","B","C" gives "A B C", and
     * an empty list gives "".
     */
    private void setCategoryText() {
        int i = 0;
        int count = categoryBeanList.size();
        StringBuffer stringBuffer = new StringBuffer();
        for (ProductCategoryBean bean : categoryBeanList) {
            stringBuffer.append(bean.name);
            if (i < count - 1) {
                stringBuffer.append(" ");
            }
            i++;
        }
        tv_product_category.setText(stringBuffer.toString());
    }

    private void setNoneCategory() {
        tv_product_category.setText("");
    }

    @Override
    public void onResponseFail(String errorCode, int requestType, String msg) {
        super.onResponseFail(errorCode, requestType, msg);
        showToast(msg);
        // Shows save again even though productBean may still be null; the save click checks for
        // that.
        btn_save.setVisibility(View.VISIBLE);
    }
}
