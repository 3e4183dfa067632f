/*
 * Grid that shows share options as icon-and-label cells with fixed spacing and an automatic column
 * count. ShareDialog supplies the list through setDataSource, and the nested adapter binds each
 * ShareOptionBean to a cell layout.
 */
package com.cyneren.wfx.module.view.widget.dialog.share;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvador.comm.GetResourceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.view.widget.filechoose.CommonAdapter;
import com.cyneren.wfx.module.view.widget.filechoose.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShareGridView extends GridView {

    private int hor_spacing, ver_spacing;
    private List<ShareOptionBean> list = new ArrayList<>();

    public ShareGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // In the layout editor the setup is skipped, leaving default GridView styling.
        if (isInEditMode()) {
            return;
        }
        Context context = getContext();
        hor_spacing = Utils.dp2px(context, 15);
        ver_spacing = Utils.dp2px(context, 24);
        setGravity(Gravity.CENTER);
        setHorizontalSpacing(hor_spacing);
        setVerticalSpacing(ver_spacing);
        ColorDrawable colorDrawable = new ColorDrawable();
        colorDrawable.setColor(GetResourceUtil.getColor(getContext(), R.color.transparent));
        // A transparent selector removes the press highlight on cells.
        setSelector(colorDrawable);
        setColumnWidth(Utils.dp2px(context, 72));
        // With a 72dp column width and 15dp horizontal spacing, GridView fits about (width + 15dp)
        // / 87dp columns, ignoring padding; a 360dp-wide grid gets 4.
        setNumColumns(GridView.AUTO_FIT);
        setBackgroundResource(R.color.transparent);
    }

    public void setDataSource(List<ShareOptionBean> list) {
        // The list is kept by reference and a new adapter replaces any earlier one on each call.
        this.list = list;
        ShareGridAdapter adapter = new ShareGridAdapter(getContext(), list);
        setAdapter(adapter);
    }

    public static class ShareOptionBean {
        public String share_item;
        public String share_option;
        public SharePlatform type;
    }

    public static class ShareGridAdapter extends CommonAdapter<ShareOptionBean> {
        public ShareGridAdapter(Context context, List<ShareOptionBean> mDatas) {
            super(context, mDatas, R.layout.share_item_view);
        }
        @Override
        public void convert(ViewHolder helper, ShareOptionBean item) {
            helper.setText(R.id.share_item, item.share_item);
            SimpleDraweeView share_option = (SimpleDraweeView) helper.getView(R.id.share_option);
            // share_option holds a URI string, so the icon loads from whatever scheme it names,
            // here a res URI.
            share_option.setImageURI(Utils.parseStr2Uri(item.share_option));
        }
    }

}
