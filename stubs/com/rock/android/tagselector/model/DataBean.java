// Stand-in for com.rock.android.tagselector (a personal tag/filter-bar widget, not served by any registry):
// an entry of a tab's list, shown by its name. Serializable so subclasses passed in intents keep the name.
package com.rock.android.tagselector.model;

import java.io.Serializable;

public class DataBean implements Serializable {
    public String name;

    public DataBean() {
    }

    public DataBean(String name) {
        this.name = name;
    }
}
