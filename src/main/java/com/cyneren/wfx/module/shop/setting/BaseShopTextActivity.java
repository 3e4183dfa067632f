/*
 * Edits one text property of a shop in a single input field and saves it to the server; the
 * requestCode extra chooses the property. initView sets up the save button and reads the shop bean
 * and length limit from the Intent. A save click validates the text and writes it into the bean,
 * then sends either the whole bean or selected fields, depending on ShopSettingActivity.isVShop.
 * Only a successful response returns the updated bean to the caller with RESULT_OK and closes the
 * screen. On error the loading dialog is dismissed and the user stays on the page.
 */
package com.cyneren.wfx.module.shop.setting;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.MyShopDataBean;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.CommonUtils;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.TextLengthFilter;
import com.cyneren.wfx.comm.commomUtil.Utils;
import com.cyneren.wfx.comm.commomUtil.Utils_Dialog;
import com.cyneren.wfx.module.team.ModifyInfo.ModifyInfoBaseActivity;

import okhttp3.Call;

public class BaseShopTextActivity extends ModifyInfoBaseActivity {
    private MyShopDataBean myShopDataBean;
    public static final String REQUEST_CODE = "requestCode";
    public static final String TEXTNUM = "text_number";
    private int request_code;
    private int textNum;


    @Override
    protected void initView() {
        super.initView();
        tv_bar_right_title.setText("保存");
        tv_bar_right_title.setOnClickListener(this);
        initDate();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_bar_right_title:
                // Nothing is sent when setTextValue returns false, which happens when the trimmed
                // input is empty.
                if (setTextValue()){
                    if(ShopSettingActivity.isVShop(myShopDataBean)){
                        requestVShop();
                    }else{
                        requestShop();
                    }
                }
                break;
        }
    }

    private void initDate() {
        Intent intent = getIntent();
        myShopDataBean = (MyShopDataBean) getIntent().getSerializableExtra("MyShopDataBean");
        // Both extras default to 0 when absent. A zero textNum installs no length filter, and a
        // zero request code matches no case in setTextValue.
        textNum = intent.getIntExtra(TEXTNUM, 0);
        request_code = intent.getIntExtra(REQUEST_CODE, 0);
        if (textNum != 0) {
            modifyEditText.setFilters(new InputFilter[]{new TextLengthFilter(this, textNum, "字符长度1-" + textNum + "个字符")});
        }

        // Makes sure info is non-null, because saving code 3 writes info.qq and requestShop reads
        // info.qq for every code.
        if(myShopDataBean.vshop.info == null){
            myShopDataBean.vshop.info = new ShopInfoBean();
        }
    }

    /**
     * Returns false and shows a tip for empty input. Otherwise it copies the trimmed text into the
     * bean field for request_code. A code outside 1 to 3 changes nothing but still returns true,
     * so the unchanged bean is sent.
     */
    private boolean setTextValue(){
        boolean flag =true;
        String text = modifyEditText.getText().toString().trim();
        if(TextUtils.isEmpty(text)){
            flag = false;
           Utils_Dialog.ShowTips(BaseShopTextActivity.this,"内容不能为空");
           return flag;
        }
        // 1: shop title, 2: shop description, 3: QQ
        switch (request_code){
            case 1:
                myShopDataBean.vshop.shop_title = text;
                break;
            case 2:
                myShopDataBean.vshop.shop_desc = text;
                break;
            case 3:
                myShopDataBean.vshop.info.qq = text;
                break;
        }
        return flag;
    }

    /**
     * Uses the same switch as setTextValue to cache the trimmed text locally. It is called only
     * after a successful non-vshop update, so the vshop path does not refresh these preferences.
     */
    private void savaPreference(){
        String text = modifyEditText.getText().toString().trim();
        switch (request_code){
            case 1:
                PreferenceUtil.getInstance().setShopTitle(text);
                break;
            case 2:
                PreferenceUtil.getInstance().setShopDesc(text);
                break;
            case 3:
                PreferenceUtil.getInstance().setShopQQ(text);
                break;
        }
    }

    private void requestShop(){
        // Title, description and QQ are always sent together, so the fields not being edited are
        // resent with their current values.
        NetworkRepository.requestUpdateShopInfo(myShopDataBean.vshop.shop_title,
                myShopDataBean.vshop.shop_desc,
                null,
                null,
                myShopDataBean.vshop.info.qq,
                new BaseHttpCallBack<String>(){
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
                        savaPreference();
                        CommonUtils.saveShopInfoBean(myShopDataBean.vshop.info);
                        onRequestResult();
                    }
                }
                );
    }

    private void requestVShop(){
        // The whole bean is the payload here. This callback does not use the response, and it
        // writes neither the preferences nor the ShopInfoBean cache.
        NetworkRepository.requestUpdateVShop(myShopDataBean, new BaseHttpCallBack<BShopInfoBean>(){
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
            }
        });
    }

    /**
     * The caller gets the modified bean back under the same MyShopDataBean key it was passed in
     * with.
     */
    private void onRequestResult(){
        Utils.showToastShort(BaseShopTextActivity.this, "修改成功");
        Intent intent = new Intent();
        intent.putExtra("MyShopDataBean",myShopDataBean);
        BaseShopTextActivity.this.setResult(Activity.RESULT_OK,intent);
        BaseShopTextActivity.this.finish();
    }
}
