// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): makes the client for one app id.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, final String appId) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                if (TextUtils.isEmpty(id) || !TextUtils.isEmpty(appId) && !appId.equals(id)) return false;
                registered = id;
                return true;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return registered != null && registered.equals(req.appId) && !TextUtils.isEmpty(req.partnerId)
                        && !TextUtils.isEmpty(req.prepayId) && !TextUtils.isEmpty(req.nonceStr)
                        && !TextUtils.isEmpty(req.timeStamp) && !TextUtils.isEmpty(req.sign);
            }
        };
    }
}
