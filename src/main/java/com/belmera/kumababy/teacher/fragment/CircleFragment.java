/*
 * Declares five ButterKnife-bound view fields for the class-circle layout: a refresh layout, an
 * image viewer, an emoji panel, a list and a header image. It defines no behaviour of its own.
 */
package com.belmera.kumababy.teacher.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.belmera.kumababy.R;
import com.belmera.kumababy.widget.customeView.EmojiPanelView;
import com.belmera.kumababy.widget.customeView.ImageWatcher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 班级圈的旧版页面, 只剩它的绑定所填的视图; 教师主页用的是 CircleFragmentOld
 */
public class CircleFragment extends Fragment {
    @BindView(R.id.circle_refresh)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.image_watcher)
    ImageWatcher mImageWatcher;
    @BindView(R.id.emoji_panel_view)
    EmojiPanelView mEmojiPanelView;
    @BindView(R.id.circle_rv)
    RecyclerView recyclerView;
    @BindView(R.id.circle_head)
    ImageView circleHead;
}
