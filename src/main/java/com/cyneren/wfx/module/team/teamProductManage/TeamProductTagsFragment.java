/*
 * Team variant of the shop tag-management screen. It reads the team id from its arguments in
 * onCreate. On save it sends the edited list to the team bulk-edit request, and it copies
 * mTempList into realList only once the server answers. Its adapter opens the team category detail
 * screen, with request code 100, when a category is tapped.
 */
package com.cyneren.wfx.module.team.teamProductManage;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.cyneren.wfx.bean.product.ProductCategoryBean;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.shop.ShopProduct.ShopProductTagsFragment;
import com.cyneren.wfx.module.shop.ShopProduct.TagsListAdapter;

public class TeamProductTagsFragment extends ShopProductTagsFragment {

    private String teamId;

    public static TeamProductTagsFragment newInstance(Bundle args) {
        TeamProductTagsFragment fragment = new TeamProductTagsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one TeamShopProductManageActivity puts in the bundle.
        // getArguments() is null unless the fragment was built through newInstance.
        teamId = getArguments().getString("key_team_id");
    }

    @Override
    public void onSaveOperate() {
        NetworkRepository.requestBulkEditTeamProductTags(mTempList, teamId, new BaseHttpCallBack<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                // realList is overwritten only in onResponse, so a failed request leaves the saved
                // list as it was while mTempList keeps the edits.
                realList.clear();
                realList.addAll(mTempList);
            }

            @Override
            protected void onServerLogicError(String errorCode, String errMsg) {
                super.onServerLogicError(errorCode, errMsg);
            }
        });
    }

    @NonNull
    @Override
    protected TagsListAdapter getAdapter() {
        return new TeamProductTagAdapter(getActivity(), this);
    }

    class TeamProductTagAdapter extends TagsListAdapter {

        public TeamProductTagAdapter(Activity mContext, OnStartDragListener dragStartListener) {
            super(mContext, dragStartListener);
        }

        @Override
        protected void startCategoryDetail(ProductCategoryBean productCategoryBean) {
            // Request code 100 is the one the hosting activity's onActivityResult checks; a 204
            // result there reloads tags and the product list.
            UiHelper.startTeamCategoryDetailsActivity(mFragment, productCategoryBean, 100);
        }
    }

}
