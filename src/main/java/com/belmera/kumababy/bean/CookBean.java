/*
 * Holds a response header and a list of dishes, each with an id, name, description and image
 * paths.
 */
package com.belmera.kumababy.bean;

import java.util.List;

/**
 * Description: 某天的食谱列表
 */
public class CookBean {

    private MessageheaderBean messageheader;
    private List<CookbookListBean> cookbookList;

    public MessageheaderBean getMessageheader() {
        return messageheader;
    }

    public List<CookbookListBean> getCookbookList() {
        return cookbookList;
    }

    public static class CookbookListBean {
        private int cookbookId;
        private String foodName;
        private String description;
        /** 图片地址, 多张以逗号分隔 */
        private String imgPath;

        public int getCookbookId() {
            return cookbookId;
        }

        public String getFoodName() {
            return foodName;
        }

        public String getDescription() {
            return description;
        }

        public String getImgPath() {
            return imgPath;
        }
    }
}
