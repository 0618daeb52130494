/*
 * Callback told which SVProgressHUD instance was dismissed.
 */
package com.belmera.kumababy.interfaces;

import com.belmera.kumababy.widget.customDialog.SVProgressHUD;

/**
 * 对话框消失监听
 */

public interface OnDismissListener {
    void onDismiss(SVProgressHUD mProgressHUD);
}
