/*
 * Shows one notice type as a paged list that is replaced by pull-to-refresh and extended by
 * load-more, 15 items per request. The type string comes in through newInstance's arguments, is
 * read in onCreate, and is sent both as the request's type parameter and to the detail screen.
 * initView builds the adapter over the shared dataList, wires the click, refresh and load-more
 * listeners, then makes the first request. Each request reads the shared pageNo, and the response
 * handlers use the same counter to decide whether to replace or append rows and which finish call
 * to make.
 */
package com.belmera.kumababy.parents.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.gson.Gson;
import com.belmera.kumababy.R;
import com.belmera.kumababy.adapter.NoticeAdapter_Parent;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.base.BaseFragment;
import com.belmera.kumababy.bean.NoticeBean;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.OnRecyclerItemClickListener;
import com.belmera.kumababy.parents.ui.main.AnounceDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoticeFragment extends BaseFragment {
    //参数
    private static final String ARG_PARAM1 = "param1";
    //通知类型
    private String mParam1;
    @BindView(R.id.notice_smartRefresh)
    SmartRefreshLayout noticeRefresh;
    @BindView(R.id.notice_rv)
    RecyclerView noticeRv;
    private View convertView;
    //控制请求的分页
    private int pageNo = 1;
    //列表数据源
    private List<NoticeBean.NoticeListBean> dataList;
    //适配器
    private NoticeAdapter_Parent noticeAdapter_parent;

    public NoticeFragment() {
        // Required empty public constructor
    }


    /**
     * The type travels in the arguments Bundle rather than a constructor parameter, so Android can
     * restore it when it recreates the fragment.
     */
    public static NoticeFragment newInstance(String param1) {
        NoticeFragment fragment = new NoticeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so super.onCreateView runs only the first time for this
        // instance and later calls hand back the same view.
        if (convertView == null) {
            convertView = super.onCreateView(inflater, container, savedInstanceState);
        }
        setViewType(BaseActivity.VIEW_CONTENT);
        return convertView;
    }


    /**
     * 设置布局资源文件
     *
     * @return
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice;
    }

    @Override
    protected View getTopBar() {
        return null;
    }

    /**
     * 初始化view
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        dataList = new ArrayList<>();
        // The adapter holds this same list object, so the later clear and addAll calls followed by
        // notifyDataSetChanged are what change the screen; assigning a new list to dataList would
        // leave the adapter showing the old one.
        noticeAdapter_parent = new NoticeAdapter_Parent(mActivity, dataList);
        //列表
        noticeRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        noticeRv.setAdapter(noticeAdapter_parent);
        //点击监听
        noticeAdapter_parent.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClickListener(View itemView, int position) {
                //传递数据进入详情页面
                NoticeBean.NoticeListBean data = dataList.get(position);
                Intent i = new Intent(mActivity, AnounceDetailActivity.class);
                i.putExtra("title", data.getNoticeTitle());
                i.putExtra("content", data.getNoticeContent());
                i.putExtra("date", data.getEditDate());
                i.putExtra("type", mParam1);
                // The cast picks the Serializable overload of putExtra and only succeeds if the
                // photo list's runtime class is Serializable.
                i.putExtra("imageList", (Serializable) data.getPhotoPaths());
                startActivity(i);
            }
        });
        noticeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes the success handler clear the old rows before the
                // fresh first page is added.
                pageNo = 1;
                initData();
            }
        });
        noticeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter moves before the request; each failure path steps it back so the
                // next load-more asks for the same page.
                pageNo++;
                initData();
            }
        });
        initData();
    }

    /**
     * 请求数据的方法
     */
    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", mParam1);
        params.put("pageSize", "15");
        // The page sent is whatever the refresh or load-more listener last left in pageNo.
        params.put("pageNo", pageNo + "");
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(mActivity, 0, "http://baby.example/ibaby-api/notice/session/content/list", params, RequestMethod.GET, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                // Rows are cleared only after a first page has actually arrived, so a failed
                // refresh keeps the old list on screen.
                if (pageNo == 1) {
                    noticeRefresh.finishRefresh();
                    dataList.clear();
                    noticeAdapter_parent.notifyDataSetChanged();
                } else {
                    noticeRefresh.finishLoadMore();
                }
                Gson gson = new Gson();
                // Gson gives null for an empty body, in which case nothing is added and the page
                // counter stays as it is.
                NoticeBean noticeBean = gson.fromJson(response.get(), NoticeBean.class);
                if (noticeBean != null) {
                    // Only errcode 0 adds items. On another code the list is left as it is, and a
                    // load-more steps pageNo back so that the next one asks for the same page.
                    if (noticeBean.getMessageheader().getErrcode() == 0) {
                        dataList.addAll(noticeBean.getNoticeList());
                        noticeAdapter_parent.notifyDataSetChanged();
                    } else if (pageNo > 1) {
                        pageNo--;
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (pageNo == 1) {
                    // finishRefresh(false) ends the pull animation as failed; no rollback is
                    // needed because pageNo is already 1.
                    noticeRefresh.finishRefresh(false);
                } else {
                    pageNo--;
                    noticeRefresh.finishLoadMore(false);
                }
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                // A non-success HTTP status is treated exactly like a network failure: the same
                // finish call and the same page rollback.
                if (pageNo == 1) {
                    noticeRefresh.finishRefresh(false);
                } else {
                    pageNo--;
                    noticeRefresh.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    protected void reLoad() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
