/*
 * Settings screen for the parent side. Each tapped row opens another settings activity, opens a
 * share board, logs out, or checks for an app update. The update check is a chain: the tap shows
 * the progress HUD and fetches version data. A newer integer version opens a confirm dialog, and
 * confirming goes through the storage permission check before UpdateService is started with the
 * URL. A permission request answers asynchronously, so the URL is kept in updateUrl first. Logging
 * out blanks the stored credentials, ends the RongIM session and restarts at the login screen in a
 * fresh task.
 */
package com.belmera.kumababy.parents.ui.mine;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.belmera.kumababy.LoginActivity;
import com.belmera.kumababy.R;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.VersionBean;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.kumautils.KuMaUtils;
import com.belmera.kumababy.kumautils.ToastUtils;
import com.belmera.kumababy.services.UpdateService;
import com.belmera.kumababy.teacher.mine.AboutUsActivity;
import com.belmera.kumababy.teacher.mine.ChangePassWordActivity;
import com.belmera.kumababy.teacher.mine.FeedBackActivity;
import com.belmera.kumababy.widget.customDialog.CSDDialogwithBtn;
import com.belmera.kumababy.widget.customDialog.SVProgressHUD;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import io.rong.imlib.RongIMClient;

import java.util.HashMap;

public class ParentSettingActivity extends BaseActivity {
    /**
     * Built anew on each share tap; the board callback reuses it to attach the web page and the
     * chosen platform before sharing.
     */
    private ShareAction mShareAction;
    /**
     * One HUD per activity, shown when the update check starts and hidden by each of the request's
     * three callbacks.
     */
    private SVProgressHUD mSVProgressHUD;
    /** Kept so that the download can start once the storage permission is granted. */
    private String updateUrl;
    @Override
    protected void reLoad() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_setting);
        setViewType(VIEW_CONTENT);
        setStatusBarColor(this, R.color.white);
        mSVProgressHUD = new SVProgressHUD(this);
    }


    @Override
    protected View getTopBar() {
        return new CustomerTitleView_1.Builder(this).setLeftImgRes(R.mipmap.ic_arrow_back)
                .setCenterString("设置").setCallBack(new Style_1_Callback() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick(View view) {

            }
        }).build().getTitleView();
    }

    /**
     * Butter Knife routes all seven rows to this handler, and each id maps to one action.
     */
    @OnClick({R.id.changepw, R.id.feedback, R.id.about, R.id.share, R.id.online_upgrade,R.id.loginOff, R.id.push_setting})
    public void onClick(View view) {
        // Only the about row uses this shared intent; the other rows build their own.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.changepw://修改密码
                startActivity(new Intent(this, ChangePassWordActivity.class));
                break;
            case R.id.feedback://意见反馈
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.about://关于我们
                intent.setClass(this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.share://分享
                openShare();
                break;
            case R.id.online_upgrade://版本升级
                // The HUD is shown before the request so it covers the whole network round trip;
                // getVersion's callbacks are the only place it is hidden.
                mSVProgressHUD.showWithStatus("检测中...");
                getVersion();
                break;
            case R.id.push_setting://推送设置
                startActivity(new Intent(this, SettingPushActivity.class));
                break;
            case R.id.loginOff:
                showLoginOutDialog();
            default:
                break;
        }
    }

    private void showLoginOutDialog() {
        final CSDDialogwithBtn csdDialogwithBtn=new CSDDialogwithBtn(this,"退出登录","确定要退出登录吗?","取消","确定",true,true);
        csdDialogwithBtn.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                csdDialogwithBtn.dismiss();
            }
        });
        csdDialogwithBtn.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overwrites the saved login name, password and imei in the userRecord
                // preferences; apply updates the in-memory values at once and writes to disk in
                // the background.
                SharedPreferences.Editor sp = getSharedPreferences("userRecord", Context.MODE_PRIVATE).edit();
                sp.putString("loginName","");
                sp.putString("password","");
                sp.putString("imei", "");
                sp.apply();
                // Ends the RongIM session for the current account before the login screen is
                // opened.
                RongIMClient.getInstance().logout();
                Intent intent=new Intent(ParentSettingActivity.this,LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
                // Back on the login screen cannot return to this or any other logged-in screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        csdDialogwithBtn.show();
    }

    /**
     * Sends a GET with request id 1 and an empty parameter map; on success the JSON body is parsed
     * into VersionBean.
     */
    private void getVersion() {
        HashMap<String, String> params = new HashMap<>();
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 1, "https://api.parentapp.example/ibaby-api/system/version/get", params, RequestMethod.GET, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                mSVProgressHUD.dismiss();
                Gson gson = new Gson();
                VersionBean versionBean = gson.fromJson(response.get(), VersionBean.class);
                if (versionBean != null) {
                    // A non-zero errcode shows the server's errmsg, while a null bean or a missing
                    // version object is treated as already up to date.
                    if (versionBean.getMessageheader().getErrcode() == 0) {
                        if(versionBean.getVersion()!=null){
                            VersionBean.Version mVersion = versionBean.getVersion();
                            // The server's versionId is parsed as an int and compared with the
                            // installed version code: server 12 against installed 11 opens the
                            // update dialog, while 11 against 11 shows the up-to-date toast.
                            int newVersion=Integer.parseInt(mVersion.getVersionId());
                            int currentVersion=KuMaUtils.getLocalVersionCode(ParentSettingActivity.this);
                            if(newVersion>currentVersion){
                                showUpdateDialog(mVersion.getVersionDesc(),mVersion.getVersionUrl());
                            }else {
                                ToastUtils.showToastCenter(ParentSettingActivity.this,"当前已是最新版本!");
                            }
                        }else{
                            ToastUtils.showToastCenter(ParentSettingActivity.this,"当前已是最新版本!");
                        }
                    }else{
                        ToastUtils.showToastCenter(ParentSettingActivity.this,versionBean.getMessageheader().getErrmsg());
                    }
                }else{
                    ToastUtils.showToastCenter(ParentSettingActivity.this,"当前已是最新版本!");
                }
            }
            @Override
            public void onFailed(int what, Response<String> response) {
                // Network failures and bad status codes only hide the HUD; no message is shown.
                mSVProgressHUD.dismiss();
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                mSVProgressHUD.dismiss();
            }
        });
    }

    /**
     * Confirming closes the dialog and passes the download URL on to the permission step;
     * cancelling only closes it.
     */
    private void showUpdateDialog(final String versionDes, final String url) {
        final CSDDialogwithBtn csdDialogwithBtn=new CSDDialogwithBtn(this,"版本更新",versionDes,"否","是",true,true);
        csdDialogwithBtn.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                csdDialogwithBtn.dismiss();
                requestFileWritePermission(url);//检测版本更新之后的操作
            }
        });
        csdDialogwithBtn.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                csdDialogwithBtn.dismiss();
            }
        });
        csdDialogwithBtn.show();
    }
    /**
     * Decides whether the download can start now or must wait for a permission answer; in the
     * immediate cases it starts UpdateService with the URL under the url extra.
     */
    private void requestFileWritePermission(String url) {
        // Stored before any branch, because onRequestPermissionsResult receives no URL and reads
        // it from here to start the same download.
        updateUrl = url;
        //5.1及以下无需动态申请权限，直接下载
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            ToastUtils.showToastCenter(this,"开始下载");
            Intent intent = new Intent(this, UpdateService.class);
            intent.putExtra("url", url);
            startService(intent);
        } else {
            String[] writePermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (this.CheckPermission(writePermission)) {
                //6.0才用动态权限
                //再通过AppOps确认写存储操作是否被忽略
                AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                int checkOp = appOpsManager.checkOp(AppOpsManager.OPSTR_WRITE_EXTERNAL_STORAGE, Binder.getCallingUid(), getPackageName());
                //只有授权才继续
                if (checkOp == AppOpsManager.MODE_IGNORED) {
                    //requestPermissions  这个方法就是请求权限方法，参数三个
                    ActivityCompat.requestPermissions(this, writePermission, 108);
                } else {
                    // Reached for every app-op mode except MODE_IGNORED.
                    ToastUtils.showToastCenter(this,"开始下载");
                    Intent intent = new Intent(this, UpdateService.class);
                    intent.putExtra("url", url);
                    startService(intent);
                }

            } else {
                // Not yet granted: the answer comes back in onRequestPermissionsResult under
                // request code 108.
                ActivityCompat.requestPermissions(this, writePermission, 108);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read because exactly one permission is requested; a denial or
        // an empty result array starts nothing.
        if (requestCode == 108 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showToastCenter(this,"开始下载");
            Intent intent = new Intent(this, UpdateService.class);
            intent.putExtra("url", updateUrl);
            startService(intent);
        }
    }

    /**
     * Checks only the first entry of the array; callers here pass a single-permission array.
     */
    private boolean CheckPermission(String[] writePermission) {
        return ActivityCompat.checkSelfPermission(this, writePermission[0]) == PackageManager.PERMISSION_GRANTED;
    }


    private void openShare() {
        // The board lists the three WEIXIN targets; the web content is built only after the user
        // picks one, and that pick becomes the share platform.
        mShareAction = new ShareAction(ParentSettingActivity.this).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, final SHARE_MEDIA share_media) {
                UMWeb web = new UMWeb("http://a.app.qq.com/o/simple.jsp?pkgname=com.belmera.kumababy");
                web.setTitle("酷妈宝贝");
                web.setDescription("备受家长们喜爱的幼儿园、家、校沟通应用酷妈宝贝是一款家园共育app,是幼儿园和家长的纽带");
                web.setThumb(new UMImage(ParentSettingActivity.this, R.mipmap.ic_launcher));
                // Uses the same ShareAction that opened the board, so mShareAction must be
                // assigned before open is called.
                mShareAction.withMedia(web).setPlatform(share_media).share();
            }
        });
        mShareAction.open();
    }

}
