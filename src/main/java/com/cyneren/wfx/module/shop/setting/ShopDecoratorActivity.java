/*
 * Lets the user switch the shop cover page on or off and open the screens for cover settings,
 * banner and product list style, passing one MyShopDataBean through all of them. The switch state
 * lives in show_cover, which is read from the bean's show_cover on start. A tap on the switch
 * sends a server request, and only its success response flips show_cover and the bean through
 * onRequestResult. isVShop picks which request is sent. Child screens hand back an updated bean
 * through onActivityResult, and Back returns the current bean to the caller as RESULT_OK.
 */
package com.cyneren.wfx.module.shop.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.MyShopDataBean;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.CommonUtils;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;

import okhttp3.Call;

public class ShopDecoratorActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell which child screen returned; REQUEST_COVER
     * also has its own handling for result code 0.
     */
    public static final int REQUEST_COVER = 1;
    public static final int REQUEST_BANNER = 2;
    public static final int REQUEST_PRODUCTSTYLE = 3;

    private MyShopDataBean myShopDataBean;

    private View view_cover_setting;
    private View view_banner;
    private View view_product_list;


    private ImageView iv_cover_open;
    private View view_line;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_shop_decorator;
    }

    @Override
    protected void initView() {
        super.initView();
        tv_bar_title.setText("装修店铺");
        // The bean must be present and carry vshop.info, because the show_cover check below
        // dereferences both without a null check.
        myShopDataBean = (MyShopDataBean) getIntent().getSerializableExtra("MyShopDataBean");
        view_cover_setting = findViewById(R.id.view_cover_setting);
        view_banner = findViewById(R.id.view_banner);
        view_product_list = findViewById(R.id.view_product_list);

        iv_cover_open = (ImageView) findViewById(R.id.iv_cover_open);
        view_line = findViewById(R.id.view_line);


        tv_bar_right_title.setOnClickListener(this);

        view_cover_setting.setOnClickListener(this);
        view_banner.setOnClickListener(this);
        view_product_list.setOnClickListener(this);
        iv_cover_open.setOnClickListener(this);

        // Only the value 1 counts as on; 0 or any other number shows the switch off.
        if (myShopDataBean.vshop.info.show_cover == 1)
            show_cover = true;
        else
            show_cover = false;

        showCoverView(show_cover);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_cover_open:
                // The tap does not change the switch directly; requestCover sends the opposite
                // state to the server, and the switch only moves when the response arrives.
                requestCover();
                break;
            case R.id.view_cover_setting:
                UiHelper.startShopCoverSettingActivity(ShopDecoratorActivity.this, myShopDataBean, REQUEST_COVER);
                break;
            case R.id.view_banner:
                UiHelper.startSetShopBackgroundActivity(ShopDecoratorActivity.this, myShopDataBean, REQUEST_BANNER);
                break;
            case R.id.view_product_list:
                UiHelper.startShopProductStyleActivity(ShopDecoratorActivity.this, myShopDataBean, REQUEST_PRODUCTSTYLE);
                break;
        }
    }

    private void requestCover() {
        // Own shop (B shop) and V shop use different update endpoints, so the same toggle goes
        // through two request paths.
        if (ShopSettingActivity.isVShop(myShopDataBean))
            requestVShopShowCover();
        else
            requestShopShowCover();
    }


    @Override
    public void onBackPressed() {
        // Hands back the bean with any toggle or child-screen changes so the calling screen can
        // refresh; it is RESULT_OK even when nothing changed.
        Intent intent = new Intent();
        intent.putExtra("MyShopDataBean", myShopDataBean);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Local mirror of info.show_cover == 1. Only onRequestResult changes it after init, so it
     * tracks the last confirmed server state.
     */
    private boolean show_cover;

    /**
     * The cover-setting row and its divider are only visible while the cover is on, so cover
     * settings can only be opened when it is enabled.
     */
    private void showCoverView(boolean isChecked) {
        if (isChecked) {
            view_line.setVisibility(View.VISIBLE);
            view_cover_setting.setVisibility(View.VISIBLE);
            iv_cover_open.setImageResource(R.drawable.switch_on);
        } else {
            view_line.setVisibility(View.GONE);
            view_cover_setting.setVisibility(View.GONE);
            iv_cover_open.setImageResource(R.drawable.switch_off);
        }
    }

    //B端店铺

    private void requestShopShowCover() {
        // Sends the target state, which is the opposite of the current one: with show_cover true
        // it sends "0" to turn the cover off.
        NetworkRepository.requestUpdateShopCover(null, show_cover ? "0" : "1",  new BaseHttpCallBack<String>() {

            @Override
            public void onBefore(OkHttpRequest request) {
                super.onBefore(request);
                showLoadingDialog("");
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                disMissLoadingDiaLog();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                disMissLoadingDiaLog();
                onRequestResult();
                // onRequestResult has already written the new show_cover into info, so the saved
                // copy holds the new value.
                CommonUtils.saveShopInfoBean(myShopDataBean.vshop.info);
                // After the cover is turned on, the cover setting screen opens right away.
                if (myShopDataBean.vshop.info.show_cover == 1) {
                    UiHelper.startShopCoverSettingActivity(ShopDecoratorActivity.this, myShopDataBean, REQUEST_COVER);
                }
            }
        });

    }

    //V店铺

    private void requestVShopShowCover() {
        // This endpoint sends the whole bean, so the target value must be written into it before
        // the request; onRequestResult writes the same value again on success.
        myShopDataBean.vshop.info.show_cover = show_cover ? 0 : 1;
        NetworkRepository.requestUpdateVShop(myShopDataBean, new BaseHttpCallBack<BShopInfoBean>() {

            @Override
            public void onBefore(OkHttpRequest request) {
                super.onBefore(request);
                showLoadingDialog("");
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                disMissLoadingDiaLog();
            }

            @Override
            public void onResponse(BShopInfoBean response) {
                super.onResponse(response);
                disMissLoadingDiaLog();
                onRequestResult();
                if (myShopDataBean.vshop.info.show_cover == 1) {
                    UiHelper.startShopCoverSettingActivity(ShopDecoratorActivity.this, myShopDataBean, REQUEST_COVER);
                }
            }
        });
    }


    /**
     * The bean value is computed from the old flag before the flag is flipped. Example: show_cover
     * false gives info.show_cover = 1, then show_cover becomes true and the switch shows on.
     */
    private void onRequestResult() {
        myShopDataBean.vshop.info.show_cover = show_cover ? 0 : 1;
        show_cover = !show_cover;
        showCoverView(show_cover);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that come back without an Intent are ignored, so the bean stays as it is.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_COVER:
                    // requestCover flips the current state. If the cover was just turned on and
                    // the setting screen returns result 0 with data, the cover is switched off
                    // again.
                    if (resultCode == 0) {
                        requestCover();
                    } else {
                        // Only the bean is replaced; show_cover is not re-read from it, so the
                        // switch keeps its current state.
                        MyShopDataBean bean = (MyShopDataBean) data.getSerializableExtra("MyShopDataBean");
                        if (bean != null) {
                            myShopDataBean = bean;
                        }
                    }
                    break;
                case REQUEST_BANNER:
                case REQUEST_PRODUCTSTYLE:
                    MyShopDataBean bean = (MyShopDataBean) data.getSerializableExtra("MyShopDataBean");
                    if (bean != null) {
                        myShopDataBean = bean;
                    }
                    break;
            }
        }
    }
}
