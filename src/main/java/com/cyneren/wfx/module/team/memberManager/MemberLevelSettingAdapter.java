/*
 * List of a team's cooperating suppliers in which the user picks a new member level for each
 * supplier. Each row shows the supplier's image and title, an arrow when the supplier offers
 * levels, and the chosen level once one is picked. Tapping a row opens a bottom sheet that lists
 * that supplier's levels through a MemberLevelAdapter. Confirming writes the choice into the row's
 * bean and into a map keyed by supplier id. getSupplierLevelSettings turns that map into the JSON
 * the host screen sends, or returns null when nothing changed.
 */
package com.cyneren.wfx.module.team.memberManager;

import android.app.Activity;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.my.TeamCoopSuppliersBean;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberLevelSettingAdapter extends ArrayListAdapter<TeamCoopSuppliersBean.CoopSuppliersBean> {

    public MemberLevelSettingAdapter(Activity context) {
        super(context);
    }

    public MemberLevelSettingAdapter(Activity context, List<TeamCoopSuppliersBean.CoopSuppliersBean> list) {
        super(context, list);
    }

    /**
     * Holds only the most recently opened sheet; its OK and cancel buttons dismiss it through this
     * field.
     */
    private DialogPlus mDialog;

    // 需要修改的member_level
    private Map<String, String> map = new HashMap<String, String>();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MemberLevelHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_member_level_setting, null);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MemberLevelHolder) convertView.getTag();
        }
        final TeamCoopSuppliersBean.CoopSuppliersBean bean = (TeamCoopSuppliersBean.CoopSuppliersBean) getItem(position);

        holder.simpleDraweeView.setImageURI(Uri.parse(Utils.qiniuUrlProcess(bean.getPic_path())));
        if (bean.getSupplier_title() != null)
            holder.textView_name.setText(bean.getSupplier_title());

        // The level line appears only after a level has been confirmed for this supplier in the
        // sheet.
        if (!bean.isSelected()) {
            holder.textView_level.setVisibility(View.GONE);
        } else {
            holder.textView_level.setVisibility(View.VISIBLE);
            holder.textView_level.setText("等级调整为: " + bean.getCurr_level_name());
        }

        // The listener is rebound on each bind so that recycled rows act on the current bean and
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               // No levels means nothing to choose, which matches
                                               // the hidden arrow below.
                                               if (bean.getLevels() ==null || bean.getLevels().size() <= 0)
                                                   return;
                                               showDialog(bean, position);
                                           }
                                       }
        );

        // Same condition as the click guard: the arrow marks the rows that open the sheet.
        if (bean.getLevels() != null && bean.getLevels().size() != 0) {
            holder.imageView_arrow.setVisibility(View.VISIBLE);
        } else {
            holder.imageView_arrow.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void showDialog(final TeamCoopSuppliersBean.CoopSuppliersBean bean, final int position) {
        View view = mInflater.inflate(R.layout.layout_agent_level, null);
        ListView mlistView = (ListView) view.findViewById(R.id.lv_level);
        // A fresh adapter is made for each opening, so its selected level is null until a row is
        // tapped in this sheet.
        final MemberLevelAdapter mAdapter = new MemberLevelAdapter(mContext, bean.getLevels());
        mlistView.setAdapter(mAdapter);
        // The sheet height uses integer maths: a 1920-pixel screen gives 1920 * 6 / 10 = 1152
        // pixels.
        mDialog = DialogPlus.newDialog(mContext)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.transparent)
                .setContentHolder(new ViewHolder(view))
                        //高度为屏幕的3/5
                .setContentHeight(JalvadorApplication.mHeight * 6 / 10)
                .create();

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TeamCoopSuppliersBean.CoopSuppliersBean.LevelsBean mBean = mAdapter.getSelectedLevel();
                // Pressing OK without tapping a level leaves the bean and the map untouched and
                // only closes the sheet.
                if (mBean != null) {
                    bean.setCurr_level(mBean.getLevel_id());
                    bean.setCurr_level_name(mBean.getName());
                    bean.setSelected(true);
                    mList.set(position, bean);

                    // The map is keyed by supplier id, so choosing again for the same supplier
                    // overwrites the earlier entry and only the last choice is sent. The bean
                    // keeps the level id and name for display.
                    map.put(bean.getSupplier_id(), bean.getCurr_level());

                    notifyDataSetChanged();
                }
                mDialog.dismiss();
            }
        });


        mDialog.show();
    }

    public String getSupplierLevelSettings() {
        // Null tells the host screen there is nothing to save or confirm.
        if (map.size() == 0)
            return null;
        else {
            JSONArray jsonArray = new JSONArray();

            // Makes one object per supplier; a map from 12 to 3 yields an array holding one object
            // with supplier_id 12 and level_id 3. HashMap iteration order is unspecified, so the
            // order of the array can vary.
            for (String key : map.keySet()) {
                JSONObject object = new JSONObject();

                object.put("supplier_id", key);
                object.put("level_id", map.get(key));
                jsonArray.add(object);
            }
            return jsonArray.toJSONString();

        }
    }

    private MemberLevelHolder getViewHolder(View convertView) {
        return new MemberLevelHolder(convertView);
    }

    public static class MemberLevelHolder {
        public SimpleDraweeView simpleDraweeView;
        public TextView textView_name;


        //等级调整:
        public TextView textView_level;

        //升级箭头
        public ImageView imageView_arrow;

        public MemberLevelHolder(View convertView) {

            simpleDraweeView = (SimpleDraweeView) convertView.findViewById(R.id.iv_icon);
            textView_name = (TextView) convertView.findViewById(R.id.tv_name);
            textView_level = (TextView) convertView.findViewById(R.id.tv_level);
            imageView_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
        }
    }
}
