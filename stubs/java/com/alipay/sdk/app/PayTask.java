// Stand-in for the Alipay SDK (com.alipay.sdk): billing is not served, so every payment ends
// unpaid, as when the user cancels in the Alipay app (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
