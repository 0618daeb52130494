/*
 * Holds the reply to reading or writing the camera setting: a status header from the package's
 * MessageheaderBean plus the canopen flag.
 */
package com.belmera.kumababy.bean;

/**
 * Description: 读/写 摄像头设置返回值
 */
public class CameraCanOpenBean {

    /**
     * messageheader : {"errcode":0,"errmsg":"操作成功"}
     * canopen : true
     */

    private MessageheaderBean messageheader;
    /**
     * A primitive, so it stays false unless set.
     */
    private boolean canopen;

    public MessageheaderBean getMessageheader() {
        return messageheader;
    }

    public void setMessageheader(MessageheaderBean messageheader) {
        this.messageheader = messageheader;
    }

    public boolean isCanopen() {
        return canopen;
    }

    public void setCanopen(boolean canopen) {
        this.canopen = canopen;
    }

}
