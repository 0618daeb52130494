/*
 * Wraps each subclass layout in a vertical root: the optional top bar from getTopBar, then a frame
 * below it filling the remaining height, with the content view and a hidden error view stacked
 * inside. setViewType switches between content and error, and tapping the error view calls reLoad.
 * Each activity is pushed to ActivityManager in onCreate, bound with ButterKnife once its layout
 * exists, and unbound and popped in onDestroy.
 */
package com.belmera.kumababy.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belmera.kumababy.R;
import com.belmera.kumababy.kumautils.ActivityManager;
import com.belmera.kumababy.kumautils.NetUtil;

/**
 * Activity 基类：顶部标题栏 + 内容 + 错误/空页面（点击重试调用 reLoad）
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** 显示错误/空页面 */
    public static final int VIEW_ERROR = 2;
    /** 显示内容 */
    public static final int VIEW_CONTENT = 4;

    private View contentView;
    private View errorView;
    private TextView errorText;
    private Unbinder unbinder;

    protected abstract View getTopBar();

    protected abstract void reLoad();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getMyActivityManager().pushActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // getTopBar is called from inside setContentView, so any subclass fields it uses must be
        // set before the subclass calls setContentView.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View topBar = getTopBar();
        if (topBar != null) {
            root.addView(topBar);
        }
        FrameLayout body = new FrameLayout(this);
        // Inflating with body as parent but without attaching keeps the layout's own layout
        // params; the view is then added explicitly.
        contentView = LayoutInflater.from(this).inflate(layoutResID, body, false);
        body.addView(contentView);
        errorView = LayoutInflater.from(this).inflate(R.layout.layout_error, body, false);
        errorText = errorView.findViewById(R.id.error_text);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reLoad();
            }
        });
        errorView.setVisibility(View.GONE);
        body.addView(errorView);
        // Height 0 with weight 1 gives the body all the height left below the top bar.
        root.addView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        // Binding after super.setContentView lets ButterKnife find views anywhere in the full
        // hierarchy. Only setContentView(int) is overridden, so other overloads skip both the
        // wrapping and the binding.
        unbinder = ButterKnife.bind(this);
    }

    /** 4 显示内容，2 显示错误/空页面 */
    public void setViewType(int type) {
        // Needs setContentView(int) to have run first. Any value other than 4 hides the content,
        // and any value other than 2 hides the error view, so 0 hides both.
        contentView.setVisibility(type == VIEW_CONTENT ? View.VISIBLE : View.GONE);
        errorView.setVisibility(type == VIEW_ERROR ? View.VISIBLE : View.GONE);
    }

    public void setErrorContent(String content) {
        errorText.setText(content);
    }

    public void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /** 是否允许侧滑返回：本应用的页面没有侧滑返回布局，无需处理 */
    public void setSwipeBackEnable(boolean enable) {
    }

    public void starActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public boolean isNetworkAvailable(Context context) {
        // Any state from NetUtil other than -1 counts as available.
        return NetUtil.getNetWorkState(context) != -1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when setContentView(int) never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        ActivityManager.getMyActivityManager().popActivity(this);
    }
}
