/*
 * Wraps one Dialog with a centred TextView, created on first use and reused by later calls. Every
 * show cancels any pending auto-dismiss before it updates the text and the dim level, so an
 * earlier timer cannot close a new message. The success and error variants then schedule a
 * dismissal one second later on the main looper.
 */
package com.belmera.kumababy.widget.customDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 加载中/成功/失败的提示框；成功和失败的提示一秒后自动关闭
 */
public class SVProgressHUD {
    /** 遮罩类型：Black 为黑色半透明背景 */
    public enum SVProgressHUDMaskType {
        None, Black
    }

    /**
     * Milliseconds before a success or error message closes itself.
     */
    private static final long DISMISS_DELAY = 1000;
    private final Context context;
    /**
     * The handler is bound to the main looper, so the delayed dismissal runs on the UI thread
     * whichever thread created the HUD.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private TextView statusView;

    public SVProgressHUD(Context context) {
        this.context = context;
    }

    public void showWithStatus(String status) {
        show(status, SVProgressHUDMaskType.None);
    }

    public void showSuccessWithStatus(String status) {
        showSuccessWithStatus(status, SVProgressHUDMaskType.None);
    }

    public void showSuccessWithStatus(String status, SVProgressHUDMaskType maskType) {
        show(status, maskType);
        dismissLater();
    }

    public void showErrorWithStatus(String status) {
        showErrorWithStatus(status, SVProgressHUDMaskType.None);
    }

    public void showErrorWithStatus(String status, SVProgressHUDMaskType maskType) {
        show(status, maskType);
        dismissLater();
    }

    private boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        dismissImmediately();
    }

    public void dismissImmediately() {
        // A null token clears every pending callback on this handler, so a timer posted by an
        // earlier success or error cannot fire after a manual dismiss.
        handler.removeCallbacksAndMessages(null);
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    private void show(String status, SVProgressHUDMaskType maskType) {
        // Without this, showing a loading message within a second of a success message would let
        // the old timer close the new message.
        handler.removeCallbacksAndMessages(null);
        if (dialog == null) {
            dialog = new Dialog(context);
            statusView = new TextView(context);
            statusView.setGravity(Gravity.CENTER);
            statusView.setPadding(40, 30, 40, 30);
            dialog.setContentView(statusView);
        }
        // Black dims the content behind the dialog by half; None sets the dim amount to zero, so
        // nothing darkens.
        dialog.getWindow().setDimAmount(maskType == SVProgressHUDMaskType.Black ? 0.5f : 0f);
        statusView.setText(status);
        dialog.show();
    }

    private void dismissLater() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissImmediately();
            }
        }, DISMISS_DELAY);
    }
}
