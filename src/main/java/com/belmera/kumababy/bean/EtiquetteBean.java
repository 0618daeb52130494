/*
 * Holds a response header and the etiquette categories, each with an int id, a name and an image
 * URL string.
 */
package com.belmera.kumababy.bean;

import java.util.List;

/**
 * Description: 幼儿礼仪分类列表
 */
public class EtiquetteBean {
    private MessageheaderBean messageheader;
    private List<CategoryListBean> categoryList;

    public MessageheaderBean getMessageheader() {
        return messageheader;
    }

    public List<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    /**
     * This nested class is unrelated to EtiquetteDetail.EtiquetteBean despite the similar names.
     */
    public static class CategoryListBean {
        private int categoryId;
        private String name;
        private String imgurl;

        public int getCategoryId() {
            return categoryId;
        }

        public String getName() {
            return name;
        }

        public String getImgurl() {
            return imgurl;
        }
    }
}
