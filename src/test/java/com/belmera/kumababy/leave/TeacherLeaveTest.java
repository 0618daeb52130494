/*
 * Covers the teacher's leave form, which submits on behalf of a chosen child. The child comes from
 * the contact screen's result, the add request goes to the byuser path, and the title-right button
 * opens the whole class's record list. The refusal test checks that submitting with no child shows
 * a toast and records no add request.
 */
package com.belmera.kumababy.leave;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.belmera.kumababy.R;
import com.belmera.kumababy.bean.UserListBean;
import com.belmera.kumababy.server.Req;
import com.belmera.kumababy.teacher.contact.ContactActivity;
import com.belmera.kumababy.teacher.leaverecord.LeaveRecordActivity;
import com.belmera.kumababy.teacher.leaverecord.LeaveRecordListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeacherLeaveTest extends LeaveTestBase {
    private static final String ADD = "/ibaby-api/askforleave/add/byuser";

    private LeaveRecordActivity form() {
        login("13800000001");
        return Robolectric.buildActivity(LeaveRecordActivity.class).setup().get();
    }

    @Test
    public void teacherSubmitsForPickedChildAndSeesItInClassList() {
        LeaveRecordActivity a = form();
        a.findViewById(R.id.inputName).performClick();
        // The name field starts the contact screen for a result with type 2. The test answers it
        // directly with a UserListBean under "userInfo".
        ShadowActivity.IntentForResult contacts = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ContactActivity.class.getName(), contacts.intent.getComponent().getClassName());
        assertEquals(2, contacts.intent.getIntExtra("type", 0));
        UserListBean child = new UserListBean();
        child.setUserId("3");
        child.setBabyName("小红");
        shadowOf(a).receiveResult(contacts.intent, Activity.RESULT_OK, new Intent().putExtra("userInfo", child));
        assertEquals("小红", ((TextView) a.findViewById(R.id.inputName)).getText().toString());
        // One step on the third wheel puts the end after the default start.
        pick(a, R.id.endTime, 2, 1, "完成");
        ((EditText) a.findViewById(R.id.leave_days)).setText("1");
        ((EditText) a.findViewById(R.id.leave_explain)).setText("看病");
        a.findViewById(R.id.submit_leave).performClick();
        idleUntil(a::isFinishing, "form closes");
        Req r = backend.requests(ADD).get(0);
        // userId comes from the picked child. The reason left at its default is sent as leaveType
        // "2".
        assertEquals("3", r.param("userId"));
        assertEquals("2", r.param("leaveType"));

        tapTitleRight(a);
        Intent list = nextStarted();
        // No type extra, unlike the parent's list intent, which carries 2.
        assertFalse(list.hasExtra("type"));
        LeaveRecordListActivity l = Robolectric.buildActivity(LeaveRecordListActivity.class, list).setup().get();
        RecyclerView rv = l.findViewById(R.id.leave_rv);
        // Three rows: the new leave must come first, ahead of the other child's row.
        idleUntil(() -> rv.getChildCount() == 3, "class list");
        String shown = text(rv);
        assertTrue(shown, shown.startsWith("小红\n") && shown.indexOf("请假类型:事假\n请假原因:看病") < shown.indexOf("小明"));
    }

    @Test
    public void submitWithoutChildIsRefused() {
        LeaveRecordActivity a = form();
        a.findViewById(R.id.submit_leave).performClick();
        assertEquals("请选择请假人!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests(ADD));
    }
}
