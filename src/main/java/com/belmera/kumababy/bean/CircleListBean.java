/*
 * Models the class-circle feed. Each post carries its author, text, photos, like and comment
 * counts, the viewer's like state and its comments. The counts, the like state and the comment
 * list have setters, so a loaded post can be changed in place. Each comment records the post it
 * belongs to and its author, and for a reply the user being answered.
 */
package com.belmera.kumababy.bean;

import java.util.List;

/**
 * 班级圈列表
 */
public class CircleListBean extends Messageheader {
    private List<CirclesListBean> circlesList;

    public List<CirclesListBean> getCirclesList() {
        return circlesList;
    }

    public static class CirclesListBean {
        private int circlesId;
        private String content;
        private String editDate;
        private List<String> photoPaths;
        /**
         * likeCount and liked are separate fields and nothing here keeps them in step, so a like
         * toggle changes both. For example, liking a post that has 3 likes means setLiked(1) and
         * setLikeCount(4).
         */
        private int likeCount;
        private int commentCount;
        /** 0 未点赞, 1 已点赞 */
        private int liked;
        private UserListBean user;
        /**
         * setCommentList replaces the whole list reference. commentCount is a separate number, not
         * derived from the list size.
         */
        private List<CommentListBean> commentList;
        /** 正文是否展开(本地状态) */
        private boolean expanded;

        public int getCirclesId() {
            return circlesId;
        }

        public String getContent() {
            return content;
        }

        public String getEditDate() {
            return editDate;
        }

        public List<String> getPhotoPaths() {
            return photoPaths;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getLiked() {
            return liked;
        }

        public void setLiked(int liked) {
            this.liked = liked;
        }

        public UserListBean getUser() {
            return user;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }

    /**
     * There is no constructor with arguments, so a comment made locally can be built by calling
     * the setters on a new instance.
     */
    public static class CommentListBean {
        private int circlesId;
        private String content;
        /** 1 自己的评论 */
        private int isMine;
        private UserListBean user;
        /** 被回复的人, 直接评论时为空 */
        private UserListBean replyUser;

        public void setCirclesId(int circlesId) {
            this.circlesId = circlesId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIsMine(int isMine) {
            this.isMine = isMine;
        }

        public UserListBean getUser() {
            return user;
        }

        public void setUser(UserListBean user) {
            this.user = user;
        }

        public UserListBean getReplyUser() {
            return replyUser;
        }

        public void setReplyUser(UserListBean replyUser) {
            this.replyUser = replyUser;
        }
    }
}
