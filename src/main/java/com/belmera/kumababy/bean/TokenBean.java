/*
 * Carries the access token from a token request together with the package's status header;
 * accessToken is null until set.
 */
package com.belmera.kumababy.bean;

/**
 * Description: token 实体
 */
public class TokenBean {

    /**
     * messageheader : {"errcode":0,"errmsg":"操作成功"}
     * accessToken : <ACCESS_TOKEN>
     */

    private MessageheaderBean messageheader;
    /**
     * No check ties accessToken to errcode, so callers judge success from the header themselves.
     */
    private String accessToken;

    public MessageheaderBean getMessageheader() {
        return messageheader;
    }

    public void setMessageheader(MessageheaderBean messageheader) {
        this.messageheader = messageheader;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

}
