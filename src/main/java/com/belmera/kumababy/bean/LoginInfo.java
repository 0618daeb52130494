/*
 * Carries what login returns: the app token, the chat-service token, a camera flag, and the user
 * profile with the child's class and school. Only the head photo, membership status and its start
 * and end dates have setters, so only those can change on a held copy while the rest stay as
 * received.
 */
package com.belmera.kumababy.bean;

/**
 * 登录接口返回的用户信息
 */
public class LoginInfo {
    private MessageheaderBean messageheader;
    /**
     * This is held alongside ycToken; the two are different values and not interchangeable.
     */
    private String token;
    /** 融云 token */
    private String ycToken;
    private boolean hasCamera;
    private UserInfoBean user;

    public MessageheaderBean getMessageheader() {
        return messageheader;
    }

    public String getToken() {
        return token;
    }

    public String getYcToken() {
        return ycToken;
    }

    public boolean isHasCamera() {
        return hasCamera;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public static class UserInfoBean {
        private String userId;
        private String name;
        private String loginName;
        /** "教师" 或家长 */
        private String roleName;
        private String headPhoto;
        private String babyName;
        private BabyClassBean babyClass;
        private BabySchoolBean babySchool;
        /** 0 教师，1 家长 */
        private int userType;
        /** 会员状态 */
        private int payStatus;
        private String startDate;
        private String endDate;

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getHeadPhoto() {
            return headPhoto;
        }

        /**
         * This is the only profile image setter, and it changes only this object.
         */
        public void setHeadPhoto(String headPhoto) {
            this.headPhoto = headPhoto;
        }

        public String getBabyName() {
            return babyName;
        }

        public BabyClassBean getBabyClass() {
            return babyClass;
        }

        public BabySchoolBean getBabySchool() {
            return babySchool;
        }

        public int getUserType() {
            return userType;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }
    }

    /**
     * Only the class name is kept from the class object.
     */
    public static class BabyClassBean {
        private String className;

        public String getClassName() {
            return className;
        }
    }

    public static class BabySchoolBean {
        private String schoolName;

        public String getSchoolName() {
            return schoolName;
        }
    }
}
