/*
 * Loads the URL from the "url" intent extra into a JavaScript-enabled WebView, with the "title"
 * extra as the title bar text. A custom WebChromeClient shows JavaScript alerts as non-cancelable
 * dialogs and drives the progress bar. It also handles full-screen custom views by hiding the
 * WebView and adding the view to the WebView's parent. myView and myCallback track the single
 * active custom view. The title-bar arrow closes that view or else leaves the page, while the
 * hardware back key first steps back through WebView history, then closes the custom view, then
 * finishes.
 */
package com.belmera.kumababy;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;

/**
 * 显示网页的通用类
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.web_View) WebView webView;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    /**
     * Read once in onCreate; a null or empty value leaves the WebView unloaded.
     */
    private String url;

    /**
     * Non-null only while a custom view is attached to the WebView's parent; each hide path resets
     * it to null.
     */
    private View myView = null;
    /**
     * Held so the WebView can be told when the custom view is dismissed; its being non-null also
     * marks a custom view as already showing.
     */
    private WebChromeClient.CustomViewCallback myCallback = null;

    @SuppressLint({"NewApi", "ShowToast", "SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        setViewType(VIEW_CONTENT);
        setStatusBarColor(this, R.color.white);//设置状态栏颜色

        url = getIntent().getStringExtra("url");
        webView.getSettings().setJavaScriptEnabled(true);//设置允许执行JavaScript脚本
        webView.requestFocus();
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                // The page's JavaScript waits on this alert until result.confirm() is called from
                // the only button.
                AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this)
                        .setTitle("提示")
                        .setMessage(message)
                        .setPositiveButton("确认",new DialogInterface.OnClickListener()
                        {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });

                //对话框不可取消，只能点击确认关闭
                builder.setCancelable(false);
                builder.create();
                builder.show();
                // Returning true tells the WebView the alert is handled here, so its default
                // dialog is not shown as well.
                return true;
            }
            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                // Only one custom view is allowed at a time; a second request is refused by
                // signalling it hidden at once.
                if (myCallback != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // The custom view is added to the WebView's own parent; INVISIBLE rather than GONE
                // keeps the WebView's layout space.
                ViewGroup parent = (ViewGroup) webView.getParent();
                webView.setVisibility(View.INVISIBLE);
                parent.addView(view);
                myView = view;
                myCallback = callback;
            }

            //加载进度条
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // Once hidden at 100, nothing in this class makes the bar visible again, so later
                // navigations show no progress.
                if(newProgress>=100){
                    progressBar.setVisibility(View.GONE);
                }
            }
            @Override
            public void onHideCustomView() {
                // Does nothing unless a custom view is showing; the callback is notified and
                // cleared before the view is removed and the WebView is shown again.
                if (myView != null) {
                    if (myCallback != null) {
                        myCallback.onCustomViewHidden();
                        myCallback = null;
                    }
                    ViewGroup parent = (ViewGroup) myView.getParent();
                    parent.removeView(myView);
                    webView.setVisibility(View.VISIBLE);
                    myView = null;
                }
            }
        });

        //滚动条显示在内容区域外侧并覆盖在上面
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

            // Loads only a non-null, non-empty URL; setScrollX(0) starts the page at the left
            // edge.
            if(url != null && !"".equals(url)){

                webView.loadUrl(url);
                webView.setScrollX(0);
            }
    }

    @Override
    protected View getTopBar() {
        // The title text comes from the "title" intent extra, and the left arrow is wired to
        // leftClick below.
        return new CustomerTitleView_1.Builder(this)
                .setLeftImgRes(R.mipmap.ic_arrow_back)
                .setCenterString(getIntent().getStringExtra("title"))
                .setCallBack(new Style_1_Callback() {

                    @Override
                    public void leftClick() {
                        // Unlike the back key, the arrow never steps back through WebView history:
                        // it closes a custom view if one is showing, otherwise it leaves.
                        if (myView != null) {
                            if (myCallback != null) {
                                myCallback.onCustomViewHidden();
                                myCallback = null;
                            }
                            ViewGroup parent = (ViewGroup) myView.getParent();
                            parent.removeView(myView);
                            webView.setVisibility(View.VISIBLE);
                            myView = null;
                        }else{
                            // Loading about:blank replaces the current page before finishing the
                            // activity.
                            webView.loadUrl("about:blank");
                            finish();
                        }

                    }

                    @Override
                    public void rightClick(View v) {

                    }
                }).build().getTitleView();
    }

    @Override
    protected void reLoad() {

    }
    /**
     * 1、这里是处理WebView的返回值，但是如果将WebView放入一个Activity的话，就无法返回上一级Activity了，所以就需要对后退按钮进行一下处理，让WebView返回上一页还是关闭Activity
     * 2、将下边的的keyCoder和WebView的Key值比较，判断如果捕捉到了返回按钮，而且又存在以前浏览过的页面，就应该执行  webView.goBack(); 返回WebView的上一页；如果关闭了WebView同时要finish()掉本页面。
     */
    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // Only KEYCODE_BACK is consumed; other keys return false without calling super, so they
        // are reported as unhandled.
        boolean res = false;
        switch (keyCoder) {
            case KeyEvent.KEYCODE_BACK:// 点击返回按钮的时候判断有没有上一页
                res = true;
                // History is checked first, so with a custom view open and earlier pages
                // available, back navigates the page instead of closing the custom view.
                if (webView.canGoBack()) { // 如果有上一个页面
                    webView.goBack();
                } else {
                    if (myView != null) {
                        if (myCallback != null) {
                            myCallback.onCustomViewHidden();
                            myCallback = null;
                        }
                        ViewGroup parent = (ViewGroup) myView.getParent();
                        parent.removeView(myView);
                        webView.setVisibility(View.VISIBLE);
                        myView = null;
                    }else{
                        webView.loadUrl("about:blank");
                        finish();
                    }

                }
                break;
        }
        return res;
    }

    /**
     * 获取指定应用的包名
     * @return  包名，获取失败时为空字符串
     */
    private String getAppName() {
        // The hard-coded package's name is returned only when it is installed; getPackageInfo
        // throws otherwise, and the empty default is kept.
        String appName = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    "com.zhongrui.huishe.ningjiao", 0);
            appName = packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }
    /**
     * 按缩放比例将像素值换算为dip值（四舍五入）
     * @param scale 缩放比例
     * @param pxValue 像素值
     * @return 换算后的dip值
     */
    public static int px2dip(float scale , float pxValue) {

        // Adding 0.5 before truncating rounds to nearest: scale 2.0 and 45 px give 22.5 + 0.5 =
        // 23.0, which yields 23 dip.
        return (int)(pxValue / scale + 0.5f);

    }
}
