/*
 * Base for replies that wrap a status object under a messageheader key; subclasses such as
 * RspAliPay add their own payload fields.
 */
package com.belmera.kumababy.bean;

/**
 * Description: 带有响应码的返回值的父类
 */

public class Messageheader {
    // {"messageheader":{"errmsg":"正常","errcode":40008}}
    private MessageheaderBean messageheader;

    public MessageheaderBean getMessageheader() {
        return messageheader;
    }

    public void setMessageheader(MessageheaderBean messageheader) {
        this.messageheader = messageheader;
    }
}
