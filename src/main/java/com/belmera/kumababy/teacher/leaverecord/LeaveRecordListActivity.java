/*
 * Paged list of leave records that supports pull-to-refresh and load-more on a SmartRefreshLayout.
 * pageNo is shared state: refresh resets it to 1, load-more increments it, and initdata requests
 * that page of 10 records. On success, page 1 replaces the list and later pages are appended; on
 * failure, a load-more rolls pageNo back so the same page is retried next time. The "type" intent
 * extra chooses between the own-records endpoint and the general one.
 */
package com.belmera.kumababy.teacher.leaverecord;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.belmera.kumababy.R;
import com.belmera.kumababy.adapter.LeaveListAdapter;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.LeaveBean;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.widget.customDialog.SVProgressHUD;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 请假记录
 */
public class LeaveRecordListActivity extends BaseActivity {

    @BindView(R.id.leave_smart)
    SmartRefreshLayout leaveSmart;
    @BindView(R.id.leave_rv)
    RecyclerView leaveRv;
    private SVProgressHUD mSVProgressHUD;
    /**
     * A one-based page index. It is changed before each request, so the callbacks read it to
     * decide between replacing and appending.
     */
    private int pageNo = 1;
    private List<LeaveBean.AskforleaveListBean> askforleaveList;
    private LeaveListAdapter leaveListAdapter;
    /**
     * Read from the intent with default -1, so any caller that omits the extra gets the general
     * list.
     */
    private int type;//type为2时 加载本人的请假记录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_record_list);
        setViewType(VIEW_CONTENT);
        setStatusBarColor(this, R.color.white);
        mSVProgressHUD = new SVProgressHUD(this);
        // The HUD covers only the first load, but every callback dismisses it, including those for
        // later refreshes.
        mSVProgressHUD.showWithStatus("加载中...");
        type = getIntent().getIntExtra("type", -1);
        initView();
        initdata();
    }

    private void initView() {
        askforleaveList = new ArrayList<>();
        leaveRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        leaveListAdapter = new LeaveListAdapter(this, askforleaveList);
        leaveRv.setAdapter(leaveListAdapter);

        leaveSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes onSuccess clear the list, so a refresh replaces the
                // data instead of duplicating it.
                pageNo = 1;
                initdata();
            }
        });
        leaveSmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNo += 1;
                initdata();
            }
        });

    }

    private void initdata() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        // The page size is fixed at 10 records.
        params.put("pageSize", "10");
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(LeaveRecordListActivity.this,
                0,
                type == 2 ? "http://api.nursery.example/ibaby-api/askforleave/list/own"
                        : "http://api.nursery.example/ibaby-api/askforleave/list",
                params,
                RequestMethod.GET, new NetWorkStringRequest.OnNetWorkResponse() {
                    @Override
                    public void onSuccess(int what, Response<String> response) {
                        mSVProgressHUD.dismissImmediately();
                        // The first-load path also goes through finishRefresh, even though no pull
                        // started it. For example, after page 1 shows 10 records, a successful
                        // page 2 appends its records to give 20.
                        if (pageNo == 1) {
                            askforleaveList.clear();
                            leaveSmart.finishRefresh(true);
                        } else {
                            leaveSmart.finishLoadMore(true);
                        }
                        Gson gson = new Gson();
                        LeaveBean leaveBean = gson.fromJson(response.get(), LeaveBean.class);
                        askforleaveList.addAll(leaveBean.getAskforleaveList());
                        leaveListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        mSVProgressHUD.dismissImmediately();
                        // Undoes the increment from onLoadMore; for example, a failed load from
                        // page 1 to page 2 leaves pageNo at 1, so the next load-more asks for page
                        // 2 again. A failure on page 1 only ends the refresh, and the list keeps
                        // its old contents.
                        if (pageNo > 1) {
                            pageNo--;
                            leaveSmart.finishLoadMore(false);
                        } else {
                            leaveSmart.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                        mSVProgressHUD.dismissImmediately();
                        if (pageNo > 1) {
                            pageNo--;
                            leaveSmart.finishLoadMore(false);
                        } else {
                            leaveSmart.finishRefresh(false);
                        }
                    }
                }
        );
    }

    @Override
    protected View getTopBar() {
        CustomerTitleView_1 titleView = new CustomerTitleView_1.Builder(this)
                .setLeftImgRes(R.mipmap.ic_arrow_back)
                .setCenterString("请假记录")
                .setCallBack(new Style_1_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    @Override
                    public void rightClick(View view) {
                    }
                })
                .build();
        return titleView.getTitleView();
    }

    @Override
    protected void reLoad() {

    }
}
