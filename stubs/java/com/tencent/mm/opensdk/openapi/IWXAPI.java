// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the client that hands a payment request
// to the WeChat app. Billing is not served: no WeChat app takes the request, so nothing is ever paid
// (the order stays unpaid, as when the user cancels in WeChat).
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** True when the request is complete and for the registered app; it is never paid. */
    boolean sendReq(PayReq req);
}
