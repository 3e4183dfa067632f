/*
 * Lists assistant messages. Each row shows a fixed system icon and a time label, plus either a
 * title and description or a single line of text. Messages carrying a RongCloud
 * ContactNotificationMessage are read as group apply, approve, invite, agree or refuse notices,
 * with names and an avatar from the parsed extra. Any other message shows its plain text. Each
 * row's content area carries its list position as a tag, so a tap looks the message up and passes
 * it to the registered listener.
 */
package com.cyneren.wfx.module.view.adapter.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.chat.ApplyInfo;
import com.cyneren.wfx.bean.chat.TargetUserInfoEntity;
import com.cyneren.wfx.bean.message.YlHelperMsgBean;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.view.adapter.BaseViewHolder;
import com.cyneren.wfx.module.view.adapter.MyAdapter;
import com.cyneren.wfx.module.view.adapter.dynamic.DateUtil;

import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;

import java.util.List;

public class YLHelperAdapter extends MyAdapter<YlHelperMsgBean> implements View.OnClickListener {

    /**
     * Image URI loaded into every row's img_b, the same for all rows.
     */
    private String sys_icon;
    /**
     * 50dp converted to pixels, passed to qiniuUrlProcess when building the avatar URL.
     */
    private int default_width;
    /**
     * May stay null, in which case taps do nothing.
     */
    private IMessageClickListener iMessageClickListener;

    public YLHelperAdapter(Context context, List<YlHelperMsgBean> listMessage, String icon) {
        super(listMessage, context);
        sys_icon = icon;
        default_width = Utils.dp2px(context,50);
    }

    public interface IMessageClickListener {
        void onMessageClick(YlHelperMsgBean messageBean);
    }

    public YLHelperAdapter  setiMessageClickListener(IMessageClickListener iMessageClickListener){
        this.iMessageClickListener = iMessageClickListener;
        return this;
    }

    @Override
    protected int getItemRes() {
        return R.layout.item_yl_helper;
    }

    @Override
    protected BaseViewHolder createViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindViewById(View convertView, BaseViewHolder baseViewHolder) {

        ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        viewHolder.img_b = (SimpleDraweeView) convertView.findViewById(R.id.img_b);
        viewHolder.time = (TextView) convertView.findViewById(R.id.time);
        viewHolder.content = (TextView) convertView.findViewById(R.id.content);

        viewHolder.iv_icon = (SimpleDraweeView) convertView.findViewById(R.id.iv_icon);
        viewHolder.tv_yl_dec = (TextView) convertView.findViewById(R.id.tv_yl_dec);
        viewHolder.tv_single_text = (TextView) convertView.findViewById(R.id.tv_single_text);
        viewHolder.rl_content = (ViewGroup) convertView.findViewById(R.id.rl_content);


    }

    @Override
    protected void setItemValue(int position, BaseViewHolder baseViewHolder) {
        ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        YlHelperMsgBean ylHelperMsgBean = getItem(position);
        MessageContent content1 = ylHelperMsgBean.getMessage().getContent();

        // Every text and the avatar are reset up front because row views are reused, so a row that
        // sets nothing shows blanks instead of the last message bound to that view.
        String yl_main = "", yl_dec = "";
        Object clickTag = position;
        viewHolder.content.setText("");
        viewHolder.tv_yl_dec.setText("");
        viewHolder.tv_single_text.setText("");
        viewHolder.iv_icon.setVisibility(View.GONE);
        if (content1 instanceof ContactNotificationMessage) {

            ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) content1;

            String strExtra = contactNotificationMessage.getExtra();
            // The notification's extra string is parsed into an ApplyInfo, and the message's
            // operation is copied onto it. The isGroup checks below are made on that ApplyInfo.
            ApplyInfo applyInfo = ApplyInfo.valueOf(strExtra);
            applyInfo.setOpration(contactNotificationMessage.getOperation());
            ApplyInfo.SourceUserInfoEntity sourceUserInfo = applyInfo.getSourceUserInfo();
            TargetUserInfoEntity targetUserInfo = applyInfo.getTargetUserInfo();

            // Without source or target user info the texts stay cleared, the icon hidden and a tap
            // reports no message; the title, icon and time setup below still runs for this row.
            if (targetUserInfo == null||sourceUserInfo ==null) {
                clickTag = null;
            } else if (applyInfo.isGroupApprove()) {//同意申请

                viewHolder.iv_icon.setVisibility(View.VISIBLE);
                yl_main = targetUserInfo.getName();
                yl_dec = "你已成功加入 " + targetUserInfo.getName();

            } else if (applyInfo.isGroupApply()) {//申请

                viewHolder.iv_icon.setVisibility(View.VISIBLE);
                yl_main = targetUserInfo.getName();
                yl_dec = sourceUserInfo.getName() + "申请加入" + targetUserInfo.getName();

            } else if (applyInfo.isGroupInvite()) {//邀请

                viewHolder.iv_icon.setVisibility(View.VISIBLE);
                yl_main = sourceUserInfo.getName();
                yl_dec = "邀你加入 " + targetUserInfo.getName();

            } else if (applyInfo.isGroupAgree()) {//同意邀请

                viewHolder.tv_single_text.setText(sourceUserInfo.getName() + "同意了你的入团邀请");

            } else if (applyInfo.isGroupRefuse()) {//拒绝加入

                String dis_accpet_reason = contactNotificationMessage.getMessage();
                // An empty refusal reason is shown as "无" so the sentence never ends right after
                // the colon.
                if (TextUtils.isEmpty(dis_accpet_reason)) dis_accpet_reason = "无";
                viewHolder.tv_single_text.setText(sourceUserInfo.getName() + "拒绝了你的入团申请" + ",拒绝理由：" + dis_accpet_reason);
            }

            // Avatar visibility is the sign that one of the three title branches ran. Rows without
            // user info leave it GONE, so targetUserInfo is not read when it is null.
            if ((viewHolder.iv_icon.getVisibility() == View.VISIBLE) && (!TextUtils.isEmpty(targetUserInfo.getAvatar()))) {
                viewHolder.iv_icon.setImageURI(Utils.parseStr2Uri(Utils.qiniuUrlProcess(targetUserInfo.getAvatar(), default_width)));
            }

        } else {

            // A non-contact message with no text keeps the cleared single-text line.
            if (!TextUtils.isEmpty(ylHelperMsgBean.getStrMessage())) {
                viewHolder.tv_single_text.setText(ylHelperMsgBean.getStrMessage());
            }


        }

        // The position is stored as the tag, or null for a row without user info; onClick parses
        // it back to find the message.
        viewHolder.rl_content.setTag(clickTag);
        viewHolder.rl_content.setOnClickListener(this);
        viewHolder.content.setText(yl_main);
        viewHolder.tv_yl_dec.setText(yl_dec);
        viewHolder.img_b.setImageURI(Utils.parseStr2Uri(sys_icon));

        // The update time is divided by 1000 before it goes to DateUtil, and the previous item's
        // time is treated the same way.
        long getTime = ylHelperMsgBean.getUpdateTime() / 1000;


        // The first row formats its own time alone, while later rows pass the previous item's time
        // as well. An empty result leaves the time label unchanged.
        if (position == 0) {
            String first = DateUtil.msg_time(getTime);
            if ((!TextUtils.isEmpty(first))) {
                viewHolder.time.setText(first);
            }
        } else {
            YlHelperMsgBean yl_1 = getItem(position - 1);
            long pre = yl_1.getUpdateTime() / 1000;
            String format = DateUtil.msg_time(pre,getTime);

            if ((!TextUtils.isEmpty(format))) {
                viewHolder.time.setText(format);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The tag is the boxed position set in setItemValue, read back through its string form. A
        // null tag marks a row without user info and is ignored.
        Object content = v.getTag();
        if (content != null) {
            int position = Utils.str2Int(content.toString());
            YlHelperMsgBean ylHelperMsgBean = getItem(position);
             if(iMessageClickListener!=null&& ylHelperMsgBean!=null){
                 iMessageClickListener.onMessageClick(ylHelperMsgBean);
             }
        }
    }

    protected class ViewHolder extends BaseViewHolder {

        private TextView time, content;
        private SimpleDraweeView img_b;


        private SimpleDraweeView iv_icon;
        private TextView tv_yl_dec, tv_single_text;
        private ViewGroup rl_content;

    }
}
