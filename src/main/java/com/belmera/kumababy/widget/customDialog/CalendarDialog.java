/*
 * Builds a month grid. The constructor parses the starting date, moves month to that month's 1st
 * and sets up a seven-column RecyclerView whose adapter reads days. changeMonth is the only method
 * that moves month, and each call rebuilds days and refreshes both the title and the adapter. The
 * first seven cells are weekday headings starting from Sunday.
 */
package com.belmera.kumababy.widget.customDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.belmera.kumababy.R;
import com.belmera.kumababy.interfaces.OnChooseCalendarListener;
import com.belmera.kumababy.kumautils.KuMaUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 月历对话框: 打开在给定日期(yyyy-MM-dd)所在的月份, 可前后翻月。点某一天关闭对话框并回调
 * OnChooseCalendarListener(日期 yyyy-MM-dd, 星期如"周三")。
 */

public class CalendarDialog extends Dialog {

    private static final String[] WEEK_TITLES = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Both parsing and cell comparison use this pattern, and a day is highlighted only when its
     * formatted text equals chosenDate exactly.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Kept on day 1 of the shown month, so adding months keeps it on the 1st and DAY_OF_WEEK gives
     * the month's first weekday.
     */
    private final Calendar month = Calendar.getInstance();
    /** 星期标题之后的格子: 月初前的空白格为 null, 其后为本月每一天 */
    private final List<Date> days = new ArrayList<>();
    private String chosenDate;
    private TextView monthTitle;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private OnChooseCalendarListener onChooseCalendarListener;

    public CalendarDialog(Context context, String date) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_calendar);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        chosenDate = date;
        try {
            month.setTime(sdf.parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
        month.set(Calendar.DAY_OF_MONTH, 1);
        monthTitle = findViewById(R.id.calendar_month);
        findViewById(R.id.calendar_last).setOnClickListener(v -> changeMonth(-1));
        findViewById(R.id.calendar_next).setOnClickListener(v -> changeMonth(1));
        RecyclerView recyclerView = findViewById(R.id.calendar_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView cell = new TextView(parent.getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        KuMaUtils.dp2px(parent.getContext(), 40)));
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                TextView cell = (TextView) holder.itemView;
                // Positions 0 to 6 are headings, and position p from 7 on shows days.get(p - 7).
                // In a month whose 1st is a Wednesday, days starts with three nulls, so position
                // 10 is the 1st.
                final Date day = position < 7 ? null : days.get(position - 7);
                boolean chosen = day != null && sdf.format(day).equals(chosenDate);
                cell.setText(position < 7 ? WEEK_TITLES[position] : day == null ? "" : new SimpleDateFormat("d").format(day));
                cell.setTextColor(chosen ? Color.WHITE : position < 7 ? Color.GRAY : Color.BLACK);
                cell.setBackgroundResource(chosen ? R.drawable.date_bc_shape : 0);
                // Blank and heading cells lose any listener a recycled holder carried and are made
                // unclickable.
                cell.setOnClickListener(day == null ? null : v -> choose(day));
                cell.setClickable(day != null);
            }

            @Override
            public int getItemCount() {
                // A 30-day month starting on Wednesday gives 7 + 3 + 30 = 40 cells.
                return WEEK_TITLES.length + days.size();
            }
        };
        recyclerView.setAdapter(adapter);
        // Offset 0 fills the first month; this call must come after monthTitle and adapter are
        // assigned because it uses both.
        changeMonth(0);
    }

    public void setOnChooseCalendarListener(OnChooseCalendarListener onChooseCalendarListener) {
        this.onChooseCalendarListener = onChooseCalendarListener;
    }

    private void changeMonth(int offset) {
        month.add(Calendar.MONTH, offset);
        monthTitle.setText(new SimpleDateFormat("yyyy年MM月").format(month.getTime()));
        days.clear();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching WEEK_TITLES, so a Sunday
        // start adds no blanks and a Saturday start adds six.
        for (int i = 1; i < month.get(Calendar.DAY_OF_WEEK); i++) {
            days.add(null);
        }
        // A clone is filled day by day so that month itself stays on the 1st.
        Calendar day = (Calendar) month.clone();
        for (int i = 1; i <= month.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            day.set(Calendar.DAY_OF_MONTH, i);
            days.add(day.getTime());
        }
        adapter.notifyDataSetChanged();
    }

    private void choose(Date day) {
        // The dialog closes before the callback runs, and chosenDate is not updated here.
        dismiss();
        if (onChooseCalendarListener != null) {
            onChooseCalendarListener.onCalendarChoosed(sdf.format(day), new SimpleDateFormat("E", Locale.CHINA).format(day));
        }
    }
}
