/*
 * The teacher's message tab: it supplies fragment_message as its layout, and its only wiring makes
 * the title bar's right text open ContactActivity.
 */
package com.belmera.kumababy.teacher.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belmera.kumababy.R;
import com.belmera.kumababy.base.BaseFragment;
import com.belmera.kumababy.teacher.contact.ContactActivity;

/**
 * 消息: 标题栏的"联系人"打开通讯录
 */
public class MessageFragment extends BaseFragment {
    /**
     * Title-bar right text; tapping it opens the contact list.
     */
    @BindView(R.id.tv_right1)
    TextView tvRight1;
    @BindView(R.id.img_left1)
    ImageView imgLeft;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected View getTopBar() {
        return null;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tvRight1.setOnClickListener(v -> startActivity(ContactActivity.class));
    }

    @Override
    protected void reLoad() {
    }
}
