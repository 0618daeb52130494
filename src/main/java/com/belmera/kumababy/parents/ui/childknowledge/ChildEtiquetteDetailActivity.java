/*
 * Shows one etiquette item whose id and title arrive as Intent extras. The id is POSTed to the
 * detail endpoint, and on success loadData shows either an image or a JzvdStd video player, plus a
 * WebView with the item's HTML body. The loading HUD opened in initData is dismissed by every
 * response callback. Playback follows the activity lifecycle: back presses go to the player first,
 * and all videos are released in onPause. The title extra also labels the top bar.
 */
package com.belmera.kumababy.parents.ui.childknowledge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jzvd.JzvdStd;

import com.google.gson.Gson;
import com.belmera.kumababy.R;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.EtiquetteDetail;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.kumautils.ImageloderForGlide;
import com.belmera.kumababy.kumautils.ToastUtils;
import com.belmera.kumababy.widget.customDialog.SVProgressHUD;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;

public  class ChildEtiquetteDetailActivity extends BaseActivity {
    //加载
    private SVProgressHUD mSVProgressHUD;
    private String etiquetteId;
    private String title;
    //内容
    @BindView(R.id.detail_imageview)
    ImageView detailImage;
    @BindView(R.id.detail_videoplaye)
    JzvdStd videoPlayer;
    @BindView(R.id.content_webview)
    WebView contentVebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
         // requestData sends etiquetteId and getTopBar shows title. Both are read before initData
         // starts the request.
         etiquetteId=intent.getStringExtra("etiquetteId");
         title=intent.getStringExtra("title");
       setContentView(R.layout.activity_child_etiquette_detail);
        setViewType(VIEW_CONTENT);
        setStatusBarColor(this,R.color.white);
        mSVProgressHUD = new SVProgressHUD(this);
        initData();
    }

    private void initData() {
        mSVProgressHUD.showWithStatus("加载中...");
        requestData();
    }
    //requestData
    private void requestData() {
        HashMap<String,String> hashmap=new HashMap<>();
        // The id is sent as received; if the extra was absent, the map holds a null value for this
        // key.
        hashmap.put("etiquetteId",etiquetteId);
    NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(ChildEtiquetteDetailActivity.this,1, "http://baby.example/ibaby-api/etiquette/content/detail", hashmap, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
        @Override
        public void onSuccess(int what, Response<String> response) {
            mSVProgressHUD.dismiss();
            Gson gson =new Gson();
            EtiquetteDetail etiquetteDetail =gson.fromJson(response.get(),EtiquetteDetail.class);
            // Content loads only when errcode is 0 and an etiquette object is present. An errcode
            // of 0 with no etiquette falls through to the errmsg toast.
            if (etiquetteDetail!=null&&etiquetteDetail.getMessageheader().getErrcode()==0&&etiquetteDetail.getEtiquette()!=null){
                 loadData(etiquetteDetail.getEtiquette());
            }else if (etiquetteDetail!=null) {
                ToastUtils.showToastCenter(ChildEtiquetteDetailActivity.this,etiquetteDetail.getMessageheader().getErrmsg()+"");
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            mSVProgressHUD.dismiss();
    ToastUtils.showToastBottom(ChildEtiquetteDetailActivity.this,"网络异常");
        }

        @Override
        public void onResponseCodeError(int responseCode, int what, Response<String> response) {

            mSVProgressHUD.dismiss();
    ToastUtils.showToastCenter(ChildEtiquetteDetailActivity.this,"服务器异常");
        }
    });


    }

    //load data
    private void  loadData(EtiquetteDetail.EtiquetteBean etiquetteBean){
        // TextUtils.isEmpty covers both null and "", so either means image only. Otherwise the
        // player is shown with its thumbnail loaded into the player's own thumbImageView.
        if (TextUtils.isEmpty(etiquetteBean.getVideoUrl())){
            videoPlayer.setVisibility(View.GONE);
            detailImage.setVisibility(View.VISIBLE);
            ImageloderForGlide.with(ChildEtiquetteDetailActivity.this,etiquetteBean.getImgurl(),detailImage);
        }else {
            videoPlayer.setVisibility(View.VISIBLE);
            detailImage.setVisibility(View.GONE);
            ImageloderForGlide.with(ChildEtiquetteDetailActivity.this,etiquetteBean.getVideoThumbnail(),videoPlayer.thumbImageView);
            // SCREEN_NORMAL sets the player up inline, not fullscreen.
            videoPlayer.setUp(etiquetteBean.getVideoUrl(),etiquetteBean.getTitle(),JzvdStd.SCREEN_NORMAL);

        }
        WebSettings webSettings= contentVebView.getSettings() ;
        // JavaScript is enabled so scripts inside the HTML body can run, and the zoom settings let
        // the reader scale the text.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // The body string is loaded directly as UTF-8 text/html with no base or history URL.
        contentVebView.loadDataWithBaseURL(null, etiquetteBean.getContent(), "text/html", "UTF-8", null);
    }
    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the key, for example to leave
        // fullscreen. In that case the activity stays open.
        if (JzvdStd.backPress()){
            return;
        }
        super.onBackPressed();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback once the screen is left or covered.
        JzvdStd.releaseAllVideos();
    }
    //topbar
    protected View getTopBar(){
        CustomerTitleView_1.Builder builder = new CustomerTitleView_1.Builder(this);
        CustomerTitleView_1 kmb = builder.setLeftImgRes(R.mipmap.ic_arrow_back).setCenterString(title).setCallBack(new Style_1_Callback() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick(View view) {

            }
        }).build();
        return kmb.getTitleView();
    }


    @Override
    protected void reLoad() {

    }
}
