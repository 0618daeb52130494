/*
 * The teacher home tab: a fixed menu list in which tapping item n opens the activity at TILES[n],
 * plus a bell that opens the notification page. getLayoutId names the layout for BaseFragment, and
 * initView wires the list and the refresh layout.
 */
package com.belmera.kumababy.teacher.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmera.kumababy.R;
import com.belmera.kumababy.adapter.MainRvAdapter;
import com.belmera.kumababy.base.BaseFragment;
import com.belmera.kumababy.teacher.leaverecord.LeaveRecordActivity;
import com.belmera.kumababy.teacher.main.CookBookActivity;
import com.belmera.kumababy.teacher.main.GartenControlListActivity;
import com.belmera.kumababy.teacher.main.LookSignInActivity;
import com.belmera.kumababy.teacher.main.NotificationActivity;
import com.belmera.kumababy.teacher.main.SchedulesActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 教师首页: 五个菜单项(园所监控、签到查看、食谱、请假记录、课表)和通知铃铛
 */
public class MainFragment extends BaseFragment {
    /** 与 MainRvAdapter 的菜单顺序一一对应 */
    private static final Class<?>[] TILES = {GartenControlListActivity.class, LookSignInActivity.class,
            CookBookActivity.class, LeaveRecordActivity.class, SchedulesActivity.class};

    @BindView(R.id.main_rv)
    RecyclerView mainRv;
    @BindView(R.id.main_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.img_notification)
    ImageView imgNotification;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected View getTopBar() {
        return null;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // 只有下拉刷新, 菜单固定, 刷新直接结束
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> smartRefreshLayout.finishRefresh());
        mainRv.setLayoutManager(new LinearLayoutManager(mActivity));
        MainRvAdapter mainRvAdapter = new MainRvAdapter(mActivity);
        // The position goes straight into TILES, so an adapter with more than five items would
        // throw ArrayIndexOutOfBoundsException on the sixth. For example, position 3 opens
        // LeaveRecordActivity.
        mainRvAdapter.setOnRecyclerItemClickListener((v, position) -> startActivity(TILES[position]));
        mainRv.setAdapter(mainRvAdapter);
    }

    @OnClick(R.id.img_notification)
    public void onClick(View view) {
        startActivity(NotificationActivity.class);
    }

    /**
     * Empty, because this tab has nothing to reload.
     */
    @Override
    protected void reLoad() {
    }
}
