/*
 * Parent home screen with two tabs, labelled 首页 and 我的, whose fragments come from newTab by
 * position. When it is launched with the extra receiverAttendance equal to "1", it also opens the
 * attendance screen straight away.
 */
package com.belmera.kumababy.parents.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belmera.kumababy.base.BaseTabActivity;
import com.belmera.kumababy.parents.fragment.ParentIndexMainFragment;
import com.belmera.kumababy.parents.fragment.PersonalFragment;
import com.belmera.kumababy.parents.ui.main.MyAttendanceActivity;

/**
 * 家长主页：底部标签栏切换首页、我的
 */
public class MainParentActivity extends BaseTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTabs("首页", "我的");
        // equals is called on the literal, so a missing extra (null) simply skips the jump.
        if ("1".equals(getIntent().getStringExtra("receiverAttendance"))) {
            starActivity(MyAttendanceActivity.class);
        }
    }

    @Override
    protected Fragment newTab(int position) {
        // Any position other than 0 yields the personal page, which matches the two labels passed
        // to setupTabs.
        return position == 0 ? ParentIndexMainFragment.newInstance() : PersonalFragment.newInstance();
    }
}
