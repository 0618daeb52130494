/*
 * Holds a class's sign-in status: this file's own status header, the signed-in and not-signed-in
 * counts, and the matching UserListBean lists. Nothing here ties the counts to the list sizes, so
 * signInCount 3 need not mean signInUserList has three entries.
 */
package com.belmera.kumababy.bean;

import java.util.List;

/**
 * Description: 班级签到情况
 */
public class LookSignBean {

    /**
     * messageheader : {"errcode":0,"errmsg":"操作成功"}
     * signInCount : 3
     * notSignInCount : 4
     */

    private MessageheaderBean messageheader;
    /**
     * Both counts are primitives and read 0 when unset, while the two lists stay null.
     */
    private int signInCount;
    private int notSignInCount;
    private List<UserListBean> signInUserList;
    private List<UserListBean> notSignInUserList;

    public MessageheaderBean getMessageheader() {
        return messageheader;
    }

    public void setMessageheader(MessageheaderBean messageheader) {
        this.messageheader = messageheader;
    }

    public int getSignInCount() {
        return signInCount;
    }

    public void setSignInCount(int signInCount) {
        this.signInCount = signInCount;
    }

    public int getNotSignInCount() {
        return notSignInCount;
    }

    public void setNotSignInCount(int notSignInCount) {
        this.notSignInCount = notSignInCount;
    }

    public List<UserListBean> getSignInUserList() {
        return signInUserList;
    }

    public void setSignInUserList(List<UserListBean> signInUserList) {
        this.signInUserList = signInUserList;
    }

    public List<UserListBean> getNotSignInUserList() {
        return notSignInUserList;
    }

    public void setNotSignInUserList(List<UserListBean> notSignInUserList) {
        this.notSignInUserList = notSignInUserList;
    }

    /**
     * Shadows the package's top-level MessageheaderBean inside this file, so getMessageheader
     * returns LookSignBean.MessageheaderBean, a type separate from the header held by
     * Messageheader.
     */
    public static class MessageheaderBean {
        /**
         * errcode : 0
         * errmsg : 操作成功
         */

        private int errcode;
        private String errmsg;

        public int getErrcode() {
            return errcode;
        }

        public void setErrcode(int errcode) {
            this.errcode = errcode;
        }

        public String getErrmsg() {
            return errmsg;
        }

        public void setErrmsg(String errmsg) {
            this.errmsg = errmsg;
        }
    }
}
