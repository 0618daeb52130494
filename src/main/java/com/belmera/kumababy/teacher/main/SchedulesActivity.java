/*
 * Lets a user view and edit one day's class schedule, split into morning (type 1) and afternoon
 * (type 2) sections whose add buttons hide at four rows. currentdayTime holds the selected
 * yyyy-MM-dd date. Changing it through the date strip or the calendar dialog clears both sections
 * and their view lists, then refetches that day. addView inflates each row and records it both as
 * a child of its LinearLayout and in the matching List<View>, where list order gives the lesson
 * number. Saving walks both lists and posts every row whose displayed name is non-empty as indexed
 * schedules[i] fields.
 */
package com.belmera.kumababy.teacher.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belmera.kumababy.R;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.Messageheader;
import com.belmera.kumababy.bean.ScheduleListBean;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.OnChooseCalendarListener;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.kumautils.ToastUtils;
import com.belmera.kumababy.widget.customDialog.CSDDialogwithBtn;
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

/**
 * Function : 课程表
 */

public class SchedulesActivity extends BaseActivity {
    @BindView(R.id.morning_add)
    TextView morningAdd;
    @BindView(R.id.afternoon_add)
    TextView afternoonAdd;
    @BindView(R.id.afternoon_schedule)
    LinearLayout afterSchedule;
    @BindView(R.id.morning_shedule)
    LinearLayout morningSchedule;
    @BindView(R.id.schedule_head)
    DataHeadView dataHeadView;
    /**
     * Each list keeps the same rows in the same order as the children of its LinearLayout. A row's
     * index plus 1 is its lesson number on screen and in the save request.
     */
    private List<View> morningAddShedule, afternoonAddSchedule;
    private LayoutInflater inflater;
    private SVProgressHUD mSVProgressHUD;
    /**
     * The selected day as yyyy-MM-dd. Both the fetch and the save send it as the "date" parameter.
     */
    private String currentdayTime;
    private SimpleDateFormat simpleDateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedules);
        setViewType(VIEW_CONTENT);
        setStatusBarColor(this, R.color.white);
        mSVProgressHUD = new SVProgressHUD(this);
        inflater = LayoutInflater.from(this);
        initView();
    }

    private void initView() {
        morningAddShedule = new ArrayList<>();
        afternoonAddSchedule = new ArrayList<>();

        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The field starts at today's date, so the first fetch loads today.
        currentdayTime = simpleDateFormat.format(new Date());
        dataHeadView.setOnDateChangeListener(new DataHeadView.OnDateChangeListener() {
            @Override
            public void onDateChanged(String date) {
                currentdayTime = date;
                morningSchedule.removeAllViews();
                afterSchedule.removeAllViews();
                morningAddShedule.clear();
                afternoonAddSchedule.clear();

                // After the clears both lists are empty, so these calls make both add buttons
                // visible again before the refetch fills the rows.
                setAddScheduleStatus(morningAddShedule, 1);
                setAddScheduleStatus(afternoonAddSchedule, 2);
                getCurrentDateSchedule();
            }
        });
        getCurrentDateSchedule();
    }

    /**
     * 获取该天课程表
     */
    private void getCurrentDateSchedule() {
        // The progress HUD shown here is dismissed at the start of every callback below, whatever
        // the outcome.
        mSVProgressHUD.showWithStatus("加载中...");
        HashMap<String, String> params = new HashMap<>();
        params.put("date", currentdayTime);
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "http://api.kindergarten.example/ibaby-api/classschedule/list", params, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                mSVProgressHUD.dismissImmediately();
                ScheduleListBean scheduleListBean = new Gson().fromJson(response.get(), ScheduleListBean.class);
                // If parsing yields no object, the method returns without touching the rows.
                if (scheduleListBean == null) return;
                if (scheduleListBean.getMessageheader().getErrcode() == 0) {
                    List<ScheduleListBean.ScheduleBean> amListBeans = scheduleListBean.getAmList();
                    List<ScheduleListBean.ScheduleBean> pmListBeans = scheduleListBean.getPmList();

                    // Fetched rows are appended after any rows already present, in server order.
                    // addView labels them 1, 2, 3… and hides the add button once a section reaches
                    // four rows.
                    for (ScheduleListBean.ScheduleBean amListBean : amListBeans) {
                        addView(morningSchedule, morningAddShedule, 1, amListBean);
                    }

                    for (ScheduleListBean.ScheduleBean pmListBean : pmListBeans) {
                        addView(afterSchedule, afternoonAddSchedule, 2, pmListBean);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                mSVProgressHUD.dismissImmediately();
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                mSVProgressHUD.dismissImmediately();
            }
        });
    }

    private void showCalendarDialog() {
        // The dialog opens on the date currently shown.
        CalendarDialog calendarDialog = new CalendarDialog(this, currentdayTime);
        calendarDialog.setOnChooseCalendarListener(new OnChooseCalendarListener() {
            @Override
            public void onCalendarChoosed(String date, String dayOfWeek) {
                // As on a strip change, the rows are cleared before the header is updated and the
                // day is refetched.
                currentdayTime = date;
                morningSchedule.removeAllViews();
                afterSchedule.removeAllViews();
                morningAddShedule.clear();
                afternoonAddSchedule.clear();
                setAddScheduleStatus(morningAddShedule, 1);
                setAddScheduleStatus(afternoonAddSchedule, 2);
                // The header is told about the chosen date so it matches currentdayTime before the
                // refetch.
                dataHeadView.onCalendarDialogListener(date, dayOfWeek);
                getCurrentDateSchedule();
            }
        });
        calendarDialog.show();
    }


    @Override
    protected View getTopBar() {
        return new CustomerTitleView_1.Builder(this)
                .setCenterString("课程表")
                .setLeftImgRes(R.mipmap.ic_arrow_back)
                .setRightImg(R.mipmap.ic_calendar)
                .setCallBack(new Style_1_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    @Override
                    public void rightClick(View view) {
                        showCalendarDialog();
                    }
                })
                .build()
                .getTitleView();
    }

    @Override
    protected void reLoad() {

    }

    @OnClick({R.id.morning_add, R.id.afternoon_add, R.id.schedule_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.morning_add:
                // A null bean produces an empty row that is still in edit mode.
                addView(morningSchedule, morningAddShedule, 1, null);
                break;
            case R.id.afternoon_add:
                addView(afterSchedule, afternoonAddSchedule, 2, null);
                break;
            case R.id.schedule_save:
                addScheduleToServer();
                break;
        }
    }

    /**
     * 添加课表到服务器
     */
    private void addScheduleToServer() {
        // The first check catches sections with no rows at all. The hasSchedule check below
        // catches rows that exist but all have blank names.
        if (morningAddShedule.size() <= 0 && afternoonAddSchedule.size() <= 0) {
            ToastUtils.showToastCenter(this, "请添加课程!");
        } else
        {
            HashMap<String, String> params = new HashMap<>();
            params.put("date", currentdayTime);
            // scheduleIndex counts only the rows actually sent, so the indexes stay contiguous
            // while lessonIndex keeps each row's position. Example: morning rows "Art", blank,
            // "Music" become schedules[0] with lessonIndex 1 and schedules[1] with lessonIndex 3;
            // a first afternoon row "PE" becomes schedules[2] with timeType 2 and lessonIndex 1.
            int scheduleIndex = 0;
            boolean hasSchedule = false;
            for (int x = 0; x < morningAddShedule.size(); x++) {
                View view = morningAddShedule.get(x);
                // The read-only display TextView is read here, not the input field. Typed text
                // counts only after the row's add button has copied it across.
                TextView sheduleNameTv = view.findViewById(R.id.shedule_name_tv);
                String className = sheduleNameTv.getText().toString();
                if (!TextUtils.isEmpty(className)) {
                    hasSchedule = true;
                    params.put("schedules[" + scheduleIndex + "].timeType", 1 + "");
                    params.put("schedules[" + scheduleIndex + "].lessonIndex", (x + 1) + "");
                    params.put("schedules[" + scheduleIndex + "].lessonName", className);
                    scheduleIndex++;
                }
            }

            for (int x = 0; x < afternoonAddSchedule.size(); x++) {
                View view = afternoonAddSchedule.get(x);
                TextView sheduleNameTv = view.findViewById(R.id.shedule_name_tv);
                String className = sheduleNameTv.getText().toString();
                if (!TextUtils.isEmpty(className)) {
                    hasSchedule = true;
                    params.put("schedules[" + scheduleIndex + "].timeType", 2 + "");
                    params.put("schedules[" + scheduleIndex + "].lessonIndex", (x + 1) + "");
                    params.put("schedules[" + scheduleIndex + "].lessonName", className);
                    scheduleIndex++;
                }
            }

            if (!hasSchedule) {
                ToastUtils.showToastCenter(this, "请添加课程!");
            } else {
                mSVProgressHUD.showWithStatus("操作中...");
                NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "http://api.kindergarten.example/ibaby-api/classschedule/add", params, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
                    @Override
                    public void onSuccess(int what, Response<String> response) {
                        mSVProgressHUD.dismissImmediately();
                        // The reply is parsed as Messageheader, and the error code is read from
                        // its nested messageheader.
                        Messageheader messageheader = new Gson().fromJson(response.get(), Messageheader.class);
                        if (messageheader.getMessageheader().getErrcode() == 0) {
                            ToastUtils.showToastCenter(SchedulesActivity.this, "添加成功");
                        } else {
                            ToastUtils.showToastCenter(SchedulesActivity.this, "添加失败");
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        mSVProgressHUD.dismissImmediately();
                        ToastUtils.showToastCenter(SchedulesActivity.this, "网络异常");
                    }

                    @Override
                    public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                        mSVProgressHUD.dismissImmediately();
                        ToastUtils.showToastCenter(SchedulesActivity.this, "服务器异常");
                    }
                });
            }
        }
    }

    private void addView(final LinearLayout schedule, final List<View> sheduleList, final int morningOrAfternoon, ScheduleListBean.ScheduleBean scheduleBean) {
        // Inflating with the parent but attachToRoot false gives the correct layout params; the
        // view is attached once, by schedule.addView below.
        final View addView = inflater.inflate(R.layout.shedule_item, schedule, false);
        ImageView deleteSchedule = addView.findViewById(R.id.delete_schedule);
        TextView scheduleName = addView.findViewById(R.id.schedule_name);
        // The label uses the list size before this row is added, so an empty section's first row
        // reads 第1节课.
        scheduleName.setText("第" + (sheduleList.size() + 1) + "节课");
        final TextView sheduleNameTv = addView.findViewById(R.id.shedule_name_tv);
        final TextView sheduleNameET = addView.findViewById(R.id.shedule_name_et);
        final RelativeLayout sheduleInputRl = addView.findViewById(R.id.input_schedule_rl);
        TextView sheduleNameAdd = addView.findViewById(R.id.add_shedule_name);

        // Rows from the server show their name read-only; a new row keeps its input area visible.
        if (scheduleBean != null) {
            sheduleNameTv.setText(scheduleBean.getLessonName());
            sheduleInputRl.setVisibility(View.GONE);
            sheduleNameTv.setVisibility(View.VISIBLE);
        }

        // The layout and the list are appended together so their indexes stay aligned for
        // renumbering and saving.
        schedule.addView(addView);
        sheduleList.add(addView);

        deleteSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CSDDialogwithBtn csdDialogwithBtn = new CSDDialogwithBtn(SchedulesActivity.this,
                        "提示", "确定要删除这节课吗？", "取消", "确定", true, true, false, true);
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
                        // The row is removed only after the user confirms, and the dialog is
                        // closed first.
                        deleteScheduleView(schedule, addView, sheduleList, morningOrAfternoon);
                    }
                });
                csdDialogwithBtn.show();
            }
        });

        sheduleNameAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String inpitName = sheduleNameET.getText().toString();
                // Blank input is ignored and the row stays in edit mode.
                if (!TextUtils.isEmpty(inpitName)) {
                    sheduleInputRl.setVisibility(View.GONE);
                    sheduleNameTv.setVisibility(View.VISIBLE);
                    sheduleNameTv.setText(inpitName);
                }

            }
        });

        // Adding the fourth row to a section hides that section's add button.
        setAddScheduleStatus(sheduleList, morningOrAfternoon);
    }

    /**
     * 每个时段最多4节课，达到上限时隐藏添加按钮
     */
    private void setAddScheduleStatus(List<View> sheduleList, int morningOrAfternoon) {
        // 1 selects the morning button; any other value selects the afternoon button.
        if (morningOrAfternoon == 1) {
            if (sheduleList.size() >= 4) {
                morningAdd.setVisibility(View.GONE);
            } else {
                morningAdd.setVisibility(View.VISIBLE);
            }
        } else {
            if (sheduleList.size() >= 4) {
                afternoonAdd.setVisibility(View.GONE);
            } else {
                afternoonAdd.setVisibility(View.VISIBLE);
            }
        }
    }

    private void deleteScheduleView(LinearLayout schedule, View view, List<View> sheduleList, int morningOrAfternoon) {
        // The row is removed from both the layout and the list, then the remaining rows are
        // renumbered by list position. Deleting lesson 2 of 3 relabels the old third row 第2节课.
        schedule.removeView(view);
        sheduleList.remove(view);
        int y = sheduleList.size();
        for (int x = 0; x < y; x++) {
            View leastView = sheduleList.get(x);
            TextView scheduleName = leastView.findViewById(R.id.schedule_name);
            scheduleName.setText("第" + (x + 1) + "节课");
        }
        // Falling below four rows shows the add button again.
        setAddScheduleStatus(sheduleList, morningOrAfternoon);
    }
}
