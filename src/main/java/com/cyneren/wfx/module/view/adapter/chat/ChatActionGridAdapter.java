/*
 * Shows one page of chat action items in a grid. All pages share a single full list of
 * ChatActionModel, and ChatSplitPage supplies the page size and page count. getCount and getItem
 * turn the page index and a grid position into an absolute list index. getView binds the icon and
 * the label, and shows a "new" marker until a preference flag for that item and ver_code has been
 * stored.
 */
package com.cyneren.wfx.module.view.adapter.chat;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.view.widget.ChatSplitPage;

import java.util.ArrayList;
import java.util.List;

public class ChatActionGridAdapter extends BaseAdapter {
    private List<ChatActionModel> actionModels = new ArrayList<>();
    private ChatSplitPage chatSplitPage;
    /**
     * Zero-based index of the page this adapter shows. It is multiplied by the page limit to find
     * the first list entry of the page.
     */
    private int currentPageIndex = -1;
    private String ver_code;

    public ChatActionGridAdapter(List<ChatActionModel> actionModels, ChatSplitPage chatSplitPage, int currentPageIndex, String ver_code) {
        this.actionModels = actionModels;
        this.chatSplitPage = chatSplitPage;
        this.currentPageIndex = currentPageIndex;
        this.ver_code = ver_code;
    }

    @Override
    public int getCount() {
        // If the whole list holds exactly one page limit of items, that count is returned as is.
        // Otherwise earlier pages are full, e.g. 20 items with limit 8 and 3 pages give 8, 8 and
        // then 20 - 2*8 = 4.
        int resource_size = actionModels.size();
        int page_limit = chatSplitPage.getPAGE_LIMIT();
        if (resource_size != page_limit) {
            if (currentPageIndex + 1 == chatSplitPage.getPage_size()) {
                // The last page shows whatever remains after the earlier full pages.
                resource_size = resource_size - currentPageIndex * page_limit;
            } else {
                resource_size = page_limit;
            }
        }
        return resource_size;
    }

    @Override
    public ChatActionModel getItem(int position) {
        // Maps a grid position to the shared list, e.g. position 3 on page 2 with limit 8 reads
        // entry 19.
        int newPosition = currentPageIndex * chatSplitPage.getPAGE_LIMIT() + position;
        return actionModels.get(newPosition);
    }

    @Override
    public long getItemId(int position) {
        // The id is the absolute list index, so it stays unique across pages.
        int newPosition = currentPageIndex * chatSplitPage.getPAGE_LIMIT() + position;
        return newPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatActionViewHolder holder;
        // Holder pattern: a fresh row inflates item_action and caches its views in a tag, and a
        // recycled row reuses that tag.
        if (convertView == null) {
            holder = new ChatActionViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action, parent, false);
            holder.action_img = (SimpleDraweeView) convertView.findViewById(R.id.iv_actionimg);
            holder.action_name = (TextView) convertView.findViewById(R.id.tv_actionname);
            holder.iv_new_tip = (ImageView)convertView.findViewById(R.id.iv_new_tip);
            convertView.setTag(holder);
        } else holder = (ChatActionViewHolder) convertView.getTag();
        holder.chatActionModel = getItem(position);
        if (holder.chatActionModel != null) {
            if (holder.chatActionModel.getResId() != 0) {
                holder.action_img.setImageURI(Uri.parse("res://com.cyneren.wfx/" + holder.chatActionModel.getResId()));
            } else {
                holder.action_img.setImageURI(Utils.parseStr2Uri(holder.chatActionModel.getIcon()));
            }

            // A nonzero getAction_name() selects getActionName() for the label. Otherwise
            // getName() is shown.
            if (holder.chatActionModel.getAction_name() != 0) {
                holder.action_name.setText(holder.chatActionModel.getActionName());
            } else {
                holder.action_name.setText(holder.chatActionModel.getName());
            }
            // The marker is shown only when the item has is_new == 1 and no flag is stored for its
            // id under this ver_code. Once any flag is saved, the marker stays hidden for that
            // version.
            String flag = PreferenceUtil.getInstance().getChatActionItemOpenFlag(holder.chatActionModel.getId(), ver_code);
            if (holder.chatActionModel.getIs_new() == 1 && TextUtils.isEmpty(flag)) {
                holder.iv_new_tip.setVisibility(View.VISIBLE);
            } else {
                holder.iv_new_tip.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public class ChatActionViewHolder {
        public SimpleDraweeView action_img;
        public TextView action_name;
        public ChatActionModel chatActionModel;
        public ImageView iv_new_tip;
    }
}
