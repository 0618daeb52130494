/*
 * A weekly activity response with no messageheader. The activities sit one level down in
 * dataMap.data, next to a top-level file URL.
 */
package com.belmera.kumababy.bean;

import java.util.List;

/**
 * Description: 每周活动列表(旧接口), dataMap.state 为 "SUCCESS" 表示成功
 */
public class RspEveryWeek {

    private String fileUrl;
    private DataMapBean dataMap;

    public String getFileUrl() {
        return fileUrl;
    }

    public DataMapBean getDataMap() {
        return dataMap;
    }

    public static class DataMapBean {
        /**
         * The state is compared as a string, so any value other than the success text, including
         * null, counts as failure.
         */
        private String state;
        private List<DataBean> data;

        public String getState() {
            return state;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /** yyyy-MM-dd 开头的活动日期 */
            private String activityDate;
            private String activityTitle;
            private String activityContent;

            /**
             * yyyy-MM-dd is ten characters long, so the date part is the first 10 characters of
             * this string.
             */
            public String getActivityDate() {
                return activityDate;
            }

            public String getActivityTitle() {
                return activityTitle;
            }

            public String getActivityContent() {
                return activityContent;
            }
        }
    }
}
