/*
 * Builds supplier rows for search results: a rounded avatar, the title, a row of credit-level
 * icons and an optional auth badge. Because list rows are recycled, each part is fully reset on
 * every bind. The level icons are cleared and rebuilt, and the badge visibility is set in both
 * branches.
 */
package com.cyneren.wfx.module.find.search;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.dynamic.GlobalSearch;
import com.cyneren.wfx.bean.supplier.AuthInfo;
import com.cyneren.wfx.comm.commomUtil.Utils;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.view.widget.TImgView;

public class SearchSupplierAdapter extends SearchBaseAdapter<GlobalSearch.SupplierEntity.SuArrEntity> {


    public SearchSupplierAdapter(Activity context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup container) {

        GlobalSearch.SupplierEntity.SuArrEntity entity = mList.get(position);
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_find_main_supplier_item, null);
        TImgView iv_logo = (TImgView) convertView.findViewById(R.id.iv_logo);
        ImageView ivFlag = (ImageView) convertView.findViewById(R.id.iv_flag);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) convertView.findViewById(R.id.tv_content);
        LinearLayout layout_rating_flag_auth=(LinearLayout)convertView.findViewById(R.id.layout_rating_flag_auth);
        LinearLayout layout_rating_flag=(LinearLayout)convertView.findViewById(R.id.layout_rating_flag);
        SimpleDraweeView supplierMarkTv=(SimpleDraweeView)convertView.findViewById(R.id.supplierMarkTv);
        TextView txt_supplierauth=(TextView)convertView.findViewById(R.id.txt_supplierauth);

        iv_logo.setAsRound(2);
        // The avatar loads pic_path at the size40 dimension on both sides. default_avatar is the
        // placeholder shown until the image arrives.
        iv_logo.setImageURI_HasActualSize(entity.getPic_path(), mContext.getResources().getDimension(R.dimen.size40),
                mContext.getResources().getDimension(R.dimen.size40)).setPlaceholderImage(R.drawable.default_avatar);
        tv_title.setText(entity.getSupplier_title());

        addViewToLevelLayout(layout_rating_flag,entity.getCredit_level());

        AuthInfo authInfo=entity.auth_info;
        // Visibility is set explicitly in both branches. A recycled row that showed a badge must
        // hide it when this supplier has none.
        if (authInfo==null){
            layout_rating_flag_auth.setVisibility(View.GONE);
        }else {
            layout_rating_flag_auth.setVisibility(View.VISIBLE);
            // UiHelper fills the badge container, its icon view and its text from the auth name,
            // colour and icon.
            UiHelper.setAuthInfo(mContext, authInfo.getName(), authInfo.getColor(), authInfo.getIcon(), layout_rating_flag_auth,supplierMarkTv,txt_supplierauth);
        }
        return convertView;
    }
    /**
     * Renders a credit level as repeated icons. Levels 1–5 show that many stars, 6–10 show lvl−5
     * diamonds and 11–15 show lvl−10 crowns. For example, lvl 7 gives 2 diamonds and lvl 13 gives
     * 3 crowns. Level 0, negative levels and levels above 15 leave the layout empty, because count
     * stays 0.
     */
    public void addViewToLevelLayout(LinearLayout supplierLevelLayout, int lvl) {
        // Clearing first stops icons from a recycled row's previous supplier from piling up.
        supplierLevelLayout.removeAllViews();
        if (lvl == 0)
            return;
        int res = 0;
        int count = 0;
        if (lvl > 0 && lvl <= 5) {
            res = R.drawable.star_level;
            count = lvl;
        } else if (lvl > 5 && lvl <= 10) {
            res = R.drawable.diamond_level;
            count = lvl - 5;
        } else if (lvl > 10 && lvl <= 15) {
            res = R.drawable.crown;
            count = lvl - 10;
        }
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(mContext);
            // Each icon is 20dp square, converted to pixels, and centred in the horizontal strip.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dip2px(mContext, 20), Utils.dip2px(mContext, 20));
            layoutParams.gravity = Gravity.CENTER;
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(res);
            supplierLevelLayout.addView(imageView);
        }
    }
}
