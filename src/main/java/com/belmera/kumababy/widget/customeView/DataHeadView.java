/*
 * Shows the chosen date as text above a horizontal strip listing every day of that date's month;
 * choose() rebuilds both each time a date is chosen. A tap on the strip chooses that day and then
 * reports its yyyy-MM-dd string to the listener. onCalendarDialogListener chooses a date without
 * notifying. The adapter holds the same dateList instance, so choose clears and refills that list
 * rather than replacing it.
 */
package com.belmera.kumababy.widget.customeView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmera.kumababy.R;
import com.belmera.kumababy.adapter.DateAdapter;
import com.belmera.kumababy.bean.DateBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期头: 所选日期的文字和所在月份每天的横向日期条(DateAdapter), 初始选中今天。
 * 点日期条上的一天会选中它并回调 OnDateChangeListener(yyyy-MM-dd);
 * 日历对话框选的日期由页面通过 onCalendarDialogListener 同步过来, 此时不回调。
 */

public class DataHeadView extends LinearLayout {

    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private final SimpleDateFormat weekFormat = new SimpleDateFormat("E", Locale.CHINA);
    /**
     * The adapter holds this list by reference; assigning a new list here would leave the adapter
     * showing stale items.
     */
    private final List<DateBean> dateList = new ArrayList<>();
    private TextView dateTv;
    private RecyclerView dateRv;
    private DateAdapter dateAdapter;
    private OnDateChangeListener onDateChangeListener;

    public DataHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_data_head, this);
        dateTv = findViewById(R.id.data_head_date);
        dateRv = findViewById(R.id.data_head_rv);
        dateRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        dateAdapter = new DateAdapter(context, dateList);
        dateAdapter.setOnRecyclerItemClickListener((view, position) -> {
            DateBean dateBean = dateList.get(position);
            try {
                // The strip is rebuilt on every tap, so tapping a day in the current month
                // regenerates the same month with the new selection. An unparsable date skips the
                // rebuild, but the listener is still notified.
                choose(sdf.parse(dateBean.getDate()), dateBean.getWeek());
            } catch (ParseException ignored) {
            }
            if (onDateChangeListener != null) {
                onDateChangeListener.onDateChanged(dateBean.getDate());
            }
        });
        dateRv.setAdapter(dateAdapter);
        Date today = new Date();
        // This runs after the adapter is attached, so the first choose can notify the adapter and
        // scroll the strip.
        choose(today, weekFormat.format(today));
    }

    public void setOnDateChangeListener(OnDateChangeListener onDateChangeListener) {
        this.onDateChangeListener = onDateChangeListener;
    }

    /**
     * 日历对话框选定日期(yyyy-MM-dd)和星期后, 日期条换到该日所在月份并选中它
     */
    public void onCalendarDialogListener(String date, String week) {
        try {
            choose(sdf.parse(date), week);
        } catch (ParseException ignored) {
        }
    }

    private void choose(Date chosen, String week) {
        Calendar day = Calendar.getInstance();
        day.setTime(chosen);
        // This is the zero-based position of the chosen day in the strip; the 15th gives index 14.
        int chosenIndex = day.get(Calendar.DAY_OF_MONTH) - 1;
        // Number of days in the chosen month: February 2024 yields 29 entries, indexes 0 to 28.
        int count = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        dateList.clear();
        for (int i = 1; i <= count; i++) {
            // This moves the shared Calendar through the month. chosenIndex and count were read
            // before the loop, and the title uses the untouched chosen Date.
            day.set(Calendar.DAY_OF_MONTH, i);
            DateBean dateBean = new DateBean(sdf.format(day.getTime()), weekFormat.format(day.getTime()), String.valueOf(i));
            dateBean.setIfChoosed(i - 1 == chosenIndex);
            dateList.add(dateBean);
        }
        dateAdapter.notifyDataSetChanged();
        dateRv.scrollToPosition(chosenIndex);
        // The title shows the week string passed in, while strip entries derive their own weekday
        // through weekFormat.
        dateTv.setText(new SimpleDateFormat("yyyy年MM月dd日").format(chosen) + " " + week);
    }

    public interface OnDateChangeListener {
        void onDateChanged(String date);
    }
}
