/*
 * Builds one titled group per CategoryBean into a LinearLayout, fills each group's FlowLayout with
 * CategoryLabel views, and tracks which value is chosen in each category. A label click runs
 * markSelected, which updates the selectedItems map keyed by category id. It then runs
 * onCategoryItemProcess, which resets every label, disables labels left with no shared sku ids
 * against other categories' choices, and highlights the chosen ones. allLabels is rebuilt by
 * refreshLayoutView, so the flow layout must be set before setCategory or setCategories for labels
 * to exist. The listener hears onLabelSelected whenever every category has a choice, and
 * onCancelSelectedLabel when that full choice is lost.
 */
package com.cyneren.wfx.module.view.widget.specification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.order.CategoryBean;
import com.cyneren.wfx.bean.order.CategoryItem;
import com.cyneren.wfx.comm.ListUtils;
import com.cyneren.wfx.comm.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 商品规格View视图
 */
public class SpecificationsView implements View.OnClickListener {

    /**
     * Maps item id to label; items sharing an id overwrite each other, so its size can be below
     * the number of items.
     */
    private Map<String, CategoryLabel> allLabels;

    private LinearLayout v_flow_layout;


    private List<CategoryBean> categories;
    private LayoutInflater mInflater;
    private int label_hor_padding;
    private int label_ver_padding;


    /**
     * Maps category id to the chosen item of that category, so there is at most one choice per
     * category.
     */
    private final Map<String, CategoryItem> selectedItems = new HashMap<>();
    private ILabelSelectedListener onSelectedLabelListener;
    private final String TAG = getClass().getName();
    private ICateGoryLabelConfig iCateGoryLabelConfig;
    private Context context;
    private boolean needHeightLight = true;
    /**
     * Starts true, so the first processing call that leaves any category unchosen reports
     * onCancelSelectedLabel.
     */
    private boolean isSelectedAll = true;

    public interface ILabelSelectedListener {
        void onLabelSelected(List<CategoryItem> specificationList);

        /**
         *  全部选中的状态被取消时调用：
         *  比如: - (v) -XL -L - (v) -S -M
         */
        void onCancelSelectedLabel();
    }


    public SpecificationsView(Context context, ILabelSelectedListener iSelectedLabel) {
        allLabels = new HashMap<>();
        initConfig(null, context, iSelectedLabel);
    }

    public SpecificationsView(LinearLayout flowLayout, Context context, ILabelSelectedListener iSelectedLabel) {
        allLabels = new HashMap<>();
        initConfig(flowLayout, context, iSelectedLabel);
    }


    private void initConfig(LinearLayout flowLayout, Context context, ILabelSelectedListener iSelectedLabel) {
        this.v_flow_layout = flowLayout;
        this.context = context;
        label_hor_padding = (int) context.getResources().getDimension(R.dimen.label_hor_dimen);
        label_ver_padding = (int) context.getResources().getDimension(R.dimen.label_ver_dimen);
        onSelectedLabelListener = iSelectedLabel;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public Map<String, CategoryItem> getSelectedItem() {
        return selectedItems;
    }


    /**
     * 加载商品的规格分类
     *
     * @param cat 规格分类的数据
     */

    public void setCategories(List<CategoryBean> cat) {
        setCategory(cat, null);
    }

    /**
     * Clears earlier choices and rebuilds the views first. When exactly one label exists, its
     * value is chosen automatically, because onClick ignores clicks in that case; with no flow
     * layout set, no labels exist and nothing is chosen.
     */
    public void setCategory(List<CategoryBean> cat, ICateGoryLabelConfig iCateGoryLabelConfig1) {
        this.categories = cat;
        iCateGoryLabelConfig = iCateGoryLabelConfig1;
        selectedItems.clear();
        refreshLayoutView();
        if (allLabels.size() == 1) {
            CategoryBean categoryBean = cat.get(0);
            CategoryItem categoryItem = categoryBean.getCagetoryItem().get(0);
            DataHolder dataHolder = new DataHolder();
            dataHolder.setSelectedCategoryItem(categoryItem);
            dataHolder.setCategoryGroup(categoryBean);
            markSelected(dataHolder);
            onCategoryItemProcess(dataHolder);
        }
    }


    public void setFlowView(LinearLayout flow_layout) {
        this.v_flow_layout = flow_layout;
    }

    public void enableHeightLight(boolean enable) {
        needHeightLight = enable;
    }

    /**
     * allLabels is cleared even when v_flow_layout is null, which leaves no labels to select or
     * highlight.
     */
    public void refreshLayoutView() {
        allLabels.clear();
        if (v_flow_layout != null) {
            v_flow_layout.removeAllViews();
            if (categories == null || categories.size() == 0) {
                // nothing to do here.
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                for (CategoryBean groupBean : categories) {
                    View groupView = getCategoryView(v_flow_layout);
                    setCategoryTitle(groupBean, groupView);
                    addCategoryItemToGroup(groupBean, groupView);
                    v_flow_layout.addView(groupView, params);
                }
            }
        }

    }


    private void addCategoryItemToGroup(CategoryBean groupBean, View groupView) {

        FlowLayout v_specification = (FlowLayout) groupView.findViewById(R.id.v_specification);
        v_specification.setFocusable(false);
        List<CategoryItem> tmpCategoryItems = groupBean.getCagetoryItem();
        // One LayoutParams instance is shared by every label in the group and uses the horizontal
        // and vertical spacing dimens.
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(label_hor_padding, label_ver_padding);
        for (int i = 0; i < tmpCategoryItems.size(); i++) {
            CategoryItem modifyBean = tmpCategoryItems.get(i);
            CategoryLabel categoryLabel = new CategoryLabel(context, iCateGoryLabelConfig);
            // checked_off gives the new label its normal background, which its constructor does
            // not set.
            categoryLabel.checked_off();
            allLabels.put(modifyBean.getItemId(), categoryLabel);
            categoryLabel.setText(modifyBean.getName());
            categoryLabel.setOnClickListener(this);
            categoryLabel.setSkuIds(modifyBean.getSkuids());
            categoryLabel.setCategoryId(groupBean.getCategoryId());
            DataHolder dataHolder = new DataHolder();
            dataHolder.setCategoryGroup(groupBean);
            dataHolder.setSelectedCategoryItem(modifyBean);
            // The tag carries both the group and the item, so onClick can rebuild the selection
            // from the clicked view alone.
            categoryLabel.setTag(dataHolder);
            categoryLabel.setFocusable(true);
            v_specification.addView(categoryLabel, params);

        }
    }

    private void setCategoryTitle(CategoryBean groupBean, View v) {
        TextView tv_specifation = (TextView) v.findViewById(R.id.tv_specification);
        tv_specifation.setText(groupBean.getCategoryName());
    }


    private View getCategoryView(ViewGroup parentView) {
        return mInflater.inflate(R.layout.include_specifaction_view, parentView, false);
    }


    @Override
    public void onClick(View v) {
        Object o = v.getTag();
        if (o instanceof DataHolder) {

            // With a single label, the automatic choice made in setCategory stays fixed and clicks
            // do nothing.
            if (allLabels.size() == 1) {
              return;
            }
            DataHolder dataHolder = (DataHolder) v.getTag();
            markSelected(dataHolder);
            onCategoryItemProcess(dataHolder);
        }


    }

    public static class DataHolder {
        private CategoryBean categoryGroup;
        private CategoryItem modifyBean;

        public CategoryBean getCategoryGroup() {
            return categoryGroup;
        }

        public void setCategoryGroup(CategoryBean modifyGroupBean) {
            this.categoryGroup = modifyGroupBean;
        }

        public CategoryItem getSelectedItem() {
            return modifyBean;
        }

        public void setSelectedCategoryItem(CategoryItem selectedModifyBean) {
            this.modifyBean = selectedModifyBean;
        }
    }

    public interface ICateGoryLabelConfig {
        int getNormalTextColor();

        int getPressedTextColor();

        int getDisableTextColor();

        int getNormalBackGround();

        int getPressedBackGround();

        int getDisableBackGround();

    }


    /**
     * 构造选择的callback,在每次选择完以后调用，可以根据选择的标准获取当前的商品展示
     */
    public void onCategoryItemProcess(DataHolder dataHolder) {

        // Order matters: every label is reset and re-enabled first, then linkage disables some,
        // then chosen labels get the pressed look; without the reset, labels would stay disabled
        // after the choice that caused it is undone.
        setLabelsCheckOff();
        doLinkageEffect(dataHolder);
        setLabelsPressed();
        // Compares counts only; for example, with 2 categories both chosen, 2 equals 2, and
        // onLabelSelected fires on every such call, not just the first.
        if (selectedItems.size() == categories.size()) {
            isSelectedAll = true;
            callSelectedSpecificationListener();

        } else {
            // onCancelSelectedLabel fires once per drop from full to partial selection; later
            // partial calls stay silent until a full selection sets the flag again.
            if (isSelectedAll) {
                isSelectedAll = false;
                onSelectedLabelListener.onCancelSelectedLabel();
            }

        }
    }

    public boolean isSelectedAll() {
        return isSelectedAll;
    }


    /**
     * 将选择的label设置为按下状态
     */
    private void setLabelsPressed() {
        Map<String, CategoryItem> items = selectedItems;
        Collection<CategoryItem> collection = items.values();
        Iterator<CategoryItem> iterator = collection.iterator();
        while (iterator.hasNext()) {
            CategoryItem categoryItem = iterator.next();
            CategoryLabel label = allLabels.get(categoryItem.getItemId());
            if (label != null) {
                // When highlighting is turned off through enableHeightLight, chosen labels keep
                // the normal look that setLabelsCheckOff gave them.
                if (needHeightLight) {
                    label.checked_on();
                }
            }
        }
    }

    /**
     * Highlights labels for a list passed in from outside; it neither changes selectedItems nor
     * runs linkage.
     */
    public void setLabelsPressed(List<CategoryItem> items) {

        for (CategoryItem item : items) {
            CategoryLabel label = allLabels.get(item.getItemId());
            if (label != null) {
                if (needHeightLight) {
                    label.checked_on();
                }
            }
        }
    }

    /**
     * 将所有的CategoryLabel设置为未选中状态
     */
    public void setLabelsCheckOff() {
        Collection<CategoryLabel> tmpLabs = allLabels.values();
        Iterator<CategoryLabel> iterator = tmpLabs.iterator();
        while (iterator.hasNext()) {
            CategoryLabel categoryLabel = iterator.next();
            categoryLabel.checked_off();
        }
    }


    /**
     * 当用户选择label 会触发选择规则，这个地方可以调用触发
     */

    private void callSelectedSpecificationListener() {
        if (onSelectedLabelListener != null) {
            Collection<CategoryItem> items = selectedItems.values();
            // The listener gets a new list copied from the map values in the map's iteration
            // order, which HashMap does not fix.
            List<CategoryItem> categoryItems = new ArrayList<>(items);
            onSelectedLabelListener.onLabelSelected(categoryItems);
        }
    }

    public List<CategoryItem> getCategoryItemList() {
        Collection<CategoryItem> items = selectedItems.values();
        return new ArrayList<>(items);
    }

    /**
     * 执行联动效果：与其他分类已选规格没有共同sku的label设为不可用
     */

    private void doLinkageEffect(DataHolder dataHolder) {
        CategoryBean categoryBean = dataHolder.getCategoryGroup();
        if (categoryBean == null) {
            return;
        }
        // With no choice made, nothing is disabled, so every label stays enabled after the reset.
        if (selectedItems.size() == 0) {
            return;
        }
        Set<String> tmpKeys = allLabels.keySet();
        Iterator<String> iterator = tmpKeys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            CategoryLabel label = allLabels.get(key);
            // Starts from the label's own sku ids and narrows them by each chosen item outside the
            // label's category; the label's own category is skipped, so its sibling values stay
            // selectable.
            List<String> tempIntersectionList = label.getSku_ids();
            Set<String> mSet = selectedItems.keySet();
            Iterator<String> categoryItemIterator = mSet.iterator();
            while (categoryItemIterator.hasNext()) {
                String mKey = categoryItemIterator.next();
                // Example: Red is chosen in color with skus [a,b]; size label XL with [b,c] keeps
                // [b] and stays enabled, while size label L with [c] ends empty and is disabled.
                if (!label.getCategoryId().equals(mKey)) {
                    CategoryItem selectCateGoryItem = selectedItems.get(mKey);
                    tempIntersectionList = ListUtils.getIntersectionList(selectCateGoryItem.getSkuids(), tempIntersectionList);
                }
            }

            // A label is only disabled here; it is re-enabled only by the setLabelsCheckOff reset
            // that runs before the next check.
            if (!Utils.isListNotEmpty(tempIntersectionList)) {
                label.disEnabled();
            }

        }
    }


    /**
     * 标示选择，所有的选择 行为 都在这个over
     *
     * @param dataHolder 选择的数据
     */

    public void markSelected(DataHolder dataHolder) {
        CategoryBean categoryGroupBean = dataHolder.getCategoryGroup();
        CategoryItem categoryItem = dataHolder.getSelectedItem();
        // Choosing the value already chosen for a category, matched by name rather than id,
        // removes it and toggles the choice off. A different value replaces the old one, and a
        // category with no choice simply gets this one.
        CategoryItem mItem = selectedItems.get(categoryGroupBean.getCategoryId());
        if (mItem != null) {
            if (mItem.getName().equals(categoryItem.getName())) {
                // With exactly one label, the choice is stored again instead of removed, so it can
                // never be cleared.
                if (allLabels.size() != 1) {
                    selectedItems.remove(categoryGroupBean.getCategoryId());
                } else {
                    selectedItems.put(categoryGroupBean.getCategoryId(), categoryItem);
                    return;
                }
            } else {
                selectedItems.put(categoryGroupBean.getCategoryId(), categoryItem);
            }
        } else {

            if (allLabels.size() == 1) {
                selectedItems.put(categoryGroupBean.getCategoryId(), categoryItem);
            } else {
                selectedItems.put(categoryGroupBean.getCategoryId(), categoryItem);
            }
        }
    }
}
