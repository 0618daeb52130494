/*
 * The submit tap checks the three fields in order, and only when all three checks pass does
 * changePassword post the old and new password. The reply is parsed as a Messageheader. errcode 0
 * saves the new password and closes the page, any other errcode shows the server's errmsg, and
 * network or HTTP-status failures show a fixed toast.
 */
package com.belmera.kumababy.teacher.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.belmera.kumababy.R;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.Messageheader;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.kumautils.ToastUtils;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;

/**
 * 修改密码：原密码、新密码、确认新密码，提交成功后同时更新 "userRecord" 里保存的密码
 */
public class ChangePassWordActivity extends BaseActivity {
    private EditText oldPwEt;
    private EditText newPwEt;
    private EditText againPwEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass_word);
        setViewType(VIEW_CONTENT);
        setStatusBarColor(this, R.color.white);
        oldPwEt = findViewById(R.id.changepw_old_et);
        newPwEt = findViewById(R.id.changepw_new_et);
        againPwEt = findViewById(R.id.changepw_again_et);
        findViewById(R.id.changepw_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inputs are not trimmed, so spaces count as characters in every check and in the
                // request.
                String oldPw = oldPwEt.getText().toString();
                String newPw = newPwEt.getText().toString();
                // The first failing check wins. With old "abc", new "" and confirm "x", only
                // 请输入新密码 is shown, because the confirm field is compared only once both passwords
                // are non-empty.
                if (TextUtils.isEmpty(oldPw)) {
                    ToastUtils.showToastCenter(ChangePassWordActivity.this, "请输入原密码");
                } else if (TextUtils.isEmpty(newPw)) {
                    ToastUtils.showToastCenter(ChangePassWordActivity.this, "请输入新密码");
                } else if (!newPw.equals(againPwEt.getText().toString())) {
                    ToastUtils.showToastCenter(ChangePassWordActivity.this, "两次输入的新密码不一致");
                } else {
                    changePassword(oldPw, newPw);
                }
            }
        });
    }

    /**
     * newPw is final because the anonymous response handler reads it when saving.
     */
    private void changePassword(String oldPw, final String newPw) {
        HashMap<String, String> params = new HashMap<>();
        params.put("oldPassword", oldPw);
        params.put("newPassword", newPw);
        // Request code 1 comes back as what in the callbacks, which do not use it.
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 1, "http://app-server.example/ibaby-api/user/password/update", params, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                Messageheader result = new Gson().fromJson(response.get(), Messageheader.class);
                // A non-zero errcode leaves the page open with the typed values so the user can
                // correct them.
                if (result.getMessageheader().getErrcode() != 0) {
                    ToastUtils.showToastCenter(ChangePassWordActivity.this, result.getMessageheader().getErrmsg());
                    return;
                }
                // apply writes the preference in the background, and the stored password is
                // replaced only after the server reports success.
                getSharedPreferences("userRecord", MODE_PRIVATE).edit().putString("password", newPw).apply();
                ToastUtils.showToastCenter(ChangePassWordActivity.this, "密码修改成功");
                finish();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                ToastUtils.showToastCenter(ChangePassWordActivity.this, "网络异常");
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                ToastUtils.showToastCenter(ChangePassWordActivity.this, "服务器异常");
            }
        });
    }

    @Override
    protected View getTopBar() {
        return new CustomerTitleView_1.Builder(this).setLeftImgRes(R.mipmap.ic_arrow_back)
                .setCenterString("修改密码").setCallBack(new Style_1_Callback() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick(View view) {

            }
        }).build().getTitleView();
    }

    @Override
    protected void reLoad() {
    }
}
