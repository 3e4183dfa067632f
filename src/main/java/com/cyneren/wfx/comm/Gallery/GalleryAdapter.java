/*
 * Grid adapter that shows each AlbumItem as a square thumbnail with a selection badge and tracks
 * which pictures are chosen. In single-select mode (maximum 1), tapping a picture replaces the
 * previous choice. In multi-select mode, each new pick gets the next number up to maxSelectNum,
 * and unselecting renumbers the later picks so the numbers stay 1..n in tap order. GalleryActivity
 * reads pathSelectNumMap to return the chosen paths in that order.
 */
package com.cyneren.wfx.comm.Gallery;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;
import com.cyneren.wfx.module.view.album.AlbumItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalleryAdapter extends ArrayListAdapter<AlbumItem> {

    private boolean isMultiSelect;//是否多选
    /**
     * Maps image path to its 1-based selection number; the number both picks the badge drawable
     * and orders the returned list.
     */
    public Map<String, Integer> pathSelectNumMap = new HashMap<>();
    /**
     * Previously selected item, used only in single-select mode so it can be unselected when
     * another is tapped.
     */
    private AlbumItem lastItem;
    /**
     * Number of pictures picked in multi-select mode; the next pick is given mCount + 1.
     */
    private int mCount;
    private int maxSelectNum = 1;
    private int imageSize;

    public GalleryAdapter(Activity context, List<AlbumItem> list, int maxSelectNum) {
        super(context, list);
        //每个item图片大小
        int dp = Utils.dp2px(context, 5);
        // Four columns with five 5dp gaps; for example, a screen 1080px wide at density 3 gives
        // (1080 - 5 * 15) / 4 = 251px.
        imageSize = (int) ((JalvadorApplication.mWidth - dp * 5) / 4f);
        this.maxSelectNum = maxSelectNum;
        if (maxSelectNum > 1) {
            isMultiSelect = true;
        }
    }

    public GalleryAdapter(Activity context, int maxSelectNum) {
        this(context, null, maxSelectNum);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // New rows are sized to imageSize once; recycled rows keep that size through the
            // holder.
            convertView = mInflater.inflate(R.layout.layout_gallery_item, null);
            holder.galleryImage = (SimpleDraweeView) convertView.findViewById(R.id.galleryImage);
            holder.selectImage = (ImageView) convertView.findViewById(R.id.selectImage);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.galleryImage.getLayoutParams();
            params.width = imageSize;
            params.height = imageSize;
            holder.galleryImage.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AlbumItem item = mList.get(position);
        holder.galleryImage.setImageURI("file://" + item.getmImagePath());
        if (item.isSelected()) {
            // The badge shows the item's selection number, mapped to a drawable by getCountRes.
            holder.selectImage.setImageResource(getCountRes(pathSelectNumMap.get(item.getmImagePath())));
        } else {
            holder.selectImage.setImageResource(R.drawable.picture_unselected);
        }
        holder.galleryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isSelected()) {
                    item.setSelected(false);
                    mCount--;
                    // Removes this path and shifts the higher numbers down so the sequence has no
                    // gap.
                    resetPhotoNum(item.getmImagePath(), pathSelectNumMap.get(item.getmImagePath()));
                    if (!isMultiSelect) {
                        lastItem = null;
                    }
                } else {
                    //如果不是多选
                    if (!isMultiSelect) {
                        // Clears the previous item and the map, so exactly one path remains,
                        // numbered 1.
                        if (lastItem != null) {
                            lastItem.setSelected(false);
                        }
                        item.setSelected(true);
                        pathSelectNumMap.clear();
                        pathSelectNumMap.put(item.getmImagePath(), 1);
                        lastItem = item;
                    } else {

                        // In multi-select mode, a pick beyond maxSelectNum is refused with a toast
                        // and nothing changes.
                        if (mCount >= maxSelectNum) {
                            ToastUtil.showMessage(mContext, "超过了图片最大选择数量");
                            return;
                        }
                        item.setSelected(true);
                        mCount++;
                        // For example, with two pictures already chosen, this one is stored as 3.
                        pathSelectNumMap.put(item.getmImagePath(), mCount);

                    }
                }
                // Redraws every row, because unselecting can change the numbers shown on other
                // items.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Numbers 1 to 9 map to badge drawables; any other number returns 0.
     */
    private int getCountRes(int num) {
        int messageNum = 0;
        switch (num) {
            case 1:
                messageNum = R.drawable.message_num_1;
                break;
            case 2:
                messageNum = R.drawable.message_num_2;
                break;
            case 3:
                messageNum = R.drawable.message_num_3;
                break;
            case 4:
                messageNum = R.drawable.message_num_4;
                break;
            case 5:
                messageNum = R.drawable.message_num_5;
                break;
            case 6:
                messageNum = R.drawable.message_num_6;
                break;
            case 7:
                messageNum = R.drawable.message_num_7;
                break;
            case 8:
                messageNum = R.drawable.message_num_8;
                break;
            case 9:
                messageNum = R.drawable.message_num_9;
                break;
        }
        return messageNum;
    }

    /**
     * 多选情况下删除刷新已选择图片的标识
     */
    private void resetPhotoNum(String url, int current) {
        // Example: with {a=1, b=2, c=3}, unselecting b (current 2) first gives b=1 and c=2, then b
        // is removed, leaving {a=1, c=2}. Putting a new value for an existing key does not change
        // the map's structure, so it is allowed during this iteration; the removal happens after
        // the loop.
        for (String key : pathSelectNumMap.keySet()) {
            Integer value = pathSelectNumMap.get(key);
            if (value >= current) {
                //刷新所有大于当前选中的
                pathSelectNumMap.put(key, value - 1);
            }
        }
        pathSelectNumMap.remove(url);
    }


    private class ViewHolder {
        SimpleDraweeView galleryImage;
        ImageView selectImage;
    }


}
