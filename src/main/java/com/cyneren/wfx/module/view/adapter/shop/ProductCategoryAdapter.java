/*
 * Binds a list of ProductCategoryBean to rows of the item_product_category layout through
 * CommonAdapter. convert sets each row's name, and shows a selected radio image when default_tag
 * is 1 and the normal one otherwise.
 */
package com.cyneren.wfx.module.view.adapter.shop;

import android.content.Context;
import android.widget.ImageView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.product.ProductCategoryBean;
import com.cyneren.wfx.module.view.widget.filechoose.CommonAdapter;
import com.cyneren.wfx.module.view.widget.filechoose.ViewHolder;

import java.util.List;

/**
 * 显示货品分类的适配器
 */
public class ProductCategoryAdapter extends CommonAdapter<ProductCategoryBean> {

	public ProductCategoryAdapter(Context context, List<ProductCategoryBean> mDatas) {
		// CommonAdapter receives the layout id, so this class only has to supply convert.
		super(context, mDatas, R.layout.item_product_category);
	}

	@Override
	public void convert(ViewHolder helper, ProductCategoryBean item) {
		// Any default_tag other than 1, including 0, shows radio_normal.
		helper.setText(R.id.tv_product_category, item.name);
		((ImageView) helper.getView(R.id.iv_checked)).setImageResource(item.getDefault_tag() == 1 ? R.drawable.radio_select : R.drawable.radio_normal);
	}
}
