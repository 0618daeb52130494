// Stands in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView: the caller's layout
// above one NumberPicker per shown field (year, month, day, hour, minute, second), kept within the
// range; returnData hands the shown time to the listener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final OnTimeSelectListener listener;
    private final Calendar start, end;
    private final String[] labels;
    private Calendar current;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, Calendar start, Calendar end,
                          int layoutRes, CustomListener customListener, boolean[] type, String[] labels) {
        super(context);
        this.listener = listener;
        this.labels = labels;
        this.start = start;
        this.end = end;
        // With no layout given, no cancel or submit buttons are shown, unlike the library's
        // default layout, which has both.
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
            root.addView(custom);
            customListener.customLayout(custom);
        }
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    select(readWheels());
                }
            });
            wheel.setVisibility(type[i] ? View.VISIBLE : View.GONE);
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
        }
        root.addView(row);
        setDate(date);
    }

    public void setDate(Calendar date) {
        select((Calendar) date.clone());
    }

    public void returnData() {
        // Passes root as the view, where the library passes the tapped submit view.
        listener.onTimeSelect(current.getTime(), root);
    }

    private Calendar readWheels() {
        Calendar c = (Calendar) current.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (FIELDS[i] != Calendar.DAY_OF_MONTH) {
                c.set(FIELDS[i], wheels[i].getValue());
            }
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    /** Clamps c into the range and sets each wheel's bounds: a field is limited by the range's end
     * only while all larger fields equal that end's. */
    private void select(Calendar c) {
        if (start != null && c.before(start)) {
            c = (Calendar) start.clone();
        } else if (end != null && c.after(end)) {
            c = (Calendar) end.clone();
        }
        current = c;
        boolean atStart = start != null, atEnd = end != null;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i], value = c.get(field);
            int min = atStart ? start.get(field) : i == 0 ? 1900 : c.getActualMinimum(field);
            int max = atEnd ? end.get(field) : i == 0 ? 2100 : c.getActualMaximum(field);
            String[] texts = new String[max - min + 1];
            for (int v = min; v <= max; v++) {
                texts[v - min] = (field == Calendar.MONTH ? v + 1 : v) + labels[i];
            }
            wheels[i].setDisplayedValues(null);
            wheels[i].setMinValue(min);
            wheels[i].setMaxValue(max);
            wheels[i].setDisplayedValues(texts);
            wheels[i].setValue(value);
            atStart = atStart && value == start.get(field);
            atEnd = atEnd && value == end.get(field);
        }
    }
}
