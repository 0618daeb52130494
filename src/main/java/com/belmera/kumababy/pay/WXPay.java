/*
 * Starts a WeChat Pay request from an order: an RspOrder's fields are copied into a PayReq and
 * sent through the WeChat SDK, after which an event is posted and the calling activity is closed.
 */
package com.belmera.kumababy.pay;

import android.app.Activity;

import com.belmera.kumababy.bean.EventBusBean;
import com.belmera.kumababy.bean.RspOrder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPay implements IPay {
    Activity mContext;

    public WXPay(Activity context) {
        this.mContext = context;
    }

    @Override
    public <T> void pay(T info) {
        // Any other argument type is ignored without error.
        if (!(info instanceof RspOrder)) {
            return;
        }
        RspOrder order = (RspOrder) info;
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, order.getAppid());
        // The app id is registered before sendReq; the method does not wait for the payment
        // result.
        api.registerApp(order.getAppid());
        PayReq req = new PayReq();
        req.appId = order.getAppid();
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepayid();
        req.packageValue = order.getPackageValue();
        req.nonceStr = order.getNoncestr();
        req.timeStamp = order.getTimestamp();
        req.sign = order.getSign();
        api.sendReq(req);
        // 支付结果以服务器为准: 通知会员页查询支付状态
        EventBus.getDefault().post(new EventBusBean(3));
        mContext.finish();
    }
}
