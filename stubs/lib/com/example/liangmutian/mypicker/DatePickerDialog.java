/*
 * In this stub the year wheel always runs from 100 years before to 50 years after the current
 * year, and the day wheel's top follows the chosen year and month (February 2024 gives 29) before
 * the day set is applied; 完成 dismisses the dialog before the listener hears the date.
 */
package com.example.liangmutian.mypicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Small working replacement for the "mypicker" date picker library (not served by any registry):
 * a dialog at the bottom of the screen with year, month and (for createYMD) day wheels, on the
 * first commit's com.example.liangmutian.mypicker.R. The Builder's setSelectYear/Month/Day take the
 * shown value less one, as the app's screens pass them; the listener gets {year, month, day}, month
 * and day counted from 1.
 */
public class DatePickerDialog extends Dialog {

    public interface OnDateSelectedListener {
        void onDateSelected(int[] dates);

        void onCancel();
    }

    private DatePickerDialog(Context context) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);
    }

    public static class Builder {
        private final Context mContext;
        private final Calendar mToday = Calendar.getInstance();
        private int mYear = mToday.get(Calendar.YEAR);
        private int mMonth = mToday.get(Calendar.MONTH) + 1;
        private int mDay = mToday.get(Calendar.DAY_OF_MONTH);
        private OnDateSelectedListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setSelectYear(int year) {
            mYear = year + 1;
            return this;
        }

        public Builder setSelectMonth(int month) {
            mMonth = month + 1;
            return this;
        }

        public Builder setSelectDay(int day) {
            mDay = day + 1;
            return this;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            mListener = listener;
            return this;
        }

        /** Year and month. */
        public DatePickerDialog createYM() {
            return create(false);
        }

        /** Year, month and day. */
        public DatePickerDialog createYMD() {
            return create(true);
        }

        private DatePickerDialog create(final boolean withDay) {
            final DatePickerDialog dialog = new DatePickerDialog(mContext);
            dialog.setContentView(R.layout.layout_picker_date);
            final NumberPicker year = (NumberPicker) dialog.findViewById(R.id.loop_year);
            final NumberPicker month = (NumberPicker) dialog.findViewById(R.id.loop_month);
            final NumberPicker day = (NumberPicker) dialog.findViewById(R.id.loop_day);
            dialog.findViewById(R.id.day_layout).setVisibility(withDay ? View.VISIBLE : View.GONE);

            int thisYear = mToday.get(Calendar.YEAR);
            year.setMinValue(thisYear - 100);
            year.setMaxValue(thisYear + 50);
            year.setValue(mYear);
            month.setMinValue(1);
            month.setMaxValue(12);
            month.setValue(mMonth);
            day.setMinValue(1);
            NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    Calendar c = Calendar.getInstance();
                    c.set(year.getValue(), month.getValue() - 1, 1);
                    day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
            };
            monthLength.onValueChange(month, 0, 0);
            year.setOnValueChangedListener(monthLength);
            month.setOnValueChangedListener(monthLength);
            day.setValue(mDay);

            dialog.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mListener != null) {
                        mListener.onDateSelected(withDay
                                ? new int[]{year.getValue(), month.getValue(), day.getValue()}
                                : new int[]{year.getValue(), month.getValue()});
                    }
                }
            });
            dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mListener != null) {
                        mListener.onCancel();
                    }
                }
            });

            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }
    }
}
