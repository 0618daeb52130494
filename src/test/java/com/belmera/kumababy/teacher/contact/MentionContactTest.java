/*
 * Drives the @-mention path of a group chat with a logged-in teacher. The RongIM mentioned-input
 * listener for group "1" starts MentionContactActivity, whose contact list is then tapped; the
 * tapped contact must become the newest mentioned member, the screen must finish, the list must
 * have been fetched over TLS, and no Realm may stay open once the screen is destroyed.
 */
package com.belmera.kumababy.teacher.contact;

import android.support.v7.widget.RecyclerView;

import com.belmera.kumababy.R;
import com.belmera.kumababy.teacher.TeacherTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import io.realm.Realm;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MentionContactTest extends TeacherTestBase {

    @Test
    public void atInTheChatOpensContactsAndATapMentionsThatContact() {
        // User 3, the contact tapped below, is left without a headPhoto before the list is
        // fetched.
        backend.store.user("3").remove("headPhoto");
        loginTeacher();
        assertTrue(RongMentionManager.getInstance().getMentionedInputListener().onMentionedInput(Conversation.ConversationType.GROUP, "1"));
        ActivityController<MentionContactActivity> shown =
                Robolectric.buildActivity(MentionContactActivity.class, awaitStarted(MentionContactActivity.class)).setup();
        MentionContactActivity activity = shown.get();
        RecyclerView rv = activity.findViewById(R.id.contact_mention_rv);
        idleUntil(() -> rv.getAdapter().getItemCount() == 2, "contacts");
        row(rv, 0).performClick();
        List<UserInfo> mentioned = RongMentionManager.getInstance().getMentionedMembers();
        // The newest entry is read, since the shared manager's list can hold earlier mentions.
        assertEquals("3", mentioned.get(mentioned.size() - 1).getUserId());
        assertEquals("小红爸爸", mentioned.get(mentioned.size() - 1).getName());
        assertTrue(activity.isFinishing());
        assertTrue(backend.requests("/ibaby-api/rongcloudim/contact/list").get(0).tls);
        shown.pause().stop().destroy();
        assertEquals(0, Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration()));
    }
}
