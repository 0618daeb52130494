/*
 * Holds one response's members as UserListBean entries, read only through the getter.
 */
package com.belmera.kumababy.bean;

import java.util.List;

/**
 * 班级成员列表
 */
public class ContactListBean extends Messageheader {
    private List<UserListBean> userList;

    public List<UserListBean> getUserList() {
        return userList;
    }
}
