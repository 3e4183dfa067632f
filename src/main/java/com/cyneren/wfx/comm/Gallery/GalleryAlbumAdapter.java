/*
 * List adapter for the album drop-down in GalleryActivity. Each row shows an AlbumItem's bucket
 * name, its picture count and a cover image that Glide loads from the item's local path.
 */
package com.cyneren.wfx.comm.Gallery;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyneren.wfx.R;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;
import com.cyneren.wfx.module.view.album.AlbumItem;

import java.util.List;

/**
 * 相册列表的adapter
 */
public class GalleryAlbumAdapter extends ArrayListAdapter<AlbumItem> {

    public GalleryAlbumAdapter(Activity ctx) {
        super(ctx);
    }

    public GalleryAlbumAdapter(Activity ctx, List<AlbumItem> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: the Holder stored in the view's tag avoids repeating findViewById
        // calls.
        Holder holdView;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.components_album_item, null);
            holdView = new Holder();
            holdView.mItemName = (TextView) convertView.findViewById(R.id.components_album_name);
            holdView.mItemImage = (ImageView) convertView.findViewById(R.id.components_album_image);
            holdView.mItemCount = (TextView) convertView.findViewById(R.id.components_album_count);
            convertView.setTag(holdView);
        } else {
            holdView = (Holder) convertView.getTag();
        }
        AlbumItem item = mList.get(position);
        if (item != null) {
            holdView.mItemName.setText(item.getmBucketName());
            // The count is an int, so it must be turned into text here; passing the int to setText
            // would be taken as a string resource id.
            holdView.mItemCount.setText(String.valueOf(item.getmCount()));
            String imageUri = "file://" + item.getmImagePath();
            // The cover is centre-cropped into the ImageView, with a placeholder shown while it
            // loads.
            Glide.with(mContext).load(imageUri).centerCrop().placeholder(R.drawable.common_placeholder).into(holdView.mItemImage);
        }
        return convertView;
    }

    class Holder {
        TextView mItemName;
        ImageView mItemImage;
        TextView mItemCount;
    }

}
