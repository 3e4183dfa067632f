// Stand-in for com.rock.android.tagselector (a personal tag/filter-bar widget, not served by any registry):
// one tab of a TagSelectView: its entries, the text shown before a choice, whether a choice replaces that text, and
// the selector opened below the tab (a plain list when none is set).
package com.rock.android.tagselector.model;

import com.rock.android.tagselector.interfaces.ITagSelector;

import java.util.List;

public class Tags {
    private List<? extends DataBean> tags;
    private boolean changeAfterClicked;
    private String defaultTag;
    private ITagSelector selector;

    public Tags setTags(List<? extends DataBean> tags) {
        this.tags = tags;
        return this;
    }

    public Tags setChangeAfterClicked(boolean changeAfterClicked) {
        this.changeAfterClicked = changeAfterClicked;
        return this;
    }

    public Tags setDefaultTag(String defaultTag) {
        this.defaultTag = defaultTag;
        return this;
    }

    public Tags setSelector(ITagSelector selector) {
        this.selector = selector;
        return this;
    }

    public List<? extends DataBean> getTags() {
        return tags;
    }

    public boolean isChangeAfterClicked() {
        return changeAfterClicked;
    }

    public String getDefaultTag() {
        return defaultTag;
    }

    public ITagSelector getSelector() {
        return selector;
    }
}
