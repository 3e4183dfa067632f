/*
 * Spreads the screen width left over after a row of equal columns into even horizontal gaps
 * between RecyclerView items. The constructor computes one gap size and getItemOffsets applies it
 * by item position.
 */
package com.cyneren.wfx.module.find;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyneren.wfx.application.JalvadorApplication;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private boolean isFully;
    private int actual_count;
    /**
     *
     * @param column_width 每列的宽度
     * @param column_count 列总数
     * @param actual_count 实际列数
     */
    public SpaceItemDecoration(int column_width, int column_count, int actual_count) {
        int mWidth = JalvadorApplication.mWidth;
        this.actual_count = actual_count;
        int cw = actual_count*column_width;
        int remainder = mWidth-cw;
        // Gaps are counted as columns plus one, minus both outer edges when the row is full, e.g.
        // 1080 px screen, 300 px columns, 3 of 3: remainder 180, 2 gaps of 90 px.
        int dividerCount = actual_count+1;
        isFully = actual_count == column_count;
        if(isFully){
            dividerCount = dividerCount-2;
        }
        // One full column leaves zero gaps, so this check avoids dividing by zero.
        if(remainder == 0 || dividerCount == 0) {
            space = 0;
        }else{
            space = remainder/dividerCount;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        if(isFully){
            // 当actual_count == column_count 情况下
            // 最后一列不设置右边距，其余每列设置右边距
            if(position != (actual_count-1)) {
                // not the last one
                outRect.right = space;
            }
        }else{
            // 当actual_count != column_count 情况下   保持第一个position的left值与 最后一个position的right值相同
            if(position == 0) {
                // When not full, e.g. 2 of 4 columns at 300 px on 1080: remainder 480, 3 gaps of
                // 160, so the first item gets left 160 and every item right 160.
                outRect.left = space;
            }
            outRect.right = space;
        }
    }
}
