/*
 * Tests of UserDetailActivity, reached the way the app reaches it: openDetail logs in, taps the
 * first contact and opens the intent that tap started. The cases then save a remark through the
 * remark dialog, send a message and place a call. They check the shown fields, the backend's
 * recorded request and stored contact, the chat or call intent that was started, and which screens
 * finish.
 */
package com.belmera.kumababy.teacher.contact;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.belmera.kumababy.R;
import com.belmera.kumababy.teacher.TeacherTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserDetailTest extends TeacherTestBase {
    /**
     * Kept so a case can check that the contact screen finishes along with the detail.
     */
    private ContactActivity contacts;

    /** Opens 小红爸爸's detail from the contact list, as the app does. */
    private UserDetailActivity openDetail() {
        loginTeacher();
        contacts = open(ContactActivity.class, new Intent(app(), ContactActivity.class));
        row(contacts.findViewById(R.id.contact_rv), 0).performClick();
        return open(UserDetailActivity.class, awaitStarted(UserDetailActivity.class));
    }

    private String text(UserDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void teacherSavesARemarkAndSeesItAtOnce() {
        UserDetailActivity detail = openDetail();
        // Name, relation, phone and remark fields joined by spaces; the remark field shows 填写备注名
        // while the contact has no remark.
        assertEquals("宝宝名字:小红 爸爸 13800000003 填写备注名", text(detail, R.id.contact_name) + " " + text(detail, R.id.contact_relate)
                + " " + text(detail, R.id.contact_phone) + " " + text(detail, R.id.contact_beizhu));
        detail.findViewById(R.id.contact_beizhu).performClick();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.beizhu_input).setText("小红的爸爸");
        ShadowDialog.getLatestDialog().findViewById(R.id.beizhu_ok).performClick();
        // Waits for the field instead of asserting at once, since saving goes through the backend
        // before the field is checked.
        idleUntil(() -> text(detail, R.id.contact_beizhu).equals("小红的爸爸"), "remark");
        assertEquals("3", backend.requests("/ibaby-api/user/desc/update").get(0).param("userId"));
        assertEquals("小红的爸爸", backend.store.obj("contacts").getAsJsonObject("3").get("userDesc").getAsString());
    }

    @Test
    public void sendMessageOpensThePrivateChatAndClosesContacts() {
        UserDetailActivity detail = openDetail();
        detail.findViewById(R.id.send_message).performClick();
        Uri chat = nextStarted().getData();
        // A private conversation with the contact, user 3, titled with the name; both the detail
        // screen and the contact screen must finish.
        assertTrue(chat.toString().startsWith("rong://com.belmera.kumababy/conversation/private?targetId=3&"));
        assertEquals("小红爸爸", chat.getQueryParameter("title"));
        assertTrue(detail.isFinishing() && contacts.isFinishing());
    }

    @Test
    public void phoneAsksThenCalls() {
        UserDetailActivity detail = openDetail();
        // CALL_PHONE is granted up front; the tap opens a confirm dialog, and its OK button must
        // start ACTION_CALL to the contact's number.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.contact_phone_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.csd_ok).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000003", call.getDataString());
    }
}
