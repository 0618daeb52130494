/*
 * Adds an order info string and a prepay id to the inherited status header. Messageheader is not
 * Serializable, so Java serialization writes only these two fields, and the header comes back null
 * after deserialization.
 */
package com.belmera.kumababy.bean;

import java.io.Serializable;

/**
 * Description: 支付宝生成订单实体
 */
public class RspAliPay extends Messageheader implements Serializable {

    /**
     * serialVersionUID : 1
     */
    private static final long serialVersionUID = 1L;

    /**
     * 订单信息字符串
     */
    private String orderInfo;

    /**
     * 订单号
     */
    private String prepayid;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }
}
