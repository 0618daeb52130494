/*
 * Shows a parent the class timetable for one day, split into a morning list and an afternoon list.
 * The day starts as the device's current date in yyyy-MM-dd form. It changes either through the
 * date header or through the calendar dialog opened from the title bar's right icon. Both paths
 * empty the two layouts and their view lists, then request the schedule again. Each lesson in the
 * response is inflated by addView into the matching layout, so each tracking list and its layout's
 * children must stay in step.
 */
package com.belmera.kumababy.parents.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.belmera.kumababy.R;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.ScheduleListBean;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.OnChooseCalendarListener;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.widget.customDialog.CalendarDialog;
import com.belmera.kumababy.widget.customDialog.SVProgressHUD;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;
import com.belmera.kumababy.widget.customeView.DataHeadView;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ParentScheduleActivity extends BaseActivity{
    @BindView(R.id.morning_shedule) LinearLayout morningSchedule;
    @BindView(R.id.afternoon_schedule) LinearLayout afterSchedule;
    @BindView(R.id.schedule_head) DataHeadView dataHeadView;

    private SVProgressHUD mSVProgressHUD;
    private LayoutInflater inflater;
    /**
     * These mirror the rows added to the morning and afternoon layouts; their sizes give the next
     * lesson number, so they are cleared together with the layouts.
     */
    private List<View> morningAddShedule;
    private List<View> afternoonAddSchedule;
    /**
     * The selected day as yyyy-MM-dd, sent as the "date" parameter by every schedule request.
     */
    private String currentdayTime;
    private SimpleDateFormat simpleDateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_schedule);
        mSVProgressHUD = new SVProgressHUD(this);
        setViewType(VIEW_CONTENT);
        setStatusBarColor(this, R.color.white);
        // addView inflates every lesson row with this inflater, so it is created before initView
        // starts the first request.
        inflater = LayoutInflater.from(this);
        initView();
    }

    private void initView() {
        morningAddShedule = new ArrayList<>();
        afternoonAddSchedule = new ArrayList<>();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The first load uses the device's current day.
        currentdayTime = simpleDateFormat.format(new Date());
        dataHeadView.setOnDateChangeListener(new DataHeadView.OnDateChangeListener() {
            @Override
            public void onDateChanged(String date) {
                currentdayTime = date;
                // The layouts and lists are emptied before the request, so the new day's lessons
                // are numbered from 1 and are not appended after the old day's rows.
                morningSchedule.removeAllViews();
                afterSchedule.removeAllViews();
                morningAddShedule.clear();
                afternoonAddSchedule.clear();
                getCurrentDateSchedule();
            }
        });
        getCurrentDateSchedule();
    }

    private void getCurrentDateSchedule() {
        // The loading spinner is shown on every fetch, and each of the three callbacks dismisses
        // it.
        mSVProgressHUD.showWithStatus("加载中...");
        HashMap<String,String> params = new HashMap<>();
        params.put("date",currentdayTime);
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "http://school-app.example/ibaby-api/classschedule/list", params, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                mSVProgressHUD.dismissImmediately();
                Gson gson = new Gson();
                ScheduleListBean scheduleListBean = gson.fromJson(response.get(),ScheduleListBean.class);
                if(scheduleListBean != null){
                    // An error code of 0 marks success; any other code adds no rows, leaving the
                    // already cleared layouts empty.
                    if(scheduleListBean.getMessageheader().getErrcode() == 0){
                        List<ScheduleListBean.ScheduleBean> amListBeans = scheduleListBean.getAmList();
                        List<ScheduleListBean.ScheduleBean> pmListBeans = scheduleListBean.getPmList();
                        // Rows are added in the order the server lists them, and that order fixes
                        // their lesson numbers.
                        for(ScheduleListBean.ScheduleBean amListBean : amListBeans){
                            addView(morningSchedule, morningAddShedule, 1 ,amListBean);
                        }
                        for(ScheduleListBean.ScheduleBean pmListBean : pmListBeans){
                            addView(afterSchedule, afternoonAddSchedule, 2 , pmListBean);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                mSVProgressHUD.dismissImmediately();
                //请求失败
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                mSVProgressHUD.dismissImmediately();

                //请求错误
            }
        });
    }

    /**
     * Inflates one lesson row without attaching it, then adds it to both the layout and the
     * tracking list. The heading number is the list size plus one, so with two morning rows
     * already present the next one reads lesson 3.
     */
    private void addView(LinearLayout schedule , List<View> sheduleList, int morningOrAfternoon ,ScheduleListBean.ScheduleBean scheduleBean) {
        View addView = inflater.inflate(R.layout.shedule_item, schedule, false);
        ImageView deleteSchedule = addView.findViewById(R.id.delete_schedule);
        TextView scheduleName = addView.findViewById(R.id.schedule_name);
        scheduleName.setText("第"+ (sheduleList.size()+ 1) +"节课");
        TextView sheduleNameTv = addView.findViewById(R.id.shedule_name_tv);
        TextView sheduleNameEt = addView.findViewById(R.id.shedule_name_et);
        RelativeLayout sheduleInputRl = addView.findViewById(R.id.input_schedule_rl);
        TextView addSheduleName = addView.findViewById(R.id.add_shedule_name);
        // The delete icon is always hidden, so rows cannot be removed from this screen.
        deleteSchedule.setVisibility(View.GONE);
        // With a lesson, the name text replaces the input area; with null, the input area stays
        // and the name text's visibility is left as inflated.
        if(scheduleBean != null){
            sheduleNameTv.setText(scheduleBean.getLessonName());
            sheduleInputRl.setVisibility(View.GONE);
            sheduleNameTv.setVisibility(View.VISIBLE);
        }
        schedule.addView(addView);
        sheduleList.add(addView);

    }

    private void showCalendarDialog(){
        // The dialog opens on the currently selected day.
        CalendarDialog calendarDialog = new CalendarDialog(this,currentdayTime);
        calendarDialog.setOnChooseCalendarListener(new OnChooseCalendarListener() {
            @Override
            public void onCalendarChoosed(String date,String week) {
                currentdayTime = date;
                morningSchedule.removeAllViews();
                afterSchedule.removeAllViews();
                morningAddShedule.clear();
                afternoonAddSchedule.clear();
                // The header is told of the pick, so what it shows matches the day being loaded.
                dataHeadView.onCalendarDialogListener(date,week);
                getCurrentDateSchedule();
            }
        });
        calendarDialog.show();
    }

    @Override
    protected View getTopBar() {
        // The back arrow closes the screen, and the calendar icon opens the date picker.
        return new CustomerTitleView_1.Builder(this)
                .setLeftImgRes(R.mipmap.ic_arrow_back)
                .setCenterString("课表")
                .setRightImg(R.mipmap.ic_calendar)
                .setCallBack(new Style_1_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    @Override
                    public void rightClick(View v) {
                        showCalendarDialog();
                    }
                })
                .build().getTitleView();
    }

    @Override
    protected void reLoad() {

    }
}
