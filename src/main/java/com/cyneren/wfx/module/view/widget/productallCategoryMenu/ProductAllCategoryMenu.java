/*
 * Shows a two-level category picker inside a tag-selector dropdown: a full-width parent list, with
 * a narrower child list laid over its right edge. Tapping a parent that has sub-tags loads a copy
 * of them into the child adapter, slides the child list in and narrows the parent rows. Tapping a
 * parent with no sub-tags hides the child list, closes the tab view and notifies the listener.
 * Tapping a child stores its index on the checked parent tag and notifies with the parent
 * position. lastCheckedParent and each ProductAllTag's childCheckedPosition together decide what
 * getCheckedName returns.
 */
package com.cyneren.wfx.module.view.widget.productallCategoryMenu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.rock.android.tagselector.interfaces.ITagSelector;
import com.rock.android.tagselector.interfaces.ITagSelectorTabView;
import com.rock.android.tagselector.interfaces.SelectorAdapter;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.ProductAllTag;
import com.cyneren.wfx.bean.product.ProductTagBase;
import com.cyneren.wfx.comm.commomUtil.Utils;

import java.util.ArrayList;
import java.util.List;

public class ProductAllCategoryMenu extends FrameLayout implements ITagSelector<ProductTagBase> {

    /**
     * Width of the child list in dp. The adapter also uses it to size short parent rows, and
     * getAnimHeight returns it unconverted.
     */
    public static final int CHILD_WIDTH = 250;

    private ListView listViewChild;

    private ListView listViewParent;
    /**
     * -1 equals ListView.INVALID_POSITION and means no parent row has been handled yet; setData
     * resets it to this.
     */
    private int lastCheckedParent = -1;

    private ProductAllCategoryMenuAdapter parentAdapter;

    private ProductAllCategoryMenuAdapter childAdapter;

    /**
     * Tracks whether parent rows currently use the narrowed width, so the adapter is only told
     * when the mode actually changes.
     */
    private boolean isShort;

    private OnItemClickListener itemClickListener;

    private ITagSelectorTabView mTabView;

    public ProductAllCategoryMenu(Context context) {
        super(context);
        init();
    }

    public ProductAllCategoryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductAllCategoryMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * The inflated layout must contain listViewChild and listViewParent. The context must be an
     * Activity, because both adapters are built with a cast to Activity.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_product_all_category_menu, this, true);
        listViewChild = (ListView) findViewById(R.id.listViewChild);
        listViewParent = (ListView) findViewById(R.id.listViewParent);

        // Single-choice mode is what makes getCheckedItemPosition report the tapped row, which the
        // child click handler and selectedPosition rely on.
        listViewParent.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listViewChild.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // The margin is set after setLayoutParams on the same object, which still takes effect
        // because the view keeps this instance; the child list is pushed to the right edge of a
        // screen JalvadorApplication.mWidth pixels wide.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Utils.dip2px(getContext(), CHILD_WIDTH), LayoutParams.MATCH_PARENT);
        listViewChild.setLayoutParams(lp);
        // Example: with mWidth 1080 and dip2px returning 750, leftMargin is 330, so the child list
        // covers the right 750 pixels.
        lp.leftMargin = JalvadorApplication.mWidth - Utils.dip2px(getContext(), CHILD_WIDTH);

        lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listViewParent.setLayoutParams(lp);

        parentAdapter = new ProductAllCategoryMenuAdapter((Activity) getContext());

        childAdapter = new ProductAllCategoryMenuAdapter((Activity) getContext());

        listViewParent.setAdapter(parentAdapter);

        listViewChild.setAdapter(childAdapter);

        listViewParent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Re-tapping the current parent does nothing, so the child list and its checked
                // row stay as they are.
                if (position != lastCheckedParent) {
                    //如果点击其它的,则清空子列表
                    listViewChild.setItemChecked(ListView.INVALID_POSITION, true);

                    //获得相应的数据
                    ProductAllTag tag = (ProductAllTag) parentAdapter.getData().get(position);

                    if (hasChild(position)) {
                        //如果有子项,则显示子View
                        List<ProductTagBase> childData = tag.tags;
                        // Because a copy is passed, the child adapter never holds tag.tags itself,
                        // and the clear() in its setData cannot empty a parent's sub-tags.
                        List<ProductTagBase> temp = new ArrayList<>();
                        temp.addAll(childData);
                        childAdapter.setData(temp);
                        showChild();

                        listViewParent.setBackgroundColor(getResources().getColor(R.color.color_f3f4f6));

                        //父项改为短字符显示
                        if (!isShort) {
                            isShort = true;
                            setParentShortText(true);
                        }
                    } else {
                        listViewParent.setBackgroundColor(getResources().getColor(R.color.white));

                        changeTabText(tag.name);

                        //如果没有子项,则隐藏子项
                        hideChild();
                        // setTabView must have been called before a parent without sub-tags is
                        // tapped, because close() is called on the tab view here without a check.
                        mTabView.close();

                        if (itemClickListener != null) {
                            // The listener receives the parent position; no child is involved on
                            // this path.
                            itemClickListener.onItemClick(position);
                        }

                        //父项恢复为长字符显示
                        if (isShort) {
                            isShort = false;
                            setParentShortText(false);
                        }
                    }
                    // Updated only when the tapped position differs, so that later taps on the
                    // same row are skipped.
                    lastCheckedParent = position;
                }

            }
        });

        listViewChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The parent's checked row is read from the ListView itself rather than from
                // lastCheckedParent.
                int parentChecked = listViewParent.getCheckedItemPosition();

                // A child tap is ignored unless some parent row is checked. The listener gets the
                // parent index, and the child index can be read back through childCheckedPosition
                // or selectedChildPosition.
                if (parentChecked != ListView.INVALID_POSITION) {
                    //之前父对象中的checked
                    ProductAllTag productAllTag = (ProductAllTag) parentAdapter.getData().get(parentChecked);

                    //标志正在checked的位置
                    productAllTag.childCheckedPosition = listViewChild.getCheckedItemPosition();

                    // The tab shows the child's name, not the parent's.
                    changeTabText(childAdapter.getData().get(position).name);

                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(parentChecked);
                    }
                }
            }
        });

    }

    private void setParentShortText(boolean b) {
        parentAdapter.setShortText(b);
    }

    /**
     * The tab text changes only when a tab view is set and it reports that it wants the text
     * updated after a click.
     */
    private void changeTabText(String text) {
        if (mTabView != null && mTabView.isChangeTagAfterClicked())
            mTabView.getTextView().setText(text);
    }

    //显示列表
    private void showChild() {
        // The list slides in from 300dp to the right over 200 ms with deceleration. It does so
        // only while hidden, so tapping another parent that has sub-tags swaps the data without
        // replaying the animation.
        if (!isChildShowing()) {
            listViewChild.setVisibility(View.VISIBLE);
            TranslateAnimation ta = new TranslateAnimation(Utils.dip2px(getContext(), 300), 0, 0, 0);
            ta.setInterpolator(new DecelerateInterpolator());
            ta.setDuration(200);
            listViewChild.startAnimation(ta);
        }
    }

    //隐藏列表
    private void hideChild() {
        // Hiding is immediate with GONE; there is no exit animation.
        if (isChildShowing()) {
            listViewChild.setVisibility(View.GONE);
        }
    }


    private boolean hasChild(int position) {
        ProductAllTag productAllTag = (ProductAllTag) parentAdapter.getData().get(position);
        List<ProductTagBase> tags = productAllTag.tags;

        // True only when the parent tag's sub-tag list is non-empty, so a tag with a null or empty
        // list behaves as a leaf.
        return com.cyneren.wfx.comm.Utils.isListNotEmpty(tags);
    }

    //查看子列表是否可见
    private boolean isChildShowing() {
        return listViewChild.getVisibility() == View.VISIBLE;
    }

    /**
     * Resetting lastCheckedParent makes the next tap on any row run the click logic, even a tap on
     * the previously used index.
     */
    @Override
    public void setData(List<ProductTagBase> list) {
        parentAdapter.setData(list);
        lastCheckedParent = -1;
    }

    @Override
    public void refresh() {
        parentAdapter.notifyDataSetChanged();
    }

    @Override
    public List<ProductTagBase> getData() {
        // Returns the adapter's own list, cast to the interface type.
        return (List<ProductTagBase>) parentAdapter.getData();
    }

    @Override
    public String getCheckedName() {
        // Example: after tapping parent "Shoes" and its child at index 2, this returns
        // tags.get(2).name. If childCheckedPosition is -1, it returns "Shoes". Before any parent
        // tap, it returns "".
        String result = "";
        if (lastCheckedParent != ListView.INVALID_POSITION) {
            ProductAllTag productAllTag = (ProductAllTag) parentAdapter.getData().get(lastCheckedParent);
            if (productAllTag.childCheckedPosition != ListView.INVALID_POSITION) {
                ProductTagBase tag = productAllTag.tags.get(productAllTag.childCheckedPosition);
                result = tag.name;
            } else {
                result = productAllTag.name;
            }
        }
        return result;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public ProductAllTag getDataByPosition(int position) {
        return (ProductAllTag) parentAdapter.getData().get(position);
    }

    @Override
    public int selectedPosition() {
        // Reads the ListView check state, which can differ from lastCheckedParent.
        return listViewParent.getCheckedItemPosition();
    }

    public int selectedChildPosition() {
        return listViewChild.getCheckedItemPosition();
    }

    @Override
    public int itemHeight() {
        return parentAdapter.getItemHeight();
    }

    /**
     * Returns 250, the raw dp constant, not a pixel value.
     */
    @Override
    public int getAnimHeight() {
        return CHILD_WIDTH;
    }

    @Override
    public int getCount() {
        return parentAdapter.getCount();
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void setTabView(ITagSelectorTabView view) {
        this.mTabView = view;
    }

    /**
     * Only the adapter on the list changes. The parentAdapter field stays as it is, so getData,
     * hasChild and both click handlers keep reading it.
     */
    @Override
    public void setListAdapter(SelectorAdapter adapter) {
        this.listViewParent.setAdapter((ListAdapter) adapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Forces the height in this view's layout params to MATCH_PARENT on every layout pass,
        // before the children are laid out.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = LayoutParams.MATCH_PARENT;
        super.onLayout(changed, l, t, r, b);
    }
}
