/*
 * Builds the whole prompt in the constructor, so a caller creates it, optionally swaps the button
 * listeners, then shows it. With the shorter constructor, both an outside tap and the back key
 * close the dialog.
 */
package com.belmera.kumababy.widget.customDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belmera.kumababy.R;

/**
 * 带标题、内容和取消/确定按钮的提示框。按钮默认只关闭对话框, 由 setCancelListener/setOkListener 替换。
 */

public class CSDDialogwithBtn extends Dialog {

    /**
     * Kept so the two setters can replace the buttons' listeners after construction.
     */
    private TextView cancelBtn, okBtn;

    public CSDDialogwithBtn(Context context, String title, String message, String cancelText, String okText,
                            boolean showCancel, boolean showOk) {
        this(context, title, message, cancelText, okText, showCancel, showOk, true, true);
    }

    /**
     * @param canceledOnTouchOutside 点击对话框外部是否关闭
     * @param cancelable             返回键是否关闭
     */
    public CSDDialogwithBtn(Context context, String title, String message, String cancelText, String okText,
                            boolean showCancel, boolean showOk, boolean canceledOnTouchOutside, boolean cancelable) {
        super(context);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_csd_with_btn);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        ((TextView) findViewById(R.id.csd_title)).setText(title);
        ((TextView) findViewById(R.id.csd_message)).setText(message);
        cancelBtn = findViewById(R.id.csd_cancel);
        okBtn = findViewById(R.id.csd_ok);
        cancelBtn.setText(cancelText);
        okBtn.setText(okText);
        // GONE removes a hidden button from the layout instead of leaving an empty gap.
        cancelBtn.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        okBtn.setVisibility(showOk ? View.VISIBLE : View.GONE);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        cancelBtn.setOnClickListener(dismiss);
        okBtn.setOnClickListener(dismiss);
    }

    /**
     * The new listener replaces the default dismiss, so it must call dismiss itself if the dialog
     * should close.
     */
    public void setCancelListener(View.OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
    }

    public void setOkListener(View.OnClickListener listener) {
        okBtn.setOnClickListener(listener);
    }
}
