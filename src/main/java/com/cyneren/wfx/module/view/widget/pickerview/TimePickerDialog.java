/*
 * DialogFragment set up through a Builder, which build() stores as mConfig. onCreateDialog builds
 * the button bar and five wheels in code, then selectTime loads the starting time into them. Each
 * wheel's adapter shows numbers lo..hi. Whenever a wheel changes, updateRanges recomputes the
 * ranges of the wheels after it, so the choice stays between the minimum and maximum and the day
 * count matches the chosen month. mUpdating stops the change listener from running while the code
 * itself moves wheels. getSelectedMillseconds builds the result from the five shown values.
 */
package com.cyneren.wfx.module.view.widget.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyneren.wfx.module.view.widget.pickerview.data.Type;
import com.cyneren.wfx.module.view.widget.pickerview.listener.OnDateSetListener;
import com.cyneren.wfx.module.view.widget.wheelview.OnWheelChangedListener;
import com.cyneren.wfx.module.view.widget.wheelview.YLWheelView;
import com.cyneren.wfx.module.view.widget.wheelview.adapter.WheelViewAdapter;

import java.util.Calendar;

/**
 * Bottom dialog for picking a date and time between a minimum and a maximum: a bar with cancel,
 * title and sure, over one wheel each for year, month, day, hour and minute. Built with Builder;
 * sure hands the chosen time to the OnDateSetListener.
 */
public class TimePickerDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The index in FIELDS is also the index into mWheels, mAdapters and the unit texts, and
     * updateRanges depends on this year-to-minute order when it compares leading fields with the
     * bounds.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private Builder mConfig;
    /**
     * Time loaded into the wheels when the dialog is created or when setCurrentTime is called.
     */
    private long mCurrentMillseconds;
    private final YLWheelView[] mWheels = new YLWheelView[FIELDS.length];
    private final NumericAdapter[] mAdapters = new NumericAdapter[FIELDS.length];
    private TextView mSure;
    /**
     * True while code sets ranges and wheel positions, so the change listener does not start
     * updateRanges again in the middle of one.
     */
    private boolean mUpdating;

    public static class Builder {
        private OnDateSetListener callBack;
        private String cancelString = "取消";
        private String sureString = "确定";
        private String titleString = "";
        /**
         * Text shown after the number on each wheel, in FIELDS order; an empty string shows the
         * number alone.
         */
        private String[] units = {"", "", "", "", ""};
        private boolean cyclic;
        /**
         * Zero or below means no lower bound: clamp skips it and updateRanges uses time 0.
         */
        private long minMillseconds;
        /**
         * Zero or below means no upper bound: clamp skips it and updateRanges uses ten years after
         * now.
         */
        private long maxMillseconds;
        private long currentMillseconds;
        private int themeColor = Color.parseColor("#E60012");
        private Type type = Type.ALL;
        private int textNormalColor = Color.parseColor("#999999");
        private int textSelectorColor = Color.parseColor("#404040");
        private int textSize = 12;

        public Builder setCallBack(OnDateSetListener listener) {
            callBack = listener;
            return this;
        }

        public Builder setCancelStringId(String left) {
            cancelString = left;
            return this;
        }

        public Builder setSureStringId(String right) {
            sureString = right;
            return this;
        }

        public Builder setTitleStringId(String title) {
            titleString = title;
            return this;
        }

        public Builder setYearText(String year) {
            units[0] = year;
            return this;
        }

        public Builder setMonthText(String month) {
            units[1] = month;
            return this;
        }

        public Builder setDayText(String day) {
            units[2] = day;
            return this;
        }

        public Builder setHourText(String hour) {
            units[3] = hour;
            return this;
        }

        public Builder setMinuteText(String minute) {
            units[4] = minute;
            return this;
        }

        /** The wheels don't wrap around; only false is supported. */
        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            maxMillseconds = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            currentMillseconds = millseconds;
            return this;
        }

        /** Background colour of the button bar. */
        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            textNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            textSelectorColor = color;
            return this;
        }

        /** In sp. */
        public Builder setWheelItemTextSize(int size) {
            textSize = size;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.mConfig = this;
            // A current time of zero or below falls back to now.
            dialog.mCurrentMillseconds = currentMillseconds > 0 ? currentMillseconds : System.currentTimeMillis();
            return dialog;
        }
    }

    /** The time the wheels show when the dialog opens next (or now, if it is open). */
    public void setCurrentTime(long millseconds) {
        mCurrentMillseconds = millseconds;
        // Wheels exist only after onCreateDialog has built the view; before that the value is only
        // stored and is loaded when the dialog is created.
        if (mWheels[0] != null) {
            selectTime(millseconds);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (mConfig == null) {
            // recreated by the system without a builder: nothing to pick
            mConfig = new Builder();
        }
        Context context = getActivity();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createView(context));
        Window window = dialog.getWindow();
        // Placed at the bottom of the screen and stretched to full width.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Must run after createView, which creates the adapters that selectTime writes to.
        selectTime(mCurrentMillseconds);
        return dialog;
    }

    private View createView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        RelativeLayout bar = new RelativeLayout(context);
        bar.setBackgroundColor(mConfig.themeColor);
        int pad = (int) (12 * density);
        TextView cancel = barText(context, mConfig.cancelString, pad);
        cancel.setOnClickListener(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(cancel, lp);
        TextView title = barText(context, mConfig.titleString, pad);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, lp);
        mSure = barText(context, mConfig.sureString, pad);
        mSure.setOnClickListener(this);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(mSure, lp);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < FIELDS.length; i++) {
            final int index = i;
            mWheels[i] = new YLWheelView(context);
            mAdapters[i] = new NumericAdapter(mWheels[i], mConfig.units[i]);
            mWheels[i].setViewAdapter(mAdapters[i]);
            mWheels[i].addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(YLWheelView wheel, int oldValue, int newValue) {
                    if (!mUpdating) {
                        // A change in wheel i recomputes wheels i+1 onward; earlier wheels do not
                        // depend on it.
                        updateRanges(index + 1);
                    }
                }
            });
            // Width is shared by weight: 1.3 for the year wheel and 1 for each of the others.
            wheels.addView(mWheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, i == 0 ? 1.3f : 1f));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView barText(Context context, String text, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private void selectTime(long millseconds) {
        Calendar c = Calendar.getInstance();
        // The starting time is clamped into min..max first, so the wheels never open outside the
        // allowed range.
        c.setTimeInMillis(clamp(millseconds));
        mUpdating = true;
        for (int i = 0; i < FIELDS.length; i++) {
            // Values are stored as pending instead of moving the wheels, because a wheel's value
            // is lo plus its position and lo is not known yet; updateRanges(0) uses each pending
            // value as the target and then clears it.
            mAdapters[i].pending = display(c, i);
        }
        mUpdating = false;
        updateRanges(0);
    }

    private long clamp(long millseconds) {
        if (mConfig.minMillseconds > 0 && millseconds < mConfig.minMillseconds) {
            return mConfig.minMillseconds;
        }
        if (mConfig.maxMillseconds > 0 && millseconds > mConfig.maxMillseconds) {
            return mConfig.maxMillseconds;
        }
        return millseconds;
    }

    /** Shown value of field i (months as 1-12). */
    private static int display(Calendar c, int i) {
        // Calendar counts months 0-11, so 1 is added; the other fields are shown as they are.
        return c.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
    }

    /**
     * Sets the range of each wheel from index on: a wheel is limited by the minimum (maximum)
     * time while every wheel before it shows the minimum's (maximum's) value.
     */
    private void updateRanges(int from) {
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(mConfig.minMillseconds > 0 ? mConfig.minMillseconds : 0);
        Calendar max = Calendar.getInstance();
        if (mConfig.maxMillseconds > 0) {
            max.setTimeInMillis(mConfig.maxMillseconds);
        } else {
            // With no maximum set, the upper bound is ten years after now.
            max.add(Calendar.YEAR, 10);
        }
        mUpdating = true;
        // atMin stays true while every earlier wheel shows the minimum's value, and atMax likewise
        // for the maximum; both start true because the year wheel has no earlier wheels.
        boolean atMin = true;
        boolean atMax = true;
        for (int i = 0; i < FIELDS.length; i++) {
            if (i >= from) {
                // Plain bounds before the limits are applied: years from the minimum's year,
                // months and days from 1, hours and minutes from 0.
                int lo = i == 0 ? min.get(Calendar.YEAR) : (i == 1 || i == 2 ? 1 : 0);
                int hi;
                if (i == 0) {
                    hi = max.get(Calendar.YEAR);
                } else if (i == 1) {
                    hi = 12;
                } else if (i == 2) {
                    // The day count comes from the year and month wheels, which this pass has
                    // already set; February of a leap year gives 29.
                    Calendar month = Calendar.getInstance();
                    month.clear();
                    month.set(mAdapters[0].value(), mAdapters[1].value() - 1, 1);
                    hi = month.getActualMaximum(Calendar.DAY_OF_MONTH);
                } else {
                    hi = i == 3 ? 23 : 59;
                }
                // If the minimum is 15 March and the year and month wheels show that year and 3,
                // days start at 15; with month 4, atMin is false and days start at 1.
                if (atMin) {
                    lo = display(min, i);
                }
                if (atMax) {
                    hi = display(max, i);
                }
                // A pending value from selectTime wins; otherwise the wheel keeps its number. It
                // is read before setRange changes lo, because value() depends on lo.
                int value = mAdapters[i].pending != null ? mAdapters[i].pending : mAdapters[i].value();
                mAdapters[i].pending = null;
                mAdapters[i].setRange(lo, hi);
                // The value is clamped into the new range and turned into a position: a chosen day
                // 31 becomes 30 when the month changes to one with 30 days.
                mWheels[i].setCurrentItem(Math.max(lo, Math.min(hi, value)) - lo);
                mAdapters[i].notifyChanged();
            }
            // Updated for every wheel, including those before from, using the value now shown, so
            // later wheels know whether the bounds still apply.
            atMin = atMin && mAdapters[i].value() == display(min, i);
            atMax = atMax && mAdapters[i].value() == display(max, i);
        }
        mUpdating = false;
    }

    private long getSelectedMillseconds() {
        Calendar c = Calendar.getInstance();
        // clear resets seconds and milliseconds to zero, so the result is the exact chosen minute;
        // the month is turned back to 0-based.
        c.clear();
        c.set(mAdapters[0].value(), mAdapters[1].value() - 1, mAdapters[2].value(), mAdapters[3].value(), mAdapters[4].value());
        return c.getTimeInMillis();
    }

    @Override
    public void onClick(View v) {
        if (v == mSure) {
            if (mConfig.callBack != null) {
                mConfig.callBack.onDateSet(this, getSelectedMillseconds());
            }
        } else {
            // The only other view with this listener is the cancel button, which closes the
            // dialog.
            dismiss();
        }
    }

    /** Numbers lo..hi with a unit, the current one in the selected colour. */
    private class NumericAdapter implements WheelViewAdapter {
        private final YLWheelView wheel;
        private final String unit;
        private final DataSetObservable observable = new DataSetObservable();
        private int lo;
        private int hi;
        /**
         * Target value set by selectTime and used up by the next updateRanges; null otherwise.
         */
        Integer pending;

        NumericAdapter(YLWheelView wheel, String unit) {
            this.wheel = wheel;
            this.unit = unit;
        }

        void setRange(int lo, int hi) {
            this.lo = lo;
            // hi is never below lo, so the wheel always has at least one item even when the bounds
            // cross.
            this.hi = Math.max(lo, hi);
        }

        int value() {
            // The value depends on lo, so changing the range without moving the wheel changes the
            // value the wheel reports.
            return lo + wheel.getCurrentItem();
        }

        void notifyChanged() {
            // Tells the observers registered through registerDataSetObserver that the range has
            // changed.
            observable.notifyChanged();
        }

        @Override
        public int getItemsCount() {
            return hi - lo + 1;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            TextView tv = text(convertView, parent);
            int v = lo + index;
            // Numbers below 10 get a leading zero: 5 with unit "" shows "05".
            tv.setText((v < 10 ? "0" + v : String.valueOf(v)) + unit);
            // The item at the wheel's current position gets the selected colour when it is built.
            tv.setTextColor(index == wheel.getCurrentItem() ? mConfig.textSelectorColor : mConfig.textNormalColor);
            return tv;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            TextView tv = text(convertView, parent);
            tv.setText("");
            return tv;
        }

        private TextView text(View convertView, ViewGroup parent) {
            // A recycled TextView is reused, keeping its size, padding and gravity; only text and
            // colour are set again.
            if (convertView instanceof TextView) {
                return (TextView) convertView;
            }
            TextView tv = new TextView(parent.getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mConfig.textSize);
            int pad = (int) (10 * parent.getResources().getDisplayMetrics().density);
            tv.setPadding(0, pad, 0, pad);
            tv.setSingleLine();
            return tv;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }
}
