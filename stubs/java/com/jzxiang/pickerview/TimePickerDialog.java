// Stands in for the jzxiang TimePickerDialog (not served here): wheels for month, day, hour and minute; 确定 hands the time to the listener.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/** The year is that of the starting time; a time before the minimum is raised to the minimum. */
public class TimePickerDialog extends DialogFragment {
    private static final int[] FIELDS = {Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private OnDateSetListener mCallBack;
    private String mTitle;
    private boolean mCyclic = true;
    private long mMinMillseconds;
    private long mCurrentMillseconds = System.currentTimeMillis();
    private int mThemeColor;
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mCurrentMillseconds);
        LinearLayout wheels = new LinearLayout(getActivity());
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = new NumberPicker(getActivity());
            int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
            wheel.setMinValue(calendar.getActualMinimum(FIELDS[i]) + offset);
            wheel.setMaxValue(calendar.getMaximum(FIELDS[i]) + offset);
            wheel.setValue(calendar.get(FIELDS[i]) + offset);
            wheel.setWrapSelectorWheel(mCyclic);
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            mWheels[i] = wheel;
        }
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(mTitle)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (mCallBack != null) {
                            mCallBack.onDateSet(TimePickerDialog.this, getPickedMillseconds());
                        }
                    }
                })
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (mThemeColor != 0) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mThemeColor);
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mThemeColor);
                }
            }
        });
        return dialog;
    }

    private long getPickedMillseconds() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mCurrentMillseconds);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            int value = mWheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            calendar.set(FIELDS[i], Math.min(value, calendar.getActualMaximum(FIELDS[i])));
        }
        return Math.max(calendar.getTimeInMillis(), mMinMillseconds);
    }

    public static class Builder {
        private final TimePickerDialog mDialog = new TimePickerDialog();

        public Builder setCallBack(OnDateSetListener listener) {
            mDialog.mCallBack = listener;
            return this;
        }

        public Builder setTitleStringId(String title) {
            mDialog.mTitle = title;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            mDialog.mCyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            mDialog.mMinMillseconds = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            mDialog.mCurrentMillseconds = millseconds;
            return this;
        }

        public Builder setThemeColor(int color) {
            mDialog.mThemeColor = color;
            return this;
        }

        /** Only MONTH_DAY_HOUR_MIN is offered. */
        public Builder setType(Type type) {
            // The argument is ignored here, whereas the library chooses which wheels to show from
            // the given type.
            return this;
        }

        /**
         * This and the next two wheel-text setters do nothing in this stub, while the library
         * applies the given colours and text size to its wheels.
         */
        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            return this;
        }

        public TimePickerDialog build() {
            return mDialog;
        }
    }
}
