package com.belmera.kumababy.teacher;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belmera.kumababy.R;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.others.GlideSimpleTarget;
import com.belmera.kumababy.teacher.fragment.CircleFragmentOld;
import com.belmera.kumababy.teacher.fragment.MainFragment;
import com.belmera.kumababy.teacher.fragment.MessageFragment;
import com.belmera.kumababy.widget.customeView.ImageWatcher;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 教师主页：底部标签栏切换首页、消息、班级圈
 */
public class MainTeacherActivity extends BaseActivity implements CircleFragmentOld.onImageWatcherShowListener {
    private static final String[] TABS = {"首页", "消息", "班级圈"};
    private final Fragment[] fragments = new Fragment[TABS.length];
    /** 班级圈图片的全屏查看, 盖住整个页面 */
    private ImageWatcher imageWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabs);
        setViewType(4);
        setStatusBarColor(this, R.color.white);
        imageWatcher = new ImageWatcher(this, null);
        imageWatcher.setLoader((context, url, lc) -> Glide.with(context).asBitmap().load(url).into(new GlideSimpleTarget(lc)));
        addContentView(imageWatcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
        return position == 0 ? new MainFragment() : position == 1 ? new MessageFragment() : new CircleFragmentOld();
    }

    @Override
    public void onImageWatcherListener(ImageView img, List<ImageView> mImgs, List<String> imgsUrl) {
        imageWatcher.show(img, mImgs, imgsUrl);
    }

    @Override
    public void onBackPressed() {
        if (!imageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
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
