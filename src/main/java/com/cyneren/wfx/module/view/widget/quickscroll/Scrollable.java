package com.cyneren.wfx.module.view.widget.quickscroll;

public interface Scrollable {
    /**
     * @return The indicator text for the given child and group position
     */
    String getIndicatorForPosition(int childposition, int groupposition);

    /**
     * @return The scroll position for the given child and group position
     */
    int getScrollPosition(int childposition, int groupposition);

    /**
     * Maps an index in the character index bar to a list position.
     */
    int getPositionForCharset(int charsetIndex);
}
