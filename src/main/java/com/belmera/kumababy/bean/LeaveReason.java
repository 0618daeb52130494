/*
 * An immutable pair set once in the constructor: getPickerViewText returns the name, and getType
 * returns the code sent on submit.
 */
package com.belmera.kumababy.bean;

/**
 * Description: 请假原因，name 为选择器显示的文字，type 为提交的 leaveType
 */
public class LeaveReason {
    private String name;
    private String type;

    public LeaveReason(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getPickerViewText() {
        return name;
    }

    public String getType() {
        return type;
    }
}
