/*
 * A read-only pair of an error code and its message, used as the header in many of these
 * responses.
 */
package com.belmera.kumababy.bean;

/**
 * 接口响应头：errcode 为 0 表示成功
 */
public class MessageheaderBean {
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
