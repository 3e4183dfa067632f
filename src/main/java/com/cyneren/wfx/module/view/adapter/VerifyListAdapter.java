/*
 * Binds membership verification requests to rows with a round avatar, a nickname, an optional
 * reason, and an arrow shown only when the list is clickable. It also keeps a page counter that
 * callers can advance, reset and read.
 */
package com.cyneren.wfx.module.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamMember.MemberVerify;
import com.cyneren.wfx.module.view.widget.TImgView;

import java.util.List;

public class VerifyListAdapter extends ArrayListAdapter<MemberVerify>{

    /**
     * Set only by the three-argument constructor; the single-argument one leaves it false, which
     * hides the arrow.
     */
    private boolean canClick;
    /**
     * Starts at 0; for example, setPageZero followed by two pagePlusOne calls makes getPage return
     * 2.
     */
    private int page;
    public VerifyListAdapter(Activity context) {
        super(context);
    }

    public VerifyListAdapter(Activity context,List<MemberVerify> list,boolean canClick) {
        super(context,list);
        this.canClick=canClick;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_verifylistview,
                    null);

            holder.memberAvatarImage = (TImgView) convertView
                    .findViewById(R.id.memberAvatarImage);
            holder.memberNameTv = (TextView) convertView
                    .findViewById(R.id.memberNameTv);
            holder.verifyReasonTv = (TextView) convertView
                    .findViewById(R.id.verifyReasonTv);
            holder.arrowTv = (TextView) convertView
                    .findViewById(R.id.arrowTv);
            // The round shape and placeholder are applied once per inflated row, since recycled
            // rows keep them.
            holder.memberAvatarImage.setAsRound();
            holder.memberAvatarImage.setPlaceholderImage(R.drawable.default_avatar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MemberVerify memberVerify=mList.get(position);
        if(canClick){
            holder.arrowTv.setVisibility(View.VISIBLE);
        }else{
            holder.arrowTv.setVisibility(View.GONE);
        }
        // Only null hides the reason; an empty string still shows the prefix with nothing after
        // it.
        if (memberVerify.apply_reason==null){
            holder.verifyReasonTv.setVisibility(View.GONE);
        }else{
            holder.verifyReasonTv.setVisibility(View.VISIBLE);
            holder.verifyReasonTv.setText("申请理由:"+memberVerify.apply_reason);
        }
       holder.memberNameTv.setText(memberVerify.nickname);
        holder.memberAvatarImage.setThumbniailUrl(memberVerify.avatar);
        return convertView;
    }
    @Override
    public void pagePlusOne() {
        page++;
    }

    @Override
    public void setPageZero() {
        page = 0;
    }
    @Override
    public int getPage() {
        return page;
    }
    class ViewHolder {
        TImgView memberAvatarImage;
        TextView memberNameTv;
        TextView verifyReasonTv;
        TextView arrowTv;
    }
}
