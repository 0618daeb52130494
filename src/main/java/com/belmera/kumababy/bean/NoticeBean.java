/*
 * Holds a response header and a page of notices, each with a title, content, edit date and photo
 * paths.
 */
package com.belmera.kumababy.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知列表(一页)
 */
public class NoticeBean {
    private MessageheaderBean messageheader;
    private List<NoticeListBean> noticeList;

    public MessageheaderBean getMessageheader() {
        return messageheader;
    }

    public List<NoticeListBean> getNoticeList() {
        return noticeList;
    }

    public static class NoticeListBean {
        private String noticeTitle;
        private String noticeContent;
        private String editDate;
        /** 放进 Intent 的 Serializable extra, 所以是 ArrayList */
        private ArrayList<String> photoPaths;

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public String getNoticeContent() {
            return noticeContent;
        }

        public String getEditDate() {
            return editDate;
        }

        /**
         * The return type is List, but the object returned is the ArrayList field itself, so a
         * caller can cast it back when it needs the Serializable ArrayList.
         */
        public List<String> getPhotoPaths() {
            return photoPaths;
        }
    }
}
