/*
 * Shows a row of image URLs as fixed-size, center-cropped cells, with a marker over the selected
 * cell. selectList holds one flag per entry of mDatas, with at most one set to true, and it must
 * stay aligned with mDatas by index; every add method grows both lists together. Binding the
 * selected cell reports its position to the listener. A click moves the flag and rebinds every
 * cell, so the listener fires again for the new choice. localImage records that slot 0 holds an
 * image added by addToTop, so later calls to addToTop replace that slot instead of inserting a new
 * one.
 */
package com.cyneren.wfx.module.shop.setting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.Utils;

import java.util.ArrayList;
import java.util.List;

public class RecycleImageAdapter extends RecyclerView.Adapter<RecycleImageAdapter.ViewHolder> {
    private Context mContext;
    private int mWidth;
    private int mHight;
    private List<String> mDatas;
    private ArrayList<Boolean> selectList = new ArrayList<>();
    private boolean localImage;//标记是否是本地图片在0号位


    /**
     * 用来处理选择接口
     */
    public interface OnItemSelectedLitener {
        void onItemSelected(int position);
    }

    private OnItemSelectedLitener mListener;

    /**
     * The list is kept by reference, not copied, so the caller and getData see the same list. The
     * first entry starts selected.
     */
    public RecycleImageAdapter(Context context, int width, int hight, List<String> datats, OnItemSelectedLitener listener) {
        mContext = context;
        mWidth = width;
        mHight = hight;
        this.mDatas = datats;
        mListener = listener;
        for (int i = 0; i < datats.size(); i++) {
            if (i == 0) {
                selectList.add(i, true);
            } else {
                selectList.add(i, false);
            }
        }
    }

    public List<String> getData(){
        return mDatas;
    }

    /**
     * 添加网络图片
     * @param datats
     */
    public void addList(List<String> datats) {
        addList(datats, false);
    }

    /**
     * 添加图片
     * @param datats
     * @param pos 标记0号位是否是本地图片
     */
    public void addList(List<String> datats, boolean pos) {
        this.localImage = pos;
        // While the list is non-empty, the new false flags are appended at the end, so length
        // stays in step and earlier flags keep their place.
        for (int i = 0; i < datats.size(); i++) {
            // When the current list is empty, flags start at index 0 and the first new entry is
            // selected; for example, adding three URLs gives [true, false, false].
            if (mDatas == null || mDatas.size() == 0) {
                if (i == 0) {
                    selectList.add(i, true);
                } else {
                    selectList.add(i, false);
                }
            } else {
                selectList.add(false);
            }
        }

        if (mDatas == null) {
            mDatas = datats;
        } else {
            mDatas.addAll(datats);
        }
        notifyDataSetChanged();
    }

    /**
     * Example: data [a, b], flags [true, false], localImage false. addToTop(x) gives data [x, a,
     * b] and flags [false, true, false], so the selection stays on a. A second addToTop(y) only
     * swaps slot 0 to y and leaves the flags unchanged.
     */
    public void addToTop(String data) {
        if (mDatas.size() == 0) {
            selectList.add(0, true);
        } else {
            if (!localImage) {
                selectList.add(0, false);
            }

        }

        if (localImage) {
            mDatas.set(0, data);
        } else {
            mDatas.add(0, data);
            this.localImage = true;
        }

        notifyDataSetChanged();
    }

    /**
     * When pos is in range, this leaves exactly one true flag, at pos, and clears all the others.
     */
    private void setSelectList(int pos){
        for (int i = 0; i<selectList.size();i++){
            if (i == pos){
                selectList.set(i, true);
            }else{
                selectList.set(i, false);
            }
        }
    }

    @Override
    public RecycleImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell is built in code: the picture takes the fixed cell size, and the marker sits
        // centered on top, hidden until binding shows it.
        FrameLayout frameImg = new FrameLayout(mContext);
        ImageView mImg = new ImageView(mContext);
        mImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mWidth, mHight);
        mImg.setLayoutParams(lp);
        frameImg.addView(mImg);
        ImageView selectImg = new ImageView(mContext);
        FrameLayout.LayoutParams selectImgLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        selectImgLp.gravity = Gravity.CENTER;
        selectImg.setLayoutParams(selectImgLp);
        selectImg.setImageResource(R.drawable.radio_select);
        frameImg.addView(selectImg);
        selectImg.setVisibility(View.GONE);
        ViewHolder vh = new ViewHolder(frameImg);
        vh.mImg = mImg;
        vh.selectImg = selectImg;
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecycleImageAdapter.ViewHolder holder, final int position) {
        String url = Utils.qiniuUrlProcess(mDatas.get(position), mWidth, mHight);
        Glide.with(mContext).load(url).into(holder.mImg);
        // The listener fires on every bind of the selected cell, including rebinds after
        // notifyDataSetChanged, so it must cope with repeated calls.
        if (selectList.get(position)) {
            holder.selectImg.setVisibility(View.VISIBLE);
            mListener.onItemSelected(position);
        } else {
            holder.selectImg.setVisibility(View.GONE);
        }
        holder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The marker is shown at once; the full rebind then updates the other cells and
                // reports the new position.
                holder.selectImg.setVisibility(View.VISIBLE);
                setSelectList(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg, selectImg;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
