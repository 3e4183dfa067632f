// Stand-in for com.rock.android.tagselector (a personal tag/filter-bar widget, not served by any registry):
// TagSelectView, a bar of one tab per Tags given to attach. Clicking a tab opens its ITagSelector in the area below the
// bar (dimmed; a click on the dim area closes it), clicking it again or choosing an entry closes it. A choice is
// reported as onTagSelected(entry position, tab position); openings and closings are reported (posted, in order) to
// the OnTagViewStatusChangedListener. Tabs without a selector of their own get a plain list of their entries' names.
// For a drop-down over the content, place this view (height wrap_content) on top of the content, e.g. in a FrameLayout.
package com.rock.android.tagselector.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rock.android.tagselector.interfaces.ITagSelector;
import com.rock.android.tagselector.interfaces.ITagSelectorTabView;
import com.rock.android.tagselector.interfaces.SelectorAdapter;
import com.rock.android.tagselector.model.DataBean;
import com.rock.android.tagselector.model.Tags;

import java.util.ArrayList;
import java.util.List;

public class TagSelectView extends LinearLayout {

    public interface OnTagSelectedListener {
        void onTagSelected(int selectorListPosition, int tabPosition);
    }

    public interface OnTagViewStatusChangedListener {
        void onOpened(ITagSelectorTabView openedView);

        void onClosed(ITagSelectorTabView closedView);
    }

    private static final int TEXT_COLOR = 0xFF333333;
    private static final int OPENED_TEXT_COLOR = 0xFFE64340;

    private final LinearLayout tabBar;
    private final FrameLayout wrapper;
    private final List<TabView> tabViews = new ArrayList<TabView>();
    private TabView openedTab;
    private OnTagSelectedListener onTagSelectedListener;
    private OnTagViewStatusChangedListener onTagViewStatusChangedListener;

    public TagSelectView(Context context) {
        this(context, null);
    }

    public TagSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setBackgroundColor(Color.WHITE);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(context, 44)));
        wrapper = new FrameLayout(context);
        wrapper.setBackgroundColor(0x66000000);
        wrapper.setVisibility(GONE);
        wrapper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAll();
            }
        });
        addView(wrapper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setWrapperHeight(int height) {
        wrapper.getLayoutParams().height = height;
        wrapper.requestLayout();
    }

    public void setOnTagSelectedListener(OnTagSelectedListener listener) {
        this.onTagSelectedListener = listener;
    }

    public void setOnTagViewStatusChangedListener(OnTagViewStatusChangedListener listener) {
        this.onTagViewStatusChangedListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void attach(List<Tags> tagsList) {
        tabBar.removeAllViews();
        wrapper.removeAllViews();
        wrapper.setVisibility(GONE);
        tabViews.clear();
        openedTab = null;
        for (int i = 0; i < tagsList.size(); i++) {
            Tags tags = tagsList.get(i);
            ITagSelector selector = tags.getSelector() != null ? tags.getSelector() : new ListSelector(getContext());
            final TabView tab = new TabView(getContext(), tags, selector);
            final int tabPosition = i;
            selector.setTabView(tab);
            if (tags.getTags() != null) {
                selector.setData(tags.getTags());
            }
            selector.setOnItemClickListener(new ITagSelector.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (onTagSelectedListener != null) {
                        onTagSelectedListener.onTagSelected(position, tabPosition);
                    }
                    tab.close();
                }
            });
            selector.hide();
            wrapper.addView((View) selector, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab);
        }
    }

    public ITagSelectorTabView getTabView(int position) {
        return tabViews.get(position);
    }

    public boolean isShowing() {
        return openedTab != null;
    }

    public void dismissAll() {
        if (openedTab != null) {
            close(openedTab);
        }
    }

    private void open(final TabView tab) {
        dismissAll();
        openedTab = tab;
        tab.selector.show();
        tab.textView.setTextColor(OPENED_TEXT_COLOR);
        wrapper.setVisibility(VISIBLE);
        post(new Runnable() {
            @Override
            public void run() {
                if (onTagViewStatusChangedListener != null) {
                    onTagViewStatusChangedListener.onOpened(tab);
                }
            }
        });
    }

    private void close(final TabView tab) {
        if (openedTab != tab) {
            return;
        }
        openedTab = null;
        tab.selector.hide();
        tab.textView.setTextColor(TEXT_COLOR);
        wrapper.setVisibility(GONE);
        post(new Runnable() {
            @Override
            public void run() {
                if (onTagViewStatusChangedListener != null) {
                    onTagViewStatusChangedListener.onClosed(tab);
                }
            }
        });
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /** A tab: its text, centred; a click opens or closes its selector. */
    private class TabView extends FrameLayout implements ITagSelectorTabView {
        final TextView textView;
        final ITagSelector selector;
        final boolean changeAfterClicked;

        TabView(Context context, Tags tags, ITagSelector selector) {
            super(context);
            this.selector = selector;
            this.changeAfterClicked = tags.isChangeAfterClicked();
            textView = new TextView(context);
            textView.setText(tags.getDefaultTag());
            textView.setTextColor(TEXT_COLOR);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            addView(textView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openedTab == TabView.this) {
                        close();
                    } else {
                        open(TabView.this);
                    }
                }
            });
        }

        @Override
        public ITagSelector getTagSelectorView() {
            return selector;
        }

        @Override
        public TextView getTextView() {
            return textView;
        }

        @Override
        public void close() {
            TagSelectView.this.close(this);
        }

        @Override
        public boolean isChangeTagAfterClicked() {
            return changeAfterClicked;
        }
    }

    /** The selector of a tab that brings none: a single-choice list of the entries' names. */
    private static class ListSelector extends ListView implements ITagSelector<DataBean> {
        private SelectorAdapter adapter = new NameAdapter();
        private ITagSelectorTabView tabView;
        private ITagSelector.OnItemClickListener listener;

        ListSelector(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            setChoiceMode(CHOICE_MODE_SINGLE);
            setAdapter((ListAdapter) adapter);
            super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (tabView != null && tabView.isChangeTagAfterClicked()) {
                        tabView.getTextView().setText(getDataByPosition(position).name);
                    }
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        }

        @Override
        public void setData(List<DataBean> list) {
            adapter.setData(list);
            refresh();
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<DataBean> getData() {
            return (List<DataBean>) adapter.getData();
        }

        @Override
        public void refresh() {
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).notifyDataSetChanged();
            }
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
        public void setListAdapter(SelectorAdapter adapter) {
            this.adapter = adapter;
            setAdapter((ListAdapter) adapter);
        }

        @Override
        public void setTabView(ITagSelectorTabView tabView) {
            this.tabView = tabView;
        }

        @Override
        public void setOnItemClickListener(ITagSelector.OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return adapter.getData() == null ? 0 : adapter.getData().size();
        }

        @Override
        public DataBean getDataByPosition(int position) {
            return adapter.getData().get(position);
        }

        @Override
        public int selectedPosition() {
            return getCheckedItemPosition();
        }

        @Override
        public String getCheckedName() {
            int position = getCheckedItemPosition();
            return position == INVALID_POSITION ? "" : getDataByPosition(position).name;
        }

        @Override
        public int itemHeight() {
            return adapter.getItemHeight();
        }

        @Override
        public int getAnimHeight() {
            return itemHeight() * getCount();
        }
    }

    /** Rows of 44dp showing each entry's name. */
    private static class NameAdapter extends BaseAdapter implements SelectorAdapter {
        private List<? extends DataBean> data = new ArrayList<DataBean>();

        @Override
        public void setData(List<? extends DataBean> list) {
            data = list != null ? list : new ArrayList<DataBean>();
            notifyDataSetChanged();
        }

        @Override
        public List<? extends DataBean> getData() {
            return data;
        }

        @Override
        public int getItemHeight() {
            return 44;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(parent.getContext());
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(parent.getContext(), getItemHeight())));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(dp(parent.getContext(), 16), 0, 0, 0);
                textView.setTextColor(TEXT_COLOR);
            }
            textView.setText(data.get(position).name);
            return textView;
        }
    }
}
