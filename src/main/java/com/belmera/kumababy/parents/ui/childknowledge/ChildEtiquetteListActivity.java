/*
 * Shows the paged list of etiquette items for one category, with the category id and title taken
 * from Intent extras. The shared pageNo field drives paging: pull-to-refresh resets it to 1,
 * load-more increments it, and requestData sends it along with the category id. The success
 * callback replaces contentList for page 1 and appends for later pages. The failure callbacks undo
 * a load-more increment so that page is requested again. contentList is the list the adapter was
 * built with, so changes appear after notifyDataSetChanged, and tapping an item opens
 * ChildEtiquetteDetailActivity with its id and title.
 */
package com.belmera.kumababy.parents.ui.childknowledge;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.belmera.kumababy.R;
import com.belmera.kumababy.adapter.ChildEtiqutteListAdapter;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.ChildEtiqutteListBean;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.OnRecyclerItemClickListener;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.kumautils.ToastUtils;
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

public  class ChildEtiquetteListActivity extends BaseActivity {


   private String categoryId;
   private  String title;
    //加载
    private SVProgressHUD mSVProgressHUD;
    /**
     * 1-based page of the latest request. A value above 1 means the pending response belongs to a
     * load-more.
     */
    private int pageNo=1;
    //内容
    @BindView(R.id.etiquette_list_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.etiquette_list_rv)
    RecyclerView etiquette_listRv;
    private ChildEtiqutteListAdapter childEtiqutteListAdapter;
    /**
     * Shared with childEtiqutteListAdapter, so it is only mutated in place, never reassigned.
     */
    private List<ChildEtiqutteListBean.ContentListBean> contentList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        categoryId=intent.getStringExtra("categoryId");
        title=intent.getStringExtra("title");
        setContentView(R.layout.activity_child_etiquette_list);
        setViewType(VIEW_CONTENT);
        setStatusBarColor(this,R.color.white);
        mSVProgressHUD = new SVProgressHUD(this);
        initData();
    }
    private void initData() {
        contentList=new ArrayList<>();
        // Load-more fires on its own once the list is scrolled to the end.
        smartRefreshLayout.setEnableAutoLoadMore(true);
        etiquette_listRv.setLayoutManager(new LinearLayoutManager(ChildEtiquetteListActivity.this,LinearLayoutManager.VERTICAL,false));
        childEtiqutteListAdapter=new ChildEtiqutteListAdapter(ChildEtiquetteListActivity.this,contentList,1);
        etiquette_listRv.setAdapter(childEtiqutteListAdapter);
        childEtiqutteListAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClickListener(View itemView, int position) {
                Intent intent=new Intent(ChildEtiquetteListActivity.this,ChildEtiquetteDetailActivity.class);
                // The id is stringified because the detail screen reads it with getStringExtra.
                intent.putExtra("etiquetteId",""+contentList.get(position).getEtiquetteId());
                intent.putExtra("title",contentList.get(position).getTitle());
                startActivity(intent);
            }
        });
        //加载
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response handler treat the result as a fresh first page
                // and clear the old rows.
                pageNo=1;
                requestData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request, so pageNo already names the page being fetched. For
                // example, from 2 a load-more requests page 3.
                pageNo++;
                requestData();
            }
        });
        mSVProgressHUD.showWithStatus("加载中...");
        requestData();
    }
    //requestData
    private void requestData() {


        HashMap<String,String> hashmap=new HashMap<>();
        hashmap.put("categoryId",categoryId);
        hashmap.put("pageNo",""+pageNo);
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(ChildEtiquetteListActivity.this,1, "http://baby.example/ibaby-api/etiquette/content/list", hashmap, RequestMethod.GET, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                mSVProgressHUD.dismiss();
                // pageNo decides which indicator closes: the footer above 1, otherwise the header.
                // For page 1 the list is also emptied before the body is examined, so an error
                // response on refresh leaves it empty.
                if (pageNo>1){
                    smartRefreshLayout.finishLoadMore();
                }else {
                    contentList.clear();
                    childEtiqutteListAdapter.notifyDataSetChanged();
                    smartRefreshLayout.finishRefresh();
                }
                Gson gson =new Gson();
                ChildEtiqutteListBean childEtiqutteListBean =gson.fromJson(response.get(),ChildEtiqutteListBean.class);
                // Rows are appended only from a non-null, non-empty list with errcode 0. An empty
                // page counts as no more data.
                if (childEtiqutteListBean!=null&&childEtiqutteListBean.getMessageheader().getErrcode()==0&&childEtiqutteListBean.getContentList()!=null
                        &&childEtiqutteListBean.getContentList().size()>0){
                    contentList.addAll(childEtiqutteListBean.getContentList());
                    childEtiqutteListAdapter.notifyDataSetChanged();
                }else {
                    // On later pages any miss shows the no-more-data toast. On page 1 the server's
                    // errmsg is shown when a body was parsed.
                    if (pageNo>1){
                        ToastUtils.showToastBottom(ChildEtiquetteListActivity.this,"没有更多数据了");
                    }else if (childEtiqutteListBean!=null) {
                        ToastUtils.showToastBottom(ChildEtiquetteListActivity.this,""+childEtiqutteListBean.getMessageheader().getErrmsg());
                    }
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (pageNo>1){
                    // Undoes the load-more increment so the next load-more retries the same page.
                    // For example, a failed page 3 leaves pageNo at 2, and the next scroll asks
                    // for 3 again.
                    pageNo--;
                    smartRefreshLayout.finishLoadMore();
                }else {
                    smartRefreshLayout.finishRefresh();
                }
                mSVProgressHUD.dismiss();
                ToastUtils.showToastBottom(ChildEtiquetteListActivity.this,"网络异常");
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                // Same rollback for an HTTP error code: the page counter returns to the last page
                // that loaded.
                if (pageNo>1){
                    pageNo--;
                    smartRefreshLayout.finishLoadMore();
                }else {
                    smartRefreshLayout.finishRefresh();
                }
                mSVProgressHUD.dismiss();
                ToastUtils.showToastCenter(ChildEtiquetteListActivity.this,"服务器异常");

            }
        });


    }
    //topbar
    protected View getTopBar(){
        // The category name passed in as the title extra labels the top bar.
        CustomerTitleView_1.Builder builder = new CustomerTitleView_1.Builder(this);
        CustomerTitleView_1 kmb = builder.setLeftImgRes(R.mipmap.ic_arrow_back).setCenterString(title).setCallBack(new Style_1_Callback() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick(View view) {

            }
        }).build();
        return kmb.getTitleView();
    }


    @Override
    protected void reLoad() {

    }
}
