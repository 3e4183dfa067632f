/*
 * Loads pages of the shop's products filtered by a tag and passes them to the adapter. isCategory
 * chooses the tag filter. Each response reports the total to the host, a page-0 response replaces
 * the list, and the page size decides whether pull-up stays on.
 */
package com.cyneren.wfx.module.product.category;

import cn.handmark.pulltorefresh.library.PullToRefreshBase;

import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;

import okhttp3.Call;

public class CategoryProductFragment extends BaseCategoryFragment {

    @Override
    public void request() {
        NetworkRepository.requestProductList(shop_id, null, getRequestTagId(),
                "tag", null, null, mAdapter.getPage(), new BaseHttpCallBack<CategoryProduct>() {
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
                        // Page 0 means a first load or a pull-down, so the old rows are cleared
                        // first.
                        if (mAdapter.getPage() == 0) {
                            mAdapter.clear();
                        }
                        mAdapter.addAll(response.getProduct_arr());
                        // The page moves on only after a successful response, so a failed pull-up
                        // asks for the same page again.
                        mAdapter.pagePlusOne();
                        mListView.onRefreshComplete();
                        // A page of 10 or more items suggests more remain, so pull-up is turned
                        // on; a page of 7 allows only pull-down.
                        if (response.getProduct_arr().size() >= 10) {
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                });
    }

    private String getRequestTagId() {
        // For tag "12", the category tab queries "12" and the other tab queries "12_not".
        return isCategory ? bean.tag_id : bean.tag_id + "_not";
    }
}
