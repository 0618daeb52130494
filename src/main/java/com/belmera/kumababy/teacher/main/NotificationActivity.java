/*
 * Shows a paged list of notices backed by noticeList, which the adapter and the row click handler
 * both read. Pull-to-refresh sets pageNo to 1, and load-more increments it; getNotice then posts
 * pageNo with a fixed page size of 20. The response callbacks read pageNo to choose which
 * indicator to stop and whether to replace or append rows. A failed or rejected load-more
 * decrements pageNo, so the next attempt asks for the same page. Tapping a row opens a detail
 * screen with that notice's fields, and the title bar's right action marks every row read in the
 * adapter.
 */
package com.belmera.kumababy.teacher.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.belmera.kumababy.R;
import com.belmera.kumababy.adapter.NotificationListAdapter;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.NoticeBean;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.OnRecyclerItemClickListener;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.parents.ui.main.AnounceDetailActivity;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Function : 通知列表
 */

public class NotificationActivity extends BaseActivity {
    @BindView(R.id.notify_rv)
    RecyclerView notifyRv;
    @BindView(R.id.notice_smartRefresh)
    SmartRefreshLayout noticeSmartRefresh;
    private NotificationListAdapter notificationListAdapter;
    /**
     * This is the same list instance handed to the adapter in initView, so it is only cleared and
     * appended in place; assigning a new list would leave the adapter showing the old one.
     */
    private List<NoticeBean.NoticeListBean> noticeList;
    /**
     * 1-based number of the page most recently requested. The refresh listener, the load-more
     * listener and all three response callbacks share it.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setViewType(VIEW_CONTENT);
        setStatusBarColor(this, R.color.white);
        // initView must run before getNotice, because the response callback writes into noticeList
        // and notifies the adapter created there.
        initView();
        getNotice();
    }

    private void initView() {
        noticeList = new ArrayList<>();
        notifyRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        notificationListAdapter = new NotificationListAdapter(this, noticeList);
        notifyRv.setAdapter(notificationListAdapter);

        noticeSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the request and rolled back if the request fails.
                // For example, with pages 1–3 loaded, pageNo goes to 4 and falls back to 3 on
                // failure.
                pageNo++;
                getNotice();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success handler clear the old rows before adding the
                // first page again.
                pageNo = 1;
                getNotice();
            }
        });

        notificationListAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClickListener(View itemView, int position) {
                // The position indexes noticeList directly, which holds because the adapter
                // renders this same list.
                NoticeBean.NoticeListBean data = noticeList.get(position);
                Intent i = new Intent(NotificationActivity.this, AnounceDetailActivity.class);
                i.putExtra("title", data.getNoticeTitle());
                i.putExtra("content", data.getNoticeContent());
                i.putExtra("date", data.getEditDate());
                // The cast selects putExtra's Serializable overload, and it throws
                // ClassCastException if the returned object is not Serializable.
                i.putExtra("imageList", (Serializable) data.getPhotoPaths());
                startActivity(i);
            }
        });
    }

    /**
     * 获取通知列表
     */
    private void getNotice() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        // With 20 per page, page 3 asks the server for rows 41–60.
        params.put("pageSize", "20");

        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "http://api.kindergarten.example/ibaby-api/notice/list", params, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                // pageNo == 1 covers both the first load from onCreate and a pull-to-refresh; any
                // higher page came from load-more.
                if (pageNo == 1) {
                    noticeSmartRefresh.finishRefresh();
                } else{
                    noticeSmartRefresh.finishLoadMore();
                }
                NoticeBean noticeBean = new Gson().fromJson(response.get(), NoticeBean.class);
                // Only errcode 0 changes the list. Any other code leaves rows as they were, but
                // the indicator has already stopped, and a load-more steps the page back.
                if (noticeBean.getMessageheader().getErrcode() == 0){
                    // Page 1 replaces the list and later pages append to it. Loading page 2 after
                    // a full page 1 leaves 40 rows.
                    if (pageNo == 1)
                        noticeList.clear();

                    noticeList.addAll(noticeBean.getNoticeList());
                    notificationListAdapter.notifyDataSetChanged();
                } else if (pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Network failures stop the same indicator chosen by pageNo in onSuccess.
                if (pageNo == 1) {
                    noticeSmartRefresh.finishRefresh();
                } else {
                    noticeSmartRefresh.finishLoadMore();
                }

                // Page 1 is never decremented, so pageNo stays at least 1.
                if (pageNo > 1)
                    pageNo--;
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                if (pageNo == 1) {
                    noticeSmartRefresh.finishRefresh();
                } else {
                    noticeSmartRefresh.finishLoadMore();
                }

                // A non-success HTTP status rolls back the page exactly as onFailed does.
                if (pageNo > 1)
                    pageNo--;
            }
        });
    }

    @Override
    protected View getTopBar() {
        return new CustomerTitleView_1.Builder(this)
                .setCenterString("通知")
                .setRightString("全部已读")
                .setLeftImgRes(R.mipmap.ic_arrow_back)
                .setCallBack(new Style_1_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    @Override
                    public void rightClick(View view) {
                        // Only the adapter's flag changes here; this code sends no request to the
                        // server. The full notify redraws every visible row with the flag.
                        notificationListAdapter.setAllRead(true);
                        notificationListAdapter.notifyDataSetChanged();
                    }
                })
                .build()
                .getTitleView();
    }

    @Override
    protected void reLoad() {

    }
}
