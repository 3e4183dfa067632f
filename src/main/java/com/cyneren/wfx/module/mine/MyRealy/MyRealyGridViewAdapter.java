/*
 * Supplies a grid with one image cell for each image entry of a post; each cell loads the entry's
 * URL after Utils.qiniuUrlProcess sizes it with the size100 dimension. getCount reports zero for a
 * null list, so the grid requests no cells until a list is present.
 */
package com.cyneren.wfx.module.mine.MyRealy;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.my.RelayPost;
import com.cyneren.wfx.comm.Utils;

import java.util.List;

public class MyRealyGridViewAdapter extends BaseAdapter {

	private Context mContext;

    private List<RelayPost.ImagesEntity> listdata_gridview;

	public MyRealyGridViewAdapter(Activity mContext, List<RelayPost.ImagesEntity> listdata) {
		this.mContext = mContext;
        listdata_gridview = listdata;
	}

	@Override
	public int getCount() {
        return listdata_gridview == null ? 0 : listdata_gridview.size();
	}

	@Override
	public Object getItem(int position) {
		return listdata_gridview.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup viewGroup) {
        final RelayPost.ImagesEntity itemEntity = listdata_gridview.get(position);

		ViewHolder viewHolder;
		// A recycled view is reused only when the position in its holder equals the requested
		// position; otherwise a new cell is inflated and given a new holder.
		if (contentView != null && position == ((ViewHolder) contentView.getTag()).pos) {
			viewHolder = (ViewHolder) contentView.getTag();
		} else {
			ViewHolder tmpHolder = new ViewHolder();
			tmpHolder.pos = position;
			viewHolder = new ViewHolder();
			contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_index_gridview_item, null);

			viewHolder.iv_content = (SimpleDraweeView) contentView.findViewById(R.id.iv_content);

			contentView.setTag(viewHolder);
		}

		// The image is set on both paths, so a reused cell always shows the current entry rather
		// than the one it held before.
		int width_pic = (int) mContext.getResources().getDimension(R.dimen.size100);
		viewHolder.iv_content.setImageURI(Utils.parseStr2Uri(Utils.qiniuUrlProcess(itemEntity.getUrl(), width_pic)));

		return contentView;
	}
	class ViewHolder {
		int pos;

		SimpleDraweeView iv_content;
	}

}
