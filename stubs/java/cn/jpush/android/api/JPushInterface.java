// Stand-in for the JPush push service (cn.jpush): there is no push server here; it remembers
// the alias set for this device in the app's preferences.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences("cn.jpush.android", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
    }
}
