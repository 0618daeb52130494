/*
 * Single callback with no arguments; implementers receive no timer state.
 */
package com.belmera.kumababy.interfaces;

/**
 * 倒计时完成回调
 */

public interface OnTimerResultListener {
    void onTimerResult();
}
