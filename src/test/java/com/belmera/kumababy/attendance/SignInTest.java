/*
 * Tests the attendance screens against seeded backend data. It covers a parent's paged sign-in
 * list with its photo viewer and day links, a single day's detail, reporting a lost card, the
 * teacher's class overview by day (also after recreation) and how an opened attendance push is
 * routed. Data arrives from background requests, so the helpers wait until a list holds the
 * expected number of rows and is laid out before any row is read.
 */
package com.belmera.kumababy.attendance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belmera.kumababy.AppTestBase;
import com.belmera.kumababy.R;
import com.belmera.kumababy.parents.ui.MainParentActivity;
import com.belmera.kumababy.parents.ui.main.MyAttendanceActivity;
import com.belmera.kumababy.teacher.main.LookPersonSignActivity;
import com.belmera.kumababy.teacher.main.LookSignInActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SignInTest extends AppTestBase {
    /**
     * yyyy-MM-dd form, computed once when the class loads; the app is expected to use the same
     * form in intents and requests.
     */
    private static final String TODAY = LocalDate.now().toString();


    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the expected item count and a finished layout, so getChildAt returns rows that are
     * already bound.
     */
    private RecyclerView rows(Activity a, int id, int count) {
        RecyclerView rv = a.findViewById(id);
        idleUntil(() -> rv.getAdapter().getItemCount() == count && !rv.isLayoutRequested(), count + " rows");
        return rv;
    }


    /**
     * Opens one child's day detail and waits for the name to be filled in, which shows that the
     * detail response has been bound.
     */
    private LookPersonSignActivity openDay(String userId, String date) {
        Intent i = new Intent(app(), LookPersonSignActivity.class).putExtra("userId", userId).putExtra("date", date);
        LookPersonSignActivity a = Robolectric.buildActivity(LookPersonSignActivity.class, i).setup().get();
        idleUntil(() -> text(a.getWindow().getDecorView(), R.id.child_name).length() > 0, "day detail");
        return a;
    }

    @Test
    public void parentAttendancePagesShowsPhotoAndOpensDay() {
        login("13800000002");
        MyAttendanceActivity a = Robolectric.buildActivity(MyAttendanceActivity.class).setup().get();
        // The first page holds 15 records.
        RecyclerView rv = rows(a, R.id.attendence_rv, 15);
        View row = rv.getChildAt(0);
        assertEquals("入园", text(row, R.id.statusText));
        assertEquals("08:05:12", text(row, R.id.timeText));
        assertEquals("卡号：0012345602", text(row, R.id.cardNumberText));
        assertEquals("名字：小明妈妈", text(row, R.id.parentNameText));
        assertEquals("班级：大一班", text(row, R.id.classText));
        assertEquals("离园", text(rv.getChildAt(1), R.id.statusText));
        // The photo opens a viewer inside this activity, and the back key hides it again.
        row.findViewById(R.id.image).performClick();
        View viewer = a.findViewById(R.id.attendance_image);
        assertEquals(View.VISIBLE, viewer.getVisibility());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, viewer.getVisibility());
        // Tapping the newest row opens today's detail for user "2".
        row.performClick();
        Intent day = awaitStarted(LookPersonSignActivity.class);
        assertEquals("2", day.getStringExtra("userId"));
        assertEquals(TODAY, day.getStringExtra("date"));
        // Scrolling far past the end loads the next page: 15 + 4 = 19 rows are expected, from a
        // second request with pageNo "2".
        rv.scrollBy(0, 100000);
        rows(a, R.id.attendence_rv, 19);
        assertEquals("2", backend.requests("/ibaby-api/signin/list").get(1).param("pageNo"));
    }

    @Test
    public void recordWithoutATimeStillShows() {
        login("13800000002");
        // replyOnce answers only the next call to this path with the given body. This record has
        // no time, and its row must still show the in/out state.
        backend.replyOnce("/ibaby-api/signin/list", "{\"messageheader\":{\"errcode\":0,\"errmsg\":\"\"},"
                + "\"signInList\":[{\"inOutDate\":\"2026-03-20\",\"inOut\":\"1\",\"cardNo\":\"0012345602\"}]}");
        MyAttendanceActivity a = Robolectric.buildActivity(MyAttendanceActivity.class).setup().get();
        RecyclerView rv = rows(a, R.id.attendence_rv, 1);
        assertEquals("离园", text(rv.getChildAt(0), R.id.statusText));
    }

    @Test
    public void dayDetailShowsTimesAndOpensPhotoReadOnly() {
        login("13800000002");
        // Yesterday's seeded record has both a sign-in and a sign-out.
        LookPersonSignActivity a = openDay("2", LocalDate.now().minusDays(1).toString());
        View v = a.getWindow().getDecorView();
        assertEquals("小明", text(v, R.id.child_name));
        // The date line is the date followed by " 星期" and the weekday.
        assertTrue(text(v, R.id.current_date).startsWith(LocalDate.now().minusDays(1) + " 星期"));
        assertEquals("08:03:05", text(v, R.id.sign_inTime));
        assertEquals("17:04:02", text(v, R.id.sign_outTime));
        assertEquals("正常", text(v, R.id.sign_out_status));
        a.findViewById(R.id.sign_inpic).performClick();
        Intent preview = awaitStarted(ImagePreviewDelActivity.class);
        // The default of true makes a missing extra fail the check; the preview must open without
        // its delete button.
        assertFalse(preview.getBooleanExtra("if_delete_show", true));
        assertEquals("http://app-server.example/files/sign2.png",
                ((com.lzy.imagepicker.bean.ImageItem) ((List<?>) preview.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS)).get(0)).path);
    }

    @Test
    public void dayWithoutSignOutShowsDashes() {
        login("13800000002");
        View v = openDay("2", TODAY).getWindow().getDecorView();
        assertEquals("08:05:12", text(v, R.id.sign_inTime));
        assertEquals("--:--:--", text(v, R.id.sign_outTime));
        assertEquals("未签到", text(v, R.id.sign_out_status));
        assertEquals(View.GONE, v.findViewById(R.id.sign_outpic).getVisibility());
    }

    @Test
    public void cardLossAsksThenReportsSuccess() {
        login("13800000002");
        MyAttendanceActivity a = Robolectric.buildActivity(MyAttendanceActivity.class).setup().get();
        // The right-hand title text asks for confirmation in a dialog before the loss is reported.
        a.findViewById(R.id.title_right_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您确定要挂失考勤卡吗？", text(dialog.getWindow().getDecorView(), R.id.csd_message));
        dialog.findViewById(R.id.csd_ok).performClick();
        idleUntil(() -> "挂失成功".equals(ShadowToast.getTextOfLatestToast()), "loss toast");
        // The backend's sign-in entry for user "2" must now carry lost = true.
        assertTrue(backend.store.find("signins", "userId", "2").get("lost").getAsBoolean());
    }

    @Test
    public void teacherOverviewCountsTabsAndNextDay() {
        login("13800000001");
        LookSignInActivity a = Robolectric.buildActivity(LookSignInActivity.class).setup().get();
        TextView signed = a.findViewById(R.id.sign_number), notSigned = a.findViewById(R.id.not_sign_number);
        idleUntil(() -> signed.getText().length() > 0, "counts");
        // Today one child has signed in and one has not.
        assertEquals("1", signed.getText().toString());
        assertEquals("1", notSigned.getText().toString());
        assertEquals(TODAY, text(a.getWindow().getDecorView(), R.id.current_choose_day));
        // Tab fragments in order: index 0 lists the children not signed in, index 1 those signed
        // in.
        List<Fragment> tabs = a.getSupportFragmentManager().getFragments();
        RecyclerView notSignedGrid = tabs.get(0).getView().findViewById(R.id.sign_rv);
        RecyclerView signedGrid = tabs.get(1).getView().findViewById(R.id.sign_rv);
        // Both grids must be laid out before their first child is read.
        idleUntil(() -> !signedGrid.isLayoutRequested() && !notSignedGrid.isLayoutRequested(), "grids");
        assertEquals("小红", text(notSignedGrid.getChildAt(0), R.id.children_name));
        assertEquals("小明", text(signedGrid.getChildAt(0), R.id.children_name));
        signedGrid.getChildAt(0).findViewById(R.id.head_icon).performClick();
        Intent day = awaitStarted(LookPersonSignActivity.class);
        assertEquals("2", day.getStringExtra("userId"));
        assertEquals(TODAY, day.getStringExtra("date"));
        // The date label changes at once, but the counts change only after the new request
        // returns, which is why the test waits.
        a.findViewById(R.id.next_day).performClick();
        String tomorrow = LocalDate.now().plusDays(1).toString();
        assertEquals(tomorrow, text(a.getWindow().getDecorView(), R.id.current_choose_day));
        idleUntil(() -> "0".equals(signed.getText().toString()), "next day");
        assertEquals("2", notSigned.getText().toString());
        // The second class-list request (index 1) carries tomorrow's date; with no records for
        // that day, both children are counted as not signed in.
        assertEquals(tomorrow, backend.requests("/ibaby-api/signin/class/user/list").get(1).param("date"));
        assertEquals(2, notSignedGrid.getAdapter().getItemCount());
    }

    @Test
    public void teacherOverviewStillFillsItsTabsAfterRecreation() {
        login("13800000001");
        ActivityController<LookSignInActivity> controller = Robolectric.buildActivity(LookSignInActivity.class).setup();
        // The first load must finish before recreate, so the recreated activity starts from a
        // loaded state.
        idleUntil(() -> ((TextView) controller.get().findViewById(R.id.sign_number)).getText().length() > 0, "counts");
        // recreate() yields a new instance whose fragments come from its new fragment manager; the
        // test checks that day changes still reach their grid.
        LookSignInActivity a = controller.recreate().get();
        idleUntil(() -> ((TextView) a.findViewById(R.id.sign_number)).getText().length() > 0, "counts again");
        a.findViewById(R.id.next_day).performClick();
        idleUntil(() -> "2".equals(((TextView) a.findViewById(R.id.not_sign_number)).getText().toString()), "next day");
        RecyclerView notSignedGrid = a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.sign_rv);
        idleUntil(() -> notSignedGrid.getChildCount() == 2, "not signed children");
    }

    private void openPush(String extra) {
        // Imitates the broadcast sent when a JPush notification is opened, with the message JSON
        // as an extra; step() gives the receiver its turn on the main looper.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app().getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extra);
        app().sendBroadcast(push);
        step();
    }

    @Test
    public void attendancePushOpensListInForegroundElseParentHome() {
        // Before login, type 5 opens the parent home with receiverAttendance "1" instead of
        // opening the list.
        openPush("{\"msgType\":\"5\"}");
        Intent home = awaitStarted(MainParentActivity.class);
        assertEquals("1", home.getStringExtra("receiverAttendance"));
        login("13800000002");
        // After login, starting the home with that intent forwards to the attendance list.
        Robolectric.buildActivity(MainParentActivity.class, home).setup();
        awaitStarted(MyAttendanceActivity.class);
        // A home started without the extra must open nothing else.
        Robolectric.buildActivity(MainParentActivity.class).setup();
        step();
        assertNull(nextStarted());
        // With the user logged in, type 5 now opens the list directly, while type 1 starts no
        // activity.
        openPush("{\"msgType\":\"5\"}");
        awaitStarted(MyAttendanceActivity.class);
        openPush("{\"msgType\":\"1\"}");
        assertNull(nextStarted());
    }
}
