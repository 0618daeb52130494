// Stands in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView: a title bar
// (取消 / title / 确定) above one NumberPicker showing each item's getPickerViewText(), else its
// toString(); returnData hands the shown position to the listener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView extends BasePickerView {
    private final NumberPicker wheel;
    private final OnOptionsSelectListener listener;
    private final int selected;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, final OnOptionsSelectChangeListener changeListener,
                             String title, int selected, int bgColor, int titleBgColor, int titleColor, int cancelColor, int submitColor) {
        super(context);
        this.listener = listener;
        this.selected = selected;
        root.setBackgroundColor(bgColor);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(titleBgColor);
        bar.addView(button(context, "取消", cancelColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        TextView titleView = button(context, title, titleColor, null);
        titleView.setGravity(Gravity.CENTER);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button(context, "确定", submitColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        }));
        root.addView(bar);
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (changeListener != null) {
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    changeListener.onOptionsSelectChanged(newVal, 0, 0);
                }
            });
        }
        root.addView(wheel);
    }

    private static TextView button(Context context, String text, int color, View.OnClickListener click) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(17);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(click);
        return view;
    }

    /**
     * Takes a single list; the library also has overloads taking linked second and third lists.
     */
    public void setPicker(List<?> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            try {
                texts[i] = String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
            } catch (ReflectiveOperationException e) {
                texts[i] = String.valueOf(item);
            }
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(selected);
    }

    public void returnData() {
        // Passes root as the view and 0 for the second and third positions, where the library
        // passes the tapped submit view and each wheel's position.
        listener.onOptionsSelect(wheel.getValue(), 0, 0, root);
    }
}
