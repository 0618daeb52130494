/*
 * Callback receiving a chosen date as the two strings date and dateCN.
 */
package com.belmera.kumababy.interfaces;

/**
 * 选择日历监听
 */

public interface OnChooseCalendarListener {
    void onCalendarChoosed(String date, String dateCN);
}
