/*
 * Hosts a shop's product list and its tag (category) management as two tabs, picked with a radio
 * group that swaps the matching fragment into contentLayout. The bottom bar's two buttons change
 * meaning with tabType: on the product tab they add a product and share the shop, and on the tag
 * tab they add a tag and start batch editing. The tag list is fetched once from the network and
 * pushed into both fragments; edit results returned to this activity refresh or update them again.
 * Whichever attached fragment implements OnChangeTagFragmentMode drives batch editing: mode 1 is
 * normal, while mode 2 turns the header into Cancel/Save and disables the tabs.
 */
package com.cyneren.wfx.module.shop.ShopProduct;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.rock.android.tagselector.interfaces.ITagSelectorTabView;
import com.rock.android.tagselector.views.TagSelectView;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.product.HttpProductTagBean;
import com.cyneren.wfx.bean.product.ProductCategoryBean;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.shop.ShopProduct.productlist.ShopProductListFragment;
import com.cyneren.wfx.module.view.widget.dialog.share.ShareDialog;
import com.cyneren.wfx.module.view.widget.dialog.share.config.ShareShopConfig;

import java.util.List;

public class ShopProductActivity extends BaseActivity implements TagSelectView.OnTagViewStatusChangedListener{
	private RadioGroup titleRadioGroup;
	private RadioButton shopProductRB, tagsRB;
	private ShopProductListFragment shopProductListFragment;
	private ShopProductTagsFragment shopProductTagsFragment;
	private View bottomLeftLayout, bottomRightLayout, bottomViewMark,bottomLayout;
	private TextView bottomLeftTv, bottomRightTv, rightBtn, tv_back_title;
	private DialogPlus shopSettingDialog;
	private List<ProductCategoryBean> tags;
	private OnChangeTagFragmentMode onChangeTagFragmentMode;
	/**
	 * Starts on the product tab, matching the changeFragment(0) call at the end of initView.
	 */
	private int tabType = TAB_TYPE_SHOP_PRODUCT;
	public static final int TAB_TYPE_SHOP_PRODUCT = 1;
	public static final int TAB_TYPE_TAG = 2;

	// 排序弹窗关闭后是否切换到分类Fragment
	private boolean isChangeToTagsFragment;

	@Override
	public void onOpened(ITagSelectorTabView openedView) {
		// The overlay stays visible while a tag selector tab is open; tapping it dismisses the
		// sort dialog through onClick.
		bottomViewMark.setVisibility(View.VISIBLE);
	}
	@Override
	public void onClosed(ITagSelectorTabView closedView) {
		bottomViewMark.setVisibility(View.GONE);
		// Finishes a tab switch that was put off while the sort dialog was open, and clears the
		// flag so it runs once.
		if (isChangeToTagsFragment) {
			isChangeToTagsFragment = false;
			// 切换到tabsFragment
			changeFragment(1);
		}
	}

	/**
	 * Callers here use mode 1 as normal viewing and mode 2 as batch editing; onChangeMode(1)
	 * follows either save or cancel.
	 */
	public interface OnChangeTagFragmentMode {
		void onChangeMode(int mode);
		void onSaveOperate();
		void onCancelOperate();
		int getCurrentMode();
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// Stays null until an implementing fragment attaches, so callers fall back to mode 1 or
		// skip the delegate calls.
		if (fragment instanceof OnChangeTagFragmentMode) {
			onChangeTagFragmentMode = (OnChangeTagFragmentMode) fragment;
		}
	}


	@Override
	protected int getContentViewRes() {
		return R.layout.shop_add_product_activity;
	}

	@Override
	protected void initView() {
		super.initView();
		// This id goes only to the presenter; requestTags reads the shop id from PreferenceUtil
		// instead.
		String shopId = getIntent().getStringExtra("key_shop_id");
		shopProductListFragment = ShopProductListFragment.newInstance();
		new ShopProductListPresenter(shopProductListFragment, shopId);
		shopProductTagsFragment = ShopProductTagsFragment.newInstance();

		titleRadioGroup = (RadioGroup) findViewById(R.id.titleRadioGroup);
		shopProductRB = (RadioButton) findViewById(R.id.shopProductRB);
		bottomLeftLayout = findViewById(R.id.bottomLeftLayout);
		bottomRightLayout = findViewById(R.id.bottomRightLayout);
		rightBtn = (TextView) findViewById(R.id.rightBtn);
		tv_back_title = (TextView) findViewById(R.id.tv_back_title);
		tagsRB = (RadioButton) findViewById(R.id.tagsRB);
		bottomLayout = findViewById(R.id.bottomLayout);
		bottomLeftTv = (TextView) findViewById(R.id.bottomLeftTv);
		bottomViewMark = findViewById(R.id.bottomViewMark);
		bottomViewMark.setOnClickListener(this);
		bottomLeftLayout.setOnClickListener(this);
		bottomRightLayout.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		tv_back_title.setOnClickListener(this);
		bottomRightTv = (TextView) findViewById(R.id.bottomRightTv);

		// Each branch updates the tab colours, the bottom labels and icons, and tabType before the
		// fragment swap, so onClick reads the new tab.
		titleRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.tagsRB) {
					shopProductRB.setTextColor(getResources().getColor(R.color.color_333));
					tagsRB.setTextColor(getResources().getColor(R.color.white));
					bottomRightTv.setText("批量管理");
					bottomRightTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_category_batedit_red, 0, 0, 0);
					bottomLeftTv.setText("添加分类");
					tabType = TAB_TYPE_TAG;
					// 排序弹窗打开时，等其关闭后再切换
					if (shopProductListFragment.dismissSortDialog()) {
						isChangeToTagsFragment = true;
					} else {
						changeFragment(1);
					}

				} else {
					shopProductRB.setTextColor(getResources().getColor(R.color.white));
					tagsRB.setTextColor(getResources().getColor(R.color.color_333));
					bottomRightTv.setText("分享店铺");
					bottomLeftTv.setText("添加商品");
					bottomRightTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_shop_share, 0, 0, 0);

					tabType = TAB_TYPE_SHOP_PRODUCT;
					changeFragment(0);
				}
			}
		});
		// Shows the product list directly; the check listener does not fire until the user picks a
		// tab.
		changeFragment(0);
		requestTags();
	}

	public void requestTags() {
		// A successful response stores the tags for onBatEdit's empty check and sends them to both
		// fragments; a server logic error is only passed to super, so the previous tags remain.
		NetworkRepository.requestProductTagList(PreferenceUtil.getInstance().getShopId(), new BaseHttpCallBack<HttpProductTagBean>() {
			@Override
			public void onResponse(HttpProductTagBean response) {
				super.onResponse(response);
				tags = response.tags;
				setTagsToFragments(response);
			}
			@Override
			protected void onServerLogicError(String errMsg, String errorCode) {
				super.onServerLogicError(errMsg, errorCode);
			}
		});
	}

	private void setTagsToFragments(HttpProductTagBean response) {
		List<ProductCategoryBean> tags = response.tags;
		shopProductListFragment.setTags(tags);
		shopProductTagsFragment.setTags(tags);
	}

	/**
	 * Callers pass only 0 (product list) or 1 (tags).
	 */
	private void changeFragment(int tab) {
		Fragment fragment = null;
		switch (tab) {
			case 0:
				fragment = shopProductListFragment;
				break;
			case 1:
				fragment = shopProductTagsFragment;
				break;
		}
		// replace removes whichever fragment was in contentLayout before adding the new one.
		getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// In batch edit mode the back text reads "取消" and cancels the edit instead of leaving
			// the screen.
			case R.id.tv_back_title:
				if (isSaveOrCancel()) {
					onCancelOrSaveClick(false);
				} else {
					onBackPressed();
				}

				break;
			case R.id.bottomLeftLayout:
				switch (tabType) {
					case TAB_TYPE_SHOP_PRODUCT:
						// Returns to the main screen, clearing activities above it, after flagging
						// DataSource to open the shop section at tab 1.
						Intent intent = UiHelper.getMainIntent(this);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						DataSource.setGoToShop(true);
						DataSource.setShopTab(1);
						intentToActivity(intent, true, false);
						break;
					case TAB_TYPE_TAG:
						// 打开添加tag界面
						UiHelper.startEditProductTag(this, "", "", 301);
						break;
				}
				break;
			case R.id.bottomRightLayout:
				switch (tabType) {
					case TAB_TYPE_SHOP_PRODUCT:
						onShare();
						break;
					case TAB_TYPE_TAG:
						onBatEdit();
						break;
				}
				break;
			case R.id.bottomViewMark:
				shopProductListFragment.dismissSortDialog();
				break;
			case R.id.rightBtn:
				// In batch edit mode this button reads "保存" and saves; otherwise it opens the shop
				// settings sheet.
				if (isSaveOrCancel()) {
					onCancelOrSaveClick(true);
				} else {
					showShopSettingDialog();
				}
				break;
		}
	}

	/**
	 * The fragment is returned to mode 1 before changeHeadButtons reads the mode, so the header
	 * shows the normal back arrow again; the bottom bar and tabs are then restored.
	 */
	private void onCancelOrSaveClick(boolean isSave) {
		if (onChangeTagFragmentMode != null) {
			if (isSave) {
				onChangeTagFragmentMode.onSaveOperate();
			} else {
				onChangeTagFragmentMode.onCancelOperate();
			}
			onChangeTagFragmentMode.onChangeMode(1);
		}
		showBottomViews();
		changeHeadButtons();
		enableTabs(true);
	}

	private void showShopSettingDialog() {
		// The bottom sheet is built on first use and then reused; each option dismisses it before
		// acting.
		if (shopSettingDialog == null) {
			View content = LayoutInflater.from(this).inflate(R.layout.layout_shop_setting_dialog, null);
			View previewShop = content.findViewById(R.id.previewShopTv);
			View shopSetting = content.findViewById(R.id.settingShopTv);
			View cancel = content.findViewById(R.id.cancelTv);

			shopSettingDialog = DialogPlus.newDialog(this).setGravity(Gravity.BOTTOM).setContentHolder(new ViewHolder(content)).create();

			previewShop.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shopSettingDialog.dismiss();
					UiHelper.startShopPreviewActivity(ShopProductActivity.this);
				}
			});
			shopSetting.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shopSettingDialog.dismiss();
					UiHelper.startShopSettingActivity(ShopProductActivity.this, null, 0);
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shopSettingDialog.dismiss();
				}
			});
		}

		shopSettingDialog.show();
	}

	private boolean isSaveOrCancel() {
		// True only on the tag tab while the fragment reports mode 2; with no listener the mode
		// counts as 1, giving false.
		return tabType == TAB_TYPE_TAG && getCurrentMode() == 2;
	}

	private int getCurrentMode() {
		return onChangeTagFragmentMode != null ? onChangeTagFragmentMode.getCurrentMode() : 1;
	}

	private void onShare() {
		// A new share dialog is built on every tap.
		shareDialog = new ShareDialog(this, new ShareShopConfig());
		shareDialog.show();
	}

	private void onBatEdit() {
		// A null or empty tag list shows a toast and leaves the screen unchanged.
		if (!Utils.isListNotEmpty(tags)) {
			ToastUtil.showMessage(this, "无可编辑分类");
		} else {
			hideBottomViews();
			if (onChangeTagFragmentMode != null) {
				// The mode is set to 2 before changeHeadButtons runs, so the header switches to
				// Cancel/Save.
				onChangeTagFragmentMode.onChangeMode(2);
				changeHeadButtons();
			}
			enableTabs(false);
		}
	}

	private void enableTabs(boolean isEnable) {
		// Disabling both tabs keeps the user on the tag tab until the edit is saved or cancelled;
		// the group is dimmed to half opacity.
		shopProductRB.setEnabled(isEnable);
		tagsRB.setEnabled(isEnable);
		titleRadioGroup.setAlpha(isEnable ? 1f : 0.5f);
	}

	private void changeHeadButtons() {
		// Mode 1 hides the save button and restores the back arrow; mode 2 shows "保存" and replaces
		// the arrow with the text "取消". Any other mode leaves the header unchanged.
		if (onChangeTagFragmentMode.getCurrentMode() == 1) {
			rightBtn.setVisibility(View.GONE);
			tv_back_title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.topbar_back, 0, 0, 0);
			tv_back_title.setText("");
		} else if (onChangeTagFragmentMode.getCurrentMode() == 2) {
			rightBtn.setVisibility(View.VISIBLE);
			// Clears the button's background so only the "保存" text shows.
			rightBtn.setBackgroundResource(0);
			rightBtn.setText("保存");
			tv_back_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			tv_back_title.setText("取消");
		}
	}
	private void hideBottomViews() {
		bottomLayout.setVisibility(View.GONE);
	}
	private void showBottomViews() {
		bottomLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Request 100 with result 204 reloads the tags from the server and refreshes the
			// product list.
			case 100:
				if (resultCode == 204) {
					requestTags();
					shopProductListFragment.refresh();
				}
				break;
			case 301:
				// Request 301 with result 302 reads the "product_category" extra and updates that
				// tag in both fragments without a new network request.
				if (resultCode == 302) {
						ProductCategoryBean productCategoryBean = (ProductCategoryBean) data.getSerializableExtra("product_category");
					// 调用update方法
					shopProductListFragment.updateTag(productCategoryBean);
					shopProductTagsFragment.updateTag(productCategoryBean);
				}
				break;
		}
	}
}
