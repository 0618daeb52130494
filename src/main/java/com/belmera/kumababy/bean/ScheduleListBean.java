/*
 * Holds a class timetable reply: this file's own status header plus morning and afternoon lessons,
 * each a ScheduleBean. Both lists stay null until set.
 */
package com.belmera.kumababy.bean;

import java.util.List;

/**
 * Description: 课程表
 */
public class ScheduleListBean {

    /**
     * messageheader : {"errcode":0,"errmsg":"操作成功"}
     * amList : [{"classScheduleId":1,"lessonIndex":0,"lessonIndexName":"上午1-2节",
     * "lessonName":"语文 ","timeType":1,"timeTypeName":"星期一"},
     * {"classScheduleId":2,"lessonIndex":1,"lessonIndexName":"上午3-4节","lessonName":"数学 ","timeType":1,"timeTypeName":"星期一"}]
     * pmList : [{"classScheduleId":3,"lessonIndex":0,"lessonIndexName":"下午1-2节","lessonName":"数学 ","timeType":1,"timeTypeName":"星期一"}]
     */

    private MessageheaderBean messageheader;
    /**
     * In the sample, amList has lessonIndex 0 and 1 and pmList starts again at 0, so a lesson's
     * slot comes from its list, timeType and lessonIndex together.
     */
    private List<ScheduleBean> amList;
    private List<ScheduleBean> pmList;

    public MessageheaderBean getMessageheader() {
        return messageheader;
    }

    public void setMessageheader(MessageheaderBean messageheader) {
        this.messageheader = messageheader;
    }

    public List<ScheduleBean> getAmList() {
        return amList;
    }

    public void setAmList(List<ScheduleBean> amList) {
        this.amList = amList;
    }

    public List<ScheduleBean> getPmList() {
        return pmList;
    }

    public void setPmList(List<ScheduleBean> pmList) {
        this.pmList = pmList;
    }

    /**
     * Shadows the package's top-level MessageheaderBean in this file and is distinct from
     * LookSignBean's nested header too, so a header from one reply can't be passed where another
     * reply's header type is expected.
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

    /**
     * One timetable cell, carrying each numeric code with its display text already filled in, as
     * lessonIndex 0 with lessonIndexName 上午1-2节 and timeType 1 with timeTypeName 星期一.
     */
    public static class ScheduleBean {

        /**
         * Unlike lessonIndex, classScheduleId does not restart per list: the sample numbers
         * entries 1, 2 and 3 across both lists.
         */
        private int classScheduleId;
        /**
         * Primitive ints read 0 when unset, which is also a real lessonIndex value, so a missing
         * lessonIndex can't be told apart from the first slot.
         */
        private int lessonIndex;
        private String lessonIndexName;
        private String lessonName;
        private int timeType;
        private String timeTypeName;

        public int getClassScheduleId() {
            return classScheduleId;
        }

        public void setClassScheduleId(int classScheduleId) {
            this.classScheduleId = classScheduleId;
        }

        public int getLessonIndex() {
            return lessonIndex;
        }

        public void setLessonIndex(int lessonIndex) {
            this.lessonIndex = lessonIndex;
        }

        public String getLessonIndexName() {
            return lessonIndexName;
        }

        public void setLessonIndexName(String lessonIndexName) {
            this.lessonIndexName = lessonIndexName;
        }

        public String getLessonName() {
            return lessonName;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public int getTimeType() {
            return timeType;
        }

        public void setTimeType(int timeType) {
            this.timeType = timeType;
        }

        public String getTimeTypeName() {
            return timeTypeName;
        }

        public void setTimeTypeName(String timeTypeName) {
            this.timeTypeName = timeTypeName;
        }
    }
}
