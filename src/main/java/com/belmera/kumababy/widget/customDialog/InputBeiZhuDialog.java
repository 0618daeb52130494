/*
 * Edits a note, with the field prefilled from userDesc. Cancel only closes the dialog. OK closes
 * it and passes the typed text to the listener through the clicked button's tag, so the listener
 * reads v.getTag() as a String.
 */
package com.belmera.kumababy.widget.customDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.belmera.kumababy.R;

/**
 * 填写备注名的对话框: 确定时关闭, 把输入的备注放在按钮的 tag 里交给 setOkListener 的监听
 */
public class InputBeiZhuDialog extends Dialog {
    private final EditText input;
    private View.OnClickListener okListener;

    public InputBeiZhuDialog(Context context, String userDesc) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_beizhu);
        input = findViewById(R.id.beizhu_input);
        input.setText(userDesc);
        findViewById(R.id.beizhu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.beizhu_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The tag is set before the listener runs, so the listener sees the current text,
                // including an empty string if the field was cleared.
                v.setTag(input.getText().toString());
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }
}
