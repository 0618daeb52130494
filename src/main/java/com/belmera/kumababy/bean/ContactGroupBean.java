/*
 * Holds two lists from one response: individual contacts as UserListBean entries, and chat groups.
 * Each group has an id, a display name and a head image string.
 */
package com.belmera.kumababy.bean;

import java.util.List;

/**
 * 通讯录: 联系人和群组
 */
public class ContactGroupBean extends Messageheader {
    private List<UserListBean> userList;
    private List<GroupListBean> groupList;

    public List<UserListBean> getUserList() {
        return userList;
    }

    public List<GroupListBean> getGroupList() {
        return groupList;
    }

    public static class GroupListBean {
        /**
         * Group ids are strings, unlike the int ids used in the circle beans.
         */
        private String groupId;
        private String groupName;
        private String groupHead;

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getGroupHead() {
            return groupHead;
        }
    }
}
