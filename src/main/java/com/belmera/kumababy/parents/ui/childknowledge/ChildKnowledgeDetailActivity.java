/*
 * Loads one knowledge item by POSTing the knowledgeId from the launching intent, then renders its
 * HTML content in a WebView, with the intent's title in the top bar. onCreate reads both extras,
 * shows a progress dialog and starts the single request. Each callback dismisses the dialog, and
 * only a successful, error-free response carrying a knowledge object reaches loadData.
 */
package com.belmera.kumababy.parents.ui.childknowledge;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.belmera.kumababy.R;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.KnowLedgeDetail;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.kumautils.ToastUtils;
import com.belmera.kumababy.widget.customDialog.SVProgressHUD;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;

/**
 * 幼儿知识详情
 */
public class ChildKnowledgeDetailActivity extends BaseActivity {
    /**
     * String extra from the list screen, sent as the request's knowledgeId parameter; null if the
     * activity was started without it.
     */
    private String knowledgeId;
    private String title;

    @BindView(R.id.knowledge_webview)
    WebView contentVebView;

    private SVProgressHUD mSVProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first so knowledgeId is in place before initData sends the request.
        knowledgeId = getIntent().getStringExtra("knowledgeId");
        title = getIntent().getStringExtra("title");
        setContentView(R.layout.activity_knowledge_detail);
        setViewType(VIEW_CONTENT);
        setStatusBarColor(this, R.color.white);
        mSVProgressHUD = new SVProgressHUD(this);
        initData();
    }

    private void initData() {
        mSVProgressHUD.showWithStatus("加载中...");
        requestData();
    }

    private void requestData() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("knowledgeId", knowledgeId);
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 1, "http://service.example/ibaby-api/knowledge/content/detail", map, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                mSVProgressHUD.dismiss();
                KnowLedgeDetail knowledgeDetail = new Gson().fromJson(response.get(), KnowLedgeDetail.class);
                // A null parse result, a nonzero errcode or a missing knowledge object leaves the
                // WebView empty. Only a non-null result shows the server's errmsg as a toast.
                if (knowledgeDetail == null || knowledgeDetail.getMessageheader().getErrcode() != 0 || knowledgeDetail.getKnowledge() == null) {
                    if (knowledgeDetail != null) {
                        ToastUtils.showToastCenter(ChildKnowledgeDetailActivity.this, "" + knowledgeDetail.getMessageheader().getErrmsg());
                    }
                } else {
                    loadData(knowledgeDetail.getKnowledge());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                mSVProgressHUD.dismiss();
                ToastUtils.showToastBottom(ChildKnowledgeDetailActivity.this, "网络异常");
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                mSVProgressHUD.dismiss();
                ToastUtils.showToastCenter(ChildKnowledgeDetailActivity.this, "服务器异常");
            }
        });
    }

    private void loadData(KnowLedgeDetail.KnowledgeBean knowledge) {
        WebSettings webSettings = contentVebView.getSettings();
        // JavaScript is enabled so scripts inside the fetched HTML can run; the zoom settings
        // allow pinch zoom and the built-in zoom controls.
        webSettings.setJavaScriptEnabled(true);//设置支持js脚本
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // The content string is loaded as HTML in UTF-8 with a null base URL, which WebView treats
        // as about:blank, and a null history URL.
        contentVebView.loadDataWithBaseURL(null, knowledge.getContent(), "text/html", "UTF-8", null);
    }

    @Override
    protected void reLoad() {
    }

    @Override
    protected View getTopBar() {
        return new CustomerTitleView_1.Builder(this)
                .setLeftImgRes(R.mipmap.ic_arrow_back)
                .setCenterString(title)
                .setCallBack(new Style_1_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    @Override
                    public void rightClick(View v) {

                    }
                })
                .build().getTitleView();
    }
}
