/*
 * Robolectric tests for the class timetable, which a parent sees read-only and a teacher edits,
 * and for the weekly activity list. lesson seeds lessons into the fake backend's schedules array.
 * rows reads a morning or afternoon LinearLayout back as strings. chooseInCalendar opens the
 * calendar dialog and clicks a day found by its text. Dates come from the current clock: today is
 * what the screens load first, and other is a different day in the same month, so the calendar tap
 * stays inside the month the dialog shows.
 */
package com.belmera.kumababy.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmera.kumababy.AppTestBase;
import com.belmera.kumababy.R;
import com.belmera.kumababy.parents.ui.main.CommonDetailActivity;
import com.belmera.kumababy.parents.ui.main.ParentScheduleActivity;
import com.belmera.kumababy.parents.ui.main.WeekfoodListActivity;
import com.belmera.kumababy.server.Req;
import com.belmera.kumababy.server.Route;
import com.belmera.kumababy.teacher.main.SchedulesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ScheduleTest extends AppTestBase {
    /**
     * The list and add endpoints, whose recorded requests the tests count and inspect.
     */
    private static final String LIST = "/ibaby-api/classschedule/list", ADD = "/ibaby-api/classschedule/add";
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private final String today = format.format(new Date());
    /** A day of this month other than today, as the calendar shows it and as yyyy-MM-dd. */
    private final int otherDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
    /**
     * Keeps "yyyy-MM-" from today and appends the two-digit day. For example, on the 1st it ends
     * in "-02"; on any other day it ends in "-01".
     */
    private final String other = today.substring(0, 8) + String.format("%02d", otherDay);


    private void lesson(String date, int timeType, int index, String name) {
        // Each lesson gets a fresh id and class 1. timeType 1 fills the morning half and 2 the
        // afternoon half, as the parent test's expected rows show.
        backend.store.arr("schedules").add(Route.json("classScheduleId", backend.store.nextId(), "classId", 1, "date", date,
                "timeType", timeType, "lessonIndex", index, "lessonName", name));
    }

    private static void click(View v) {
        v.performClick();
        // Idles after every click, so dialogs and rebuilt rows exist before the next lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search returning the first TextView whose text equals the given string, or null
     * if there is none.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Each row as "第N节课 name" (name when confirmed), as the screen shows it. */
    private static List<String> rows(Activity a, int id) {
        LinearLayout half = a.findViewById(id);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < half.getChildCount(); i++) {
            TextView name = half.getChildAt(i).findViewById(R.id.shedule_name_tv);
            rows.add(((TextView) half.getChildAt(i).findViewById(R.id.schedule_name)).getText()
                    + (name.getVisibility() == View.VISIBLE ? " " + name.getText() : ""));
        }
        return rows;
    }

    private void chooseInCalendar(Activity a, int day) {
        click(a.findViewById(R.id.title_right_img));
        // The day number is searched for in the whole decor view of the latest dialog.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), String.valueOf(day)));
    }

    @Test
    public void parentSeesDayLessonsAndCalendarDayReplacesThem() {
        login("13800000002");
        // Seeded out of order, so the screen must sort the morning lessons by lessonIndex.
        lesson(today, 1, 2, "数学");
        lesson(today, 1, 1, "语言");
        lesson(today, 2, 1, "美术");
        lesson(other, 1, 1, "音乐");
        ParentScheduleActivity a = Robolectric.buildActivity(ParentScheduleActivity.class).setup().get();
        // Waiting for the single afternoon row shows the response has been drawn.
        idleUntil(() -> rows(a, R.id.afternoon_schedule).size() == 1, "lessons");
        assertEquals(Arrays.asList("第1节课 语言", "第2节课 数学"), rows(a, R.id.morning_shedule));
        assertEquals(Arrays.asList("第1节课 美术"), rows(a, R.id.afternoon_schedule));
        View row = ((LinearLayout) a.findViewById(R.id.morning_shedule)).getChildAt(0);
        // Parent rows hide the delete control and the name input.
        assertEquals(View.GONE, row.findViewById(R.id.delete_schedule).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.input_schedule_rl).getVisibility());

        chooseInCalendar(a, otherDay);
        // The second list request must carry the picked date.
        idleUntil(() -> requests(LIST) == 2 && !rows(a, R.id.morning_shedule).isEmpty(), "other day");
        assertEquals(other, backend.requests(LIST).get(1).param("date"));
        assertEquals(Arrays.asList("第1节课 音乐"), rows(a, R.id.morning_shedule));
        // The afternoon half is emptied, not kept from the previous day.
        assertEquals(0, rows(a, R.id.afternoon_schedule).size());
    }

    @Test
    public void teacherAddsNamesDeletesAndSavesRows() {
        login("13800000001");
        SchedulesActivity a = Robolectric.buildActivity(SchedulesActivity.class).setup().get();
        idleUntil(() -> requests(LIST) == 1, "load");
        // Three morning rows and one afternoon row.
        for (int id : new int[]{R.id.morning_add, R.id.morning_add, R.id.morning_add, R.id.afternoon_add}) {
            click(a.findViewById(id));
        }
        LinearLayout am = a.findViewById(R.id.morning_shedule), pm = a.findViewById(R.id.afternoon_schedule);
        String[] names = {"语言", "体育", "数学"};
        for (int i = 0; i <= 3; i++) {
            View row = i < 3 ? am.getChildAt(i) : pm.getChildAt(0);
            ((EditText) row.findViewById(R.id.shedule_name_et)).setText(i < 3 ? names[i] : "美术");
            // add_shedule_name confirms the typed name, after which rows() shows it.
            click(row.findViewById(R.id.add_shedule_name));
        }
        // Deleting the second morning row and confirming renumbers the rows, so the former third
        // row becomes 第2节课.
        click(am.getChildAt(1).findViewById(R.id.delete_schedule));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.csd_ok));
        assertEquals(Arrays.asList("第1节课 语言", "第2节课 数学"), rows(a, R.id.morning_shedule));

        click(a.findViewById(R.id.schedule_save));
        idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()), "saved");
        Req add = backend.requests(ADD).get(0);
        assertEquals(today, add.param("date"));
        // The saved indexes follow the renumbered rows: schedules[1] is the second morning lesson
        // with index 2.
        assertEquals("2|数学", add.param("schedules[1].lessonIndex") + "|" + add.param("schedules[1].lessonName"));
        // schedules[2] is the afternoon lesson, timeType 2, listed after both morning rows.
        assertEquals("2|美术", add.param("schedules[2].timeType") + "|" + add.param("schedules[2].lessonName"));

        // A fresh activity loads from the backend again, which shows the save was stored.
        SchedulesActivity again = Robolectric.buildActivity(SchedulesActivity.class).setup().get();
        idleUntil(() -> rows(again, R.id.afternoon_schedule).size() == 1, "reload");
        assertEquals(Arrays.asList("第1节课 语言", "第2节课 数学"), rows(again, R.id.morning_shedule));
        assertEquals(Arrays.asList("第1节课 美术"), rows(again, R.id.afternoon_schedule));
    }

    @Test
    public void teacherHasFourRowsAtMostSavesOnlyNamedAndCalendarReplacesRows() {
        login("13800000001");
        lesson(other, 1, 1, "音乐");
        SchedulesActivity a = Robolectric.buildActivity(SchedulesActivity.class).setup().get();
        idleUntil(() -> requests(LIST) == 1, "load");
        for (int i = 0; i < 4; i++) {
            click(a.findViewById(R.id.morning_add));
        }
        // The add button hides once there are four rows.
        assertEquals(View.GONE, a.findViewById(R.id.morning_add).getVisibility());
        click(a.findViewById(R.id.schedule_save));
        // Rows without a confirmed name aren't saved; with none named, the save is refused before
        // any request.
        assertEquals("请添加课程!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests(ADD));

        chooseInCalendar(a, otherDay);
        idleUntil(() -> requests(LIST) == 2 && rows(a, R.id.morning_shedule).size() == 1, "other day");
        assertEquals(Arrays.asList("第1节课 音乐"), rows(a, R.id.morning_shedule));
        // Loading another day rebuilds the rows from the response, so the add button shows again.
        assertEquals(View.VISIBLE, a.findViewById(R.id.morning_add).getVisibility());
    }

    @Test
    public void weeklyActivitiesGroupByWeekAndOpenDetail() {
        login("13800000002");
        // A Sunday belongs to the week of the Monday before it, also where weeks start on Sunday.
        backend.store.arr("everyweek").add(Route.json("everyweekId", 507, "everyweekTypeId", 1,
                "activityDate", "2025-06-15 09:00:00", "activityTitle", "亲子运动会", "activityContent", "和爸爸妈妈一起做游戏。"));
        WeekfoodListActivity a = Robolectric.buildActivity(WeekfoodListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.list);
        // The seeded activities fall into two weekly cards.
        idleUntil(() -> list.getChildCount() == 2, "two weeks");
        Req r = backend.requests("/baby/everyweek/baby-everyweek!listApp.action").get(0);
        // The activity list asks for type 1 and the first page, forty per page.
        assertEquals("1|40|1", r.param("everyweekTypeId") + "|" + r.param("pageSize") + "|" + r.param("pageNo"));
        assertEquals("每周活动", ((TextView) a.findViewById(R.id.title_center_text)).getText().toString());
        View newest = list.getChildAt(0);
        // Each card spans Monday to Friday, and the newest week comes first.
        assertEquals("2025-06-09至2025-06-13", ((TextView) newest.findViewById(R.id.time)).getText().toString());
        assertEquals("2025-06-02至2025-06-06", ((TextView) list.getChildAt(1).findViewById(R.id.time)).getText().toString());
        // container2 is the Tuesday slot of the card, as the weekday shown on the detail screen
        // confirms.
        View tuesday = newest.findViewById(R.id.container2);
        assertEquals("端午包粽子", ((TextView) tuesday.findViewById(R.id.title)).getText().toString());
        click(tuesday);

        Intent detail = nextStarted();
        assertEquals(CommonDetailActivity.class.getName(), detail.getComponent().getClassName());
        CommonDetailActivity d = Robolectric.buildActivity(CommonDetailActivity.class, detail).setup().get();
        assertEquals("端午包粽子", ((TextView) d.findViewById(R.id.title)).getText().toString());
        assertEquals("和老师一起认识粽叶, 动手包粽子。", ((TextView) d.findViewById(R.id.content)).getText().toString());
        // The detail shows the weekday label rather than a date.
        assertEquals("周二", ((TextView) d.findViewById(R.id.time)).getText().toString());
    }
}
