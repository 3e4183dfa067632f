// Stand-in for com.rock.android.tagselector (a personal tag/filter-bar widget, not served by any registry):
// the view a tab opens below the tab bar (must be an android.view.View).
package com.rock.android.tagselector.interfaces;

import java.util.List;

public interface ITagSelector<T> {

    interface OnItemClickListener {
        void onItemClick(int position);
    }

    void setData(List<T> list);

    List<T> getData();

    void refresh();

    void show();

    void hide();

    void setListAdapter(SelectorAdapter adapter);

    void setTabView(ITagSelectorTabView tabView);

    void setOnItemClickListener(OnItemClickListener listener);

    int getCount();

    T getDataByPosition(int position);

    int selectedPosition();

    String getCheckedName();

    int itemHeight();

    int getAnimHeight();
}
