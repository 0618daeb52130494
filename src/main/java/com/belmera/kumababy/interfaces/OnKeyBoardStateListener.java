package com.belmera.kumababy.interfaces;

/**
 * 键盘弹起监听
 */

public interface OnKeyBoardStateListener {
    /*
         * state :  true 弹起
         * true  键盘弹起时控件向上偏移的高度值
         * extra true  ： 键盘原始高度+（个性定制最终高度=toolbar+满足输入框最大高度+主消息界面期望高度【也即转发消息选择对话框顶部距离RecyclerView顶部的高度】 +视频静音处按钮高度）
         * extra false ： 0
         */
    void onSoftKeyBoardState(boolean state, int TOTAL_HEIGHT, int MaxSoftHeight);
}
