/*
 * Holds a list of leave records. Each names the child through a small user object and gives the
 * start and end dates, a duration, the leave type name and the reason, all as strings.
 */
package com.belmera.kumababy.bean;

import java.util.List;

/**
 * Description: 请假记录列表
 */
public class LeaveBean {
    /**
     * Unlike most response beans here, this class has no messageheader field.
     */
    private List<AskforleaveListBean> askforleaveList;

    public List<AskforleaveListBean> getAskforleaveList() {
        return askforleaveList;
    }

    public static class AskforleaveListBean {
        private UserBean user;
        private String startDate;
        private String endDate;
        /**
         * The duration is a preformatted string; nothing here computes it from the two dates.
         */
        private String duration;
        private String leaveTypeName;
        private String reason;

        public UserBean getUser() {
            return user;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getDuration() {
            return duration;
        }

        public String getLeaveTypeName() {
            return leaveTypeName;
        }

        public String getReason() {
            return reason;
        }
    }

    /**
     * This is separate from SignInDetailBean.UserBean, though it has the same two fields.
     */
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
}
