/*
 * Screen for creating a group-buy offer on a shop product, or viewing and editing an existing one.
 * The intent chooses the mode and the existing offer's status. initView wires the widgets, and
 * requestProductDetail then loads either the existing offer or the plain product; both paths fill
 * the shared skuBeanList and productBean before refreshUI draws them. The date picker writes
 * startDate/endDate in seconds through onDateSet. The save button then validates every field in
 * createCombinationGroup and sends a create or update request, or asks to stop a running offer.
 */
package com.cyneren.wfx.module.shop.combinationgroup;

import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.dynamic.Product_Arr;
import com.cyneren.wfx.bean.product.HttpProductBean;
import com.cyneren.wfx.bean.product.HttpShopProductBean;
import com.cyneren.wfx.bean.product.PhotoBean;
import com.cyneren.wfx.bean.product.ProductBean;
import com.cyneren.wfx.bean.product.SkuBean;
import com.cyneren.wfx.bean.shop.HttpCreateGroupBuyBean;
import com.cyneren.wfx.bean.shop.HttpPTProductBean;
import com.cyneren.wfx.bean.shop.PSkuBean;
import com.cyneren.wfx.bean.shop.PTProductDetailBean;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.commomUtil.Utils;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.shop.publish.BuyGroupSkuListView;
import com.cyneren.wfx.module.view.widget.dialog.SimpleMessageDialog;
import com.cyneren.wfx.module.view.widget.pickerview.TimePickerDialog;
import com.cyneren.wfx.module.view.widget.pickerview.data.Type;
import com.cyneren.wfx.module.view.widget.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建拼团 拼团详情
 */
public class GroupBuyDetailActivity extends BaseActivity implements OnDateSetListener {

    /**
     * Value of the "edit_type" extra that selects create mode; any other value is treated as
     * viewing an existing offer.
     */
    public static final int CREATE = 2;
    private TextView tv_start_time;

    private TextView tv_end_time;
    //编辑类型 如果为创建 默认为2
    private int edit_type = 3;

    /**
     * Id sent to the detail, update and stop requests; it comes from the "key_product_id" extra
     * and is null if the intent lacks it.
     */
    private String product_id = "";

    private String shop_id;

    /**
     * Copied unchanged into the create or update request body from the "key_team_id" extra.
     */
    private String team_id = "";

    private RelativeLayout rl_purchase;

    private EditText et_purchase;

    private View tv_control_keyboard;
    private View control_keyboard;
    private View purchase_setting;
    private TextView purchase_number;

    /**
     * One picker serves both time fields; the isStart flag, set just before it opens, tells
     * onDateSet which field the chosen value belongs to.
     */
    private TimePickerDialog currentTimePickerView;

    /**
     * 商品的相关
     */
    private SimpleDraweeView iv_product_icon;

    private TextView tv_product_dec;

    private BuyGroupSkuListView buyGroupSkuListView;

    private EditText et_group_number;

    private ToggleButton sw_purchase;
    /**
     * Shared SKU list, filled by the detail responses and refreshUI, shown by the SKU list view,
     * and read back by parseSkuList and getMinSkuPrice when saving.
     */
    private List<SkuBean> skuBeanList = new ArrayList<>();

    /**
     * Set by the tapped time field before the picker opens, so onDateSet knows whether the result
     * is a start or an end time.
     */
    private boolean isStart = false;

    private ProductBean productBean;
    /**
     * Both times are Unix seconds, and 0 means not chosen yet; the picker works in milliseconds,
     * so values are multiplied or divided by 1000 at each boundary.
     */
    private long startDate;
    private long endDate;

    /**
     * 是否可以限购
     */
    private boolean isPurchase;

    private TextView btn_save;

    /**
     * Keeps isPurchase in step with the toggle and shows the quantity row only while limiting is
     * on; createCombinationGroup reads isPurchase, not the toggle itself.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            isPurchase = isChecked;
            if (isPurchase) {
                rl_purchase.setVisibility(View.VISIBLE);
            } else {
                rl_purchase.setVisibility(View.GONE);
            }
        }
    };
    private ViewGroup rl_group_prompt;
    private SimpleMessageDialog simpleMessageDialog;

    /**
     * The reminder and QR code are filled by an existing offer's detail or returned from the QR
     * code screen, and are sent unchanged with create or update.
     */
    private String reminder;

    private String weiXinQrCode;
    private float firstDiscount;
    private int pt_status;
    /**
     * Limit loaded from an existing offer, kept apart because the text field then holds it with a
     * unit suffix and cannot be parsed back.
     */
    private int buy_limit;
    /**
     * Value of "edit_type" for viewing an existing offer; the code only compares against CREATE,
     * so any non-CREATE value behaves the same.
     */
    public static final int DETAIL = 3;

    /**
     * 进行中
     */
    public static final int PT_STARTED = 1;

    /**
     * 未开始
     */
    public static final int PT_READY = 2;

    /**
     * 已结束
     */
    public static final int PT_STOPPED = 3;


    @Override
    protected int getContentViewRes() {
        return R.layout.view_buy_group;
    }

    @Override
    protected void initView() {
        super.initView();
        // Must run before any later line here, since the title, button text and lock-down checks
        // all read edit_type and pt_status from the intent.
        initParams();
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        sc_view = (ScrollView) findViewById(R.id.sc_view);
        rl_purchase = (RelativeLayout) findViewById(R.id.rl_purchase);
        et_purchase = (EditText) findViewById(R.id.et_purchase);
        tv_control_keyboard = findViewById(R.id.tv_control_keyboard);
        control_keyboard = findViewById(R.id.control_keyboard);
        purchase_setting = findViewById(R.id.purchase_setting);
        purchase_number = (TextView) findViewById(R.id.purchase_number);
        buyGroupSkuListView = (BuyGroupSkuListView) findViewById(R.id.lv_sku_list);

        et_group_number = (EditText) findViewById(R.id.et_group_number);
        sw_purchase = (ToggleButton) findViewById(R.id.sw_purchase);
        //商品的相关初始化
        iv_product_icon = (SimpleDraweeView) findViewById(R.id.iv_product_icon);
        tv_product_dec = (TextView) findViewById(R.id.tv_product_dec);
        rl_group_prompt = (ViewGroup) findViewById(R.id.rl_group_prompt);
        btn_save = (TextView) findViewById(R.id.btn_save);
        tv_control_keyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(GroupBuyDetailActivity.this);
            }
        });
        // Read once here and sent as shop_id in the create or update body.
        shop_id = PreferenceUtil.getInstance().getShopId();
        sw_purchase.setOnCheckedChangeListener(checkedChangeListener);
        // The picker is built once, so its allowed range is fixed from the adjusted current time
        // at screen start.
        currentTimePickerView = initTimePicker();
        initTimeClickEvent(true, tv_start_time);
        initTimeClickEvent(false, tv_end_time);
        rl_group_prompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the QR code screen with request code 3000; onActivityResult reads the
                // edited reminder and code back under that code.
                UiHelper.startShopQRcodeActivity(GroupBuyDetailActivity.this, reminder, weiXinQrCode, isNotCanEdit(), 3000);
            }
        });
        setBtnClickEvent();
        // The button text chosen here only matters once refreshUI makes the button visible,
        // because requestProductDetail hides it first.
        if (edit_type != CREATE) {
            setTitleRes("拼团详情");
            switch (pt_status) {
                case PT_STARTED:
                    btn_save.setText("立即结束");
                    break;
                case PT_READY:
                    btn_save.setText("保存");
                    break;
                case PT_STOPPED:

                    btn_save.setVisibility(View.GONE);
                    break;
            }

        } else {
            setTitleRes("创建拼团");
        }
        // Hides the save button until a detail response has arrived and refreshUI has run.
        requestProductDetail();

        // isNotCanEdit is true in create mode or when the offer has not started, so this block
        // locks the form for running and stopped offers. It replaces the limit editor with a fixed
        // label.
        if (!isNotCanEdit()) {
            tv_start_time.setEnabled(false);
            tv_end_time.setEnabled(false);
            sw_purchase.setEnabled(false);
            findViewById(R.id.hide_line).setVisibility(View.GONE);
            btn_save.setBackgroundResource(R.drawable.bg_orange_border_white_bank);
            btn_save.setTextColor(getResources().getColor(R.color.color_ff8a7b));
            et_group_number.setInputType(InputType.TYPE_NULL);
            rl_purchase.setVisibility(View.GONE);
            et_purchase.setInputType(InputType.TYPE_NULL);
            purchase_setting.setVisibility(View.GONE);
            purchase_number.setText("已开启限购");

        }

    }

    /**
     * mIsStart tells which field this listener serves; the shared isStart flag is overwritten on
     * each tap, so the picker's later callback writes to the last tapped field.
     */
    private void initTimeClickEvent(final boolean mIsStart, final TextView tv_time) {
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = mIsStart;
                // An end time can only be chosen after a start time exists. Choosing a start is
                // always allowed.
                if (!isStart && startDate == 0) {
                    showToast("请先设置开始时间");
                } else {
                    long defaultTime = 0;
                    if (isStart) {
                        defaultTime = startDate;
                    } else {
                        defaultTime = endDate;
                    }

                    // Stored seconds become milliseconds for the picker; 0 stays 0, so an unset
                    // field passes 0 to setCurrentTime.
                    if (defaultTime != 0) {
                        defaultTime = defaultTime * 1000;
                    }

                    currentTimePickerView.setCurrentTime(defaultTime);

                    currentTimePickerView.show(getSupportFragmentManager(), "all");
                    Utils.hideKeyboard(GroupBuyDetailActivity.this);
                }
            }
        });
    }

    /**
     * The same button does three things: in create mode it creates, for a not-started offer it
     * saves changes, and for a running offer it asks before stopping; a stopped offer's button
     * stays hidden.
     */
    private void setBtnClickEvent() {
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status switch only applies to existing offers; create mode always goes to
                // createCombinationGroup(true).
                if (edit_type != CREATE) {
                    //进行中的拼团可结束，未开始的拼团可保存修改
                    switch (pt_status) {
                        case PT_STARTED:
                            simpleMessageDialog = new SimpleMessageDialog();
                            simpleMessageDialog.setCancel_title("否").setOk_title("是").setOnButtonsClickListener(new SimpleMessageDialog.OnButtonsClickListener() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onOk() {
                                    // The stop request runs only after the user confirms; on
                                    // success the screen closes with RESULT_OK. On error the
                                    // callback adds nothing beyond the base class.
                                    NetworkRepository.requestStopPinTuan(product_id, new BaseHttpCallBack<String>() {
                                        @Override
                                        public void onAfter() {
                                            super.onAfter();
                                            disMissLoadingDiaLog();
                                        }

                                        @Override
                                        public void onBefore(OkHttpRequest request) {
                                            super.onBefore(request);
                                            showLoadingDialog("");
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            super.onResponse(response);
                                            setResult(RESULT_OK);
                                            finish();
                                        }

                                        @Override
                                        public void onError(Call call, Exception e) {
                                            super.onError(call, e);
                                        }
                                    });
                                }
                            });
                            // The message says groups already opened may still fill after an
                            // immediate stop.
                            simpleMessageDialog.showDialogWithMessage(GroupBuyDetailActivity.this, "立即结束后，已开团的拼团仍可继续拼团，是否立即结束?");

                            break;
                        case PT_READY:
                            createCombinationGroup(false);

                            break;
                        case PT_STOPPED:

                            break;
                    }
                } else {

                    createCombinationGroup(true);
                }
            }
        });
    }


    /**
     * Scrolled back to the top in refreshUI after data loads.
     */
    ScrollView sc_view;

    /**
     * Receives milliseconds from the picker. Integer division to seconds drops the sub-second
     * part, so 1,700,000,123,456 ms is stored as 1,700,000,123 s.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        String text = getTime(new Date(millseconds));
        //开始时间和结束时间
        TextView tv_time;
        if (isStart) {
            tv_time = tv_start_time;
            // Only the field picked by isStart changes; choosing a new start does not clear an end
            // already set.
            startDate = millseconds / 1000;
        } else {
            endDate = millseconds / 1000;
            tv_time = tv_end_time;
        }
        tv_time.setText(text);

        timePickerView.dismiss();
    }

    /**
     * Dismisses a stop confirmation that is still open, so no dialog is left attached to the
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (simpleMessageDialog != null) {
            simpleMessageDialog.dismissDiaLog();
        }

    }

    /**
     * Without an intent the field initial values stay: edit_type 3, pt_status 0 and empty ids.
     */
    private void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            team_id = intent.getStringExtra("key_team_id");
            product_id = intent.getStringExtra("key_product_id");
            // Missing extras give edit_type 0 and pt_status -1. Both count as non-create, and -1
            // matches no status case, so the button text stays as laid out.
            edit_type = intent.getIntExtra("edit_type", 0);
            pt_status = intent.getIntExtra("pt_status", -1);
        }
    }

    /**
     * Code 3000 is the QR code screen opened from the prompt row. Any result with code 3001 closes
     * this screen with RESULT_OK, whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A null data intent, for example after backing out, keeps the previous reminder and
            // QR code.
            case 3000:
                if (data != null) {
                    reminder = data.getStringExtra("reminder");
                    weiXinQrCode = data.getStringExtra("weixin_qrcode");
                }
                break;
            // Passes RESULT_OK on so the caller can refresh after a follow-up screen finishes.
            case 3001:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast. The order is: group
     * size, start set, end set, order of start and end, start not stale, span within 30 days, SKU
     * prices, then the limit. isCreate chooses create or update for the built body.
     */
    private void createCombinationGroup(boolean isCreate) {
        String group_number = et_group_number.getText().toString();
        if (TextUtils.isEmpty(group_number)) {
            ToastUtil.showMessage(JalvadorApplication.getInstance(), "成团人数不能为空");
        } else {
            // Only an empty field is caught before parsing; a value that does not fit an int
            // throws here.
            int n_group_number = Integer.parseInt(group_number);
            long currentTime = getCurrentTime();
            // The range is inclusive: 3 and 100 pass, 2 or 101 clears the field and shows the
            // range message.
            if (n_group_number < 3 || n_group_number > 100) {
                et_group_number.setText("");
                ToastUtil.showMessage(JalvadorApplication.getInstance(), "成团人数仅限3-100人内");
            } else {
                // Both times must be chosen, and start must be strictly before end; equal values
                // get their own message.
                if (startDate == 0) {
                    ToastUtil.showMessage(JalvadorApplication.getInstance(), "尚未选择开始时间");
                } else if (endDate == 0) {
                    ToastUtil.showMessage(JalvadorApplication.getInstance(), "尚未选择结束时间");
                } else if (startDate > endDate) {
                    ToastUtil.showMessage(JalvadorApplication.getInstance(), "开始时间不能晚于结束时间");
                } else if (startDate == endDate) {
                    ToastUtil.showMessage(JalvadorApplication.getInstance(), "开始时间不能等于结束时间");
                } else if (endDate < startDate) {
                    ToastUtil.showMessage(JalvadorApplication.getInstance(), "结束时间不能早于开始时间");
                } else if (startDate < ((currentTime) / 1000 - 5 * 60)) {
                    ToastUtil.showMessage(JalvadorApplication.getInstance(), "开始时间已经晚于当前时间5分钟以上,请重新设置");
                } else if ((int) Math.abs((startDate - endDate) / (3600 * 24)) > 30) {
                    ToastUtil.showMessage(JalvadorApplication.getInstance(), "结束时间必须在开始时间以后的30天内");
                } else if (!buyGroupSkuListView.isRetailPriceOutOfRange()) {
                    int purcharse_number = 0;
                    if (isPurchase) {
                        if (TextUtils.isEmpty(et_purchase.getText().toString())) {
                            ToastUtil.showMessage(JalvadorApplication.getInstance(), "限购数量不能为空");
                            return;
                        } else {
                            // When the form is locked, the field shows the limit with a unit
                            // suffix, so the stored buy_limit is used instead of parsing the text.
                            if (!isNotCanEdit()) {
                                purcharse_number = buy_limit;
                            } else {
                                purcharse_number = Integer.parseInt(et_purchase.getText().toString());
                            }
                            // The limit must be 1 to 20 inclusive. With limiting off, 0 is sent,
                            // which the detail response also treats as no limit.
                            if (purcharse_number < 1 || purcharse_number > 20) {
                                ToastUtil.showMessage(JalvadorApplication.getInstance(), "限购数量仅限1-20内");
                                return;
                            }
                        }

                    }

                    // Times go out in seconds, the same unit the detail response provides;
                    // productBean must already be loaded or these getters fail.
                    HttpCreateGroupBuyBean ptProductDetailBean = new HttpCreateGroupBuyBean();
                    ptProductDetailBean.setBuy_limit(purcharse_number);
                    ptProductDetailBean.setSupplier_id(productBean.getSupplier_id());
                    ptProductDetailBean.setTeam_id(team_id);
                    ptProductDetailBean.setProduct_id(productBean.getProduct_id());
                    ptProductDetailBean.setShop_id(shop_id);
                    // Fixed values for every request from this screen: shop type "self", and
                    // allow_collect 0, which the comment above marks as not shared.
                    ptProductDetailBean.setShop_type("self");
                    ptProductDetailBean.setTitle(productBean.getTitle());
                    ptProductDetailBean.setStart_time(startDate);
                    ptProductDetailBean.setEnd_time(endDate);
                    ptProductDetailBean.setFirst_discount(firstDiscount);
                    //仅限3-100
                    ptProductDetailBean.setJoin_num(n_group_number);
                    //是否分享给代理 0不分享 1分享
                    ptProductDetailBean.setAllow_collect(0);
                    // Each SKU goes out as its id and its group price. Null is sent when the list
                    // is empty.
                    ptProductDetailBean.setSku_arr(parseSkuList());
                    ptProductDetailBean.setSucc_qr_code(weiXinQrCode);
                    ptProductDetailBean.setSucc_reminder(reminder);
                    // isCreate is true only for create mode; a not-started offer is saved through
                    // the update call keyed by product_id.
                    if (isCreate) {
                        requestCreatePTProduct(ptProductDetailBean);
                    } else {
                        requestUpdatePTInfo(ptProductDetailBean);
                    }

                }
            }
        }

    }

    /**
     * Sends the edited offer for product_id. Success closes the screen with RESULT_OK for the
     * caller, and errors fall to the base callback.
     */
    private void requestUpdatePTInfo(final HttpCreateGroupBuyBean ptProductDetailBean) {
        NetworkRepository.requestUpdatePinTuranInfo(product_id, ptProductDetailBean, new BaseHttpCallBack<String>() {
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
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Creates the offer. Unlike update, success does not finish this screen and instead hands off
     * to the success page.
     */
    private void requestCreatePTProduct(final HttpCreateGroupBuyBean ptProductDetailBean) {
        NetworkRepository.requestCreatePTProduct(ptProductDetailBean, new BaseHttpCallBack<String>() {
            @Override
            public void onAfter() {
                super.onAfter();
                disMissLoadingDiaLog();
            }

            @Override
            public void onBefore(OkHttpRequest request) {
                super.onBefore(request);
                showLoadingDialog("");
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            // On success the new pt_product_id is read from the response and the success page is
            // opened. optString returns an empty string when the key is absent. The first product
            // photo is used when present, otherwise an empty url is passed.
            @Override
            public void onResponse(String response) {
                // The response must be JSON; if parsing fails, the stack trace is printed and the
                // success page is not opened.
                super.onResponse(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String pt_product_id = jsonObject.optString("pt_product_id");
                    ptProductDetailBean.setPt_product_id(pt_product_id);
                    String photoUrl = "";
                    if (com.cyneren.wfx.comm.Utils.isListNotEmpty(productBean.getPhoto_arr())) {
                        photoUrl = productBean.getPhoto_arr().get(0).getUrl();
                    }
                    UiHelper.startCreatePTProductSuccessPage(GroupBuyDetailActivity.this, ptProductDetailBean, getMinSkuPrice(), photoUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Scans group prices (pt_price) with -1 as a "none yet" marker. Prices "12.5" and "9.9" give
     * "9.9", and an empty list returns "-1.0".
     */
    private String getMinSkuPrice() {
        double min_price = -1;
        for (SkuBean skuBean : skuBeanList) {
            double price = com.cyneren.wfx.comm.Utils.str2Double(skuBean.getPt_price());
            if (min_price == -1) {
                min_price = price;
            } else {
                if (price < min_price) {
                    min_price = price;
                }
            }
        }
        // String.valueOf on a double always has a decimal part, so 10 becomes "10.0".
        return String.valueOf(min_price);

    }

    /**
     * Builds the SKU part of the request from the shared list; it returns null, not an empty list,
     * when there are no SKUs.
     */
    private List<PTProductDetailBean.CreateSku> parseSkuList() {
        List<PTProductDetailBean.CreateSku> createSkus = null;
        if (com.cyneren.wfx.comm.Utils.isListNotEmpty(skuBeanList)) {
            createSkus = new ArrayList<PTProductDetailBean.CreateSku>(skuBeanList.size());
            for (SkuBean skuBean : skuBeanList) {
                PTProductDetailBean.CreateSku httpCreateSku = new PTProductDetailBean.CreateSku();
                httpCreateSku.price = skuBean.getPt_price();
                httpCreateSku.sku_id = skuBean.getSku_id();
                createSkus.add(httpCreateSku);
            }
        }
        return createSkus;
    }

    /**
     * Flattens the offer's SKU entries into plain SkuBeans for the list view. It expects
     * getSku_arr() to be non-null.
     */
    private List<SkuBean> parseSkuBean(PTProductDetailBean ptProductDetailBean) {
        List<SkuBean> skuBeen = new ArrayList<>();
        List<PSkuBean> pSkuBeanList = ptProductDetailBean.getSku_arr();
        PSkuBean pSkuBean;
        SkuBean skuBean;
        for (int i = 0; i < pSkuBeanList.size(); i++) {
            pSkuBean = pSkuBeanList.get(i);
            skuBean = pSkuBean.getSku();
            // Writes the offer price into the nested SkuBean itself, so the loaded object carries
            // the group price that getMinSkuPrice and parseSkuList read.
            skuBean.setPt_price(pSkuBean.getPrice());
            skuBeen.add(skuBean);
        }
        return skuBeen;
    }

    /**
     * Non-create modes load the existing offer, including its product, limit, times and prices;
     * create mode loads the plain product and its SKUs. Both end in refreshUI.
     */
    private void requestProductDetail() {
        // The button stays hidden until a response lets refreshUI show it, so nothing can be saved
        // before productBean is set.
        btn_save.setVisibility(View.GONE);
        if (edit_type != CREATE) {
            // On error this branch relies on the base callback only; create mode also shows a
            // reopen hint.
            NetworkRepository.requestPtProductDetail(product_id, new BaseHttpCallBack<HttpPTProductBean>() {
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
                public void onResponse(HttpPTProductBean response) {
                    super.onResponse(response);
                    PTProductDetailBean ptProductDetailBean = response.getPt_product();
                    productBean = ptProductDetailBean.getProduct();
                    // A buy_limit of 0 means no limit, so the toggle, row and isPurchase keep
                    // their defaults.
                    if (ptProductDetailBean.getBuy_limit() != 0) {
                        // The listener is detached while checking the toggle from code, then
                        // reattached. The row and isPurchase are set by hand just below.
                        sw_purchase.setOnCheckedChangeListener(null);
                        sw_purchase.setChecked(true);
                        sw_purchase.setOnCheckedChangeListener(checkedChangeListener);
                        rl_purchase.setVisibility(View.VISIBLE);
                        buy_limit = ptProductDetailBean.getBuy_limit();
                        if (!isNotCanEdit()) {
                            // Locked forms show the limit with a unit suffix for display only;
                            // editable forms show the bare number so it can be parsed on save.
                            et_purchase.setText(String.valueOf(ptProductDetailBean.getBuy_limit() + "件/人"));

                        } else {
                            et_purchase.setText(String.valueOf(ptProductDetailBean.getBuy_limit()));
                        }
                        isPurchase = true;
                    }
                    et_group_number.setText(String.valueOf(ptProductDetailBean.getJoin_num()));
                    // Server times are seconds, matching the fields the picker writes; they are
                    // multiplied by 1000 only for display.
                    startDate = ptProductDetailBean.getStart_time();
                    endDate = ptProductDetailBean.getEnd_time();
                    firstDiscount = ptProductDetailBean.getFirst_discount();
                    tv_start_time.setText(getTime(new Date((long) startDate * 1000)));
                    tv_end_time.setText(getTime(new Date((long) endDate * 1000)));
                    reminder = ptProductDetailBean.getSucc_reminder();
                    weiXinQrCode = ptProductDetailBean.getSucc_qr_code();
                    // Appends rather than replaces, so a second response would add the SKUs again.
                    skuBeanList.addAll(parseSkuBean(ptProductDetailBean));
                    refreshUI();

                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                }
            });
        } else {
            // Loading is shown at once and again in onBefore; onAfter hides it.
            showLoadingDialog("");
            NetworkRepository.requestBProductDetail(product_id, new BaseHttpCallBack<HttpShopProductBean>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    disMissLoadingDiaLog();
                }

                @Override
                public void onBefore(OkHttpRequest request) {
                    super.onBefore(request);
                    showLoadingDialog("");
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    showToast("获取数据失败，请关闭页面，再重新打开");
                }

                @Override
                public void onResponse(HttpShopProductBean response) {
                    super.onResponse(response);
                    // In create mode each SKU takes the product's price through setPrice; pt_price
                    // stays as the SkuBean already holds it.
                    productBean = response.b_product.product;
                    if (com.cyneren.wfx.comm.Utils.isListNotEmpty(response.b_product.sku_arr)) {
                        List<Product_Arr.SkuArrBean> skuList = response.b_product.sku_arr;
                        for (Product_Arr.SkuArrBean skuArrBean : skuList) {
                            SkuBean skuBean = skuArrBean.getSku();
                            skuBean.setPrice(skuArrBean.getPrice());
                            skuBeanList.add(skuBean);
                        }
                    }
                    refreshUI();
                }
            });

        }
    }


    /**
     * Handles results delivered by connection id; only 1002 is used, and it expects a JSON product
     * that is parsed with fastjson.
     */
    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        disMissLoadingDiaLog();
        switch (connectionId) {
            case 1002:
                // A missing product gives a toast and skips refreshUI, so the button stays hidden.
                HttpProductBean httpProductBean = JSON.parseObject(response, HttpProductBean.class);
                productBean = httpProductBean.getProduct();
                if (productBean == null) {
                    showToast("商品不存在");
                    break;
                }
                refreshUI();
                break;
        }

    }

    /**
     * Hides loading and shows the server message only when one is present.
     */
    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        disMissLoadingDiaLog();
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    /**
     * Draws the loaded product and SKUs, chooses whether the save button is shown, and attaches
     * the layout listener that tracks the keyboard. productBean must be non-null here.
     */
    private void refreshUI() {
        if (com.cyneren.wfx.comm.Utils.isListNotEmpty(productBean.getPhoto_arr())) {
            // The first photo URL and 48 dp in pixels go to a URL helper, so the image request
            // matches the icon size.
            Uri product_img = com.cyneren.wfx.comm.Utils.parseStr2Uri(com.cyneren.wfx.comm.Utils.qiniuUrlProcess(((PhotoBean) productBean.getPhoto_arr().get(0))
                    .getUrl(), com.cyneren.wfx.comm.Utils.dp2px(this, 48)));
            iv_product_icon.setImageURI(product_img);
        }
        tv_product_dec.setText(productBean.getTitle());
        if (com.cyneren.wfx.comm.Utils.isListNotEmpty(productBean.getSku_arr())) {
            // The product's own SKUs are added after any already collected by the response
            // handlers.
            skuBeanList.addAll(productBean.getSku_arr());
        }
        // The second argument is true when the form is locked. The third is true only in create
        // mode.
        buyGroupSkuListView.setDataSource(skuBeanList, !isNotCanEdit(), edit_type == CREATE ? true : false);
        // Only stopped offers keep the button hidden. Create mode and every other status show it.
        if (edit_type != CREATE) {
            switch (pt_status) {
                case PT_STOPPED:
                    btn_save.setVisibility(View.GONE);
                    break;
                default:
                    btn_save.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            btn_save.setVisibility(View.VISIBLE);
        }

        //控制keyboard的显示与隐藏
        sc_view.smoothScrollTo(0, 0);
        // Detects the soft keyboard from jumps in the save button's screen position between
        // layouts, since the activity gets no direct keyboard event here.
        btn_save.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] locations = new int[2];
                btn_save.getLocationOnScreen(locations);
                int y = locations[1];
                boolean isShowKeyboard = false;
                // The first layout only records a position, because a jump needs an earlier value
                // to compare with.
                if (lastPositionY != 0) {
                    int delta = lastPositionY - y;
                    // Moving up by more than 350 px calls onHideKeyBoard, which hides the button
                    // and shows the keyboard-control bar. Moving down by 350 px or more calls
                    // onShowKeyBoard, which reverses this. Smaller shifts do nothing.
                    if (delta > 350) {
                        isShowKeyboard = true;
                        onHideKeyBoard();
                    } else if (delta <= -350) {
                        onShowKeyBoard();
                        isShowKeyboard = false;
                    }
                }
                if (lastPositionY != 0 && isShowKeyboard != GroupBuyDetailActivity.this.isShowKeyboard && buyGroupSkuListView != null) {
                    if (!isShowKeyboard) {
                        buyGroupSkuListView.checkCurrentInputPrice();
                        GroupBuyDetailActivity.this.isShowKeyboard = isShowKeyboard;
                    }
                }
                // Kept for the next layout pass, so each jump is measured from the previous
                // layout, not from the first.
                lastPositionY = y;
            }
        });
    }

    /**
     * True in create mode or for a not-started offer; those are the cases where fields stay
     * editable and the save button creates or updates.
     */
    private boolean isNotCanEdit() {
        return (edit_type != CREATE && pt_status == PT_READY) || edit_type == CREATE;
    }

    /**
     * Last seen screen Y of the save button; 0 means no layout has been seen yet.
     */
    private int lastPositionY = 0;

    private boolean isShowKeyboard = false;


    /**
     * Runs when the button drops back down. It acts only if the button is hidden, so repeated
     * calls change nothing. It re-checks the price being typed and takes the control bar away.
     */
    private void onShowKeyBoard() {

        if (btn_save.getVisibility() != View.VISIBLE) {
            btn_save.setVisibility(View.VISIBLE);
            if (buyGroupSkuListView != null) {
                buyGroupSkuListView.checkCurrentInputPrice();
                control_keyboard.setVisibility(View.GONE);
                buyGroupSkuListView.setShowKeyBoard(false);

            }
        }
    }

    /**
     * Runs when the button jumps up. It swaps the button for the keyboard-control bar and tells
     * the SKU list view, once per change, because of the visibility check.
     */
    private void onHideKeyBoard() {
        //keyboard展示的条件
        if (btn_save.getVisibility() != View.GONE) {
            btn_save.setVisibility(View.GONE);
            control_keyboard.setVisibility(View.VISIBLE);
            buyGroupSkuListView.setShowKeyBoard(true);
        }
    }

    /**
     * The picker only allows times from the adjusted current time up to a fixed span later, so a
     * start in the past cannot be picked here.
     */
    private TimePickerDialog initTimePicker() {

        long currentTime = getCurrentTime();
        long tenYears = 1261440000000L;
        TimePickerDialog timePickerView = new TimePickerDialog.Builder().setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("日期选择")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(currentTime)
                .setMaxMillseconds(currentTime + tenYears)
                .setCurrentMillseconds(currentTime)
                .setThemeColor(getResources().getColor(R.color.color_f3))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.color_ff5236))
                .setWheelItemTextSize(13)
                .build();

        return timePickerView;

    }

    /**
     * Current time in milliseconds, minus an offset stored in preferences; every "now" in this
     * screen goes through here.
     */
    private long getCurrentTime() {
        long deleteTime = PreferenceUtil.getInstance().getDeleteTime();
        long currentTime = System.currentTimeMillis();
        currentTime -= deleteTime;
        return currentTime;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Formats to minute precision ("yyyy-MM-dd HH:mm") in the device's default time zone; a new
     * formatter is made per call.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);

    }


}
