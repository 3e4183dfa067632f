/*
 * Binds each official account to a row of the shared contact item layout. The avatar URL, with a
 * precomputed icon width, goes to the image view. The sort key header is hidden, and the account
 * name becomes the row title.
 */
package com.cyneren.wfx.module.view.adapter.Contacts;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.official.OfficialAccountBean;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.view.widget.filechoose.CommonAdapter;
import com.cyneren.wfx.module.view.widget.filechoose.ViewHolder;

import java.util.List;

public class OfficialListAdapter extends CommonAdapter<OfficialAccountBean> {
    private int icon_width;

    public OfficialListAdapter(Context context, List<OfficialAccountBean> mDatas) {
        super(context, mDatas, R.layout.item_constancts);
        // The width is computed once here from 48 and the application instance. Every row bound
        // later reuses it instead of converting per bind.
        icon_width = Utils.dp2px(JalvadorApplication.getInstance(), 48);
    }

    @Override
    public void convert(ViewHolder helper, OfficialAccountBean item) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.getView(R.id.icon_user);
        // The raw avatar string and the pixel width go through Utils.qiniuUrlProcess, and the
        // result is turned into a Uri for the drawee view.
        simpleDraweeView.setImageURI(Utils.parseStr2Uri(Utils.qiniuUrlProcess(
                item.getAccount_avatar(),
                icon_width)));
        // This list binds no sort key, so the header in the shared layout is hidden on every bind,
        // recycled rows included.
        helper.getView(R.id.sort_key_layout).setVisibility(View.GONE);
        helper.setText(R.id.tv_chat_name, item.getAccount_name());
    }
}
