/*
 * Holds a response header and one etiquette article: its title, cover image and text content. A
 * video article also has a video URL and a thumbnail.
 */
package com.belmera.kumababy.bean;

/**
 * Description: 幼儿礼仪文章详情，有 videoUrl 时为视频文章
 */
public class EtiquetteDetail {
    private MessageheaderBean messageheader;
    private EtiquetteBean etiquette;

    public MessageheaderBean getMessageheader() {
        return messageheader;
    }

    public EtiquetteBean getEtiquette() {
        return etiquette;
    }

    /**
     * This nested EtiquetteBean is not the top-level EtiquetteBean of the same package. Inside
     * this file the name refers to the nested one.
     */
    public static class EtiquetteBean {
        private String title;
        private String imgurl;
        private String videoUrl;
        private String videoThumbnail;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoThumbnail() {
            return videoThumbnail;
        }

        public String getContent() {
            return content;
        }
    }
}
