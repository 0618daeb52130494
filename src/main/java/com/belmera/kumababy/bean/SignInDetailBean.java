/*
 * Holds a response header, the child, the day and its weekday, and at most one arrival and one
 * departure record. Each record is a time with a photo path.
 */
package com.belmera.kumababy.bean;

/**
 * 一个孩子一天的签到详情：signIn/signOut 为 null 表示没有该次记录
 */
public class SignInDetailBean {
    private MessageheaderBean messageheader;
    /**
     * This nested UserBean is distinct from LeaveBean.UserBean, though the fields are the same.
     */
    private UserBean user;
    /** "yyyy-MM-dd" */
    private String date;
    /** "星期一" */
    private String week;
    private SignBean signIn;
    private SignBean signOut;

    public MessageheaderBean getMessageheader() {
        return messageheader;
    }

    public UserBean getUser() {
        return user;
    }

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }

    public SignBean getSignIn() {
        return signIn;
    }

    public SignBean getSignOut() {
        return signOut;
    }

    public static class UserBean {
        private String headPhoto;
        private String babyName;

        public String getHeadPhoto() {
            return headPhoto;
        }

        public String getBabyName() {
            return babyName;
        }
    }

    /**
     * One class serves both signIn and signOut. Which direction a record is comes only from the
     * field that holds it, not from anything inside it.
     */
    public static class SignBean {
        /** "HH:mm:ss" */
        private String inOutTime;
        private String imgPath;

        public String getInOutTime() {
            return inOutTime;
        }

        public String getImgPath() {
            return imgPath;
        }
    }
}
