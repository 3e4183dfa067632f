/*
 * Backs a list of selectable ChooseB rows, each showing a title, a Glide-loaded image and a check
 * mark. setData replaces the list and refreshes the view. getView reuses row views through a
 * ViewHolder tag, and tapping a row's frame flips that item's is_select flag and redraws.
 * Selection is stored in the ChooseB objects themselves, so callers read it back through getData.
 */
package com.cyneren.wfx.module.view.adapter.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.login.ChooseB;

import java.util.List;

public class ChooseBAdapter extends BaseAdapter {
    private List<ChooseB> data;
    private Context context;

    public void setData(List<ChooseB> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<ChooseB> getData() {
        return data;
    }

    public ChooseBAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows before setData is called.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.login_choose_b_item, null);
            holder = new ViewHolder();
            holder.cb = (ImageView) convertView.findViewById(R.id.cb_choose);
            holder.image = (ImageView) convertView.findViewById(R.id.img_b);
            holder.layout_frame = (FrameLayout) convertView.findViewById(R.id.layout_frame);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is set again on every bind because a recycled view may have shown another
        // position, and the captured position ties each tap to this row's item.
        holder.layout_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.get(position).is_select = !data.get(position).is_select;
                // Redrawing all rows makes the check mark follow the flag that was just flipped.
                notifyDataSetChanged();
            }
        });
        if (data.get(position).is_select) {
            holder.cb.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space, so row layout does not shift when
            // selection changes.
            holder.cb.setVisibility(View.INVISIBLE);
        }
        holder.name.setText(data.get(position).title);
        // Glide shows the loading placeholder until the image arrives, and loading into the
        // holder's view replaces any earlier request for a recycled row.
        Glide.with(context).load(data.get(position).pic).centerCrop().placeholder(R.drawable.img_loading).into(holder.image);
        return convertView;
    }

    static class ViewHolder {
        ImageView cb;
        TextView name;
        ImageView image;
        FrameLayout layout_frame;
    }


}
