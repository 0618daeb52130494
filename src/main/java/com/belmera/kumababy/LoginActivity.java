/*
 * Reads an account name and password, posts them with the device id, platform and version code to
 * the login endpoint, and handles the JSON reply. On a zero error code it stores the session on
 * MyApplication, saves the credentials to the "userRecord" preferences, connects RongIM, sets the
 * JPush alias and opens a home screen chosen by role. The click listener validates input first, so
 * doLogin only receives a non-empty trimmed name and a non-empty password. Every failure path
 * shows a toast and leaves the user on this screen.
 */
package com.belmera.kumababy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.LoginInfo;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.kumautils.ToastUtils;
import com.belmera.kumababy.parents.ui.MainParentActivity;
import com.belmera.kumababy.parents.ui.login.FindSchoolActivity;
import com.belmera.kumababy.teacher.MainTeacherActivity;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

/**
 * 登录：账号 + 密码，成功后保存到 "userRecord" 供启动页自动登录
 */
public class LoginActivity extends BaseActivity {
    private EditText loginNameEt;
    private EditText passwordEt;
    private MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // This must come after setContentView, because BaseActivity creates the content and error
        // views there; only the content is shown on this screen.
        setViewType(VIEW_CONTENT);
        setStatusBarColor(this, R.color.white);
        setSwipeBackEnable(false);
        myApplication = MyApplication.getInstance();
        loginNameEt = findViewById(R.id.login_name_et);
        passwordEt = findViewById(R.id.login_password_et);
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed but the password is not, so a password of only spaces passes
                // the empty check and is sent exactly as typed.
                String loginName = loginNameEt.getText().toString().trim();
                String password = passwordEt.getText().toString();
                if (TextUtils.isEmpty(loginName)) {
                    ToastUtils.showToastCenter(LoginActivity.this, "请输入账号");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToastCenter(LoginActivity.this, "请输入密码");
                } else {
                    doLogin(loginName, password);
                }
            }
        });
    }

    private void doLogin(final String loginName, final String password) {
        // Read once so that the same id is sent to the server and written into the saved record.
        final String imei = myApplication.getImei();
        HashMap<String, String> args = new HashMap<>();
        args.put("loginName", loginName);
        args.put("password", password);
        args.put("autologin", "false");
        args.put("deviceid", imei);
        args.put("platform", "android");
        args.put("versionCode", myApplication.getVersionCode());
        NetWorkStringRequest.getRequestInstance()
                .AddNetWorkStringRequest(this, 0, "https://app-server.example/ibaby-api/user/password/login", args, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
                    @Override
                    public void onSuccess(int what, Response<String> response) {
                        LoginInfo login = new Gson().fromJson(response.get(), LoginInfo.class);
                        // Any non-zero errcode counts as a rejected login: the server's message is
                        // shown, and nothing is stored or opened.
                        if (login.getMessageheader().getErrcode() != 0) {
                            ToastUtils.showToastCenter(LoginActivity.this, login.getMessageheader().getErrmsg());
                            return;
                        }
                        myApplication.setHasCamra(login.isHasCamera());
                        myApplication.setToken(login.getToken());
                        myApplication.setUserInfo(login.getUser());
                        // apply writes to disk asynchronously, but the in-memory preferences hold
                        // the new values at once, so a later read in this process already sees
                        // them.
                        SharedPreferences.Editor editor = getSharedPreferences("userRecord", MODE_PRIVATE).edit();
                        editor.putString("loginName", loginName);
                        editor.putString("password", password);
                        editor.putString("imei", imei);
                        editor.apply();

                        connect(login.getYcToken());
                        LoginInfo.UserInfoBean user = login.getUser();
                        // The RongIM current-user profile is set only when a head photo URL
                        // exists.
                        if (RongIM.getInstance() != null && !TextUtils.isEmpty(user.getHeadPhoto())) {
                            RongIM.getInstance().setCurrentUserInfo(new UserInfo(user.getUserId(), user.getName(), Uri.parse(user.getHeadPhoto())));
                        }
                        // Integer.parseInt throws for a non-numeric user id, which would stop the
                        // steps below before navigation, after the session has already been
                        // stored.
                        JPushInterface.setAlias(LoginActivity.this, Integer.parseInt(user.getUserId()), user.getUserId());
                        // A role name equal to "教师" always leads to MainTeacherActivity. Any other
                        // user with a null babyClass goes to FindSchoolActivity, otherwise to
                        // MainParentActivity.
                        Class<?> home = "教师".equals(user.getRoleName()) ? MainTeacherActivity.class
                                : user.getBabyClass() == null ? FindSchoolActivity.class : MainParentActivity.class;
                        startActivity(new Intent(LoginActivity.this, home));
                        // Finishing removes the login screen, so Back from the home screen does
                        // not return here.
                        finish();
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        ToastUtils.showToastCenter(LoginActivity.this, "网络异常");
                    }

                    @Override
                    public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                        ToastUtils.showToastCenter(LoginActivity.this, "服务器异常");
                    }
                });
    }

    /** 连接融云服务器 */
    private void connect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userid) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    @Override
    protected View getTopBar() {
        // Returning null makes BaseActivity put the content directly under its root, with no title
        // bar.
        return null;
    }

    @Override
    protected void reLoad() {
    }
}
