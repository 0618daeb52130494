/*
 * Shows a full-width dialog pinned to the bottom of the screen, with two options labelled by the
 * caller and a cancel button, all handled by one click handler. Every click first dismisses the
 * dialog. If a listener has been set, a top or bottom click is then forwarded to the matching
 * callback, while cancel only closes. The listener is read only at click time, so it can be set
 * after construction.
 */
package com.belmera.kumababy.widget.customDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.belmera.kumababy.R;

/**
 * 底部弹出的两项选择框(上、下两个选项和取消)。点任一项先关闭对话框, 再回调 OnNavClickListener。
 */

public class CustomCCookDialog extends Dialog implements View.OnClickListener {

    private OnNavClickListener onNavClickListener;

    public CustomCCookDialog(Context context, String topText, String bottomText) {
        super(context);
        // This must run before setContentView, because requesting a window feature after content
        // has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_c_cook);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView top = findViewById(R.id.cook_dialog_top);
        TextView bottom = findViewById(R.id.cook_dialog_bottom);
        top.setText(topText);
        bottom.setText(bottomText);
        top.setOnClickListener(this);
        bottom.setOnClickListener(this);
        findViewById(R.id.cook_dialog_cancel).setOnClickListener(this);
    }

    public void setOnNavClickListener(OnNavClickListener onNavClickListener) {
        this.onNavClickListener = onNavClickListener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the null check means the cancel button and both options close the
        // dialog even when no listener is set.
        dismiss();
        if (onNavClickListener == null) return;
        if (v.getId() == R.id.cook_dialog_top) {
            onNavClickListener.onDiaogTopClickListener();
        } else if (v.getId() == R.id.cook_dialog_bottom) {
            onNavClickListener.onDialogbottomClickListener();
        }
    }

    public interface OnNavClickListener {
        void onDiaogTopClickListener();

        void onDialogbottomClickListener();
    }
}
