// Stand-in for SwipeMenuListView (baoyz, renamed copy in package swipelistview; not served by any registry): the
// items of one row's menu, in order.
package swipelistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
