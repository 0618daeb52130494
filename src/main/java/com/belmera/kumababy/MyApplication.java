/*
 * Holds process-wide state: a static instance, the logged-in user, token and camera flag that
 * LoginActivity fills, and a count of started activities. onCreate initializes NoHttp, Realm with
 * a schema version and migration, RongIM with user, group and group-member providers that query
 * KuMaUserInfoManager, an @-mention handler, and JPush. getInstance returns null until onCreate
 * has run, so callers must run after application start.
 */
package com.belmera.kumababy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import cn.jpush.android.api.JPushInterface;

import com.belmera.kumababy.bean.LoginInfo;
import com.belmera.kumababy.common.MyRealmMigration;
import com.belmera.kumababy.kumautils.KuMaUserInfoManager;
import com.belmera.kumababy.teacher.contact.MentionContactActivity;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.yolanda.nohttp.NoHttp;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.rong.imkit.RongIM;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * 应用入口（由 SampleApplication 代理）：保存登录会话，初始化网络、数据库、融云和极光推送
 */
public class MyApplication extends DefaultApplicationLike {
    /**
     * Realm compares this with the stored schema version and runs MyRealmMigration when the stored
     * one is older.
     */
    private static final long REALM_VERSION = 1;
    private static MyApplication instance;

    private LoginInfo.UserInfoBean userInfo;
    private String token;
    private boolean hasCamra;
    /** 处于前台的 Activity 数 */
    private int foregroundActivities;

    public MyApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                         long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate so that the setup below and every later activity can
        // reach getInstance.
        instance = this;
        Application app = getApplication();
        NoHttp.initialize(app);

        // Realm.init must run before the default configuration is set.
        Realm.init(app);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(REALM_VERSION)
                .migration(new MyRealmMigration())
                .build());

        RongIM.init(app);
        // Initialized before the providers below, which call KuMaUserInfoManager.getInstance.
        KuMaUserInfoManager.init(app);
        // Each provider passes the id to KuMaUserInfoManager and itself returns null.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                KuMaUserInfoManager.getInstance().getUserInfo(userId);
                return null;
            }
        }, true);
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String groupId) {
                KuMaUserInfoManager.getInstance().getGroupInfo(groupId);
                return null;
            }
        }, true);
        RongIM.setGroupUserInfoProvider(new RongIM.GroupUserInfoProvider() {
            @Override
            public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
                KuMaUserInfoManager.getInstance().getGroupUserInfo(groupId, userId);
                return null;
            }
        }, true);
        // 输入 @ 时打开联系人页选择要提醒的人
        RongMentionManager.getInstance().setMentionedInputListener((conversationType, targetId) -> {
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // Application context, not from an Activity. The listener then returns true.
            app.startActivity(new Intent(app, MentionContactActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        });

        JPushInterface.init(app);

        // Started increments and stopped decrements. When A opens B, B starts before A stops, so
        // the count goes 1, 2, 1 and never touches 0 during the switch.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                foregroundActivities++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                foregroundActivities--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** 应用版本号，传给后台 */
    public String getVersionCode() {
        try {
            Application app = getApplication();
            return String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails the version is an empty string, and LoginActivity sends
            // that empty value.
            return "";
        }
    }

    /** 设备标识 */
    public String getImei() {
        // Reads Settings.Secure.ANDROID_ID; LoginActivity sends it as deviceid and saves it under
        // "imei".
        return Settings.Secure.getString(getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public LoginInfo.UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(LoginInfo.UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isHasCamra() {
        return hasCamra;
    }

    public void setHasCamra(boolean hasCamra) {
        this.hasCamra = hasCamra;
    }

    /**
     * True while at least one activity is between onStart and onStop.
     */
    public boolean isApplicationForground() {
        return foregroundActivities > 0;
    }
}
