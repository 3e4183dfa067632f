/*
 * Team version of the category picker: it loads a team's categories, opens the team category
 * editor, and on save sends the chosen tags to the server instead of only returning them. With the
 * "update" extra it updates the tags of the given products as comma-joined id strings. Otherwise
 * it adds the products to the team selection with a list of tag objects. A successful request, or
 * leaving after creating a category, posts RefreshTeamProTagEvent and closes the page.
 */
package com.cyneren.wfx.module.product.category;

import android.content.Intent;

import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.bean.product.HttpCreateShopProduct;
import com.cyneren.wfx.bean.product.HttpProductTagBean;
import com.cyneren.wfx.bean.product.ProductCategoryBean;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.comparator.ProductCategoryCompartor;
import com.cyneren.wfx.comm.event.RefreshTeamProTagEvent;
import com.cyneren.wfx.logic.UiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class TeamProductTagListListActivity extends ProductTagListActivity {
    private String supplier_id;
    private String team_id;
    private String[] product_ids;
    private boolean isUpdate;
    List<ProductCategoryBean> categoryBeanList;
    /**
     * Comma-joined ids built by parseTags and reset on each call, so they hold values only after
     * parseTags has run.
     */
    StringBuffer tag_ids = null;
    StringBuffer str_product_ids = null;
    /**
     * Set once a category is created here, so that leaving the page still posts the refresh event.
     */
    boolean isAdded;

    @Override
    protected void getDataByBundle() {
        // The parent parses the earlier picks first, then the team-specific extras are read.
        super.getDataByBundle();
        Intent intent = getIntent();
        supplier_id = intent.getStringExtra("supplier_id");
        product_ids = intent.getStringArrayExtra("product_ids");
        team_id = intent.getStringExtra("team_id");
        isUpdate = intent.getBooleanExtra("update", false);
    }

    @Override
    protected void onSaveResult() {
        super.onSaveResult();
        isAdded = true;
    }

    @Override
    public void onBackPressed() {
        // Without a newly created category, back closes the page without posting the refresh
        // event.
        if (isAdded) {
            setResult();
        } else {
            finish();
        }
    }

    @Override
    protected void startEditPage() {
        UiHelper.startEditTeamProductCategory(this, "", "", team_id, 300);
    }

    @Override
    protected void saveResult() {
        // The selection must be captured before parseTags, which reads categoryBeanList.
        categoryBeanList = getSelectItem();
        parseTags();
        // Update and add use different requests; both show a loading dialog before and dismiss it
        // after, and only a response leads to setResult.
        if (isUpdate) {
            NetworkRepository.requestUpdateTeamProTag(PreferenceUtil.getInstance().getShopId(), team_id, tag_ids.toString(), str_product_ids.toString(), "update", new BaseHttpCallBack<String>() {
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
                    setResult();
                }
            });
        } else {
            NetworkRepository.requestAddTeamProSelection(supplier_id, team_id, PreferenceUtil.getInstance().getShopId(),
                    product_ids, parseTags(), new BaseHttpCallBack<String>() {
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
                            setResult();
                        }
                    });
        }
    }

    private List<HttpCreateShopProduct.HttpCreateTag> parseTags() {
        tag_ids = new StringBuffer();
        str_product_ids = new StringBuffer();
        // Joins ids with commas and no trailing separator, so ["7","9"] gives "7,9".
        for (int i = 0; i < product_ids.length; i++) {
            str_product_ids.append(product_ids[i]);
            if (i < product_ids.length - 1) {
                str_product_ids.append(",");
            }
        }
        List<HttpCreateShopProduct.HttpCreateTag> temp = null;
        // With no selection the method returns null and tag_ids stays an empty string.
        if (Utils.isListNotEmpty(categoryBeanList)) {
            temp = new ArrayList<>(categoryBeanList.size());
            for (int i = 0; i < categoryBeanList.size(); i++) {
                ProductCategoryBean bean = categoryBeanList.get(i);
                HttpCreateShopProduct.HttpCreateTag httpCreateSku = new HttpCreateShopProduct.HttpCreateTag();
                httpCreateSku.tag_id = bean.tag_id;
                httpCreateSku.name = bean.name;
                // tag_ids is built in the same pass, so its order matches the returned list; tags
                // 3 and 8 give "3,8".
                tag_ids.append(bean.tag_id);
                if (i < categoryBeanList.size() - 1) {
                    tag_ids.append(",");
                }
                temp.add(httpCreateSku);
            }
        }
        return temp;
    }

    private void setResult() {
        EventBus.getDefault().post(new RefreshTeamProTagEvent());
        finish();
    }

    @Override
    protected void requestProductTagList() {
        // Same response handling as the parent's request, but limited to team_id and wrapped in a
        // loading dialog.
        NetworkRepository.requestTeamProductTagList(PreferenceUtil.getInstance().getShopId(), team_id, new BaseHttpCallBack<HttpProductTagBean>() {

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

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
            public void onResponse(HttpProductTagBean response) {
                super.onResponse(response);
                List<ProductCategoryBean> productCategoryBeen = response.getTags();
                if (Utils.isListNotEmpty(productCategoryBeen)) {
                    TeamProductTagListListActivity.this.productCategoryBeen.addAll(productCategoryBeen);
                    setSelectItem();
                    Collections.sort(TeamProductTagListListActivity.this.productCategoryBeen, new ProductCategoryCompartor());
                    productCategoryAdapter.notifyDataSetChanged();
                }
            }


        });
    }
}
