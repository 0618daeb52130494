/*
 * Maps a payment type string to a provider bound to the given activity. An unrecognised string
 * yields null, and a null string throws from the String switch.
 */
package com.belmera.kumababy.pay;

import android.app.Activity;

public class PayFactory {
    public static final String WX = "wx";
    public static final String ALI = "ali";

    public static IPay getPayType(Activity activity,String payType){
        IPay pay = null;
        switch (payType){
            case WX:
                pay = new WXPay(activity);
                break;
            case ALI:
                pay = new AliPay(activity);
                break;
        }
        return pay;
    }
}
