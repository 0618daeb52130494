/*
 * Keeps the clear icon in the right compound-drawable slot only while the text is non-empty,
 * driven by a TextWatcher. A touch released over the icon's region empties the field. The empty
 * text then hides the icon through the same watcher.
 */
package com.belmera.kumababy.widget.customeView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.belmera.kumababy.R;

/**
 * 带清除按钮的输入框: 有内容时右侧显示清除图标, 点它清空输入
 */
public class ClearEditText extends AppCompatEditText {
    private final Drawable clearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_edit_clear);
        // setCompoundDrawables needs explicit bounds; without them the icon is drawn with zero
        // size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setClearIconVisible(boolean visible) {
        setCompoundDrawables(null, null, visible ? clearDrawable : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, which is non-null only while there is text. The hit zone
        // is the icon's intrinsic width, measured in from the right padding edge. For a 600px view
        // with 20px right padding and a 48px icon, a release at x above 532 clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
            // Returning true consumes the event, so the base class does not also move the cursor
            // or open the keyboard.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
