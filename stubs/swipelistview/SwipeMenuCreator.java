// Stand-in for SwipeMenuListView (baoyz, renamed copy in package swipelistview; not served by any registry): fills
// the menu of a row.
package swipelistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
