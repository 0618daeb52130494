/*
 * Shows one contact's details, taken from the intent as a serialized UserListBean, and offers
 * three actions: start a private chat, phone the contact after confirming and holding the call
 * permission, or edit the contact's remark on the server. The remark row is visible only when the
 * logged-in user's role name equals a fixed value. Bound views send their clicks to onClick, which
 * dispatches by view id. A remark edit runs from dialog to request, and the label changes only
 * after the server accepts it.
 */
package com.belmera.kumababy.teacher.contact;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belmera.kumababy.MyApplication;
import com.belmera.kumababy.R;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.Messageheader;
import com.belmera.kumababy.bean.UserListBean;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.kumautils.ActivityManager;
import com.belmera.kumababy.kumautils.ImageloderForGlide;
import com.belmera.kumababy.kumautils.ToastUtils;
import com.belmera.kumababy.widget.customDialog.CSDDialogwithBtn;
import com.belmera.kumababy.widget.customDialog.InputBeiZhuDialog;
import com.belmera.kumababy.widget.customDialog.SVProgressHUD;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;

public class UserDetailActivity extends BaseActivity {
    @BindView(R.id.contact_head)
    ImageView contactHead;
    @BindView(R.id.contact_name)
    TextView contactName;
    @BindView(R.id.contact_relate)
    TextView contactRelate;
    @BindView(R.id.contact_phone)
    TextView contactPhone;
    @BindView(R.id.contact_beizhu)
    TextView contactBeizhu;
    @BindView(R.id.stop_sound_ck)
    CheckBox stopSoundCk;
    @BindView(R.id.beizhu_rl)
    RelativeLayout    beizhuRl;
    /**
     * Read from the "userInfo" extra in onCreate before the layout is set; initView, getTopBar and
     * every action handler dereference it.
     */
    private   UserListBean  userInfo;
    private   SVProgressHUD mSVProgressHUD;
    private   MyApplication  myApplication;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = (UserListBean) getIntent().getSerializableExtra("userInfo");
        setContentView(R.layout.activity_user_detail);
        setStatusBarColor(this, R.color.white);
        setViewType(VIEW_CONTENT);
        mSVProgressHUD = new SVProgressHUD(this);
        myApplication = MyApplication.getInstance();
        initView();
    }

    private void initView() {
        ImageloderForGlide.withCircle(this, userInfo.getHeadPhoto(), contactHead);
        // A non-empty baby name takes precedence over the user's own name in the name label.
        if (TextUtils.isEmpty(userInfo.getBabyName())) {
            contactName.setText(userInfo.getName());
        } else {
            contactName.setText("宝宝名字:" + userInfo.getBabyName());
        }
        contactRelate.setText(userInfo.getRelationship() + "");
        contactPhone.setText(userInfo.getLoginName());
        // Without a stored remark the label shows a prompt text instead of an empty field.
        if (TextUtils.isEmpty(userInfo.getUserDesc())) {
            contactBeizhu.setText("填写备注名");
        } else {
            contactBeizhu.setText(userInfo.getUserDesc() + "");
        }
        // The role check uses the logged-in user, not the displayed contact, to decide whether the
        // remark row can be used.
        if ("教师".equals(myApplication.getUserInfo().getRoleName())) {
            beizhuRl.setVisibility(View.VISIBLE);
        } else {
            beizhuRl.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.send_message, R.id.contact_beizhu, R.id.contact_phone_rl}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contact_phone_rl:
                callPhone(userInfo.getLoginName());
                break;
            case R.id.contact_beizhu:
                showChangeBeizhuDialog(userInfo.getUserDesc());
                break;
            case R.id.send_message:
                //开始会话
                if (userInfo != null) {
                    RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, userInfo.getUserId(), userInfo.getName());
                    ActivityManager.getMyActivityManager().finishActivity(ContactActivity.class);
                    finish();
                }
                break;
        }
    }

    /**
     * The dialog starts with the current remark; its OK listener reads the entered text from the
     * clicked view's tag, so InputBeiZhuDialog has to store the text there before calling it.
     */
    private void showChangeBeizhuDialog(String userDesc) {

        InputBeiZhuDialog inputBeiZhuDialog = new InputBeiZhuDialog(this, userDesc);
        inputBeiZhuDialog.setOkListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                mSVProgressHUD.showWithStatus("修改中...");
                final String name = (String) view.getTag();
                changeBeizhu(name);
            }
        });
        inputBeiZhuDialog.show();
    }

    /**
     * Sends userId and the new remark as parameters of a GET request; the label is updated to the
     * new remark only when the reply parses with errcode 0, and otherwise a failure toast leaves
     * the old text.
     */
    private void changeBeizhu(final String beizhu) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        params.put("userDesc", beizhu);
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this,
                0,
                "http://api.school.example/ibaby-api/user/desc/update",
                params,
                RequestMethod.GET,
                new NetWorkStringRequest.OnNetWorkResponse() {
                    @Override public void onSuccess(int what, Response<String> response) {
                        mSVProgressHUD.dismissImmediately();
                        Messageheader messageheader = new Gson().fromJson(response.get(), Messageheader.class);
                        if (messageheader != null && messageheader.getMessageheader().getErrcode() == 0) {
                            ToastUtils.showToastCenter(UserDetailActivity.this, "修改成功");
                            contactBeizhu.setText(beizhu);
                        } else {
                            ToastUtils.showToastCenter(UserDetailActivity.this, "操作失败");
                        }

                    }

                    @Override public void onFailed(int what, Response<String> response) {
                        mSVProgressHUD.dismissImmediately();
                        ToastUtils.showToastCenter(UserDetailActivity.this, "网络异常");
                    }

                    @Override public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                        mSVProgressHUD.dismissImmediately();
                        ToastUtils.showToastCenter(UserDetailActivity.this, "服务器异常");
                    }
                });
    }

    private void callPhone(final String phoneNum) {
        final CSDDialogwithBtn csdDialogwithBtn = new CSDDialogwithBtn(this, "提示", "确定要拨打+" + phoneNum + "吗？", "下次再说", "立即拨打", true, true, false, true);
        csdDialogwithBtn.setCancelListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                csdDialogwithBtn.dismiss();
            }
        });

        csdDialogwithBtn.setOkListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                csdDialogwithBtn.dismiss();
                try {
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                    // Without CALL_PHONE the call is not started; permission is requested with
                    // code 109, and onRequestPermissionsResult reopens this dialog once granted,
                    // so the user confirms a second time.
                    int callPermissionCheck = ActivityCompat.checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE);
                    if (callPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(UserDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 109);
                    } else {
                        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(callIntent);
                    }
                } catch (Exception e) {
                    ToastUtils.showToastCenter(UserDetailActivity.this, "拨打电话失败");
                }
            }

        });
        csdDialogwithBtn.show();

    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for request code 109 reopens the call confirmation; any other result,
        // including other request codes, shows the denial toast.
        if (requestCode == 109 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone(userInfo.getLoginName());
        } else {
            ToastUtils.showToastCenter(UserDetailActivity.this, "权限被拒绝,无法拨打电话!");
        }
    }

    @Override protected View getTopBar() {
        // The title shows the contact's own name even when the name label shows the baby name.
        return new CustomerTitleView_1.Builder(this).setLeftImgRes(R.mipmap.ic_arrow_back).setCenterString(userInfo.getName()).setCallBack(new Style_1_Callback() {
            @Override public void leftClick() {
                finish();
            }

            @Override public void rightClick(View view) {

            }
        }).build().getTitleView();
    }

    @Override protected void reLoad() {

    }
}
