/*
 * Leave-application form that collects an applicant, a start and end time, a reason, a day count
 * and an optional explanation, then posts them to the server. The applicant comes back from
 * ContactActivity through onActivityResult. Both times are chosen in a time picker whose result is
 * checked against the other time by compareTime. The reason is chosen in an options picker that
 * sets choosedReason. submitLeave checks the fields in a fixed order, sends the form, shows the
 * outcome in an SVProgressHUD and closes the screen 800 ms after a success. The shared format
 * renders both times and also parses them back, so display, comparison and the sent dates all use
 * one pattern.
 */
package com.belmera.kumababy.teacher.leaverecord;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.belmera.kumababy.R;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.LeaveReason;
import com.belmera.kumababy.bean.Messageheader;
import com.belmera.kumababy.bean.UserListBean;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.kumautils.ToastUtils;
import com.belmera.kumababy.teacher.contact.ContactActivity;
import com.belmera.kumababy.widget.customDialog.SVProgressHUD;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 请假申请
 */
public class LeaveRecordActivity extends BaseActivity {

    @BindView(R.id.inputName)
    TextView inputName;
    @BindView(R.id.startTime)
    TextView startTime;
    @BindView(R.id.endTime)
    TextView endTime;
    @BindView(R.id.leave_reason)
    TextView leaveReason;
    @BindView(R.id.leave_explain)
    EditText leaveExplain;
    @BindView(R.id.leave_days)
    EditText leaveDays;

    /**
     * Reason options in picker order; the index the options picker returns is used directly as an
     * index into this list.
     */
    private ArrayList<LeaveReason> options1Items = new ArrayList<>();
    private SVProgressHUD mSVProgressHUD;
    //添加选择人物

    private UserListBean userListBean;
    /**
     * Minute-precision pattern used to write the time text views and to parse them back in
     * compareTimeByTime; a picked time of 09:30:45 is shown as ending in 09:30, so seconds are
     * dropped before any comparison or submit.
     */
    private SimpleDateFormat format;
    /**
     * Starts as the first option and is replaced on each picker selection; its getType value, not
     * its label text, is sent as leaveType.
     */
    private LeaveReason choosedReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_record);
        setViewType(VIEW_CONTENT);
        setStatusBarColor(this, R.color.white);
        // Must run after setContentView because it writes into the start-time and reason text
        // views.
        initData();
    }

    private void initData() {
        mSVProgressHUD = new SVProgressHUD(this);
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        options1Items.add(new LeaveReason("事假", "2"));
        options1Items.add(new LeaveReason("病假", "1"));
        options1Items.add(new LeaveReason("其他", "3"));
        // The start time is prefilled with the current minute, so only the end time has to be
        // picked before the time checks in submitLeave can pass.
        startTime.setText(format.format(new Date()));
        // Because a reason is preselected, the reason check in submitLeave passes even if the
        // picker is never opened.
        choosedReason = options1Items.get(0);
        leaveReason.setText(choosedReason.getPickerViewText());
    }

    @Override
    protected View getTopBar() {
        CustomerTitleView_1 titleView = new CustomerTitleView_1.Builder(this)
                .setLeftImgRes(R.mipmap.ic_arrow_back)
                .setCenterString("请假")
                .setCallBack(new Style_1_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    @Override
                    public void rightClick(View view) {
                        // No "type" extra is added, so LeaveRecordListActivity reads its default
                        // of -1 and loads the general list, not the own-records list.
                        Intent intent = new Intent(LeaveRecordActivity.this, LeaveRecordListActivity.class);
                        startActivity(intent);
                    }
                })
                .setRightString("请假记录")
                .build();
        return titleView.getTitleView();
    }

    @OnClick({R.id.inputName, R.id.startTime, R.id.endTime, R.id.leave_reason, R.id.submit_leave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inputName://选择申请人
                Intent intent = new Intent(this, ContactActivity.class);
                // The request code 106 is the one onActivityResult matches to accept the chosen
                // contact.
                intent.putExtra("type", 2);
                startActivityForResult(intent, 106);
                break;
            case R.id.startTime://选择开始时间
                // The second argument tells compareTime which end of the range is being picked: 1
                // for start, 2 for end.
                initCustomTimePicker(startTime, 1);
                break;
            case R.id.endTime://选择结束时间
                initCustomTimePicker(endTime, 2);
                break;
            case R.id.leave_reason://请假原因
                initOptionPicker();
                break;
            case R.id.submit_leave://提交申请
                submitLeave();
                break;
        }
    }

    /**
     * Checks run in a fixed order and only the first failing one shows a toast, after which
     * nothing is sent. The explanation field is not required, and the day count is sent as typed
     * without being checked against the chosen times.
     */
    private void submitLeave() {
        if (userListBean == null) {
            ToastUtils.showToastCenter(this, "请选择请假人!");
        } else if (TextUtils.isEmpty(startTime.getText().toString())) {
            ToastUtils.showToastCenter(this, "请选择开始时间!");
        } else if (TextUtils.isEmpty(endTime.getText().toString())) {
            ToastUtils.showToastCenter(this, "请选择结束时间!");
        } else if (TextUtils.isEmpty(leaveDays.getText().toString())) {
            ToastUtils.showToastCenter(this, "请填写请假天数!");
        } else if (TextUtils.isEmpty(leaveReason.getText().toString())) {
            ToastUtils.showToastCenter(this, "请选择原因!");
        } else {
            // The loading HUD is dismissed in each of the three callbacks before the result status
            // is shown.
            mSVProgressHUD.showWithStatus("加载中...");
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", userListBean.getUserId());
            params.put("leaveType", choosedReason.getType());
            params.put("startDate", startTime.getText().toString());
            params.put("endDate", endTime.getText().toString());
            params.put("reason", leaveExplain.getText().toString() + "");
            params.put("duration", leaveDays.getText().toString());
            NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(LeaveRecordActivity.this,
                    0,
                    "http://api.nursery.example/ibaby-api/askforleave/add/byuser",
                    params,
                    RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
                        @Override
                        public void onSuccess(int what, Response<String> response) {
                            mSVProgressHUD.dismissImmediately();
                            // Success is decided only by errcode == 0 in the parsed header; any
                            // other code shows the failure HUD and keeps the form open for another
                            // try.
                            Messageheader messageheader = new Gson().fromJson(response.get(), Messageheader.class);
                            if (messageheader.getMessageheader().getErrcode() == 0) {
                                mSVProgressHUD.showSuccessWithStatus("申请提交成功");
                                // The delay lets the success HUD stay visible for 800 ms before
                                // the activity closes.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 800);
                            } else {
                                mSVProgressHUD.showErrorWithStatus("申请提交失败");
                            }
                        }

                        @Override
                        public void onFailed(int what, Response<String> response) {
                            mSVProgressHUD.dismissImmediately();
                            mSVProgressHUD.showErrorWithStatus("网络异常,提交失败");
                        }

                        @Override
                        public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                            mSVProgressHUD.dismissImmediately();
                            mSVProgressHUD.showErrorWithStatus("服务器异常,提交失败");
                        }
                    });
        }
    }

    /**
     * Kept as a field because the custom layout's buttons, wired while the picker is being built,
     * must call returnData and dismiss on the finished picker.
     */
    private TimePickerView pvCustomTime;

    /**
     * A new picker is built on every tap. It always opens at the current time, not at the time
     * already shown, and only allows times from now to one year ahead. A picked time is written to
     * timeTv only if compareTime accepts it.
     */
    private void initCustomTimePicker(final TextView timeTv, final int type) {
        Calendar startDate = Calendar.getInstance();
        final Calendar endDate = Calendar.getInstance();
        // The latest selectable date is one year from now.
        endDate.add(Calendar.YEAR, 1);
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = format.format(date);
                boolean canShow = compareTime(time, type);
                if (canShow) {
                    timeTv.setText(time);
                } else {
                    // On rejection the text view keeps its previous value and only this toast is
                    // shown.
                    ToastUtils.showToastCenter(LeaveRecordActivity.this, "开始时间不能晚于结束时间!");
                }
            }
        })
                .setDate(startDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        TextView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel selection to onTimeSelect, where it
                                // is checked and written, before the dialog closes.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(20)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.5f)
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(this, R.color.app_base_color))
                .build();

        pvCustomTime.show();
    }

    /**
     * For the start picker (type 1) the candidate is compared with the current end, and for the
     * end picker it is compared with the current start. An empty other side accepts the value; for
     * example, with start 10:00 a candidate end of 09:00 returns false, while any end is accepted
     * if start were empty.
     */
    private boolean compareTime(String time, int type) {
        boolean result = true;
        String start = startTime.getText().toString();//起始时间
        String end = endTime.getText().toString();//结束时间
        if (type == 1) {//开始时间选择器
            if (!TextUtils.isEmpty(end)) {
                result = compareTimeByTime(time, end);
            }
        } else {//结束时间时间选择器
            if (!TextUtils.isEmpty(start)) {
                result = compareTimeByTime(start, time);
            }
        }
        return result;
    }

    /**
     * Returns false only when end is strictly earlier than start, so equal times are accepted. If
     * either string fails to parse, the stack trace is printed and true is returned.
     */
    private boolean compareTimeByTime(String start, String end) {
        boolean result = true;
        try {
            Date timeStart = format.parse(start);
            Date timeEnd = format.parse(end);
            if(timeEnd.getTime()<timeStart.getTime()){
                result = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 请假原因
     */

    private OptionsPickerView pvOptions;

    /**
     * A new picker is built on each open. setSelectOptions(0) always starts on the first reason
     * rather than the current one, and the chosen index options1 is looked up in options1Items to
     * replace choosedReason.
     */
    private void initOptionPicker() {
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                choosedReason = options1Items.get(options1);
                leaveReason.setText(choosedReason.getPickerViewText());
            }
        })
                .setTitleText("请假原因")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(ContextCompat.getColor(this, R.color.gray))//设置分割线的颜色
                .setSelectOptions(0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(ContextCompat.getColor(this, R.color.app_base_gray))
                .setTitleColor(Color.BLACK)
                .setCancelColor(ContextCompat.getColor(this, R.color.gray_80))
                .setSubmitColor(ContextCompat.getColor(this, R.color.app_base_color))
                .setTextColorCenter(Color.BLACK)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        String text = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;
                    }
                })
                .build();
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }

    @Override
    protected void reLoad() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 106 that carries data is used. The "userInfo" extra
        // is cast to UserListBean; its baby name is displayed, while its userId is what
        // submitLeave sends.
        if (resultCode == RESULT_OK && requestCode == 106) {
            if (data != null) {
                userListBean = (UserListBean) data.getSerializableExtra("userInfo");
                inputName.setText(userListBean.getBabyName());
            }
        }
    }
}
