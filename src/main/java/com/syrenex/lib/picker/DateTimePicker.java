package com.syrenex.lib.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Description: 日期时间选择器，年月日（YEAR_MONTH_DAY）或年月日时分（ALL），由 NumberPicker 组成
 */
public class DateTimePicker extends WheelPicker<Date> {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    public enum Mode {
        ALL, YEAR_MONTH_DAY
    }

    private Mode mode = Mode.ALL;
    // 选中值，月份为 1-12；默认为当前时间
    private int year, month, day, hour, minute;
    private NumberPicker yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel;

    public DateTimePicker(Activity activity) {
        super(activity);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * @param month 1-12
     */
    public void setSelectedDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        yearWheel = addWheel(layout, START_YEAR, END_YEAR, year, "年");
        monthWheel = addWheel(layout, 1, 12, month, "月");
        dayWheel = addWheel(layout, 1, daysOf(year, month), day, "日");
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // 年月变化时更新当月天数，setMaxValue 会把超出的日期收回到月末
                dayWheel.setMaxValue(daysOf(yearWheel.getValue(), monthWheel.getValue()));
            }
        };
        yearWheel.setOnValueChangedListener(dayRange);
        monthWheel.setOnValueChangedListener(dayRange);
        if (mode == Mode.ALL) {
            hourWheel = addWheel(layout, 0, 23, hour, "时");
            minuteWheel = addWheel(layout, 0, 59, minute, "分");
        }
        return layout;
    }

    /**
     * Seconds are 0; in YEAR_MONTH_DAY mode the time is 00:00.
     */
    @Override
    protected Date getSelected() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearWheel.getValue(), monthWheel.getValue() - 1, dayWheel.getValue());
        if (mode == Mode.ALL) {
            calendar.set(Calendar.HOUR_OF_DAY, hourWheel.getValue());
            calendar.set(Calendar.MINUTE, minuteWheel.getValue());
        }
        return calendar.getTime();
    }

    private NumberPicker addWheel(LinearLayout layout, int min, int max, int value, String label) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS); // 不弹出键盘
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(Math.max(min, Math.min(max, value))); // 超出范围时 setValue 会回绕，先收回到范围内
        layout.addView(wheel);
        TextView labelView = new TextView(activity);
        labelView.setText(label);
        layout.addView(labelView);
        return wheel;
    }

    private static int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
