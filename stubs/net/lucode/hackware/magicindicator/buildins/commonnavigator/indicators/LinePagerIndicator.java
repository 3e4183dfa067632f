// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, a modified copy with setColorList; not served by
// any registry): a line at the bottom under the current title, following the pager's scroll. It spans the title's
// width, or is lineWidth wide and centred under it in MODE_EXACTLY. The colour is taken from the list by page index.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a bar of the line height (3dp to start) at the bottom, its edges moving from the current
 * title toward the next by the scroll offset. For example, offset 0.5 between titles at 0–100 and
 * 100–200 gives 50–150. Any mode but MODE_EXACTLY spans the whole title, and the colour switches
 * by page index without blending.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> mColors = new ArrayList<>();
    private List<View> mTitleViews = new ArrayList<>();
    private int mMode;
    private float mLineHeight;
    private float mLineWidth;
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setColorList(List<String> colorList) {
        mColors.clear();
        for (String color : colorList) {
            mColors.add(Color.parseColor(color));
        }
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        mTitleViews = titleViews;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        onPageScrolled(position, 0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mTitleViews.size();
        if (count == 0 || mPosition < 0) {
            return;
        }
        View current = mTitleViews.get(Math.min(mPosition, count - 1));
        View next = mTitleViews.get(Math.min(mPosition + 1, count - 1));
        float left = lineLeft(current) + (lineLeft(next) - lineLeft(current)) * mPositionOffset;
        float right = lineRight(current) + (lineRight(next) - lineRight(current)) * mPositionOffset;
        if (!mColors.isEmpty()) {
            mPaint.setColor(mColors.get(mPosition % mColors.size()));
        }
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }

    private float lineLeft(View title) {
        return mMode == MODE_EXACTLY ? (title.getLeft() + title.getRight() - mLineWidth) / 2 : title.getLeft();
    }

    private float lineRight(View title) {
        return mMode == MODE_EXACTLY ? (title.getLeft() + title.getRight() + mLineWidth) / 2 : title.getRight();
    }
}
