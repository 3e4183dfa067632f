// Stand-in for SwipeMenuListView (baoyz, renamed copy in package swipelistview; not served by any registry): a
// ListView whose rows get the menu built by the SwipeMenuCreator. A swipe to the left opens a row's menu, a swipe to
// the right closes it; a click on a menu item reports (position, menu, index) and closes the menu.
package swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * Wraps the app's adapter so that each row becomes a SwipeMenuLayout holding the row's view and a
 * menu that the SwipeMenuCreator builds anew on every getView call. dispatchTouchEvent sees a
 * sideways drag past the touch slop, cancels the list's own gesture, then opens the touched row's
 * menu for a leftward drag and closes every other menu. A click on a menu item reports the row's
 * position and the item's index, then hides that menu.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    private final int mTouchSlop;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mSwiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                if (!mSwiping && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(event.getY() - mDownY)) {
                    // Unlike the library, whose menu slides out with the finger and animates open
                    // or shut, this stub shows or hides the menu all at once when the swipe is
                    // recognized, and swallows the rest of the gesture until the next down event.
                    mSwiping = true;
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    int position = pointToPosition((int) mDownX, (int) mDownY);
                    View row = getChildAt(position - getFirstVisiblePosition());
                    for (int i = 0; i < getChildCount(); i++) {
                        if (getChildAt(i) instanceof SwipeMenuLayout) {
                            ((SwipeMenuLayout) getChildAt(i)).setMenuOpen(dx < 0 && getChildAt(i) == row);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return mSwiping || super.dispatchTouchEvent(event);
    }

    private View createMenuView(final SwipeMenuLayout layout) {
        final SwipeMenu menu = new SwipeMenu();
        if (mMenuCreator != null) {
            mMenuCreator.create(menu);
        }
        LinearLayout menuView = new LinearLayout(getContext());
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            TextView itemView = new TextView(getContext());
            itemView.setGravity(Gravity.CENTER);
            itemView.setBackground(item.background);
            itemView.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0);
            if (item.title != null) {
                itemView.setText(item.title);
                itemView.setTextColor(item.titleColor);
                if (item.titleSize > 0) {
                    itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                }
            }
            final int index = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnMenuItemClickListener != null) {
                        mOnMenuItemClickListener.onMenuItemClick(layout.position, menu, index);
                    }
                    layout.setMenuOpen(false);
                }
            });
            menuView.addView(itemView, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
        }
        return menuView;
    }

    /**
     * Wraps each row of the app's adapter in a SwipeMenuLayout with its menu; everything else is the app's adapter.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
            View oldContent = layout == null ? null : layout.getContentView();
            View content = mAdapter.getView(position, oldContent, parent);
            if (layout == null || content != oldContent) {
                layout = new SwipeMenuLayout(getContext());
                layout.addView(content);
            }
            layout.position = position;
            layout.setMenuView(createMenuView(layout));
            return layout;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
