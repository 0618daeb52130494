// Stand-in for the Rong IM SDK (io.rong): the client connection. connect answers on the main
// thread: an empty token is incorrect; otherwise the token stands for the connected user's id.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RongIMClient {
    private static final RongIMClient instance = new RongIMClient();
    private volatile String currentUserId;

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance.currentUserId = null;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(token)) {
                callback.onTokenIncorrect();
            } else {
                // Unlike the real SDK, no server is contacted and onError is never called here:
                // any non-empty token is taken as the connected user's id.
                instance.currentUserId = token;
                callback.onSuccess(instance.currentUserId);
            }
        });
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void logout() {
        currentUserId = null;
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        IPC_DISCONNECT("IPC is not connected: init was not called");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
