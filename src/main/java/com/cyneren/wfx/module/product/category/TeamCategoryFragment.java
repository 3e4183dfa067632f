/*
 * Loads pages of team products for one category, either products tagged with it or products
 * without it, depending on isCategory. Each response reports the total count to the listener. It
 * then replaces the rows when on page 0 or appends them otherwise, and advances the page.
 */
package com.cyneren.wfx.module.product.category;

import cn.handmark.pulltorefresh.library.PullToRefreshBase;

import com.alibaba.fastjson.JSONArray;
import com.cyneren.wfx.bean.product.ProductListOrSearchBean;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;

import okhttp3.Call;

/**
 * 团队分类商品列表碎片（本分类/非本分类）
 */
public class TeamCategoryFragment extends BaseCategoryFragment {

    @Override
    public void request() {
        NetworkRepository.requestProductList(getProductListOrSearchBean(), new BaseHttpCallBack<CategoryProduct>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                mListView.onRefreshComplete();
            }

            @Override
            public void onResponse(CategoryProduct response) {
                super.onResponse(response);
                if (mListener != null) {
                    mListener.getCount(response.getCount(), isCategory);
                }
                // Page 0 means a fresh load, so old rows are cleared first; later pages append.
                if (mAdapter.getPage() == 0) {
                    mAdapter.clear();
                }
                mAdapter.addAll(response.getProduct_arr());
                mAdapter.pagePlusOne();
                mListView.onRefreshComplete();
                // A page of 10 or more rows enables pulling up to load the next page; fewer rows
                // leave only pull-down refresh.
                if (response.getProduct_arr().size() >= 10) {
                    mListView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        });
    }

    private ProductListOrSearchBean getProductListOrSearchBean() {
        ProductListOrSearchBean bean = new ProductListOrSearchBean();
        bean.shop_id = shop_id;
        bean.fromsource = "team";
        bean.team_id = this.bean.team_id;
        // The page number comes from the adapter, which pagePlusOne advances after each successful
        // response.
        bean.page = mAdapter.getPage();
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(this.bean.tag_id);
        // The same one-element tag array goes into either the include field or the exclude field,
        // never both.
        if (isCategory) {
            bean.tp_tag_id_arr = jsonArray.toJSONString();
        } else {
            bean.tp_tag_id_arr_not = jsonArray.toJSONString();
        }
        return bean;
    }

}
