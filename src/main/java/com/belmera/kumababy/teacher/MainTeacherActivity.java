/*
 * Hosts the teacher's three tabs and a full-screen image viewer laid over them. newTab supplies
 * the fragment for each position, and the class-circle fragment opens pictures through
 * onImageWatcherListener. The back key goes to the viewer first and reaches the activity only when
 * the viewer does not handle it.
 */
package com.belmera.kumababy.teacher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belmera.kumababy.base.BaseTabActivity;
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
public class MainTeacherActivity extends BaseTabActivity implements CircleFragmentOld.onImageWatcherShowListener {
    /** 班级圈图片的全屏查看, 盖住整个页面 */
    private ImageWatcher imageWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTabs("首页", "消息", "班级圈");
        // Added with addContentView after the tabs are set up, so it sits above the tab content at
        // full size; it must exist before the circle fragment calls onImageWatcherListener.
        imageWatcher = new ImageWatcher(this, null);
        imageWatcher.setLoader((context, url, lc) -> Glide.with(context).asBitmap().load(url).into(new GlideSimpleTarget(lc)));
        addContentView(imageWatcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected Fragment newTab(int position) {
        // Position 0 is the home tab, 1 is messages, and any other value gives the class circle.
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
}
