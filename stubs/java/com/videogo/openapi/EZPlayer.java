// Stand-in for the EZVIZ camera cloud SDK (com.videogo): a player that shows no live video.
// Starting reports to its Handler: 102 playing, when the SDK has an access token and the player a
// URL; else 103 failed, arg1 110002 (no access token) or 400002 (no URL).
package com.videogo.openapi;

import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.videogo.exception.BaseException;
import com.videogo.widget.CustomRect;

public class EZPlayer {
    private final EZOpenSDK sdk;
    private final String url;
    private Handler handler;
    private boolean playing, released;

    EZPlayer(EZOpenSDK sdk, String url) {
        this.sdk = sdk;
        this.url = url;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSurfaceHold(SurfaceHolder holder) {
        // No frames are drawn, so the surface is not needed.
    }

    public boolean startRealPlay() {
        return start();
    }

    public boolean stopRealPlay() {
        boolean was = playing;
        playing = false;
        return was;
    }

    public void release() {
        released = true;
        playing = false;
        handler = null;
    }

    public boolean setDisplayRegion(boolean enable, CustomRect original, CustomRect current) throws BaseException {
        if (!playing) throw new BaseException("Player is not playing", 400003);
        return true;
    }

    private boolean start() {
        if (released) return false;
        boolean hasToken = !TextUtils.isEmpty(sdk.getAccessToken());
        playing = hasToken && !TextUtils.isEmpty(url);
        Handler h = handler;
        if (h != null) h.sendMessage(h.obtainMessage(playing ? 102 : 103, playing ? 0 : hasToken ? 400002 : 110002, 0));
        return playing;
    }
}
