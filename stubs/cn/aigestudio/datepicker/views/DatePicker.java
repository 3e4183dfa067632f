// Stand-in for aigestudio DatePicker 2.x (cn.aigestudio.datepicker; not served by any registry): a month title with
// previous/next buttons over a grid of days (weeks start on Sunday). In SINGLE mode a tap on a day reports it as
// "yyyy-M-d"; with no mode set, taps do nothing.
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import cn.aigestudio.datepicker.cons.DPMode;

public class DatePicker extends LinearLayout {

    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    private static final String WEEK_DAYS = "日一二三四五六";

    private final TextView mTitle;
    private final List<TextView> mDayCells = new ArrayList<>();
    private int mYear;
    private int mMonth;
    private DPMode mMode;
    private OnDatePickedListener mOnDatePickedListener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.addView(cell("‹", new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(-1);
            }
        }));
        mTitle = cell("", null);
        titleBar.addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5f));
        titleBar.addView(cell("›", new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(1);
            }
        }));
        addView(titleBar);

        LinearLayout weekBar = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            weekBar.addView(cell(WEEK_DAYS.substring(i, i + 1), null));
        }
        addView(weekBar);

        OnClickListener dayClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Object day = v.getTag();
                if (day != null && mMode == DPMode.SINGLE && mOnDatePickedListener != null) {
                    mOnDatePickedListener.onDatePicked(mYear + "-" + mMonth + "-" + day);
                }
            }
        };
        for (int week = 0; week < 6; week++) {
            LinearLayout row = new LinearLayout(context);
            for (int i = 0; i < 7; i++) {
                TextView dayCell = cell("", dayClick);
                mDayCells.add(dayCell);
                row.addView(dayCell);
            }
            addView(row);
        }

        Calendar today = Calendar.getInstance();
        setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
    }

    /**
     * Shows the given month (1 to 12) of the given year.
     */
    public void setDate(int year, int month) {
        mYear = year;
        mMonth = month;
        mTitle.setText(year + "年" + month + "月");
        Calendar first = new GregorianCalendar(year, month - 1, 1);
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < mDayCells.size(); i++) {
            int day = i - offset + 1;
            boolean inMonth = day >= 1 && day <= days;
            mDayCells.get(i).setText(inMonth ? String.valueOf(day) : "");
            mDayCells.get(i).setTag(inMonth ? Integer.valueOf(day) : null);
        }
    }

    public void setMode(DPMode mode) {
        mMode = mode;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        mOnDatePickedListener = listener;
    }

    private void moveMonth(int delta) {
        int months = mYear * 12 + (mMonth - 1) + delta;
        setDate(months / 12, months % 12 + 1);
    }

    private TextView cell(String text, OnClickListener listener) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        cell.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (listener != null) {
            cell.setOnClickListener(listener);
        }
        return cell;
    }
}
