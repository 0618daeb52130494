/*
 * Holds a response header and the notice sessions, one per notice type, each with a title, the
 * latest content and time, and a picture URL.
 */
package com.belmera.kumababy.bean;

import java.util.List;

/**
 * 通知会话列表：每个会话是一类通知，带最新一条的内容和时间
 */
public class NoticeTypeContent {
    private MessageheaderBean messageheader;
    private List<SessionListBean> sessionList;

    public MessageheaderBean getMessageheader() {
        return messageheader;
    }

    public List<SessionListBean> getSessionList() {
        return sessionList;
    }

    public static class SessionListBean {
        /**
         * The int type is what tells sessions apart. lasttime stays a string that nothing here
         * parses.
         */
        private int type;
        private String title;
        private String content;
        private String lasttime;
        private String picurl;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getLasttime() {
            return lasttime;
        }

        public String getPicurl() {
            return picurl;
        }
    }
}
