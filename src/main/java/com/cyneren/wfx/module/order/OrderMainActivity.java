/*
 * Shows a product header above a pager of order fragments. onCreate registers the activity in
 * DataSource, sets up the tabs and requests the product detail using the id and team id from the
 * intent extras. Response 1002 fills the header and creates the pager adapter once, with supplier
 * id, team id and product JSON, on the tab picked by the last saved order type. Each page change
 * switches the header price and saves the order type.
 */
package com.cyneren.wfx.module.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.product.HttpProductBean;
import com.cyneren.wfx.bean.product.PhotoBean;
import com.cyneren.wfx.bean.product.ProductBean;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.controller.ProductRequestController;
import com.cyneren.wfx.logic.ProductInfoLogic;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.adapter.OrderWaysPagerAdapter;
import com.cyneren.wfx.module.view.widget.slidetab.SlidingTabIndicator;
import com.cyneren.wfx.module.view.widget.slidetab.SlidingTabLayout;

public class OrderMainActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    private OrderWaysPagerAdapter tabsPagerAdapter;
    private ViewPager mViewPager;
    private String product_id = "";
    private ImageView ib_remove_pro;


    private SlidingTabLayout mSlidingTabLayout;

    private ProductBean productBean;
    private TextView tv_agent_price;
    private ImageView icon_product;
    private TextView tv_product_name;
    private TextView tv_agent_price_title;


    private ProductRequestController productRequestController;

    /**
     * True when the last saved order type is 1; it makes page 1 the initial page.
     */
    private boolean isPurchase;//上次是否是采购

    private String team_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ib_remove_pro = (ImageView) findViewById(R.id.ib_remove_pro);
        tv_agent_price = (TextView) findViewById(R.id.tv_agent_price);
        icon_product = (ImageView) findViewById(R.id.icon_product);
        tv_product_name = (TextView) findViewById(R.id.tv_product_name);
        tv_agent_price_title = (TextView) findViewById(R.id.tv_agent_price_title);
        ib_remove_pro.setOnClickListener(this);
        productRequestController = new ProductRequestController(this);
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        String shop_id = preferenceUtil.getShopId();
        // The shared reference is cleared again in onDestroy.
        DataSource.setOrderdMainActivity(this);
        setUpPager();

        setUpTabColor();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras no request is sent, so the header and pager stay empty.
        if (bundle != null) {
            product_id = bundle.getString("key_product_id");

            isPurchase = PreferenceUtil.getInstance().getLastOrderType() == 1;
            team_id = bundle.getString("key_team_id");

            productRequestController.sendGetProductDetail(product_id, shop_id, team_id, true, false);

        }

    }


    @Override
    protected void onDestroy() {

        // Clears the shared reference before the superclass tears down the activity.
        if (DataSource.getOrderMainActivity() != null) {
            DataSource.setOrderdMainActivity(null);
        }

        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    protected void onHideKeyboard() {

        super.onHideKeyboard();
        // Passes the keyboard-hide event to the fragment on the visible page.
        tabsPagerAdapter.getCurrentFragment(mViewPager.getCurrentItem()).onHideKeyBoard();
    }

    @Override
    public void onPageSelected(int position) {
        switchTabPrice(position);
        // Page 1 is saved as type 1 and any other page as 2. Example: leaving the screen on page 0
        // saves 2, so the next launch opens on page 0.
        PreferenceUtil.getInstance().setLastOrderType(position == 1 ? 1 : 2);

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected boolean takeBackAnimation() {
        overridePendingTransition(R.anim.pop_bottom_out_and_fade_in, R.anim.pop_bottom_out_and_fade_out);
        return true;
    }


    @Override
    protected int getContentViewRes() {
        return R.layout.activity_order;
    }


    void setUpPager() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // ViewPager raises a limit below 1 to 1, so the neighbouring page stays alive.
        mViewPager.setOffscreenPageLimit(0);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setTabBackGroundColor(getResources().getColor(R.color.color_f6));
        mSlidingTabLayout.setmTabHeight((int) getResources().getDimension(R.dimen.order_tab_height));
        mSlidingTabLayout.setTabTitleColor(getResources().getColor(R.color.color_777));
        // Page changes reach onPageSelected through the tab layout, not through the pager
        // directly.
        mSlidingTabLayout.setOnPageChangeListener(this);
    }

    void setUpTabColor() {
        // Every tab shares the default indicator, divider color and selected title color; the
        // position is ignored.
        mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

            @Override
            public SlidingTabIndicator getIndicator(int position) {

                return SlidingTabIndicator.getDefaultIndicator();
            }

            @Override
            public int getDividerColor(int position) {
                return getResources().getColor(R.color.color_de);
            }

            @Override
            public int getSelectedTitleColor(int position) {
                return getResources().getColor(R.color.color_ff5236);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        // The loading dialog is hidden for every response, before the connection id is checked.
        hideLoadingDialog();
        switch (connectionId) {
            case 1002:
                HttpProductBean httpProductBean = JSON.parseObject(response, HttpProductBean.class);
                productBean = httpProductBean.getProduct();
                // A missing product only shows a toast; no adapter is created.
                if (productBean == null) {
                    showToast("商品不存在");
                    break;
                }
                initValue();

                // The adapter is built only on the first successful response; later responses just
                // notify it.
                if (tabsPagerAdapter == null) {
                    tabsPagerAdapter = new OrderWaysPagerAdapter(this, productBean.getSupplier_id(), team_id, JSON.toJSONString(productBean));
                    mViewPager.setAdapter(tabsPagerAdapter);

                    int type = isPurchase ? 1 : 0;

                    // The header price is set directly for the initial page, and the tab layout is
                    // attached only after the current item is chosen.
                    mViewPager.setCurrentItem(type);
                    switchTabPrice(type);
                    mSlidingTabLayout.setViewPager(mViewPager);
                } else {
                    tabsPagerAdapter.notifyDataSetChanged();
                }

                break;

        }

    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        hideLoadingDialog();
        showToast(msg);
    }

    private void initValue() {
        if (productBean != null) {
            tv_product_name.setText(productBean.getTitle());
            if (productBean.getPhoto_arr() != null && productBean.getPhoto_arr().size() > 0) {
                // The first photo is the thumbnail, with a loading placeholder while Glide fetches
                // it.
                PhotoBean photoBean = (PhotoBean) productBean.getPhoto_arr().get(0);
                Glide.with(this).load(photoBean.getUrl()).placeholder(R.drawable.img_loading).into(icon_product);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_remove_pro:
                onBackPressed();
                break;

        }
    }

    /**
     * Type 1 shows the product's vip_price as the agent price. Any other type shows the min-max
     * range from getPriceRange, e.g. 10.0 and 25.0 joined with "-". A null range leaves the
     * earlier price text but still changes the title.
     */
    private void switchTabPrice(int type) {
        if (productBean != null) {

            if (type == 1) {
                tv_agent_price_title.setText("代理价：");
                tv_agent_price.setText(Utils.getPriceValue(productBean.getVip_price()));
            } else {

                Double[] productRange = ProductInfoLogic.getPriceRange(productBean);
                if (productRange != null) {
                    String min_price = Utils.getPriceValue(String.valueOf(productRange[0]));
                    String max_price = Utils.getPriceValue(String.valueOf(productRange[1]));
                    tv_agent_price.setText(min_price + "-" + max_price);
                }
                tv_agent_price_title.setText("结算价：");
            }
        }
    }


}
