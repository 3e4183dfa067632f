/*
 * Shows chat members as a grid of round avatars, with names and a one-character role badge whose
 * look depends on the conversation type. MyAdapter inflates item_member_picture, creates the
 * holder, and calls bindViewById and then setItemValue for each position. An entry flagged isAdd
 * is drawn as an add-photo tile instead of a member.
 */
package com.cyneren.wfx.module.view.adapter.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.chat.ChatUserInfo;
import com.cyneren.wfx.module.view.adapter.BaseViewHolder;
import com.cyneren.wfx.module.view.adapter.MyAdapter;
import com.cyneren.wfx.module.view.widget.TImgView;

import io.rong.imlib.model.Conversation;

import java.util.List;

public class  MembersPictureAdapter extends MyAdapter<ChatUserInfo> {

    private io.rong.imlib.model.Conversation.ConversationType chatType;
    public MembersPictureAdapter(List<ChatUserInfo> datas, Context context,Conversation.ConversationType chatType) {
        super(datas, context);
        this.chatType=chatType;
    }

    @Override
    protected int getItemRes() {
        return R.layout.item_member_picture;
    }

    @Override
    protected BaseViewHolder createViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindViewById(View convertView, BaseViewHolder baseViewHolder) {
        ViewHolder viewHoulder=(ViewHolder)baseViewHolder;
        viewHoulder.tv_user_name=(TextView)convertView.findViewById(R.id.tv_user_name);
        viewHoulder.iv_user_icon=(TImgView)convertView.findViewById(R.id.iv_user_icon);
        viewHoulder.memberTitleTv=(TextView)convertView.findViewById(R.id.memberTitleTv);
    }

    @Override
    protected void setItemValue(int position, BaseViewHolder baseViewHolder) {

        ViewHolder viewHoulder=(ViewHolder)baseViewHolder;
        ChatUserInfo chatUserInfo=getItem(position);
        viewHoulder.tv_user_name.setText(chatUserInfo.getName());
        // The member id is stored as the name view's tag for later lookup from the view.
        viewHoulder.tv_user_name.setTag(chatUserInfo.getId());
        // In private conversations the badge is made invisible. Otherwise the owner gets "团" on
        // green, and every other member gets "管" on yellow.
        if(chatType==Conversation.ConversationType.PRIVATE){
            viewHoulder.memberTitleTv.setVisibility(View.INVISIBLE);
        }else if(chatUserInfo.isOwner()){
            viewHoulder.memberTitleTv.setText("团");
            viewHoulder.memberTitleTv.setBackgroundResource(R.drawable.rectangle_round_green);
        }else{
            viewHoulder.memberTitleTv.setBackgroundResource(R.drawable.rectangle_round_yellow);
            viewHoulder.memberTitleTv.setText("管");
        }
        // The add tile replaces the avatar with a static image, hides the badge and clears the
        // name set above.
        if(chatUserInfo.isAdd()){
            viewHoulder.iv_user_icon.setAsRound().setImageRes(R.drawable.picture_add_photo_pressed);
            viewHoulder.memberTitleTv.setVisibility(View.INVISIBLE);
            viewHoulder.tv_user_name.setText("");
        }else {
            // Real members load a round thumbnail from their portrait URI, with default_avatar as
            // the placeholder.
            viewHoulder.iv_user_icon.
                    setPlaceholderImage(R.drawable.default_avatar).
                    setAsRound().
                    setThumbniailUrl(chatUserInfo.getPortraitUri());
        }
    }

    class ViewHolder extends BaseViewHolder
    {
        TextView tv_user_name;
        TextView memberTitleTv;
        TImgView iv_user_icon;
    }
}
