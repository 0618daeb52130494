/*
 * Hosts one fragment per bottom tab in main_container. Each fragment is created the first time its
 * tab is selected, and after that it is only hidden and shown, so it keeps its state while another
 * tab is visible. setupTabs sizes the fragments array and must run first. Permission results that
 * reach the activity are passed on to every tab fragment created so far.
 */
package com.belmera.kumababy.base;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.belmera.kumababy.R;

/**
 * 主页基类：底部标签栏切换各标签的 Fragment
 */
public abstract class BaseTabActivity extends BaseActivity {
    private Fragment[] fragments;

    /** 第 position 个标签的 Fragment，第一次显示时创建 */
    protected abstract Fragment newTab(int position);

    /** 显示标签栏并选中第一个标签 */
    protected void setupTabs(String... titles) {
        setContentView(R.layout.activity_main_tabs);
        setViewType(VIEW_CONTENT);
        setStatusBarColor(this, R.color.white);
        // There is one slot per title, and each slot stays null until showTab creates that tab.
        fragments = new Fragment[titles.length];
        TabLayout tabs = findViewById(R.id.main_tabs);
        for (String title : titles) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        // The listener is added after the tabs, so TabLayout's automatic selection of the first
        // added tab never reaches it; showTab(0) below shows that tab explicitly.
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

    private void showTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                // Hiding every created fragment first leaves only the chosen one visible after
                // show.
                transaction.hide(fragment);
            }
        }
        if (fragments[position] == null) {
            fragments[position] = newTab(position);
            transaction.add(R.id.main_container, fragments[position]);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, where commit would throw.
        transaction.show(fragments[position]).commitAllowingStateLoss();
    }

    /** 标签页用 Activity 申请的权限，结果交给各标签的 Fragment */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                // The result goes to every created fragment whatever the requestCode, so each
                // fragment must check the code itself. For example, if tabs 0 and 2 have been
                // opened, both get the result and tab 1's null slot is skipped.
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected View getTopBar() {
        return null;
    }

    @Override
    protected void reLoad() {
    }
}
