/*
 * Shows team member avatars in a RecyclerView as circular images loaded from URLs, with the final
 * entry drawn from a resource id. The adapter holds the member list by reference, and clear and
 * updateWithClear change it in place and then refresh the view. Each view holder routes clicks to
 * a listener along with the item's layout position.
 */
package com.cyneren.wfx.module.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamMember.TeamMemberAvatar;
import com.cyneren.wfx.module.view.widget.TImgView;

import java.util.List;

public class TeamMemberRecyclerAdapter extends RecyclerView.Adapter<TeamMemberRecyclerAdapter.TeamMemberViewHolder>{

    public interface OnItemClickedListener{
        void onItemClick(View view, int position);
    }
    /**
     * Each holder receives this listener when it is created, so it must be set before holders are
     * built to reach them.
     */
    private OnItemClickedListener onItemClickedListener;
    private List<TeamMemberAvatar>mMembers;

    public TeamMemberRecyclerAdapter(List<TeamMemberAvatar>members){
        mMembers=members;
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener){
        this.onItemClickedListener=onItemClickedListener;
    }

    /**
     * When no list is held, this does nothing and sends no refresh.
     */
    public void clear(){
        if(mMembers!=null){
            mMembers.clear();
            notifyDataSetChanged();
        }
    }

    public String getAvatar(int position){
        return mMembers.get(position).avatar;
    }

    public void updateWithClear(List<TeamMemberAvatar> members){
        // A null list is ignored. If no list is held yet, the given list is adopted by reference;
        // otherwise its entries are copied into the held list.
        if (members!=null){
            if (mMembers==null){
                mMembers=members;
            }else{
                mMembers.clear();
                mMembers.addAll(members);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public TeamMemberViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_team_member_recyclerview,null);
        TeamMemberViewHolder holder=new TeamMemberViewHolder(itemView,onItemClickedListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(TeamMemberViewHolder viewHolder, int i) {
        viewHolder.imageView.setAsCircle();
        // The last entry carries a drawable resource id instead of an avatar URL
        if (i==mMembers.size()-1){
            // The avatar text must be a decimal integer, or Integer.parseInt throws
            // NumberFormatException; with 4 members, this branch runs for position 3.
            viewHolder.imageView.setImageRes(Integer.parseInt(mMembers.get(i).avatar));
        }else{
            viewHolder.imageView.setPlaceholderImage(R.drawable.default_avatar);
            viewHolder.imageView.setThumbniailUrl(mMembers.get(i).avatar);
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero items while no list is held.
        return mMembers==null?0:mMembers.size();
    }

    public class TeamMemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
       public TImgView imageView;
        private OnItemClickedListener holderOnItemClickedListener;
        public TeamMemberViewHolder(View itemView,OnItemClickedListener holderOnItemClickedListener) {
            super(itemView);
            imageView= (TImgView) itemView.findViewById(R.id.teamMemberHeadImage);
            this.holderOnItemClickedListener=holderOnItemClickedListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (holderOnItemClickedListener!=null){
                // The layout position is read at click time, so it reflects the row's current
                // place.
                holderOnItemClickedListener.onItemClick(v,getLayoutPosition());
            }
        }
    }
}
