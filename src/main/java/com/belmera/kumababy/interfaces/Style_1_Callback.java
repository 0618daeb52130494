package com.belmera.kumababy.interfaces;

import android.view.View;

/**
 * 左右按钮点击事件监听
 */

public interface Style_1_Callback extends StyleCallBack {
    /**
     * 左侧按钮点击事件
     */
    void leftClick();

    /**
     * 右侧按钮点击事件
     * @param v  获取点击的图片控件
     */
    void rightClick(View v);
}
