/*
 * Shows short toasts through one shared Toast, cancelling the previous one before each new message
 * so that a message replaces the last one instead of queuing behind it. All methods share static
 * state: the Toast, the instance, and mcontext, which the constructor sets to the application
 * context.
 */
package com.belmera.kumababy.kumautils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast工具类
 */

public class ToastUtils {
    private static Toast toast = null;
    private static ToastUtils instance;
    private static Context mcontext;


    public static void showToastCenter(Context context, String toastContent) {
        // mcontext holds the application context, so an Activity passed in never equals it and a
        // new instance is made on each such call. This only resets mcontext.
        if (instance == null || mcontext != context) {
            instance = new ToastUtils(context);
        }
        if (toast == null) {
            toast = Toast.makeText(mcontext, toastContent, Toast.LENGTH_SHORT);
        } else {
            // Cancelling first hides the toast still on screen so the new text shows immediately.
            toast.cancel();
            toast = Toast.makeText(mcontext, toastContent, Toast.LENGTH_SHORT);
            toast.setText(toastContent);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastBottom(Context context, String toastContent) {
        if (instance == null || mcontext != context) {
            instance = new ToastUtils(context);
        }
        if (toast == null) {
            toast = Toast.makeText(mcontext, toastContent, Toast.LENGTH_SHORT);
        } else {
            toast.cancel();
            toast = Toast.makeText(mcontext, toastContent, Toast.LENGTH_SHORT);
            toast.setText(toastContent);
        }
        // Bottom gravity with a 50-pixel y offset raises the toast above the screen edge.
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.show();
    }

    public static ToastUtils getToast(Context context) {
        if (instance == null || mcontext != context) {
            instance = new ToastUtils(context);
        }
        return instance;
    }

    public ToastUtils(Context context) {
        mcontext = context.getApplicationContext();
    }

    //替代系统提示框
      public void systemNotice(String message)
     {
        // No gravity is set, so the platform default applies. mcontext must already be set by
        // getToast or the constructor.
        if (toast == null) {
            toast = Toast.makeText(mcontext, message, Toast.LENGTH_SHORT);
        } else {
            toast.cancel();
            toast = Toast.makeText(mcontext, message, Toast.LENGTH_SHORT);
            toast.setText(message);
        }
        toast.show();
     }
}
