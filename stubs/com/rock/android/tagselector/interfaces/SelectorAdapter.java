// Stand-in for com.rock.android.tagselector (a personal tag/filter-bar widget, not served by any registry):
// the list adapter of a selector (implementations are also ListAdapters).
package com.rock.android.tagselector.interfaces;

import android.view.View;
import android.view.ViewGroup;

import com.rock.android.tagselector.model.DataBean;

import java.util.List;

public interface SelectorAdapter {
    void setData(List<? extends DataBean> list);

    List<? extends DataBean> getData();

    int getItemHeight();

    View getView(int position, View convertView, ViewGroup parent);
}
