/*
 * Binds tag rows for ShopProductTagsFragment and switches them between a normal mode, where
 * tapping a row opens that tag's detail screen, and an edit mode, where each row shows a delete
 * button and a drag handle. The adapter does not copy data: its first addAll adopts the caller's
 * list, so reorders from onItemMove and removals reported through OnDeleteItemListener act on the
 * host's list. lastClickPosition records which row opened the detail screen, so the host can
 * update that row when the result comes back.
 */
package com.cyneren.wfx.module.shop.ShopProduct;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.product.ProductCategoryBean;
import com.cyneren.wfx.logic.UiHelper;

import java.util.Collections;
import java.util.List;

public class TagsListAdapter extends RecyclerView.Adapter<TagsListAdapter.TagsViewHolder> implements ItemTouchHelperAdapter {

    public static final int MODE_NORMAL = 1;
    public static final int MODE_EDIT = 2;
    private Activity mContext;
    private final OnStartDragListener dragStartListener;
    /**
     * Public so the fragment can read the clicked bean; null until the first addAll.
     */
    public List<ProductCategoryBean> itemList;
    private int mode = MODE_NORMAL;
    protected Fragment mFragment;
    /**
     * Set only by row clicks in normal mode.
     */
    public int lastClickPosition;
    private OnDeleteItemListener onDeleteItemListener;

    public TagsListAdapter(Activity context, OnStartDragListener dragStartListener) {
        this.mContext = context;
        this.dragStartListener = dragStartListener;
    }

    public void setmFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    public void setOnDeleteItemListener(OnDeleteItemListener deleteItemListener) {
        this.onDeleteItemListener = deleteItemListener;
    }

    public void changeMode(int mode) {
        this.mode = mode;
        // A full rebind lets every visible row pick up the new mode's buttons, padding and
        // listeners.
        notifyDataSetChanged();
    }

    @Override
    public TagsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_product_tags, parent, false);
        return new TagsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TagsViewHolder holder, int position) {
        // Reads the holder's current position instead of the position argument, and skips holders
        // that have no position.
        final int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) return;
        final ProductCategoryBean productCategoryBean = itemList.get(holder.getAdapterPosition());

        // Each branch sets every mode-dependent view property, because a recycled holder keeps
        // whatever an earlier bind left on it.
        switch (mode) {
            case MODE_NORMAL:
                holder.deleteBtn.setVisibility(View.GONE);
                holder.dragBtn.setImageResource(R.drawable.arrow_right);
                holder.productNumTv.setPadding(0, 0, 0, 0);
                break;
            case MODE_EDIT:
                holder.deleteBtn.setVisibility(View.VISIBLE);
                holder.dragBtn.setImageResource(R.drawable.icon_tag_drag_list);
                int padding = mContext.getResources().getDimensionPixelSize(R.dimen.tagProductNumTvPadding);
                holder.productNumTv.setPadding(0, 0, padding, 0);


                break;
        }
        holder.productNumTv.setText(String.valueOf(productCategoryBean.bp_count));
        holder.tagNameTv.setText(productCategoryBean.name);
        // The listener keeps the position and bean from bind time. Drags happen only in edit mode,
        // and changeMode rebinds all rows, so these values are fresh again once the list is back
        // in normal mode.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode != MODE_NORMAL || mFragment == null) {
                    return;
                }
                lastClickPosition = adapterPosition;
                startCategoryDetail(productCategoryBean);
            }
        });
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled around the synchronous callback. The position is read at
                // click time, so it reflects earlier moves and deletes, and it can be NO_POSITION.
                holder.deleteBtn.setEnabled(false);
                if(onDeleteItemListener != null) {
                    onDeleteItemListener.onDeleteItem(holder.getAdapterPosition());
                }
                holder.deleteBtn.setEnabled(true);
            }
        });
        holder.dragBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mode != MODE_EDIT)
                    return false;
                // Pressing the handle in edit mode starts the drag at once; returning false leaves
                // the touch unconsumed.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    dragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    protected void startCategoryDetail(ProductCategoryBean productCategoryBean) {
        // REQUEST_TAG_DETAIL is the code that ShopProductTagsFragment.onActivityResult matches to
        // update the clicked row.
        UiHelper.startCategoryDetailsActivity(mFragment, productCategoryBean, ShopProductTagsFragment.REQUEST_TAG_DETAIL);
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * The first call keeps the given list by reference; later calls append to it. For example, the
     * fragment's initView passes mTempList, which then becomes itemList.
     */
    public void addAll(List<ProductCategoryBean> tagsList) {
        if (itemList != null) {
            itemList.addAll(tagsList);
        } else {
            itemList = tagsList;
        }
        notifyDataSetChanged();
    }

    /**
     * Does nothing while no list has been set.
     */
    public void clear() {
        if (itemList != null) {
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Adjacent swaps shift the rows in between by one place. For example, moving index 1 to 3
        // in [A,B,C,D] gives [A,C,B,D] and then [A,C,D,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(itemList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(itemList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {

    }

    public class TagsViewHolder extends RecyclerView.ViewHolder {

        private View contentView;
        private ImageButton deleteBtn, dragBtn;
        private TextView productNumTv;
        private TextView tagNameTv;

        public TagsViewHolder(View view) {
            super(view);
            this.contentView = view;
            deleteBtn = (ImageButton) view.findViewById(R.id.deleteBtn);
            productNumTv = (TextView) view.findViewById(R.id.productNumTv);
            dragBtn = (ImageButton) view.findViewById(R.id.dragBtn);
            tagNameTv = (TextView) view.findViewById(R.id.tagNameTv);
        }
    }

    public interface OnStartDragListener {
        /**
         * Called when a view is requesting a start of a drag.
         *
         * @param viewHolder The holder of the view to drag.
         */
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * The position may be RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
     */
    public interface OnDeleteItemListener {
        void onDeleteItem(int position);
    }
}
