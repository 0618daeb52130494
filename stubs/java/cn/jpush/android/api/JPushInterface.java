// Stand-in for the JPush push service (cn.jpush): there is no push server here, so nothing is
// registered and no push arrives.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }
}
