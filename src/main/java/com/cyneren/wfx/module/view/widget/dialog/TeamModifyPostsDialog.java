/*
 * Variant of ModifyPostsDialog that passes every constructor argument straight to it and changes
 * no behaviour; init only runs the parent's init.
 */
package com.cyneren.wfx.module.view.widget.dialog;

import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.bean.PostBean;
import com.cyneren.wfx.module.BaseActivity;

public class TeamModifyPostsDialog extends ModifyPostsDialog {

	public TeamModifyPostsDialog(BaseActivity context, PostBean.Posts post, boolean isAdmin,
								 IDataResponse iDataResponse, ModifyPostsDialog.ModifyPostsDelegate modifyPostsDelegate) {
		super(context,post,isAdmin,iDataResponse,modifyPostsDelegate);
	}

	@Override
	protected void init() {
		super.init();
	}
}
