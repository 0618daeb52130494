/*
 * Shows the camera list and opens GartenControlActivity for the tapped camera. onCreate shows an
 * error view when the application reports no cameras; otherwise initView builds the adapter over
 * two lists this class owns and fills them through initData, which pull-to-refresh and reLoad also
 * call. A tap checks the camera's canOpen flag and the network state, and may ask for confirmation
 * on mobile data. It then starts playback with request code 110, passing allDay false whenever the
 * server returned opening times. A RESULT_OK from that screen closes this list as well.
 */
package com.belmera.kumababy.teacher.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.belmera.kumababy.MyApplication;
import com.belmera.kumababy.R;
import com.belmera.kumababy.adapter.CameraListAdapter;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.CameraVideoBean;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.OnRecyclerItemClickListener;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.kumautils.NetUtil;
import com.belmera.kumababy.kumautils.ToastUtils;
import com.belmera.kumababy.widget.customDialog.CSDDialogwithBtn;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 监控摄像头列表
 */

public class GartenControlListActivity extends BaseActivity {

    @BindView(R.id.garten_control_rv)
    RecyclerView gartenControlRv;
    @BindView(R.id.control_smartfresh)
    SmartRefreshLayout smartRefresh;

    private CameraListAdapter cameraListAdapter;
    /**
     * Cameras shown in the list; the instance handed to the adapter is refilled in place by
     * initData and indexed by click position.
     */
    private List<CameraVideoBean.CarmeraBean> timeListBeanList;
    /**
     * Viewing-time entries from the last load; a non-empty list makes playback time-limited, so
     * GartenControlActivity polls whether viewing may continue.
     */
    private List<CameraVideoBean.CameraOpenTime> openTimeList;
    private MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garten_control_list);
        myApplication = MyApplication.getInstance();

        setStatusBarColor(this, R.color.white);
        // With no cameras, initView never runs, so no list request is made from here.
        if (!myApplication.isHasCamra()) {
            setErrorContent("暂无摄像头数据");
            setViewType(VIEW_ERROR);
        } else {
            setViewType(VIEW_CONTENT);
            initView();
        }
    }

    /**
     * Creates the lists and adapter once, then wires item clicks and pull-to-refresh before
     * loading the data. Load-more is switched off, so a refresh is the only way to reload.
     */
    private void initView() {

        timeListBeanList = new ArrayList<>();
        openTimeList = new ArrayList<>();

        cameraListAdapter = new CameraListAdapter(this, timeListBeanList,openTimeList);
        cameraListAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClickListener(View itemView, int position) {
                final CameraVideoBean.CarmeraBean dataBean = timeListBeanList.get(position);
                // A camera flagged as not viewable only gets a toast.
                if (dataBean.getCanOpen()) {
                    int netWorkStatus = NetUtil.getNetWorkState(GartenControlListActivity.this);
                    // A state of -1 shows the check-connection toast, 0 asks for mobile-data
                    // confirmation, and any other value opens the camera at once.
                    if (netWorkStatus == -1) {
                        ToastUtils.showToastCenter(GartenControlListActivity.this, "请检查网络连接!!");
                        return;
                    } else if (netWorkStatus == 0) {
                        showMoveNetDialg(dataBean);
                    }else {
                        gotoLookVideo(dataBean);
                    }
                } else {
                    ToastUtils.showToastCenter(GartenControlListActivity.this, "暂时不能观看宝宝哦!");
                }

            }
        });
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        initData();
    }

    /**
     * Asks before streaming on mobile data; only the continue button opens the camera, while
     * cancel just closes the dialog.
     */
    private void showMoveNetDialg(final CameraVideoBean.CarmeraBean dataBean) {
        final CSDDialogwithBtn csdDialogwithBtn = new CSDDialogwithBtn(this, "温馨提示", "您当前处于移动网络,观看会消耗大量流量,是否继续观看","不看了","继续观看", true, true);
        csdDialogwithBtn.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                csdDialogwithBtn.dismiss();
            }
        });
        csdDialogwithBtn.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                csdDialogwithBtn.dismiss();
                gotoLookVideo(dataBean);
            }
        });
        csdDialogwithBtn.show();
    }

    /**
     * Passes the stream URL and camera name, and sets allDay from whether openTimeList has
     * entries: two entries give allDay false, so the player starts its permission polling. Request
     * code 110 is the value onActivityResult matches.
     */
    private void gotoLookVideo(CameraVideoBean.CarmeraBean dataBean) {
        Intent intent = new Intent();
        intent.setClass(GartenControlListActivity.this, GartenControlActivity.class);
        intent.putExtra("videoUrl", dataBean.getEzopenUrl());
        if (openTimeList != null && openTimeList.size() > 0) {
            intent.putExtra("allDay", false);
        } else {
            intent.putExtra("allDay", true);
        }
        intent.putExtra("cameraName",dataBean.getCameraName());
        startActivityForResult(intent,110);
    }


    /**
     * Requests the camera list, and every response path ends the refresh animation. On errcode 0
     * with cameras, both lists are cleared and refilled and the layout manager is reset. An empty
     * or missing list switches to the error view. A non-zero errcode shows the server's errmsg and
     * keeps the old list, and transport or HTTP-code failures leave it unchanged too.
     */
    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(
                this
                , 0
                , "http://api.nursery.example/ibaby-api/camera/list"
                , params
                , RequestMethod.GET
                , new NetWorkStringRequest.OnNetWorkResponse() {
                    @Override
                    public void onSuccess(int what, Response<String> response) {
                        smartRefresh.finishRefresh();
                        Gson gson = new Gson();
                        CameraVideoBean cameraBean = gson.fromJson(response.get(), CameraVideoBean.class);
                        if (cameraBean.getMessageheader().getErrcode() == 0) {
                            if (cameraBean.getCameraList() != null && cameraBean.getCameraList().size() > 0) {
                                setViewType(VIEW_CONTENT);
                                timeListBeanList.clear();
                                openTimeList.clear();
                                timeListBeanList.addAll(cameraBean.getCameraList());
                                openTimeList.addAll(cameraBean.getOpenTimeList());
                                setRecyclerViewManager();
                            } else {
                                setViewType(VIEW_ERROR);
                            }

                        } else {
                            ToastUtils.showToastCenter(GartenControlListActivity.this, cameraBean.getMessageheader().getErrmsg() + "");
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        smartRefresh.finishRefresh();
                    }

                    @Override
                    public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                        smartRefresh.finishRefresh();
                    }
                });
    }

    /**
     * Picks the layout by item count: 7 cameras show as a single vertical column, while 8 or more
     * show as a two-column grid. The adapter is reattached after each change of manager.
     */
    private void setRecyclerViewManager() {
        if (timeListBeanList.size() < 8) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);//创建布局管理
            gartenControlRv.setLayoutManager(linearLayoutManager);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);//创建布局管理
            gartenControlRv.setLayoutManager(gridLayoutManager);
        }
        gartenControlRv.setAdapter(cameraListAdapter);

    }

    /**
     * When the player screen closed itself with RESULT_OK, which GartenControlActivity sets once
     * viewing time has ended, this list closes too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Title bar whose back arrow finishes the activity; its right-side action does nothing.
     */
    @Override
    protected View getTopBar() {
        CustomerTitleView_1 titleView = new CustomerTitleView_1.Builder(this)
                .setLeftImgRes(R.mipmap.ic_arrow_back)
                .setCenterString("园所监控")
                .setCallBack(new Style_1_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    @Override
                    public void rightClick(View view) {

                    }
                }).build();
        return titleView.getTitleView();
    }

    /**
     * Retries by repeating the camera-list request.
     */
    @Override
    protected void reLoad() {
        initData();
    }
}
