/*
 * Plays one live camera stream through the EZOpenSDK player on a SurfaceView. It uses an access
 * token cached in SharedPreferences, or fetches one from the server when the cache is empty or
 * older than six days. onCreate goes either straight to play or to getToken, and getToken ends in
 * play once it has stored a token. Player events come back through handleMessage, which marks
 * playback as running or refetches the token on the two listed error codes. When the intent limits
 * viewing hours, a Timer polls the server and closes the screen with RESULT_OK once viewing is no
 * longer allowed.
 */
package com.belmera.kumababy.teacher.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.belmera.kumababy.R;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.CameraCanOpenBean;
import com.belmera.kumababy.bean.TokenBean;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.kumautils.KuMaUtils;
import com.belmera.kumababy.kumautils.ToastUtils;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.widget.CustomRect;
import com.videogo.widget.CustomTouchListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放
 */

public class GartenControlActivity extends BaseActivity implements SurfaceHolder.Callback, Handler.Callback {

    @BindView(R.id.playerview)
    SurfaceView mSurfaceView;
    @BindView(R.id.activity_videoplay_loading)
    View loadingView;
    @BindView(R.id.textDeviceId)
    TextView deviceIdTextView;

    /**
     * Current surface holder, set in surfaceCreated and cleared in surfaceDestroyed; play reads it
     * to attach a surface that was created before the player.
     */
    SurfaceHolder mHolder;

    /**
     * Playback state: play sets STATUS_START, message 102 sets STATUS_PLAY, onStop sets
     * STATUS_STOP, and onResume moves STATUS_STOP back to STATUS_START; pinch zoom is accepted
     * only in STATUS_PLAY.
     */
    private int mStatus = STATUS_INIT;
    /**
     * Stream address from the "videoUrl" extra; every player created in play is built from it.
     */
    String videoUrl;
    /**
     * Delivers player messages to handleMessage, since this activity is its Handler.Callback.
     */
    private Handler mHandler;
    /**
     * Set only when viewing hours are limited; cancelled before a replacement is scheduled and
     * again in onDestroy.
     */
    private Timer timer;
    private CustomTouchListener mRemotePlayBackTouchListener = null;
    /**
     * Zoom factor last applied to the display region; 1.0 means unzoomed, and dragging is allowed
     * only while it differs from 1.
     */
    private float playScale = 1.0f;


    EZPlayer player;
    public static final int STATUS_INIT = 0;
    public static final int STATUS_START = 1;
    public static final int STATUS_STOP = 2;
    public static final int STATUS_PLAY = 3;
    public static final int STATUS_PAUSE = 4;


    @Override
    protected View getTopBar() {
        return null;
    }

    @Override
    protected void reLoad() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake while the stream is watched.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_garten_control);

        setViewType(VIEW_CONTENT);
        mHandler = new Handler(this);
        // Registering before any token work lets surfaceCreated record the holder even while the
        // token request is still pending.
        mSurfaceView.getHolder().addCallback(this);
        String cameraName = getIntent().getStringExtra("cameraName");
        videoUrl = getIntent().getStringExtra("videoUrl");
        deviceIdTextView.setText(cameraName);
        SharedPreferences sp = getSharedPreferences("kuMaToken", MODE_PRIVATE);
        // A missing time defaults to now, so the age test alone would pass; it is the empty-token
        // check below that forces a fetch on first use.
        long tokenTime = sp.getLong("tokenTime", System.currentTimeMillis());
        String token = sp.getString("token", "");
        // 518400 * 1000L ms is six days: a token saved five days ago plays at once, while one
        // saved seven days ago goes through getToken.
        if (!TextUtils.isEmpty(token) && System.currentTimeMillis() - tokenTime < 518400 * 1000L) {
            play(token);
        } else {
            getToken();
        }
        // A missing extra counts as all-day viewing, so no polling starts.
        boolean isAllDay = getIntent().getBooleanExtra("allDay", true);
        startTimerDay(isAllDay);

    }

    /**
     * Starts polling only for limited-hours viewing. It cancels any earlier timer, then runs
     * getCameraCanOpen on the timer thread 10 seconds after start and every 60 seconds after that.
     */
    private void startTimerDay(boolean isAllDay) {
        if (!isAllDay) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    getCameraCanOpen();
                }
            };
            timer.schedule(timerTask, 10000, 60000);
        }
    }

    /**
     * Asks the server whether viewing is allowed right now. On errcode 0 with canopen false it
     * shows a toast, then after 3 seconds sets RESULT_OK and finishes; GartenControlListActivity
     * then closes too via its onActivityResult. Failures and non-zero errcodes leave playback
     * running until the next poll.
     */
    private void getCameraCanOpen() {
        HashMap<String, String> params = new HashMap<>();
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(
                this
                , 0
                , "http://api.nursery.example/ibaby-api/camera/canopen"
                , params
                , RequestMethod.GET
                , new NetWorkStringRequest.OnNetWorkResponse() {
                    @Override
                    public void onSuccess(int what, Response<String> response) {
                        Gson gson = new Gson();
                        CameraCanOpenBean cameraCanOpenBean = gson.fromJson(response.get(), CameraCanOpenBean.class);
                        if (cameraCanOpenBean.getMessageheader().getErrcode() == 0) {
                            if (!cameraCanOpenBean.isCanopen()) {
                                Toast.makeText(getApplicationContext(), "超出观看时段，3秒后将关闭播放页面", Toast.LENGTH_SHORT).show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }, 3000);
                            }

                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {

                    }

                    @Override
                    public void onResponseCodeError(int responseCode, int what, Response<String> response) {

                    }
                });
    }

    /**
     * Back finishes the activity directly and reports the key as consumed; other keys get the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Stops the live stream whenever the activity leaves the screen and records STATUS_STOP, so
     * onResume knows to restart it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //停止播放视频
        if (player != null) {
            player.stopRealPlay();
            mStatus = STATUS_STOP;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a stream stopped by onStop is restarted; a player just started by play is in
        // STATUS_START and is left alone.
        if (player != null && mStatus == STATUS_STOP) {
            player.startRealPlay();
            mStatus = STATUS_START;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //结束的时候注意销毁器
        if (player != null) {
            player.release();
        }
        if (mHandler != null) {
            mHandler = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Shows the loading view and requests a fresh access token, ignoring any reply that arrives
     * while the activity is finishing. On errcode 0 an empty token shows the busy toast and closes
     * the screen. Otherwise the token and the current time are saved under the keys onCreate
     * reads, and play starts with that token. Any non-zero errcode, transport failure or bad HTTP
     * code ends in showErroToast.
     */
    private void getToken() {
        loadingView.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(
                this
                , 0
                , "http://api.nursery.example/ibaby-api/camera/ystoken/get"
                , params
                , RequestMethod.GET
                , new NetWorkStringRequest.OnNetWorkResponse() {
                    @Override
                    public void onSuccess(int what, Response<String> response) {
                        if (!isFinishing()) {
                            Gson gson = new Gson();
                            TokenBean tokenBean = gson.fromJson(response.get(), TokenBean.class);
                            if (tokenBean.getMessageheader().getErrcode() == 0) {
                                if (TextUtils.isEmpty(tokenBean.getAccessToken())) {
                                    showErroToast();
                                    finish();
                                    return;
                                }
                                SharedPreferences sp = getSharedPreferences("kuMaToken", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("token", tokenBean.getAccessToken());
                                editor.putLong("tokenTime", System.currentTimeMillis());
                                editor.apply();
                                play(tokenBean.getAccessToken());
                            } else {
                                showErroToast();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                       showErroToast();
                    }

                    @Override
                    public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                        showErroToast();
                    }
                });

    }

    /**
     * Hides the loading view and shows the centred busy message; every token failure path goes
     * through here.
     */
    private void showErroToast() {
        loadingView.setVisibility(View.GONE);
        ToastUtils.showToastCenter(this, "目前观看家长过多，请稍后再试");
    }

    /**
     * Builds a new player for videoUrl and wires in the handler, the surface if one exists, and a
     * pinch-zoom touch listener. It then sets the SDK access token and starts live playback. Any
     * earlier player is released first, because a token refresh from handleMessage calls play
     * again on the same activity.
     */
    private void play(String token) {
        //播放器对象
        if (player != null) {
            player.release();
        }
        player = EZOpenSDK.getInstance().createPlayerWithUrl(videoUrl);
        loadingView.setVisibility(View.GONE);
        // Player events reach handleMessage through this handler.
        player.setHandler(mHandler);

        // If the surface does not exist yet, surfaceCreated attaches it later.
        if (mHolder != null) {
            player.setSurfaceHold(mHolder);
        }
        mRemotePlayBackTouchListener = new CustomTouchListener() {

            // Zoom gestures are accepted only after the player has reported successful playback.
            @Override
            public boolean canZoom(float scale) {
                return mStatus == STATUS_PLAY ? true : false;
            }

            @Override
            public boolean canDrag(int direction) {
                return playScale != 1 ? true : false;
            }

            @Override
            public void onZoom(float scale) {

            }

            @Override
            public void onDrag(int direction, float xDistance, float yDistanse) {

            }

            @Override
            public void onEnd(int i) {

            }

            // Applies zoom to the player's display region, and does nothing outside STATUS_PLAY. A
            // factor just above 1 is raised to 1.1, so 1.04 becomes 1.1. Returning to 1 clears the
            // region unless the view is already unzoomed. Any other factor sets the region from
            // oRect and curRect, even when the factor is unchanged, so a moved rectangle at the
            // same factor is still applied. playScale then records the factor.
            @Override
            public void onZoomChange(float fScale, CustomRect oRect, CustomRect curRect) {
                if (mStatus == STATUS_PLAY) {
                    if (fScale > 1 && fScale < 1.1f) {
                        fScale = 1.1f;
                    }
                    if (fScale == 1) {
                        if (playScale == fScale)
                            return;

                        try {
                            player.setDisplayRegion(false, null, null);
                        } catch (BaseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (playScale == fScale) {
                            try {
                                player.setDisplayRegion(true, oRect, curRect);
                            } catch (BaseException e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                        try {
                            player.setDisplayRegion(true, oRect, curRect);
                        } catch (BaseException e) {
                            e.printStackTrace();
                        }
                    }
                    playScale = fScale;
                }
            }

            @Override
            public void onSingleClick() {

            }

            @Override
            public void onDoubleClick(MotionEvent motionEvent) {

            }
        };
        mSurfaceView.setOnTouchListener(mRemotePlayBackTouchListener);
        // The bounds given to the listener span the full display from the top-left corner, as
        // measured by KuMaUtils.
        mRemotePlayBackTouchListener.setSacaleRect(4f, 0, 0, KuMaUtils.getDisplayWidth(this), KuMaUtils.getDisplayHeight(this));

        EZOpenSDK.getInstance().setAccessToken(token);
        //开始播放
        player.startRealPlay();
        // STATUS_START means playback was requested; only message 102 moves the state to
        // STATUS_PLAY and enables zoom.
        mStatus = STATUS_START;

    }

    /**
     * Records the holder and attaches it to a player that already exists; a player created later
     * picks it up from mHolder in play.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //在surface创建的时候，需要执行setSurfaceHold
        if (player != null) {
            player.setSurfaceHold(holder);
        }
        mHolder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {


    }

    /**
     * Detaches the surface from the player and forgets the holder, so a later play does not attach
     * a destroyed surface.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            player.setSurfaceHold(null);
        }
        mHolder = null;

    }

    /**
     * Handles player events. For case 103, arg1 110002 or 110003 fetches a new token, which
     * recreates the player through play; any other 103 code closes the screen. Returning false
     * lets the Handler's own handling run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Log.d("++++++++++", "handleMessage:" + msg.what);
        switch (msg.what) {
            // 播放成功
            case 102:
                mStatus = STATUS_PLAY;
                break;
            // 播放失败，令牌失效时重新获取
            case 103:
                if (msg.arg1 == 110002 || msg.arg1 == 110003) {
                    getToken();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
        return false;
    }
}
