/*
 * Exercises the parent leave form and the leave record list. Fields are set through the picker
 * dialogs of LeaveTestBase. Submission is checked against the parameters recorded for the add
 * request, and the list is checked through the joined text of its rows. Validation tests assert
 * the toast text and that no add request was recorded. The paging test seeds ten leaves so that a
 * second page is requested on scrolling to the end.
 */
package com.belmera.kumababy.leave;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.belmera.kumababy.R;
import com.belmera.kumababy.parents.ui.main.ParentLeaveActivity;
import com.belmera.kumababy.server.Req;
import com.belmera.kumababy.teacher.leaverecord.LeaveRecordListActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LeaveTest extends LeaveTestBase {
    private static final String ADD = "/ibaby-api/askforleave/add";
    /**
     * Minute-precision form, the one the start field shows and the startDate and endDate
     * parameters carry.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private ParentLeaveActivity parentForm() {
        login("13800000002");
        return Robolectric.buildActivity(ParentLeaveActivity.class).setup().get();
    }

    private String text(ParentLeaveActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void parentSubmitsLeaveAndFindsItInOwnList() {
        ParentLeaveActivity a = parentForm();
        // Formatted right after the form is built, so it must match the start field's default to
        // the minute.
        String now = format.format(new Date());
        assertEquals(now, text(a, R.id.startTime));
        assertEquals("事假", text(a, R.id.leave_reason));
        // One step on the third wheel of the end-time dialog moves the end past the start. One
        // step on the reason wheel moves from the default type to the next one.
        pick(a, R.id.endTime, 2, 1, "完成");
        pick(a, R.id.leave_reason, 0, 1, "确定");
        assertEquals("病假", text(a, R.id.leave_reason));
        ((EditText) a.findViewById(R.id.leave_days)).setText("2");
        ((EditText) a.findViewById(R.id.leave_explain)).setText("发烧");
        a.findViewById(R.id.submit_leave).performClick();
        idleUntil(a::isFinishing, "form closes");
        Req r = backend.requests(ADD).get(0);
        // The type picked above is sent as leaveType "1".
        assertEquals("1", r.param("leaveType"));
        assertEquals(now, r.param("startDate"));
        assertEquals(text(a, R.id.endTime), r.param("endDate"));
        assertEquals("2", r.param("duration"));

        tapTitleRight(a);
        Intent list = nextStarted();
        // The parent's list intent carries type 2, and the list is built from that intent.
        assertEquals(2, list.getIntExtra("type", 0));
        LeaveRecordListActivity l = Robolectric.buildActivity(LeaveRecordListActivity.class, list).setup().get();
        RecyclerView rv = l.findViewById(R.id.leave_rv);
        // Two rows: the new leave and one more belonging to this parent. The other child's name
        // must not appear anywhere.
        idleUntil(() -> rv.getChildCount() == 2, "own list");
        String shown = text(rv);
        // text joins each shown TextView with a newline, so a row reads name, time range, duration
        // and type, then reason.
        assertTrue(shown, shown.startsWith("小明\n" + now + "至" + text(a, R.id.endTime) + "\n请假时长:2  请假类型:病假\n请假原因:发烧"));
        assertTrue(shown.contains("请假原因:回老家") && !shown.contains("小红"));
    }

    /**
     * The end is confirmed at its default first. One step on the start's first wheel must put the
     * start after the end, so the toast appears and the start field keeps its earlier text.
     */
    @Test
    public void endBeforeStartIsRefused() {
        ParentLeaveActivity a = parentForm();
        pick(a, R.id.endTime, 0, 0, "完成");
        String start = text(a, R.id.startTime);
        pick(a, R.id.startTime, 0, 1, "完成");
        assertEquals("开始时间不能晚于结束时间!", ShadowToast.getTextOfLatestToast());
        assertEquals(start, text(a, R.id.startTime));
    }

    @Test
    public void emptyFieldStopsSubmit() {
        ParentLeaveActivity a = parentForm();
        a.findViewById(R.id.submit_leave).performClick();
        assertEquals("请选择结束时间!", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.endTime, 0, 0, "完成");
        a.findViewById(R.id.submit_leave).performClick();
        assertEquals("请填写请假天数!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests(ADD));
    }

    @Test
    public void classListLoadsPage2AtItsEnd() {
        // Ten leaves for user 2 in class 1, the count the test expects as the first page.
        for (int i = 0; i < 10; i++) {
            backend.store.arr("leaves").add(JsonParser.parseString("{\"userId\": 2, \"classId\": 1, \"leaveTypeName\": \"其他\", "
                    + "\"startDate\": \"2026-05-01 08:00\", \"endDate\": \"2026-05-01 17:00\", \"duration\": \"1\", \"reason\": \"r" + i + "\"}"));
        }
        login("13800000001");
        LeaveRecordListActivity l = Robolectric.buildActivity(LeaveRecordListActivity.class).setup().get();
        RecyclerView rv = l.findViewById(R.id.leave_rv);
        idleUntil(() -> rv.getAdapter().getItemCount() == 10, "page 1");
        assertTrue(text(rv).contains("请假原因:r9"));
        // Scrolling to position 9, the last row, must request pageNo 2. The count of 12 shows two
        // more rows arrived.
        rv.scrollToPosition(9);
        idleUntil(() -> rv.getAdapter().getItemCount() == 12, "page 2");
        assertEquals("2", backend.requests("/ibaby-api/askforleave/list").get(1).param("pageNo"));
        rv.scrollToPosition(11);
        idleUntil(() -> text(rv).contains("小红\n2026-03-02 08:00至2026-03-03 17:00"), "last row");
    }
}
