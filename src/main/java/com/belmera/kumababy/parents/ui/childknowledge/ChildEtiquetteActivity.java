/*
 * Shows the list of etiquette categories. On creation it wires a pull-to-refresh layout and a
 * vertical RecyclerView, then fetches the categories over HTTP behind a loading HUD. requestData
 * serves both the first load and every pull-to-refresh. Its success callback parses the JSON with
 * Gson and refills categoryListBeanList in place; the adapter holds that same list, so
 * notifyDataSetChanged shows the new rows. Tapping a row opens ChildEtiquetteListActivity with
 * that category's name and id as extras, and getTopBar supplies a back arrow that finishes the
 * activity.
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
import com.belmera.kumababy.adapter.ChildEtiqueListAdapter;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.EtiquetteBean;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.OnRecyclerItemClickListener;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.kumautils.ToastUtils;
import com.belmera.kumababy.widget.customDialog.SVProgressHUD;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public  class ChildEtiquetteActivity extends BaseActivity {

    //加载
    private SVProgressHUD mSVProgressHUD;
    //数据
    @BindView(R.id.tiquette_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tiquette_rv)
    RecyclerView tiquetteRv;
    private ChildEtiqueListAdapter etiqueListAdapter;
    /**
     * Backing list shared with etiqueListAdapter. It is cleared and refilled rather than
     * reassigned, so the adapter keeps seeing the current contents.
     */
    private List<EtiquetteBean.CategoryListBean> categoryListBeanList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // initData dereferences smartRefreshLayout and tiquetteRv, so it must run only after the
       // content view is set and those fields are bound.
       setContentView(R.layout.activity_child_etiquette);
        setViewType(VIEW_CONTENT);
        setStatusBarColor(this,R.color.white);
        mSVProgressHUD = new SVProgressHUD(this);
        initData();
    }

    private void initData() {
        categoryListBeanList=new ArrayList<>();
        // Categories arrive as one unpaged list, so only pull-to-refresh is enabled.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reuses the initial request but shows only the refresh header, not the
                // HUD.
                requestData();

            }
        });
        tiquetteRv.setLayoutManager(new LinearLayoutManager(ChildEtiquetteActivity.this,LinearLayoutManager.VERTICAL,false));
        etiqueListAdapter=new ChildEtiqueListAdapter(ChildEtiquetteActivity.this,categoryListBeanList);
        etiqueListAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClickListener(View itemView, int position) {
                Intent intent=new Intent(ChildEtiquetteActivity.this,ChildEtiquetteListActivity.class);
                // position indexes categoryListBeanList directly, which lines up with the adapter
                // because both use the same list. The id is turned into a String with +"" because
                // the list screen reads it with getStringExtra.
                intent.putExtra("title",categoryListBeanList.get(position).getName());
                intent.putExtra("categoryId",categoryListBeanList.get(position).getCategoryId()+"");
                startActivity(intent);
            }
        });
        tiquetteRv.setAdapter(etiqueListAdapter);
        // Shown only for the first load; every response callback dismisses it.
        mSVProgressHUD.showWithStatus("加载中...");
        requestData();
    }

    //requestData
    private void requestData() {

        HashMap<String,String> hashmap=new HashMap<>();
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(ChildEtiquetteActivity.this,1, "http://baby.example/ibaby-api/etiquette/category/list", hashmap, RequestMethod.GET, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                // Both indicators are closed before parsing, so they close whatever the body
                // contains.
                mSVProgressHUD.dismiss();
                smartRefreshLayout.finishRefresh();
                Gson gson =new Gson();
                EtiquetteBean categoryListBeans =gson.fromJson(response.get(),EtiquetteBean.class);
                // An errcode of 0 marks success, and only then is the list replaced. If Gson
                // returns null, as it does for an empty body, neither branch runs and the old rows
                // stay.
                if (categoryListBeans!=null&&categoryListBeans.getMessageheader().getErrcode()==0){
                    categoryListBeanList.clear();
                    categoryListBeanList.addAll(categoryListBeans.getCategoryList());
                    etiqueListAdapter.notifyDataSetChanged();
                }else if (categoryListBeans!=null) {
                    // The +"" turns a null errmsg into the text "null" rather than passing null to
                    // the toast.
                    ToastUtils.showToastCenter(ChildEtiquetteActivity.this,categoryListBeans.getMessageheader().getErrmsg()+"");
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Failure paths end both indicators and leave the current rows untouched.
                smartRefreshLayout.finishRefresh();
                mSVProgressHUD.dismiss();
                ToastUtils.showToastBottom(ChildEtiquetteActivity.this,"网络异常");
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                smartRefreshLayout.finishRefresh();
                mSVProgressHUD.dismiss();
                ToastUtils.showToastCenter(ChildEtiquetteActivity.this,"服务器异常");

            }
        });


    }


    //topbar
    protected View getTopBar(){
        // The left arrow closes the screen, and the right callback does nothing.
        CustomerTitleView_1.Builder builder = new CustomerTitleView_1.Builder(this);
        CustomerTitleView_1 kmb = builder.setLeftImgRes(R.mipmap.ic_arrow_back).setCenterString("幼儿礼仪").setCallBack(new Style_1_Callback() {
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
