/*
 * Lets the user pick one of four product list styles, using the pager screen of
 * SetShopBackgroundActivity. initAdapter supplies four preview images, and choosePage turns the
 * shop's stored style code into a starting page. onViewPagerSelected shows the page label. The
 * adapter's currentStyle, which getPageTitle sets as a side effect, is what onSave sends, through
 * one of two requests chosen by whether the shop is a vshop; on success the activity sets its
 * result and finishes.
 */
package com.cyneren.wfx.module.shop.setting.shopProductStyle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.CommonUtils;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.shop.setting.BShopInfoBean;
import com.cyneren.wfx.module.shop.setting.ShopSettingActivity;
import com.cyneren.wfx.module.shop.setting.shopBackground.SetShopBackgroundActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 类描述:店铺商品样式
 *
 */
public class ShopProductListStyleActivity extends SetShopBackgroundActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        // The pager height is fixed at 211 dp, converted to pixels, by editing its existing layout
        // params. The background-change button is hidden because this screen only picks a style.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        params.height = Utils.dp2px(this, 211);
        notifyTv.setText(getString(R.string.shopProductStyleNotifyText));
        changeBackgroundBtn.setVisibility(View.GONE);
    }

    @Override
    protected void choosePage() {
        // The stored codes 2col, list, large_pic and image_text map to pages 0 to 3, matching the
        // image order in initAdapter and the cases in getPageTitle. An empty or unknown code
        // selects no page here, so currentStyle is not set by this method.
        if (mMyShopBean != null) {
            if (!TextUtils.isEmpty(mMyShopBean.vshop.info.product_list_style)) {
                switch (mMyShopBean.vshop.info.product_list_style) {
                    case "2col":
                        viewPagerIndicator.setCurrentItem(0);
                        onViewPagerSelected(0);
                        break;
                    case "list":
                        viewPagerIndicator.setCurrentItem(1);
                        onViewPagerSelected(1);
                        break;
                    case "large_pic":
                        viewPagerIndicator.setCurrentItem(2);
                        onViewPagerSelected(2);
                        break;
                    case "image_text":
                        viewPagerIndicator.setCurrentItem(3);
                        onViewPagerSelected(3);
                        break;
                }
            }
        } else {
            // Without shop data the first page, two columns, is labelled, and its code 2col
            // becomes currentStyle.
            onViewPagerSelected(0);
        }
    }

    @Override
    protected void initAdapter() {

        List<String> list = new ArrayList<>();
        String scheme = "res://" + JalvadorApplication.getInstance().getPackageName() + "/";
        list.add(scheme + R.drawable.shop_style_two_column);
        list.add(scheme + R.drawable.shop_style_list);
        list.add(scheme + R.drawable.shop_style_big_picture);
        list.add(scheme + R.drawable.shop_style_image_text);

        mAdapter = new ShopProductStylePagerAdapter(this, list);
    }

    @Override
    protected void onViewPagerSelected(int position) {
        // getPageTitle also stores the page's style code in the adapter, so this call keeps
        // currentStyle in step with the labelled page. For position 2, currentStyle becomes
        // large_pic.
        String title = mAdapter.getPageTitle(position).toString();
        backgroundTypeTv.setText("当前使用: " + title);
    }

    @Override
    protected String getActivityTitle() {
        return "商品样式";
    }

    @Override
    protected void onSave() {
        requestModifyStyle();
    }

    /**
     * 请求修改
     */
    private void requestModifyStyle() {
        // The loading dialog opened here is closed in onAfter of whichever request runs.
        showLoadingDialog("");
        if (ShopSettingActivity.isVShop(mMyShopBean)) {
            // For a vshop the chosen style is written into the bean before sending, so the update
            // carries the full shop record with the new style.
            mMyShopBean.vshop.info.product_list_style = ((ShopProductStylePagerAdapter) mAdapter).currentStyle;
            NetworkRepository.requestUpdateVShop(mMyShopBean, new BaseHttpCallBack<BShopInfoBean>() {
                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    ToastUtil.showMessage(ShopProductListStyleActivity.this, "保存失败");
                }

                @Override
                public void onResponse(BShopInfoBean response) {
                    super.onResponse(response);
                    ToastUtil.showMessage(ShopProductListStyleActivity.this, "保存成功");
                    setActivityResult();
                    finishActivity();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    disMissLoadingDiaLog();
                }
            });
        } else {
            // Otherwise only the style code is sent. The local bean and the stored shop info are
            // updated only in onResponse, after the server accepts the change.
            NetworkRepository.requestUpdateShopProductStyle(((ShopProductStylePagerAdapter) mAdapter).currentStyle,
                    new BaseHttpCallBack<String>() {
                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                            ToastUtil.showMessage(ShopProductListStyleActivity.this, "保存成功");
                            mMyShopBean.vshop.info.product_list_style = ((ShopProductStylePagerAdapter) mAdapter).currentStyle;
                            CommonUtils.saveShopInfoBean(mMyShopBean.vshop.info);
                            setActivityResult();
                            finishActivity();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            super.onError(call, e);
                            ToastUtil.showMessage(ShopProductListStyleActivity.this, "保存失败");
                        }

                        @Override
                        public void onAfter() {
                            super.onAfter();
                            disMissLoadingDiaLog();
                        }
                    });

        }
    }

    @Override
    protected void setDefaultShopBanner() {
        // 不使用默认的图片
    }
}
