/*
 * Lets the user pick product categories for a shop and hands the picks back to the caller.
 * initView sets up the list and reads the earlier picks from the launching intent, then requests
 * the shop's categories. When the categories arrive, entries whose tag_id matches an earlier pick
 * get default_tag set to 1, and the list is then sorted. Tapping a row toggles default_tag between
 * 0 and 1, and saving returns every entry with default_tag 1 as JSON under
 * "product_category_list". Subclasses override the request, save and edit-page hooks.
 */
package com.cyneren.wfx.module.product.category;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.product.HttpProductTagBean;
import com.cyneren.wfx.bean.product.ProductCategoryBean;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.comparator.ProductCategoryCompartor;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.adapter.shop.ProductCategoryAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * 商品分类列表
 */
public class ProductTagListActivity extends BaseActivity {
    /**
     * Result code passed to setResult when saving, so the caller can tell this page's result
     * apart.
     */
    public static final int PRODUCT_CHOOSE_CATEGORY_RESULT = 22; //商品分类页关闭标识
    private TextView tv_add_new_address;
    protected ProductCategoryAdapter productCategoryAdapter;
    private ViewGroup lv_delete_item;
    protected ListView lv_product_category;
    /**
     * Full category list behind the adapter; the adapter is built over this same instance, so
     * items must be added to it rather than the field being reassigned.
     */
    protected List<ProductCategoryBean> productCategoryBeen = new ArrayList<>(); //用户的商品分类结合
    /**
     * Categories chosen before this page opened, parsed from the intent; only their tag_id is used
     * when marking rows.
     */
    protected List<ProductCategoryBean> ownerProductBeen = new ArrayList<>(); //选中的商品分类集合

    @Override
    protected void initView() {
        super.initView();
        setTitleRes("商品分类");
        lv_product_category = (ListView) findViewById(R.id.lv_product_category);
        tv_add_new_address = (TextView) findViewById(R.id.tv_add_new_address);
        lv_delete_item = (ViewGroup) findViewById(R.id.lv_delete_item);

        productCategoryAdapter = new ProductCategoryAdapter(this, productCategoryBeen);
        lv_product_category.setAdapter(productCategoryAdapter);
        tv_bar_right_title.setText("保存");

        // getDataByBundle must run before the request so ownerProductBeen is already filled when
        // setSelectItem marks matching rows.
        addHeaderView();
        getDataByBundle();
        requestProductTagList();

        lv_product_category.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSelectItem(position);
            }
        });
        tv_bar_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveResult();
            }
        });
    }

    /**
     * 关闭页面
     */
    protected void saveResult() {
        // Writes the selection into the intent that launched the page, under the same key
        // getDataByBundle reads, so the result has the same shape as the input.
        getIntent().putExtra("product_category_list", JSON.toJSONString(getSelectItem()));
        setResult(PRODUCT_CHOOSE_CATEGORY_RESULT, getIntent());
        finish();
    }

    /**
     * 获取选中的分类集合
     */
    protected List<ProductCategoryBean> getSelectItem() {
        // Selection lives on each bean as default_tag: 1 means chosen, any other value means not.
        List<ProductCategoryBean> productCategoryBeans = new ArrayList<>();
        for (ProductCategoryBean productBean : productCategoryBeen) {
            int type = productBean.default_tag;
            if (type == 1) productCategoryBeans.add(productBean);
        }
        return productCategoryBeans;
    }

    /**
     * 网络请求商品分类
     */
    protected void requestProductTagList() {
        NetworkRepository.requestProductTagList(PreferenceUtil.getInstance().getShopId(), new BaseHttpCallBack<HttpProductTagBean>() {

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(HttpProductTagBean response) {
                super.onResponse(response);
                List<ProductCategoryBean> productCategoryBeen = response.getTags();
                if (Utils.isListNotEmpty(productCategoryBeen)) {
                    // New tags are appended to the existing list, which keeps the adapter's
                    // reference; marking runs before sorting so the comparator sees the final
                    // default_tag values.
                    ProductTagListActivity.this.productCategoryBeen.addAll(productCategoryBeen);
                    setSelectItem();
                    Collections.sort(ProductTagListActivity.this.productCategoryBeen, new ProductCategoryCompartor());
                    productCategoryAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 标记选中项
     */
    protected void setSelectItem() {
        // Compares every loaded tag with every earlier pick, so 20 tags and 3 picks mean 60 tag_id
        // comparisons; marking only ever sets 1 and never clears a value.
        if (Utils.isListNotEmpty(ownerProductBeen)) {
            for (ProductCategoryBean temp : productCategoryBeen) {
                for (ProductCategoryBean selectedBean : ownerProductBeen) {
                    if (temp.tag_id.equals(selectedBean.tag_id)) {
                        temp.setDefault_tag(1);
                    }
                }
            }
        }
    }

    /**
     * 获取传递参数
     */
    protected void getDataByBundle() {
        String temp_value = getIntent().getStringExtra("product_category_list");
        if (!TextUtils.isEmpty(temp_value)) {
            // Replaces the initial empty list; with a missing or empty extra it stays empty and no
            // rows are pre-marked.
            ownerProductBeen = JSON.parseArray(temp_value, ProductCategoryBean.class);
        }
    }

    /**
     * 添加头部视图
     */
    private void addHeaderView() {
        Drawable drawableRight = getResources().getDrawable(R.drawable.category_add_red);
        // setCompoundDrawables draws a drawable only with bounds set, so they are sized to the
        // drawable's minimum width and height.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        tv_add_new_address.setCompoundDrawables(drawableRight, null, null, null);
        lv_delete_item.setBackgroundResource(R.color.color_3cdddddd);
        tv_add_new_address.setText("添加分类");
        lv_delete_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startEditPage();
            }
        });
    }

    /**
     * 展示编辑页面
     */
    protected void startEditPage() {
        // Request code 300; the newly created category comes back through onActivityResult.
        UiHelper.startEditProductTag(this, "", "", 300);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_product_category;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode, not requestCode; 302 carries the new category under
        // "product_category".
        switch (resultCode) {
            case 302:
                ProductCategoryBean bean = (ProductCategoryBean) data.getSerializableExtra("product_category");
                // Inserted at the top so the new category shows first; it is not re-sorted and not
                // marked selected.
                productCategoryBeen.add(0, bean);
                productCategoryAdapter.notifyDataSetChanged();
                onSaveResult();
                break;
        }
    }

    /**
     * 添加分类成功
     */
    protected void onSaveResult() {

    }

    private void onSelectItem(int position) {
        ProductCategoryBean itemBean = productCategoryBeen.get(position);
        // Flips 1 to 0 and any other value to 1, then redraws so the row shows its new state.
        itemBean.setDefault_tag(itemBean.getDefault_tag() == 1 ? 0 : 1);
        productCategoryAdapter.notifyDataSetChanged();
    }
}
