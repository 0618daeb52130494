/*
 * Reduces the active network to a code: -1 when there is none or it is not connected, 0 for mobile
 * data, 1 for any other type.
 */
package com.belmera.kumababy.kumautils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */

public class NetUtil {

    /**
     * @return -1 无网络, 0 移动网络, 1 WIFI(及其他有线/局域网络)
     */
    public static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 0 : 1;
    }
}
