/*
 * Carries the parameters of one payment order, plus a state string. Each parameter is the exact
 * string received, with no conversion.
 */
package com.belmera.kumababy.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description: 微信支付订单(调起微信支付的参数)
 */
public class RspOrder extends Messageheader implements Serializable {
    private String state;
    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getState() {
        return state;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
