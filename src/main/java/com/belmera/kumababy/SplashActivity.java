/*
 * Shows a randomly chosen splash image, then either logs in automatically with credentials saved
 * in the "userRecord" preferences or opens LoginActivity after a one-second delay. A successful
 * login stores the token, camera flag and user on the MyApplication singleton. It then connects to
 * RongIM with the returned ycToken, registers the user id as the JPush alias, and opens the
 * teacher or parent home screen depending on the role name. A non-zero error code, a network
 * failure or a bad HTTP status each end in the delayed jump to the login screen.
 */
package com.belmera.kumababy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.LoginInfo;
import com.belmera.kumababy.common.ConstantParent;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.kumautils.ToastUtils;
import com.belmera.kumababy.parents.ui.MainParentActivity;
import com.belmera.kumababy.teacher.MainTeacherActivity;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Random;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.splash_iv)  ImageView splashIv;

    /**
     * Assigned in onCreate before initData runs, so the login callbacks and the version-code
     * lookup in doAutoLogin always see it set.
     */
    private MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        setViewType(VIEW_CONTENT);
        setStatusBarColor(this, R.color.white);//设置状态栏颜色
        setSwipeBackEnable(false);

        myApplication = MyApplication.getInstance();

        // nextInt(2) returns 0 or 1, so each image has roughly even odds: 1 shows kuma_ad1 and 0
        // shows kuma_ad2.
        Random random = new Random();
        int result = random.nextInt(2);
        if(result==1){
            splashIv.setImageResource(R.mipmap.kuma_ad1);
        }else{
            splashIv.setImageResource(R.mipmap.kuma_ad2);
        }

        // Must come after myApplication is assigned, because doAutoLogin reads the version code
        // from it.
        initData();
    }

    /**
     * Auto-login needs both a non-empty name and a non-empty password; the imei may be empty and
     * is then sent as an empty deviceid.
     */
    private void initData(){
        SharedPreferences recordpreferences = getSharedPreferences("userRecord",
                MODE_PRIVATE);

        String  loginName = recordpreferences.getString("loginName", "");
        String  password = recordpreferences.getString("password", "");
        String  imei = recordpreferences.getString("imei", "");

        if (!TextUtils.isEmpty(loginName) && !TextUtils.isEmpty(password)) {
            doAutoLogin(loginName,password,imei);
        } else {
            startLoginActivity();
        }
    }

    /**
     * Posts the saved credentials with autologin=true and the platform and version code, using
     * request id 0; the result arrives later through one of the three callbacks, never as a return
     * value.
     */
    private void doAutoLogin(final String loginName,String password, String imei){
        HashMap<String,String> args = new HashMap<>();
        args.put("loginName",loginName);
        args.put("password",password);
        args.put("autologin","true");
        args.put("deviceid",imei);
        args.put("platform","android");
        args.put("versionCode",myApplication.getVersionCode());
        NetWorkStringRequest.getRequestInstance()
                .AddNetWorkStringRequest(this, 0, "https://app-server.example/ibaby-api/user/password/login", args, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
                    @Override
                    public void onSuccess(int what, Response<String> response) {
                        // An errcode of 0 in the message header is the only success case; any
                        // other value takes the else branch with the server's errmsg.
                        LoginInfo login = new Gson().fromJson(response.get(),LoginInfo.class);
                        if(login.getMessageheader().getErrcode()==0){
                            myApplication.setHasCamra(login.isHasCamera());
                            myApplication.setToken(login.getToken());
                            myApplication.setUserInfo(login.getUser());//保存登录用户信息

                            // The Rong connection runs asynchronously and only logs its outcome,
                            // so navigation below does not wait for it or depend on it.
                            connect(login.getYcToken());

                            //把融云需要的用户信息绑定
                            if(RongIM.getInstance()!=null) {
                                // The current user's Rong profile is set only when a head photo
                                // URL exists; with an empty photo this step is skipped entirely.
                                if (!TextUtils.isEmpty(login.getUser().getHeadPhoto())) {
                                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(login.getUser().getUserId(),
                                            login.getUser().getName(), Uri.parse(login.getUser().getHeadPhoto())));
                                }
                            }
                            // The user id is also parsed as the alias sequence number, so it must
                            // be a decimal integer string or setJPushAlis throws.
                            setJPushAlis(login.getUser().getUserId());//设置jpush推送的alis是用户id
                            // Exact match against the teacher role label; any other role name,
                            // including null, leads to the parent home screen.
                            if("教师".equals(login.getUser().getRoleName())){
                                Intent intent = new Intent(SplashActivity.this, MainTeacherActivity.class);
                                startActivity(intent);

                            }else{
                                Intent intent = new Intent(SplashActivity.this, MainParentActivity.class);
                                startActivity(intent);
                            }

                            // Removes the splash from the back stack so pressing back on the home
                            // screen does not return here.
                            finish();
                        }else{
                            // The server's message is shown before the delayed redirect, so the
                            // toast appears over the splash image.
                            ToastUtils.showToastCenter(SplashActivity.this, login.getMessageheader().getErrmsg());
                            startLoginActivity();//登录失败，跳转到登录界面
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        startLoginActivity();
                    }

                    @Override
                    public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                        startLoginActivity();
                    }
                });
    }

    private void setJPushAlis(String alis){
        // Integer.parseInt throws NumberFormatException for a non-numeric or out-of-range id.
        JPushInterface.setAlias(this, Integer.parseInt(alis), alis);
    }

    private void oldServerLogin(String loginName,String passWord,String imei){
        HashMap<String,String> args = new HashMap<>();

        args.put("loginName",loginName);
        args.put("password",passWord);
        args.put("deviceid", "" + imei);
        args.put("autologin","true");
        args.put("platform","android");
        args.put("versionCode", MyApplication.getInstance().getVersionCode());//后台版本号
        NetWorkStringRequest.getRequestInstance()
                .AddNetWorkStringRequest(this, 3, ConstantParent.OLD_LOGIN, args, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
                    @Override
                    public void onSuccess(int what, Response<String> response) {

                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        ToastUtils.showToastCenter(SplashActivity.this,"网络异常");
                    }

                    @Override
                    public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                        ToastUtils.showToastCenter(SplashActivity.this,"服务器异常");
                    }
                });
    }


    /**
     * <p>连接融云服务器。</p>
     */
    private void connect(String token) {

        // All three callbacks only log; a bad token or connection error is never reported to the
        // user or retried here.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {
                Log.d("LoginActivity", "--onTokenIncorrect");
            }

            @Override
            public void onSuccess(String userid) {
                Log.d("LoginActivity", "--onSuccess" + userid);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d("LoginActivity", "--onTokenIncorrect" + errorCode.getMessage());
            }
        });
    }

    @Override
    protected View getTopBar() {
        // Returning null gives the splash screen no title bar.
        return null;
    }

    @Override
    protected void reLoad() {

    }

    //跳转到login接口
    private void startLoginActivity(){
        // The 1000 ms delay keeps the splash image visible before LoginActivity opens; finish then
        // drops the splash from the back stack.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                starActivity(LoginActivity.class);//跳转到登录界面
                finish();
            }
        }, 1000);
    }

}
