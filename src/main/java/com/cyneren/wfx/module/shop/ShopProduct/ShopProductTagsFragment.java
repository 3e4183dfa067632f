/*
 * Shows a shop's product tags in a RecyclerView and lets the user reorder, delete and rename them
 * in an edit mode, then save or cancel the whole batch. Two lists are kept: mTempList is the
 * working copy, which the adapter adopts as its own item list, and realList is the last saved
 * state. Drags, deletes and renames change the working copy. onSaveOperate sends it to the server
 * and copies it into realList on success, while onCancelOperate refills the working copy from
 * realList. The host activity drives mode changes, save and cancel, and supplies tags through
 * setTags and updateTag.
 */
package com.cyneren.wfx.module.shop.ShopProduct;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.product.ProductCategoryBean;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.module.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ShopProductTagsFragment extends BaseFragment implements TagsListAdapter.OnStartDragListener, ShopProductActivity.OnChangeTagFragmentMode, TagsListAdapter.OnDeleteItemListener {

    /**
     * Request code passed by TagsListAdapter.startCategoryDetail and matched in onActivityResult.
     */
    public static final int REQUEST_TAG_DETAIL = 100;

    private TagsListAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private int currentMode = TagsListAdapter.MODE_NORMAL;
    private View editTitle, space;

    /**
     * Working copy; after initView it is the same list object as mAdapter.itemList, so edits made
     * through either one are shared.
     */
    protected List<ProductCategoryBean> mTempList = new ArrayList<>();
    /**
     * Last saved tags, used to restore the working copy on cancel.
     */
    protected List<ProductCategoryBean> realList = new ArrayList<>();

    @Override
    protected int getChildFragmentLayout() {
        return R.layout.fragment_shop_product_tag;
    }

    public static ShopProductTagsFragment newInstance() {
        Bundle args = new Bundle();
        ShopProductTagsFragment fragment = new ShopProductTagsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ShopProductTagsFragment() {
        // Required empty public constructor
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        editTitle = view.findViewById(R.id.editTitle);
        space = view.findViewById(R.id.space);
        RecyclerView tagsRecyclerView = (RecyclerView) view.findViewById(R.id.tagsRecyclerView);
        LinearLayoutManager ll = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        tagsRecyclerView.setLayoutManager(ll);
        mAdapter = getAdapter();
        mAdapter.setmFragment(this);
        // The adapter's list is still null here, so addAll adopts mTempList itself rather than
        // copying it. setTags, updateTag and onDeleteItem rely on this when they only notify the
        // adapter.
        mAdapter.addAll(mTempList);
        mAdapter.setOnDeleteItemListener(this);
        tagsRecyclerView.setAdapter(mAdapter);
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mAdapter, getActivity());
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(tagsRecyclerView);
        requestTags();
    }

    @NonNull
    protected TagsListAdapter getAdapter() {
        return new TagsListAdapter(getActivity(), this);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    private void requestTags() {
        if (isAdded() && getActivity() instanceof ShopProductActivity) {
            ShopProductActivity activity = (ShopProductActivity) getActivity();
            activity.requestTags();
        }
    }

    @Override
    public void onChangeMode(int mode) {
        currentMode = mode;
        // Visibility is flipped on every call rather than set from mode, and space always takes
        // the opposite of editTitle's new state.
        editTitle.setVisibility(editTitle.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        space.setVisibility(editTitle.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        mAdapter.changeMode(mode);
    }

    @Override
    public int getCurrentMode() {
        return currentMode;
    }

    @Override
    public void onCancelOperate() {
        // clear empties mTempList, since it is the adapter's list, and addAll then copies realList
        // back into it.
        mAdapter.clear();
        mAdapter.addAll(realList);
    }

    @Override
    public void onSaveOperate() {
        NetworkRepository.requestBulkEditTags(mTempList, new BaseHttpCallBack<String>() {

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                // The saved state advances only on success; after a server error realList keeps
                // the old tags, so a later cancel still restores them.
                realList.clear();
                realList.addAll(mTempList);
            }

            @Override
            protected void onServerLogicError(String errorCode, String errMsg) {
                super.onServerLogicError(errorCode, errMsg);
            }
        });
    }

    public void setTags(List<ProductCategoryBean> tags) {
        mTempList.clear();
        realList.clear();
        realList.addAll(tags);
        mTempList.addAll(tags);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void updateTag(ProductCategoryBean... tag) {
        // Each tag goes to index 0, so passing (a, b) leaves b first and a second.
        for (ProductCategoryBean productCategoryBean : tag) {
            realList.add(0, productCategoryBean);
            mTempList.add(0, productCategoryBean);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDeleteItem(int position) {
        // Skips RecyclerView.NO_POSITION (-1) from a holder that is no longer bound. The tag
        // leaves only the working copy until the next save.
        if(position > -1) {
            mTempList.remove(position);
            mAdapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TAG_DETAIL:
                // Only result code 57 with data is handled. The bean at lastClickPosition is
                // edited in place, and realList holds the same bean objects, so the rename also
                // shows there and a cancel does not undo it.
                if (resultCode == 57 && data != null) {
                    ProductCategoryBean tempBean = (ProductCategoryBean) data.getSerializableExtra("category_bean");
                    ProductCategoryBean productCategoryBean = mAdapter.itemList.get(mAdapter.lastClickPosition);
                    productCategoryBean.name = tempBean.name;
                    productCategoryBean.bp_count = tempBean.bp_count;
                    mAdapter.notifyItemChanged(mAdapter.lastClickPosition);
                }
                break;

        }
    }
}
