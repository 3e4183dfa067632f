/*
 * Feeds a list view with album rows showing a bucket name, an item count and a cover image loaded
 * by Glide from a local file. update swaps in a new list and clearAll empties it, and both call
 * notifyDataSetChanged so the view re-reads getCount and getView.
 */
package com.cyneren.wfx.module.view.album;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyneren.wfx.R;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends AbstractAAdapter {

    private List<AlbumItem> datas = new ArrayList<AlbumItem>();
    private Context mActivity;

    public AlbumAdapter(Context activity) {
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        // An empty list yields null, but on a non-empty list an out-of-range pos still throws from
        // List.get.
        return datas != null && datas.size() > 0 ? datas.get(pos) : null;
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        Holder holder = null;
        // A null v means there is no recycled row, so one is inflated and its child views are
        // cached in a Holder tag to skip findViewById on reuse.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.components_album_item, null);
            holder = new Holder();

            holder.mItemName = (TextView) v.findViewById(R.id.components_album_name);
            holder.mItemImage = (ImageView) v.findViewById(R.id.components_album_image);
            holder.mItemCount = (TextView) v.findViewById(R.id.components_album_count);
            v.setTag(holder);
        } else {
            holder = (Holder) v.getTag();
        }

        AlbumItem item = datas.get(pos);
        if (item != null) {
            holder.mItemName.setText(item.getmBucketName());
            holder.mItemCount.setText(String.valueOf(item.getmCount()));
            // An empty path skips the image load entirely.
            if (!TextUtils.isEmpty(item.getmImagePath())) {
                String uri = "file://" + item.getmImagePath();
                Glide.with(mActivity).load(uri).centerCrop().into(holder.mItemImage);
            }
        }
        return v;
    }

    /**
     * 加入data
     *
     * @param list
     */
    public void update(List<AlbumItem> list) {
        // A null or empty list is ignored, leaving the old rows without a refresh; use clearAll to
        // empty the adapter.
        if (list != null && list.size() > 0) {
            datas.clear();
            datas.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 清空data
     */
    public void clearAll() {
        datas.clear();
        this.notifyDataSetChanged();
    }

    class Holder {
        TextView mItemName;
        ImageView mItemImage;
        TextView mItemCount;
    }

}
