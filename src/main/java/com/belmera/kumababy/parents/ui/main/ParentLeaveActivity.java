/*
 * Shows a form where a parent files a leave request and posts it to the server. initData fills
 * three fixed reasons and defaults the start time to now. Taps on the fields open date-time or
 * option pickers, and each picked time is checked against the other field before it is shown.
 * submitLeave checks the fields, posts them, and closes the screen after a success reply. The
 * shared SimpleDateFormat both formats picked dates and parses them back for comparison, so shown
 * times and parsed times always use the same minute-precision pattern.
 */
package com.belmera.kumababy.parents.ui.main;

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
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.kumautils.ToastUtils;
import com.belmera.kumababy.teacher.leaverecord.LeaveRecordListActivity;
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

public class ParentLeaveActivity extends BaseActivity {
    @BindView(R.id.startTime)
    TextView startTime;
    @BindView(R.id.endTime)
    TextView endTime;
    @BindView(R.id.leave_reason)
    TextView leaveReason;
    @BindView(R.id.leave_days)
    EditText leaveDays;
    @BindView(R.id.leave_explain)
    EditText leaveExplain;
    /**
     * Rebuilt on each tap of the reason field; kept as a field only so the latest picker can be
     * shown.
     */
    private OptionsPickerView pvOptions;
    /**
     * Held in a field so the custom layout's button listeners, created inside the builder chain,
     * can reach the picker after build() has returned.
     */
    private TimePickerView pvCustomTime;
    private ArrayList<LeaveReason> options1Items = new ArrayList<>();
    private SVProgressHUD mSVProgressHUD;
    /**
     * Minute-precision pattern used to write the time fields and to parse them again in
     * compareTimeByTime; it must be set before any time is shown or compared.
     */
    private SimpleDateFormat format;
    /**
     * The reason whose type code is sent as leaveType; it starts as the first list entry, so it is
     * never null at submit time.
     */
    private LeaveReason choosedReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_leave);
        setViewType(VIEW_CONTENT);
        setStatusBarColor(this, R.color.white);
        initData();
    }

    /**
     * The list order matters: the option picker's index maps straight into options1Items, so entry
     * 0 is both the default and the picker's first row.
     */
    private void initData() {
        mSVProgressHUD = new SVProgressHUD(this);
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Each reason pairs a display label with the type code sent to the server; the codes are
        // "2", "1" and "3" in list order.
        options1Items.add(new LeaveReason("事假", "2"));
        options1Items.add(new LeaveReason("病假", "1"));
        options1Items.add(new LeaveReason("其他", "3"));
        // Only the start time gets a default; the end field stays empty, so submitLeave refuses to
        // send until an end time is picked.
        startTime.setText(format.format(new Date()));
        choosedReason = options1Items.get(0);
        leaveReason.setText(options1Items.get(0).getPickerViewText());
    }

    @Override
    protected void reLoad() {

    }

    @Override
    protected View getTopBar() {
        return new CustomerTitleView_1.Builder(this).setLeftImgRes(R.mipmap.ic_arrow_back).setCenterString("请假")
                .setCallBack(new Style_1_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    // The right-hand title button opens the leave record list with type 2 in the
                    // intent extras.
                    @Override
                    public void rightClick(View view) {
                        Intent intent = new Intent(ParentLeaveActivity.this, LeaveRecordListActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                })
                .setRightString("请假记录")
                .build()
                .getTitleView();
    }

    /**
     * One handler serves all four views; the time fields pass 1 or 2 so compareTime knows which
     * side of the range was picked.
     */
    @OnClick({R.id.startTime, R.id.endTime, R.id.leave_reason, R.id.submit_leave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.startTime:
                initCustomTimePicker(startTime, 1);
                break;
            case R.id.endTime:
                initCustomTimePicker(endTime, 2);
                break;
            case R.id.leave_reason:
                initOptionPicker();
                break;
            case R.id.submit_leave:
                submitLeave();
                break;
        }
    }

    /**
     * A new picker is built on every tap, so it always opens at the current time and bounds its
     * range from the moment of the tap.
     */
    private void initCustomTimePicker(final TextView timeTv, final int type) {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The range runs from now to one year ahead.
        endDate.add(Calendar.YEAR, 1);
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is formatted first, and the check runs on that string, so
                // seconds are dropped before comparing. Example: if the end shows 09:00 and 10:00
                // is picked as the start, the check fails, a toast is shown, and the start text
                // stays as it was.
                String time = format.format(date);
                boolean canShow = compareTime(time, type);
                if (canShow) {
                    timeTv.setText(time);
                } else {
                    ToastUtils.showToastCenter(ParentLeaveActivity.this, "开始时间不能晚于结束时间!");
                }
            }
        }).setDate(startDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        TextView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker call onTimeSelect with the current
                                // wheel value; the cancel button only dismisses, so nothing
                                // changes.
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
                }).setContentTextSize(20)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.5f)
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(this, R.color.app_base_color))
                .build();
        pvCustomTime.show();
    }

    /**
     * Builds a single-level picker over options1Items; setSelectOptions(0) means it opens at the
     * first reason each time, not at the current choice.
     */
    private void initOptionPicker() {
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is an index into options1Items; the second and third levels are never
                // set, so their indexes are ignored.
                choosedReason = options1Items.get(options1);
                leaveReason.setText(choosedReason.getPickerViewText());
            }
        }).setTitleText("请假原因")
                .setContentTextSize(20)
                .setDividerColor(ContextCompat.getColor(this, R.color.gray))
                .setSelectOptions(0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(ContextCompat.getColor(this, R.color.app_base_gray))
                .setTitleColor(Color.BLACK)
                .setCancelColor(ContextCompat.getColor(this, R.color.gray_80))
                .setSubmitColor(ContextCompat.getColor(this, R.color.app_base_color))
                .setTextColorCenter(Color.BLACK)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        String str = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;
                    }
                })
                .build();
        pvOptions.setPicker(options1Items);//一级选择器
        pvOptions.show();
    }

    /**
     * The checks run in order and only the first empty field is reported. The explanation field is
     * optional and may be sent as an empty string. The reason text is set in initData and again
     * whenever a reason is picked, so that check only fails if the label itself is empty.
     */
    private void submitLeave() {
        if (TextUtils.isEmpty(startTime.getText().toString())) {
            ToastUtils.showToastCenter(this, "请选择开始时间!");
        } else if (TextUtils.isEmpty(endTime.getText().toString())) {
            ToastUtils.showToastCenter(this, "请选择结束时间!");
        } else if (TextUtils.isEmpty(leaveDays.getText().toString())) {
            ToastUtils.showToastCenter(this, "请填写请假天数!");
        } else if (TextUtils.isEmpty(leaveReason.getText().toString())) {
            ToastUtils.showToastCenter(this, "请选择原因!");
        } else {
            // The HUD stays up until one of the three callbacks dismisses it.
            mSVProgressHUD.showWithStatus("加载中...");
            HashMap<String, String> params = new HashMap<>();
            params.put("leaveType", choosedReason.getType());
            params.put("startDate", startTime.getText().toString());
            params.put("endDate", endTime.getText().toString());
            params.put("reason", "" + leaveExplain.getText().toString());
            params.put("duration", leaveDays.getText().toString());
            NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "http://api.example/ibaby-api/askforleave/add", params, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
                @Override
                public void onSuccess(int what, Response<String> response) {
                    mSVProgressHUD.dismissImmediately();
                    Gson gson = new Gson();
                    Messageheader messageheader = gson.fromJson(response.get(), Messageheader.class);
                    // Only errcode 0 counts as success; any other code shows the error HUD and
                    // keeps the form open so the user can resend.
                    if (messageheader.getMessageheader().getErrcode() == 0) {
                        mSVProgressHUD.showSuccessWithStatus("申请提交成功");
                        // The 800 ms delay gives the success HUD time to be seen before the
                        // activity finishes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },800);
                    } else {
                        mSVProgressHUD.showErrorWithStatus("申请提交失败");
                    }
                }

                @Override
                public void onFailed(int what, Response<String> response) {
                    // Each failure path dismisses the loading HUD before showing its own error
                    // message.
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

    // type 1: the picked time is the start time, otherwise it is the end time
    private boolean compareTime(String time, int type) {
        // An empty opposite field means there is nothing to compare against, so the pick is
        // accepted.
        boolean canshow = true;
        String start = startTime.getText().toString();
        String end = endTime.getText().toString();
        if (type == 1) {
            if (!TextUtils.isEmpty(end)) {
                canshow = compareTimeByTime(time, end);
            }
        } else {
            if (!TextUtils.isEmpty(start)) {
                // For an end pick, the argument order is swapped so the new value is always the
                // second, later bound.
                canshow = compareTimeByTime(start, time);
            }
        }
        return canshow;
    }

    /**
     * Returns false only when the end is strictly earlier than the start, so equal times pass. If
     * either string fails to parse, the exception is printed and the pair is accepted.
     */
    private boolean compareTimeByTime(String start, String end) {
        boolean canShow = true;
        try {
            Date timeStart = format.parse(start);
            Date timeEnd = format.parse(end);
            if (timeEnd.getTime() < timeStart.getTime()) {
                canShow = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return canShow;
    }
}
