/*
 * Builds each fragment's screen in code. An optional top bar from the subclass sits above a body
 * frame, and the frame holds the subclass layout and a shared error view. The subclass supplies
 * the layout id, the bar and its setup, and reLoad runs when the error view is tapped. setViewType
 * switches which body view shows.
 */
package com.belmera.kumababy.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.belmera.kumababy.R;

/**
 * Fragment 基类：顶部标题栏 + 内容 + 错误/空页面（点击重试调用 reLoad）
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    private View contentView;
    private View errorView;

    protected abstract int getLayoutId();

    /**
     * Returning null leaves the screen without a bar.
     */
    protected abstract View getTopBar();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void reLoad();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity. onAttach runs before onCreateView, so mActivity is
        // set before the views below are built.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        View topBar = getTopBar();
        if (topBar != null) {
            root.addView(topBar);
        }
        FrameLayout body = new FrameLayout(mActivity);
        // attachToRoot is false, so the layout's params are resolved for a FrameLayout; the view
        // is then added explicitly.
        contentView = inflater.inflate(getLayoutId(), body, false);
        body.addView(contentView);
        errorView = inflater.inflate(R.layout.layout_error, body, false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reLoad();
            }
        });
        // The error view starts hidden and is added after contentView, so when shown it draws over
        // the content.
        errorView.setVisibility(View.GONE);
        body.addView(errorView);
        // A height of 0 with weight 1 makes the body fill the height left under the bar.
        root.addView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // Binding before initView means annotated fields already point at views when the subclass
        // sets them up.
        ButterKnife.bind(this, root);
        initView(root, savedInstanceState);
        return root;
    }

    /** 4 显示内容，2 显示错误/空页面 */
    public void setViewType(int type) {
        // Only valid after onCreateView, since both views are null before it. Any other type value
        // hides both views.
        contentView.setVisibility(type == BaseActivity.VIEW_CONTENT ? View.VISIBLE : View.GONE);
        errorView.setVisibility(type == BaseActivity.VIEW_ERROR ? View.VISIBLE : View.GONE);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mActivity, cls));
    }
}
