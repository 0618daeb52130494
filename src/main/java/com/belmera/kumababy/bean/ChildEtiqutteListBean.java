/*
 * One response shape serves two lists. Each item has an image, a title, a source and a video flag,
 * plus an etiquetteId or a knowledgeId depending on which list was fetched.
 */
package com.belmera.kumababy.bean;

import java.util.List;

/**
 * Description: 幼儿礼仪文章列表，幼儿知识列表同用（知识带 knowledgeId 和 editDate）
 */
public class ChildEtiqutteListBean {
    private MessageheaderBean messageheader;
    private List<ContentListBean> contentList;

    public MessageheaderBean getMessageheader() {
        return messageheader;
    }

    public List<ContentListBean> getContentList() {
        return contentList;
    }

    public static class ContentListBean {
        /**
         * Only one of the two ids means something for a given item; the other keeps the int
         * default of 0 when it is never set.
         */
        private int etiquetteId;
        private int knowledgeId;
        private String title;
        private String imgurl;
        private boolean hasVideo;
        private String source;
        /**
         * This is kept as the string received, and nothing here parses it.
         */
        private String editDate;

        public int getEtiquetteId() {
            return etiquetteId;
        }

        public int getKnowledgeId() {
            return knowledgeId;
        }

        public String getTitle() {
            return title;
        }

        public String getImgurl() {
            return imgurl;
        }

        public boolean isHasVideo() {
            return hasVideo;
        }

        public String getSource() {
            return source;
        }

        public String getEditDate() {
            return editDate;
        }
    }
}
