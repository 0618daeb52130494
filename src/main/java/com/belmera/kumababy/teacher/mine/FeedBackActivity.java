/*
 * Sends one block of feedback text. The submit tap trims the input and refuses empty text, then
 * sendFeedBack posts it as content. A Messageheader reply with errcode 0 thanks the user and
 * closes the page, while any other errcode shows the server's errmsg and keeps the text. Network
 * or HTTP-status failures show a fixed toast, and nothing is stored locally.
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
 * 意见反馈：一段文字提交到后台
 */
public class FeedBackActivity extends BaseActivity {
    private EditText contentEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        setViewType(VIEW_CONTENT);
        setStatusBarColor(this, R.color.white);
        contentEt = findViewById(R.id.feedback_content_et);
        findViewById(R.id.feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, so "  " gives the 请输入反馈内容
                // toast, and the sent text has no leading or trailing spaces.
                String content = contentEt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToastCenter(FeedBackActivity.this, "请输入反馈内容");
                } else {
                    sendFeedBack(content);
                }
            }
        });
    }

    /**
     * content arrives here already trimmed and non-empty.
     */
    private void sendFeedBack(String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        // Request code 1 is passed through to the callbacks as what, which they ignore.
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 1, "http://app-server.example/ibaby-api/system/feedback/add", params, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                Messageheader result = new Gson().fromJson(response.get(), Messageheader.class);
                // Only errcode 0 counts as success; otherwise the page stays open so the text can
                // be sent again.
                if (result.getMessageheader().getErrcode() != 0) {
                    ToastUtils.showToastCenter(FeedBackActivity.this, result.getMessageheader().getErrmsg());
                    return;
                }
                ToastUtils.showToastCenter(FeedBackActivity.this, "感谢您的反馈");
                finish();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                ToastUtils.showToastCenter(FeedBackActivity.this, "网络异常");
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                // Like onFailed, this only shows a toast and keeps the page open.
                ToastUtils.showToastCenter(FeedBackActivity.this, "服务器异常");
            }
        });
    }

    @Override
    protected View getTopBar() {
        return new CustomerTitleView_1.Builder(this).setLeftImgRes(R.mipmap.ic_arrow_back)
                .setCenterString("意见反馈").setCallBack(new Style_1_Callback() {
            @Override
            public void leftClick() {
                // The back arrow closes the page without sending anything.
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
