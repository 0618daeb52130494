/*
 * Shows a notice or activity detail. Time, name and content are read from the acTime, acName and
 * acContent extras and set straight into their TextViews with no formatting. The title bar's back
 * arrow finishes the activity; its right-hand callback does nothing.
 */
package com.belmera.kumababy.parents.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belmera.kumababy.R;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;

/**
 * 通知(活动)详情页
 */

public class CommonDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_detail);
        setStatusBarColor(this,R.color.white);
        setViewType(VIEW_CONTENT);
        // A missing extra comes back as null, and setText(null) leaves that TextView empty.
        String time = getIntent().getStringExtra("acTime");
        String name = getIntent().getStringExtra("acName");
        String content = getIntent().getStringExtra("acContent");
        TextView tvTime = findViewById(R.id.time);
        TextView tvTitle = findViewById(R.id.title);
        TextView tvContent = findViewById(R.id.content);
        tvTime.setText(time);
        tvTitle.setText(name);
        tvContent.setText(content);
    }

    @Override
    protected View getTopBar() {
        return new CustomerTitleView_1.Builder(this).setLeftImgRes(R.mipmap.ic_arrow_back)
                .setCenterString("详情").setCallBack(new Style_1_Callback() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick(View v) {}
        }).build().getTitleView();
    }

    @Override
    protected void reLoad() {

    }
}
