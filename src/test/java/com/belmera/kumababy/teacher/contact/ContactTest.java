/*
 * Robolectric cases for the teacher's contact screen, each starting from a logged-in teacher and a
 * ContactActivity opened with or without a "type" extra. Most cases wait until the contact
 * RecyclerView holds the two contacts the backend serves, then drive it by taps, filter text or
 * lifecycle calls. They check row order and letter headers, the intent or result a tap produces,
 * that the list request went over TLS, that no Realm instance outlives the screen, and that stored
 * contacts still show when the server cannot be reached. openContacts and text are the helpers the
 * cases share.
 */
package com.belmera.kumababy.teacher.contact;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belmera.kumababy.R;
import com.belmera.kumababy.bean.UserListBean;
import com.belmera.kumababy.teacher.TeacherTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactTest extends TeacherTestBase {

    /**
     * Puts type into the "type" extra; the cases use -1, where a tap opens the contact's detail,
     * and 2, where a tap returns the contact as the activity result.
     */
    private ContactActivity openContacts(int type) {
        loginTeacher();
        return open(ContactActivity.class, new Intent(app(), ContactActivity.class).putExtra("type", type));
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void contactsSortUnderLettersFilterAndOpenTheTappedOne() {
        ContactActivity activity = openContacts(-1);
        RecyclerView rv = activity.findViewById(R.id.contact_rv);
        idleUntil(() -> rv.getAdapter().getItemCount() == 2, "contacts");
        assertEquals("小红爸爸", text(row(rv, 0), R.id.contact_item_name));
        assertEquals("小明妈妈", text(row(rv, 1), R.id.contact_item_name));
        assertTrue(backend.requests("/ibaby-api/rongcloudim/contact/list").get(0).tls);
        // Both contacts fall under the letter X: only the first row of a letter shows the header,
        // so row 1 hides it.
        assertEquals("X", text(row(rv, 0), R.id.contact_item_letter));
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.contact_item_letter).getVisibility());
        ((EditText) activity.findViewById(R.id.filter_edit_textview)).setText("红");
        // The new filter text is checked only after a step; typing 红 leaves a single row.
        step();
        assertEquals(1, rv.getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.filter_edit_textview)).setText("xm");
        // Latin input filters too: "xm" puts 小明妈妈 in the first row.
        step();
        assertEquals("小明妈妈", text(row(rv, 0), R.id.contact_item_name));
        // Without type 2, a tap opens UserDetailActivity with the tapped contact as its "userInfo"
        // extra.
        row(rv, 0).performClick();
        Intent detail = awaitStarted(UserDetailActivity.class);
        assertEquals("小明妈妈", ((UserListBean) detail.getSerializableExtra("userInfo")).getName());
        row(activity.findViewById(R.id.group_chat_rv), 0).performClick();
        Uri chat = nextStarted().getData();
        assertTrue(chat.toString().startsWith("rong://com.belmera.kumababy/conversation/group?targetId=1&"));
        assertEquals("大一班家长群", chat.getQueryParameter("title"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingContactsClosesTheirDatabaseEvenBeforeTheListArrives() {
        loginTeacher();
        Intent intent = new Intent(app(), ContactActivity.class);
        ActivityController<ContactActivity> shown = Robolectric.buildActivity(ContactActivity.class, intent).setup();
        RecyclerView rv = shown.get().findViewById(R.id.contact_rv);
        idleUntil(() -> rv.getAdapter().getItemCount() == 2, "contacts");
        shown.pause().stop().destroy();
        // This second instance is set up and destroyed at once, so the reply to its list request
        // can only come after onDestroy.
        Robolectric.buildActivity(ContactActivity.class, intent).setup().pause().stop().destroy();
        // requests() here counts the calls to the path; 2 means the second instance's request was
        // made.
        idleUntil(() -> requests("/ibaby-api/rongcloudim/contact/list") == 2, "second list");
        step();
        // The count covers every open Realm of the default configuration, so one left open by
        // either instance, or by handling the late reply, fails the case.
        assertEquals(0, Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration()));
    }

    @Test
    public void typeTwoReturnsTheTappedContact() {
        ContactActivity activity = openContacts(2);
        RecyclerView rv = activity.findViewById(R.id.contact_rv);
        // Row 1 is expected to be user 2 with login 13800000002; with type 2 the tap ends the
        // screen with RESULT_OK instead of opening the detail.
        row(rv, 1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        UserListBean picked = (UserListBean) shadowOf(activity).getResultIntent().getSerializableExtra("userInfo");
        assertEquals("2", picked.getUserId());
        assertEquals("13800000002", picked.getLoginName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cachedContactsShowWhenTheServerCannotBeReached() {
        ContactActivity first = openContacts(-1);
        idleUntil(() -> ((RecyclerView) first.findViewById(R.id.contact_rv)).getAdapter().getItemCount() == 2, "contacts");
        // The proxy port is set to 1 so the second screen cannot reach the server; its two rows
        // must come from what the first load stored.
        System.setProperty("http.proxyPort", "1");
        ContactActivity second = open(ContactActivity.class, new Intent(app(), ContactActivity.class));
        RecyclerView rv = second.findViewById(R.id.contact_rv);
        assertEquals("小红爸爸", text(row(rv, 0), R.id.contact_item_name));
        assertEquals(2, rv.getAdapter().getItemCount());
    }
}
