// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the client that hands a payment request
// to the WeChat app. Billing is not served: no WeChat app takes the request, so nothing is ever paid
// (the order stays unpaid, as when the user cancels in WeChat).
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** No WeChat app takes the request: it is never sent (false) and never paid. */
    boolean sendReq(PayReq req);
}
