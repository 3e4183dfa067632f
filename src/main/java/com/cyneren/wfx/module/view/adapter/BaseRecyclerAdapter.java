/*
 * Base RecyclerView adapter that wraps a data list with an optional header at adapter position 0
 * and an optional footer at the last position. Every position helper shifts by one when a header
 * is set, so getItemCount, getItemViewType, onBindViewHolder and the two real-position converters
 * must agree on that offset. Subclasses create and fill item holders through onCreate and onBind
 * and receive list indexes. The header and footer views are wrapped in plain Holder instances and
 * never bound. It also carries a paging counter and adjusts span sizes for grid and staggered-grid
 * layouts.
 */
package com.cyneren.wfx.module.view.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_FOOTER = 2;

    private View mHeaderView;
    private View mFooterView;

    /**
     * May be null until add or addAll supplies a list; the counting, clearing and index-based
     * removal code checks for that.
     */
    protected List<T> mList;
    protected Context mContext;
    private OnItemClickListener mListener;
    /**
     * Paging counter kept for callers; only getPage, pagePlusOne and setPageZero touch it.
     */
    protected int page;

    public BaseRecyclerAdapter(Context context,
                               List<T> list) {
        this.mList = list;
        this.mContext = context;
    }

    public BaseRecyclerAdapter(Context context) {
        this(context, null);
    }

    public void setOnItemClickListener(OnItemClickListener li) {
        mListener = li;
    }

    public void remove(int position) {
        remove(position, true);
    }

    /**
     * An out-of-range position removes nothing, but a notify still happens when isNotify is true.
     */
    public void remove(int position, boolean isNotify) {
        if (mList != null && mList.size() > position) {
            mList.remove(position);
        }
        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    public void remove(T obj) {
        mList.remove(obj);
        notifyDataSetChanged();
    }

    /**
     * Does nothing, not even a notify, when the list is null or already empty.
     */
    public void clear() {
        if (mList != null && mList.size() > 0) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    public int getPage() {
        return page;
    }

    public void pagePlusOne() {
        page++;
    }

    public void setPageZero() {
        page = 0;
    }

    /**
     * Passing false leaves the refresh to the caller, for example a later full
     * notifyDataSetChanged.
     */
    public void setHeaderView(View headerView, boolean isNotify) {
        mHeaderView = headerView;
        if (isNotify) {
            notifyItemInserted(0);
        }
    }

    public void setHeaderView(View headerView) {
        setHeaderView(headerView, true);
    }

    /**
     * The notified position is getItemCount() - 1 taken after the footer is counted, which is the
     * footer's own slot.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public View getFooterView() {
        return mFooterView;
    }

    /**
     * When no list exists yet, the passed list itself becomes mList, so later changes the caller
     * makes to it change the adapter's data.
     */
    public void addAll(List<T> datas) {
        if (mList == null) {
            mList = datas;
        } else
            mList.addAll(datas);

        notifyDataSetChanged();
    }

    public void add(T data) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.add(data);
        // Notifies using the adapter position of the list's last element, which is shifted by
        // one when a header is set; a footer follows it and does not change it.
        notifyItemInserted(getRealPositionByListPosition(mList.size() - 1));
    }

    /**
     * The footer is checked first, so when only a footer is set and the list is empty, position 0
     * is the footer. Example: a header, a footer and three items give five positions: 0 header, 1
     * to 3 items, 4 footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1 && mFooterView != null) {

            return TYPE_FOOTER;
        } else if (position == 0 && mHeaderView != null) {

            return TYPE_HEADER;
        }

        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        return onCreate(arg0, viewType);
    }

    public List<T> getList() {
        return mList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header and footer views arrive complete through the setters, so there is nothing to
        // bind.
        if (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER)
            return;

        // The list index and item are fixed at bind time, and the click listener below reports
        // them as they were at this bind.
        final int pos = getRealPosition(viewHolder);
        final T data = mList.get(pos);

        onBind(viewHolder, pos, data);

        if (mListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(pos, data);
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Only the header fills the whole row; the footer and each item take one span.
                    return getItemViewType(position) == TYPE_HEADER ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            // Only the header and footer span all columns in a staggered grid.
            p.setFullSpan(holder.getItemViewType() == TYPE_HEADER
                    || holder.getItemViewType() == TYPE_FOOTER);
        }
    }

    /**
     * Converts an adapter position to a list index; with a header, layout position 1 maps to index
     * 0.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    /**
     * Inverse of getRealPosition: with a header set, list index 0 maps to adapter position 1.
     */
    public int getRealPositionByListPosition(int pos) {
        return mHeaderView == null ? pos : pos + 1;

    }

    @Override
    public int getItemCount() {
        // Starts from the footer's single slot. With a null list only the header can add to it;
        // otherwise the list size and the header slot are added.
        int count = (mFooterView == null ? 0 : 1);

        if (mList == null) {
            if (mHeaderView != null) {
                count++;
            }
        } else {
            count = mHeaderView == null ? mList.size() + count
                    : mList.size() + count + 1;
        }

        return count;
    }

    /**
     * Builds holders for data items; in the flow of getItemViewType this receives TYPE_NORMAL.
     */
    public abstract RecyclerView.ViewHolder onCreate(ViewGroup arg0,
                                                     int viewType);

    /**
     * realPosition is the list index, already shifted past any header.
     */
    public abstract void onBind(RecyclerView.ViewHolder viewHolder,
                                int realPosition, T data);


    public class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Gets the list index and item captured in onBindViewHolder. Holders bound before a listener
     * is set get no click handler until they are bound again.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data);
    }
}
