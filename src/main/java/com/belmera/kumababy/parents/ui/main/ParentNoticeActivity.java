/*
 * Lists notice sessions fetched from the server in a vertical RecyclerView. A pull-to-refresh, or
 * the first load from initData, calls requestData. The list held by the adapter is cleared and
 * refilled in place. Tapping a row opens NoticeListActivity with that row's title and type.
 */
package com.belmera.kumababy.parents.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.belmera.kumababy.R;
import com.belmera.kumababy.adapter.NoticeAdapterType;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.NoticeTypeContent;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.OnRecyclerItemClickListener;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ParentNoticeActivity extends BaseActivity {

    @BindView(R.id.notice_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.parent_notice_type)
    RecyclerView mRecycleriew;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place and never
     * replaced, or the adapter would keep showing the old list.
     */
    private List<NoticeTypeContent.SessionListBean> dataList;
    private NoticeAdapterType noticeAdapter_parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_notice);
        setViewType(VIEW_CONTENT);
        setStatusBarColor(this, R.color.white);
        initData();
    }

    private void initData() {
        dataList = new ArrayList<>();
        noticeAdapter_parent = new NoticeAdapterType(this, dataList);
        mRecycleriew.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycleriew.setAdapter(noticeAdapter_parent);
        // The click handler reads dataList at the tapped position, so that position must match the
        // adapter's current contents.
        noticeAdapter_parent.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClickListener(View itemView, int position) {
                Intent intent = new Intent(ParentNoticeActivity.this, NoticeListActivity.class);
                intent.putExtra("title", dataList.get(position).getTitle());
                // The type is sent as a String extra by appending an empty string.
                intent.putExtra("type", dataList.get(position).getType() + "");
                startActivity(intent);
            }
        });
        // Only pull-down refresh is used; the server list is fetched whole, with no paging.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData();
            }
        });
        // The first load runs straight away without the refresh header, while later loads come
        // from pulling down.
        requestData();
    }

    @Override
    protected void reLoad() {

    }

    @Override
    protected View getTopBar() {
        return new CustomerTitleView_1.Builder(this).setLeftImgRes(R.mipmap.ic_arrow_back).setCenterString("园内通知")
                .setCallBack(new Style_1_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    @Override
                    public void rightClick(View view) {

                    }
                }).build().getTitleView();
    }

    private void requestData() {
        HashMap<String, String> params = new HashMap<>();
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "http://api.example/ibaby-api/notice/session/list", params, RequestMethod.GET, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                smartRefreshLayout.finishRefresh();
                // The list is cleared before parsing, so a reply with a nonzero errcode leaves the
                // screen empty instead of showing stale rows.
                dataList.clear();
                Gson gson = new Gson();
                NoticeTypeContent noticeBean = gson.fromJson(response.get(), NoticeTypeContent.class);
                if (noticeBean != null && noticeBean.getMessageheader().getErrcode() == 0) {
                    dataList.addAll(noticeBean.getSessionList());
                }
                noticeAdapter_parent.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // On network or HTTP-code failure the refresh ends marked as failed and the
                // previous rows are kept.
                smartRefreshLayout.finishRefresh(false);
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                smartRefreshLayout.finishRefresh(false);
            }
        });
    }
}
