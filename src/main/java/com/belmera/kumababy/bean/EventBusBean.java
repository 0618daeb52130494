/*
 * Message object posted between screens. The one-argument constructor covers plain signals, and
 * the five-argument one also carries the reply details.
 */
package com.belmera.kumababy.bean;

/**
 * EventBus 消息: type 1 朋友圈刷新, 2 回复评论, 3 支付完成, 4 头像更新。
 * 回复评论时带上被回复人的名字和 id、朋友圈 id 及其在列表中的位置。
 */

public class EventBusBean {

    private int type;
    private String userName;
    private int circleId;
    private String replyId;
    private int position;

    /**
     * This leaves userName and replyId null and circleId and position 0, so receivers of these
     * types must not rely on them.
     */
    public EventBusBean(int type) {
        this.type = type;
    }

    public EventBusBean(int type, String userName, int circleId, String replyId, int position) {
        this.type = type;
        this.userName = userName;
        this.circleId = circleId;
        this.replyId = replyId;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public int getCircleId() {
        return circleId;
    }

    public String getReplyId() {
        return replyId;
    }

    public int getPosition() {
        return position;
    }
}
