/*
 * Shows the photos picked for a new post as list cells, together with an add cell whose filename
 * equals PLUS_PHOTO. getView reuses cells through a ViewHolder kept in the view tag. Each cell
 * switches between the add look and a Glide-loaded photo with a close button. The close button
 * removes its entry from the shared list and redraws.
 */
package com.cyneren.wfx.module.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyneren.wfx.R;
import com.cyneren.wfx.module.view.album.PhotoArrayInfo;

import java.util.List;

/**
 * 动态--新增照片列表的adapter
 */
public class AddPostPhotoAdapter extends ArrayListAdapter<PhotoArrayInfo> {
    /**
     * Sentinel filename that getView compares with equals; an entry carrying it is drawn as the
     * add cell and is never loaded as an image.
     */
    public static final String PLUS_PHOTO = "-1";// 表示加号

    public AddPostPhotoAdapter(Activity context) {
        super(context);
    }

    public AddPostPhotoAdapter(Activity context, List<PhotoArrayInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_index_add_item, null);
            holder.iv_close = (ImageView) convertView.findViewById(R.id.iv_close);
            holder.imageContent = (ImageView) convertView.findViewById(R.id.iv_content);
            holder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PhotoArrayInfo info = mList.get(position);
        // filename must not be null here, since equals is called on it. Both branches reset the
        // background and all three views, so a recycled cell that was the add cell can show a
        // photo, and the other way round.
        if (info.filename.equals(PLUS_PHOTO)) {
            convertView.setBackgroundResource(R.drawable.rectangle_index_add);
            holder.iv_close.setVisibility(View.GONE);
            holder.iv_add.setVisibility(View.VISIBLE);
            holder.imageContent.setVisibility(View.GONE);
        } else {
            convertView.setBackgroundResource(0);
            holder.iv_close.setVisibility(View.VISIBLE);
            holder.iv_add.setVisibility(View.GONE);
            holder.imageContent.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(info.filename).into(holder.imageContent);
        }
        // The listener is set again on every call so that it captures this call's position. It is
        // also attached for the add cell, where the close icon is hidden.
        holder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: two photos plus the add cell give size 3, and removing one photo leaves
                // 2. Removing the last photo then leaves size 1, and the check below empties the
                // list.
                mList.remove(position);
                // 如果mList只剩一项（加号项），那么将其删除
                if (mList.size() == 1) {
                    mList.remove(mList.size() - 1);
                }
                notifyDataSetChanged();

            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView iv_close, imageContent, iv_add;// 删除照片、图片、增加
    }
}
