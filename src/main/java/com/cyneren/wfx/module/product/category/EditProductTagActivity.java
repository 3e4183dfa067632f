/*
 * Screen that creates a product tag, or renames an existing one, using the text field from
 * ModifyInfoBaseActivity. Save checks the text, then renames when the intent carried "shop_tag_id"
 * and creates otherwise. The response is parsed for the tag id and returned as a
 * ProductCategoryBean under "product_category". Its result code tells create from edit, and then
 * the activity finishes.
 */
package com.cyneren.wfx.module.product.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.bean.product.ProductCategoryBean;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.module.team.ModifyInfo.ModifyInfoBaseActivity;

import okhttp3.Call;

public class EditProductTagActivity extends ModifyInfoBaseActivity {


    /**
     * Request and result code pairs; callers compare the result code to learn whether a tag was
     * created or renamed.
     */
    public static final int REQUEST_CODE_CREATE_PRODUCT_CATEGORY = 300;
    public static final int REQUEST_CODE_EDIT_PRODUCT_CATEGORY = 301;
    public static final int RESULT_CODE_CREATE_PRODUCT_CATEGORY = 302;
    public static final int RESULT_CODE_EDIT_PRODUCT_CATEGORY = 303;

    private boolean isUpdate = false;   //是否更新某个tag



    protected String tag_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the tag id before Save can be pressed, since the id decides between rename and
        // create.
        getDataByBundle();
        tv_bar_right_title.setText("保存");
        tv_bar_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = modifyEditText.getText().toString();
                // Text that is empty or only whitespace is refused.
                if (TextUtils.isEmpty(content.trim())) {
                    showToast("内容不能为空");
                    return;
                }
                // The length is taken from the untrimmed text, so " abc " counts as 5, and 11 or
                // more characters are refused.
                if (content.length() < 1 || content.length() > 10) {
                    showToast("类别名称必须在1~10个字符之间");
                    return;
                }
                if (!TextUtils.isEmpty(tag_id)) {
                    // isUpdate must be set before the request, because setActivityResult reads it
                    // to pick the result code.
                    isUpdate = true;
                    updateTag(); //更新某个tag
                } else {
                    isUpdate = false;
                    addTag();
                }
            }
        });
    }

    protected void addTag() {
        NetworkRepository.requestAddProductTag(PreferenceUtil.getInstance().getShopId(), modifyEditText.getText().toString(), new BaseHttpCallBack<String>() {
            @Override
            public void onBefore(OkHttpRequest request) {
                super.onBefore(request);
                // The dialog opens in onBefore and closes in onAfter.
                LoadingDialogController.getInstance().showProgressDialog("", EditProductTagActivity.this);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                LoadingDialogController.getInstance().dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                setActivityResult(response);
            }
        });
    }

    protected void updateTag() {
        // The rename path shows no progress dialog.
        NetworkRepository.requestEditName(tag_id, modifyEditText.getText().toString(), new BaseHttpCallBack<String>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                setActivityResult(response);
            }
        });
    }

    protected void setActivityResult(String tag_id) {
        ProductCategoryBean productCategoryBean = new ProductCategoryBean();
        // The response must be a JSON object with a "tag_id" field, for rename as well as create.
        JSONObject object = JSONObject.parseObject(tag_id);
        productCategoryBean.tag_id = object.getString("tag_id");
        productCategoryBean.setDefault_tag(0);//其他的默认为0
        // The name is read from the field when the response arrives.
        productCategoryBean.name = modifyEditText.getText().toString();
        // The result reuses the launching intent, so its extras, such as "shop_tag_id", go back
        // along with the bean.
        getIntent().putExtra("product_category", productCategoryBean);
        setResult(isUpdate ? RESULT_CODE_EDIT_PRODUCT_CATEGORY : RESULT_CODE_CREATE_PRODUCT_CATEGORY, getIntent());
        finish();
    }

    protected void getDataByBundle() {
        // A missing extra leaves tag_id null, which makes Save create a new tag.
        tag_id = getIntent().getStringExtra("shop_tag_id");
    }

    @Override
    protected int getContentViewRes() {
        return super.getContentViewRes();
    }


}
