/*
 * One cell of a date strip. The three strings are fixed at construction, and only the selection
 * flag changes afterwards.
 */
package com.belmera.kumababy.bean;

/**
 * 日期条中的一天: 日期(yyyy-MM-dd)、星期、几号, 以及是否选中
 */

public class DateBean {

    private String date;
    private String week;
    private String day;
    /**
     * The constructor never sets this, so a new cell is unselected until setIfChoosed(true).
     */
    private boolean ifChoosed;

    public DateBean(String date, String week, String day) {
        this.date = date;
        this.week = week;
        this.day = day;
    }

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }

    public String getDay() {
        return day;
    }

    public boolean isIfChoosed() {
        return ifChoosed;
    }

    public void setIfChoosed(boolean ifChoosed) {
        this.ifChoosed = ifChoosed;
    }
}
