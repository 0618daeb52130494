/*
 * Lists weekly activities grouped by calendar week, newest week first; pull-to-refresh reloads the
 * single page of up to 40 records. getData fetches the records, parses each activity date and
 * files the record into a WeekData keyed by the Monday of its week, slotting date, title and
 * content by weekday. The weeks are then sorted by their Monday timestamp and copied into the list
 * the adapter shares, so notifyDataSetChanged redraws them. Tapping an activity opens a detail
 * screen with its time, name and content.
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
import com.belmera.kumababy.adapter.FoodAdapter;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.RspEveryWeek;
import com.belmera.kumababy.common.ConstantParent;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.kumautils.CollectionUtils;
import com.belmera.kumababy.widget.customDialog.SVProgressHUD;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目描述: 每周活动列表
 */
public class WeekfoodListActivity extends BaseActivity {

    @BindView(R.id.list) RecyclerView list;
    @BindView(R.id.food_refresh) SmartRefreshLayout foodRefresh;
    /**
     * This is the same list instance handed to FoodAdapter; it is refilled in place and never
     * reassigned, so the adapter sees every update.
     */
    private List<WeekData> weekDataList;
    private FoodAdapter adapter;
    private int pageSize = 40;
    private String fileUrl;
    private SVProgressHUD mSVProgressHUD;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekfoodlist);
        mSVProgressHUD = new SVProgressHUD(this);
        setViewType(VIEW_CONTENT);
        setStatusBarColor(this, R.color.white);
        initData();
    }


    private void initData() {

        weekDataList = new ArrayList<>();
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new FoodAdapter(this, weekDataList);
        list.setAdapter(adapter);
        // Only page 1 is ever requested, so loading more is switched off and only refresh applies.
        foodRefresh.setEnableLoadMore(false);
        foodRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData();
            }
        });
        adapter.setOnRecyclerItemClickListener(new FoodAdapter.onFoodClicklistener() {
            @Override
            public void onFoodClicklistener(String[] intentArray) {

                // The adapter supplies the array; slot 3 is passed on as the time, slot 0 as the
                // name and slot 1 as the content.
                Intent intent = new Intent();
                intent.setClass(WeekfoodListActivity.this, CommonDetailActivity.class);
                intent.putExtra("acTime",intentArray[3]);
                intent.putExtra("acName",intentArray[0]);
                intent.putExtra("acContent",intentArray[1]);
                startActivity(intent);
            }
        });
        // The spinner is shown for the first load only; later pulls rely on the refresh header,
        // and every callback stops both.
        mSVProgressHUD.showWithStatus("加载中...");

        getData();
    }


    @Override
    protected View getTopBar() {
        return new CustomerTitleView_1.Builder(this)
                .setLeftImgRes(R.mipmap.ic_arrow_back)
                .setCenterString("每周活动")
                .setCallBack(new Style_1_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    @Override
                    public void rightClick(View v) {

                    }
                })
                .build().getTitleView();
    }

    @Override
    protected void reLoad() {

    }


    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("everyweekTypeId","1");
        params.put("pageSize", "40");
        params.put("pageNo", "1");

        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "http://school-app.example/baby/everyweek/baby-everyweek!listApp.action", params, RequestMethod.GET, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {

                mSVProgressHUD.dismissImmediately();
                // The refresh is finished before parsing, so a failure in the parsing below still
                // ends the refresh animation.
                foodRefresh.finishRefresh();
                Gson gson = new Gson();
                RspEveryWeek everyweek = gson.fromJson(response.get(), RspEveryWeek.class);
                fileUrl = everyweek.getFileUrl();
                // Weeks are rebuilt only when the state equals the success constant and there is
                // at least one record; otherwise the previous weeks stay on screen.
                if (ConstantParent.SUCCESS.equals(everyweek.getDataMap().getState()) && CollectionUtils.isNotEmpty(everyweek.getDataMap()
                        .getData())) {



                    // Maps each week's Monday, as yyyy-MM-dd, to its WeekData, so records from the
                    // same week merge into one entry.
                    Map<String, WeekData> parentMap = new HashMap<>();
                    RspEveryWeek.DataMapBean.DataBean bean;
                    int size = everyweek.getDataMap().getData().size();
                    int index;
                    String parentKey;
                    WeekData weekData;
                    Date date;
                    Calendar cal;
                    SimpleDateFormat sdf;
                    try{
                        cal = Calendar.getInstance();
                        // With Monday as the first day, setting DAY_OF_WEEK moves within a
                        // Monday-to-Sunday week.
                        cal.setFirstDayOfWeek(Calendar.MONDAY);
                        cal.clear();
                        sdf = new SimpleDateFormat("yyyy-MM-dd");
                        for (int i = 0; i < size; i++) {
                            bean = everyweek.getDataMap().getData().get(i);
                            // Only the first ten characters, the yyyy-MM-dd part, are parsed; a
                            // shorter or malformed value throws, and the catch below skips the
                            // whole update.
                            date = sdf.parse(bean.getActivityDate().substring(0, 10));
                            cal.setTime(date);
                            // 0 = 周一 ... 6 = 周日
                            index = cal.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
                            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so Wednesday (4)
                            // gives slot 2, while Sunday gives -1 and is moved to the last slot,
                            // 6.
                            if (index < 0) {
                                index = 6;
                            }
                            // Moves to Monday within the calendar's current week, which starts on
                            // Monday whatever the locale, so a Sunday goes back to its own Monday.
                            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                            parentKey = sdf.format(cal.getTime());
                            weekData = parentMap.get(parentKey);
                            if (weekData == null) {
                                weekData = new WeekData();
                                parentMap.put(parentKey, weekData);
                            }
                            // Anchoring on Monday and then Friday makes the label read
                            // Monday至Friday; weekend activities still fill slots 5 and 6 but lie
                            // outside that label's range.
                            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                            // Monday's millisecond value is the sort key used by MyComparator.
                            weekData.startTime = cal.getTimeInMillis();
                            String start = sdf.format(cal.getTime());
                            cal.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
                            String end = sdf.format(cal.getTime());
                            weekData.time = start + "至" + end;
                            // Two records on the same weekday share a slot, so the later one in
                            // the response overwrites the earlier one.
                            weekData.dataArray[index] = bean.getActivityDate();
                            weekData.titleArray[index] = bean.getActivityTitle();
                            weekData.contentArray[index] = bean.getActivityContent();
                            // Clearing resets the date fields before the next record's setTime,
                            // while the Monday-first setting is kept.
                            cal.clear();
                        }

                        List<WeekData> list = new ArrayList<>();
                        // HashMap keys have no defined order, which is why the weeks are sorted
                        // afterwards.
                        List<String> keyList = CollectionUtils.set2List(parentMap.keySet());
                        for (int i = 0, ii = keyList.size(); i < ii; i++) {
                            list.add(parentMap.get(keyList.get(i)));
                        }
                        Collections.sort(list, new MyComparator());

                        // The shared list is replaced only after the whole loop succeeds, so an
                        // exception leaves the old contents in place.
                        weekDataList.clear();
                        weekDataList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                foodRefresh.finishRefresh();
                mSVProgressHUD.dismissImmediately();

            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                foodRefresh.finishRefresh();
                mSVProgressHUD.dismissImmediately();

            }
        });
    }


    private class MyComparator implements Comparator<WeekData> {
        @Override
        public int compare(WeekData lhs, WeekData rhs) {//按开始时间降序
            // Uses only the sign of the long difference instead of casting it to int, which could
            // truncate. For example, lhs 1000 and rhs 2000 give 1, so lhs sorts after rhs and
            // later weeks come first.
            return (rhs.startTime - lhs.startTime == 0) ? 0 : ((rhs.startTime - lhs.startTime > 0) ? 1 : -1);
        }
    }


    /**
     * One calendar week of activities. startTime is the Monday timestamp and time is the
     * Monday-to-Friday label. The three data arrays hold date, title and content in seven weekday
     * slots, with Monday at 0 and Sunday at 6, and weekdays without an activity stay null.
     */
    public class WeekData {
        public long startTime;
        public String time;
        public String[] dataArray;
        public String[] titleArray;
        public String[] contentArray;
        public String[] weekDay;

        public WeekData() {
            dataArray = new String[7];
            titleArray = new String[7];
            contentArray = new String[7];
            // This is an inner, non-static class because it reads the week names from the
            // activity's resources.
            weekDay = getResources().getStringArray(R.array.week);
        }
    }

}
