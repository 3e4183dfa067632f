/*
 * Lists friend applications. Each row shows the applicant's nickname and avatar, plus either an
 * action button or a status text. Each holder owns one ApproveApplyEvent that is attached once to
 * the action button and gets the row's FriendApplyBean on every bind. A click therefore reports
 * the application currently shown, through the adapter's ApproveApplyCallback. setData replaces
 * the list and refreshes the view.
 */
package com.cyneren.wfx.module.view.adapter.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.chat.FriendApplyBean;
import com.cyneren.wfx.bean.my.HttpUserInfoBean;
import com.cyneren.wfx.comm.GlideRoundRectHelper;

import java.util.ArrayList;
import java.util.List;

public class FriendApplyListAdapter extends BaseAdapter {
    private List<FriendApplyBean> data = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private ApproveApplyCallback approveApplyCallback;
    private Context context;

    public FriendApplyListAdapter(Context context, List<FriendApplyBean> datas) {
            this.layoutInflater = LayoutInflater.from(context);
            this.data = datas;
        this.context = context;
    }

    public ApproveApplyCallback getApproveApplyCallback() {
        return approveApplyCallback;
    }

    public FriendApplyListAdapter setApproveApplyCallback(ApproveApplyCallback approveApplyCallback) {
        this.approveApplyCallback = approveApplyCallback;
        return this;
    }

    /**
     * Replaces the list reference, not its contents, and asks attached views to redraw.
     */
    public void setData(List<FriendApplyBean> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FriendApplyBean getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if(position>=0&&position<getCount()){
            return data.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHoulder;

        if (convertView == null) {
            // The row is inflated without a parent, so its layout params come from the layout root
            // alone.
            convertView = this.layoutInflater.inflate(R.layout.layout_apply_friends, null);
            viewHoulder = new ViewHolder();
            viewHoulder.imgB = (ImageView) convertView.findViewById(R.id.img_b);
            viewHoulder.title = (TextView) convertView.findViewById(R.id.title);
            viewHoulder.tv_option = (TextView) convertView.findViewById(R.id.tv_option);
            viewHoulder.tv_apply_desc = (TextView) convertView.findViewById(R.id.tv_apply_desc);
            // Created once per holder and reused. Only its bean reference changes between binds.
            viewHoulder.approveApplyEvent = new ApproveApplyEvent();
            viewHoulder.tv_option.setOnClickListener(viewHoulder.approveApplyEvent);
            convertView.setTag(viewHoulder);
        } else {
            viewHoulder = (ViewHolder) convertView.getTag();
        }

        FriendApplyBean uiConversation = getItem(position);
        HttpUserInfoBean userinfoEntity = uiConversation.getFrom_userinfo();
        // An application without sender info skips all binding and the listener update.
        if (userinfoEntity == null) {
            return convertView;
        }
        viewHoulder.title.setText(userinfoEntity.getNickname());
        // Both status views are hidden first, so a recycled row never keeps the previous row's
        // state.
        viewHoulder.tv_option.setVisibility(View.GONE);
        viewHoulder.tv_apply_desc.setVisibility(View.GONE);
        // "apply" shows the action button, "approve" shows the approved text, and any other
        // status, including null, shows the rejected text.
        if ("apply".equals(uiConversation.getStatus())) {
            viewHoulder.tv_option.setVisibility(View.VISIBLE);
        } else if ("approve".equals(uiConversation.getStatus())) {
            viewHoulder.tv_apply_desc.setVisibility(View.VISIBLE);
            viewHoulder.tv_apply_desc.setText("已通过");
        } else {
            viewHoulder.tv_apply_desc.setText("已拒绝");
            viewHoulder.tv_apply_desc.setVisibility(View.VISIBLE);
        }

        GlideRoundRectHelper.loadImage(context,userinfoEntity.getAvatar(),R.drawable.vip_default, viewHoulder.imgB);

        // Points the shared click handler at this row's application so that a later click reports
        // it.
        viewHoulder.approveApplyEvent.setFriendApplyBean(uiConversation);
        return convertView;
    }



    protected class ViewHolder {
        private ImageView imgB;
        private TextView title;
        private TextView tv_option;
        TextView tv_apply_desc;
        ApproveApplyEvent approveApplyEvent;
    }

    public interface ApproveApplyCallback {
        void onApproveApply(FriendApplyBean friendApplyBean);
    }

    /**
     * Passes its current bean to approveApplyCallback on click, and does nothing when no callback
     * is set.
     */
    public class ApproveApplyEvent implements View.OnClickListener {
        private FriendApplyBean friendApplyBean;

        @Override
        public void onClick(View v) {
            if (approveApplyCallback != null)
                approveApplyCallback.onApproveApply(friendApplyBean);
        }

        public FriendApplyBean getFriendApplyBean() {
            return friendApplyBean;
        }

        public ApproveApplyEvent setFriendApplyBean(FriendApplyBean friendApplyBean) {
            this.friendApplyBean = friendApplyBean;
            return this;
        }
    }
}
