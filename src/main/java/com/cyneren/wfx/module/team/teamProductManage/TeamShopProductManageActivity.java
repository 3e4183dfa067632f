/*
 * Hosts a team's product management with two tabs: a product list fragment and the tag fragment,
 * swapped into contentLayout by changeFragment. The title radio group sets tabType and relabels
 * the bottom buttons, and onClick uses tabType to route bottom-left and bottom-right taps. Tags
 * are fetched at start, on a RefreshTeamProTagEvent and after the category detail screen returns
 * 204, and each result is pushed into both fragments. Batch management is driven through whichever
 * attached fragment implements OnChangeTagFragmentMode: mode 2 hides the bottom bar, disables the
 * tabs and turns the header into Cancel/Save, and saving or cancelling goes back to mode 1.
 */
package com.cyneren.wfx.module.team.teamProductManage;

import android.content.Intent;
import android.os.Bundle;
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
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.product.HttpProductTagBean;
import com.cyneren.wfx.bean.product.ProductCategoryBean;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.event.RefreshTeamProTagEvent;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.shop.ShopProduct.ShopProductActivity;
import com.cyneren.wfx.module.view.widget.dialog.share.ShareDialog;
import com.cyneren.wfx.module.view.widget.dialog.share.config.ShareShopConfig;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

public class TeamShopProductManageActivity extends BaseActivity implements TagSelectView.OnTagViewStatusChangedListener {

    public static final int TAB_TYPE_SHOP_PRODUCT = 1;
    public static final int TAB_TYPE_TAG = 2;
    private RadioGroup titleRadioGroup;

    private TeamProductListManageFragment shopProductListFragment;
    private TeamProductTagsFragment shopProductTagsFragment;
    private RadioButton shopProductRB;
    private RadioButton tagsRB;

    private View bottomLeftLayout;
    private TextView bottomLeftTv;
    private View bottomRightLayout;
    private TextView bottomRightTv;
    /**
     * Set in onAttachFragment, so it refers to the last attached fragment implementing the
     * interface and stays null until one attaches. changeHeadButtons uses it without a null check.
     */
    private ShopProductActivity.OnChangeTagFragmentMode onChangeTagFragmentMode;
    private View bottomLayout;
    private View bottomViewMark;
    private TextView rightBtn;
    private DialogPlus shopSettingDialog;
    private TextView tv_back_title;
    private String teamId;
    /**
     * Set when the tags tab is chosen while the list's sort dialog was being dismissed. onClosed
     * then performs the postponed switch to the tag fragment.
     */
    private boolean isChangeToTagsFragment;
    /**
     * The last tag list from the server. onBatEdit uses it to decide whether batch editing may
     * start.
     */
    private List<ProductCategoryBean> tags;
    /**
     * Starts on the product tab to match the changeFragment(0) done at the end of initView.
     */
    private int tabType = TAB_TYPE_SHOP_PRODUCT;

    @Override
    public void onOpened(ITagSelectorTabView openedView) {
        bottomViewMark.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClosed(ITagSelectorTabView closedView) {
        bottomViewMark.setVisibility(View.GONE);
        // The flag is cleared before switching, so later closes of the selector do not switch
        // fragments again.
        if (isChangeToTagsFragment) {
            isChangeToTagsFragment = false;
            changeFragment(1);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Because changeFragment uses replace, a fragment attaches again each time it is shown,
        // and the reference is reassigned whenever an implementing fragment attaches.
        if (fragment instanceof ShopProductActivity.OnChangeTagFragmentMode) {
            onChangeTagFragmentMode = (ShopProductActivity.OnChangeTagFragmentMode) fragment;
        }
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_team_shop_product_manage;
    }

    @Override
    protected void initView() {
        super.initView();
        teamId = getIntent().getStringExtra("key_team_id");
        shopProductListFragment = TeamProductListManageFragment.newInstance();
        new TeamProductListFragmentPresenter(shopProductListFragment, teamId);

        // "key_team_id" is the key TeamProductTagsFragment.onCreate reads back.
        Bundle b = new Bundle();
        b.putString("key_team_id", teamId);
        shopProductTagsFragment = TeamProductTagsFragment.newInstance(b);

        titleRadioGroup = (RadioGroup) findViewById(R.id.titleRadioGroup);
        shopProductRB = (RadioButton) findViewById(R.id.shopProductRB);
        shopProductRB.setTextColor(getResources().getColorStateList(R.color.selector_team_product_manager_title_color));
        shopProductRB.setBackgroundResource(R.drawable.selector_team_product_manage_titlebar_left);
        shopProductRB.setText("团队商品");
        bottomLeftLayout = findViewById(R.id.bottomLeftLayout);
        bottomRightLayout = findViewById(R.id.bottomRightLayout);
        rightBtn = (TextView) findViewById(R.id.rightBtn);
        tv_back_title = (TextView) findViewById(R.id.tv_back_title);

        tagsRB = (RadioButton) findViewById(R.id.tagsRB);
        tagsRB.setTextColor(getResources().getColorStateList(R.color.selector_team_product_manager_title_color));
        tagsRB.setBackgroundResource(R.drawable.selector_team_product_manage_titlebar_right);

        bottomLayout = findViewById(R.id.bottomLayout);
        bottomLeftTv = (TextView) findViewById(R.id.bottomLeftTv);
        bottomViewMark = findViewById(R.id.bottomViewMark);
        View titleBarLayout = findViewById(R.id.titleBarLayout);

        titleBarLayout.setBackgroundColor(getResources().getColor(R.color.color_2a292e));
        tv_back_title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.topbar_arrow_left_white, 0, 0, 0);

        bottomViewMark.setOnClickListener(this);
        bottomLeftLayout.setOnClickListener(this);
        bottomRightLayout.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        tv_back_title.setOnClickListener(this);


        bottomRightTv = (TextView) findViewById(R.id.bottomRightTv);

        titleRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.tagsRB) {
                    onCheckedTagsRB();
                } else {
                    onCheckedProductRB();
                }
            }
        });
        // Initial state is the product tab: the share button stays hidden, the list fragment is
        // shown and the tags are requested once.
        bottomRightLayout.setVisibility(View.GONE);
        changeFragment(0);
        requestTags();
    }

    protected void onCheckedProductRB() {
        bottomRightTv.setText("分享店铺");
        bottomRightLayout.setVisibility(View.GONE);
        bottomLeftTv.setText("添加商品");
        bottomRightTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_shop_share, 0, 0, 0);
        tabType = TAB_TYPE_SHOP_PRODUCT;
        changeFragment(0);
    }


    protected void onCheckedTagsRB() {
        bottomRightTv.setText("批量管理");
        bottomRightLayout.setVisibility(View.VISIBLE);
        bottomRightTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_category_batedit_red, 0, 0, 0);
        bottomLeftTv.setText("添加分类");
        tabType = TAB_TYPE_TAG;
        // When dismissSortDialog returns true, the switch waits for onClosed instead of replacing
        // the fragment now.
        if (shopProductListFragment.dismissSortDialog()) {
            isChangeToTagsFragment = true;
        } else {
            changeFragment(1);
        }
    }

    public void requestTags() {
        NetworkRepository.requestTeamProductCate(teamId, new BaseHttpCallBack<HttpProductTagBean>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(HttpProductTagBean response) {
                super.onResponse(response);
                // Kept in the field for onBatEdit. setTagsToFragments reads the same list from the
                // response again.
                tags = response.tags;
                setTagsToFragments(response);
            }
        });
    }

    /**
     * 设置虚拟分组到商品和分类管理
     */
    private void setTagsToFragments(HttpProductTagBean response) {
        List<ProductCategoryBean> tags = response.tags;
        shopProductListFragment.setTags(tags);
        shopProductTagsFragment.setTags(tags);
    }


    /**
     * Callers pass only 0 (product list) or 1 (tags). Any other value leaves fragment null before
     * it reaches replace.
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
            default:
                break;
        }
        // replace removes the fragment that was in contentLayout, so only one of the two fragments
        // is attached at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_title:
                // In batch mode the back title reads 取消 and cancels the edit; otherwise it acts as
                // the normal back action.
                if (isSaveOrCancel()) {
                    onCancelOrSaveClick(false);
                } else {
                    onBackPressed();
                }
                break;
            case R.id.bottomLeftLayout:
                switch (tabType) {
                    case TAB_TYPE_SHOP_PRODUCT:
                        UiHelper.startSupplierListActivity(TeamShopProductManageActivity.this, teamId);
                        break;
                    case TAB_TYPE_TAG:
                        // Request code 301 pairs with result 302 in onActivityResult, which passes
                        // the returned category to both fragments.
                        UiHelper.startEditTeamProductCategory(this, "", "", teamId, 301);
                        break;
                    default:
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
                    default:
                        break;
                }
                break;
            case R.id.bottomViewMark:
                // Tapping the mask closes the sort dialog; onClosed then hides the mask again.
                shopProductListFragment.dismissSortDialog();
                break;
            case R.id.rightBtn:
                // In batch mode this button reads 保存 and saves; in normal mode it opens the shop
                // settings sheet.
                if (isSaveOrCancel()) {
                    onCancelOrSaveClick(true);
                } else {
                    showShopSettingDialog();
                }
                break;
            default:
                break;
        }
    }


    /**
     * After the fragment saves or cancels, it is put back to mode 1 before changeHeadButtons runs,
     * because that method reads the current mode to pick the header layout.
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
        // The sheet and its listeners are built once and reused on later taps.
        if (shopSettingDialog == null) {
            View content = LayoutInflater.from(this).inflate(R.layout.layout_shop_setting_dialog, null);
            View previewShop = content.findViewById(R.id.previewShopTv);
            View shopSetting = content.findViewById(R.id.settingShopTv);
            View cancel = content.findViewById(R.id.cancelTv);
            shopSettingDialog = DialogPlus.newDialog(this)
                    .setGravity(Gravity.BOTTOM)
                    .setContentHolder(new ViewHolder(content))
                    .create();
            previewShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shopSettingDialog.dismiss();
                    UiHelper.startShopPreviewActivity(TeamShopProductManageActivity.this);
                }
            });
            shopSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shopSettingDialog.dismiss();
                    UiHelper.startShopSettingActivity(TeamShopProductManageActivity.this, null, 0);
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
        // Mode 2 is batch management and 1 is normal; with no fragment attached, getCurrentMode
        // reports 1, so the header buttons keep their normal behaviour.
        return tabType == TAB_TYPE_TAG && getCurrentMode() == 2;
    }

    private int getCurrentMode() {
        return onChangeTagFragmentMode != null ? onChangeTagFragmentMode.getCurrentMode() : 1;
    }

    private void onShare() {
        // A new share dialog is created on each tap.
        shareDialog = new ShareDialog(this, new ShareShopConfig());
        shareDialog.show();
    }

    private void onBatEdit() {
        // Batch mode starts only when Utils.isListNotEmpty accepts tags; tags stays null until the
        // first requestTags response arrives.
        if (!Utils.isListNotEmpty(tags)) {
            ToastUtil.showMessage(this, "无可编辑分类");
            return;
        }
        hideBottomViews();
        if (onChangeTagFragmentMode != null) {
            // The mode is switched before changeHeadButtons so the header shows 取消 and 保存.
            onChangeTagFragmentMode.onChangeMode(2);
            changeHeadButtons();
        }

        // Tabs stay locked for the whole batch edit; onCancelOrSaveClick unlocks them again.
        enableTabs(false);
    }

    private void enableTabs(boolean isEnable) {
        shopProductRB.setEnabled(isEnable);
        tagsRB.setEnabled(isEnable);
        titleRadioGroup.setAlpha(isEnable ? 1f : 0.5f);
    }

    private void changeHeadButtons() {
        if (onChangeTagFragmentMode.getCurrentMode() == 1) {
            //普通模式
            rightBtn.setVisibility(View.GONE);
            tv_back_title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.topbar_back, 0, 0, 0);
            tv_back_title.setText("");
        } else if (onChangeTagFragmentMode.getCurrentMode() == 2) {
            //批量管理模式
            rightBtn.setVisibility(View.VISIBLE);
            // Clears the button's background so only the 保存 text is drawn.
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

    @Subscribe
    public void onEventMainThread(RefreshTeamProTagEvent addTeamProTagEvent) {
        // Tags are refetched for both fragments and the product list reloads.
        requestTags();
        shopProductListFragment.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100://从分类详情返回后刷新
                // Only result 204 from the category detail screen triggers a reload; other results
                // leave the data as it is.
                if (resultCode == 204) {
                    requestTags();
                    shopProductListFragment.refresh();
                }
                break;
            case 301:
                if (resultCode == 302) {
                    // The category comes back under "product_category" and is applied locally in
                    // both fragments without refetching the tag list.
                    ProductCategoryBean productCategoryBean = (ProductCategoryBean) data.getSerializableExtra("product_category");
                    shopProductListFragment.updateTag(productCategoryBean);
                    shopProductTagsFragment.updateTag(productCategoryBean);
                }
                break;

        }
    }
}
