package com.belmera.kumababy.parents.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.belmera.kumababy.R;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.parents.fragment.ParentIndexMainFragment;
import com.belmera.kumababy.parents.fragment.PersonalFragment;

/**
 * 家长主页：底部标签栏切换首页、我的
 */
public class MainParentActivity extends BaseActivity {
    private static final String[] TABS = {"首页", "我的"};
    private final Fragment[] fragments = new Fragment[TABS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabs);
        setViewType(4);
        setStatusBarColor(this, R.color.white);
        TabLayout tabs = (TabLayout) findViewById(R.id.main_tabs);
        for (String tab : TABS) {
            tabs.addTab(tabs.newTab().setText(tab));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showTab(0);
    }

    private Fragment newTab(int position) {
        return position == 0 ? ParentIndexMainFragment.newInstance() : PersonalFragment.newInstance();
    }

    private void showTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        if (fragments[position] == null) {
            fragments[position] = newTab(position);
            transaction.add(R.id.main_container, fragments[position]);
        }
        transaction.show(fragments[position]).commitAllowingStateLoss();
    }

    @Override
    protected View getTopBar() {
        return null;
    }

    @Override
    protected void reLoad() {
    }
}
