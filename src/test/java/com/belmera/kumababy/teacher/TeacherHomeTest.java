/*
 * Checks the teacher home after a form login: its three tabs, the contacts action on the messages
 * tab, and how IM user and group names are fetched and then cached. Names are asked of
 * KuMaUserInfoManager and RongIM, then found in RongIM, in the groupInfo preferences and in Realm
 * rows of UserListBean, while request counts per path show which lookups reached the server.
 */
package com.belmera.kumababy.teacher;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.belmera.kumababy.R;
import com.belmera.kumababy.bean.UserListBean;
import com.belmera.kumababy.kumautils.KuMaUserInfoManager;
import com.belmera.kumababy.teacher.contact.ContactActivity;
import com.belmera.kumababy.teacher.fragment.CircleFragmentOld;
import com.belmera.kumababy.teacher.fragment.MessageFragment;

import org.junit.Test;

import io.realm.Realm;
import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TeacherHomeTest extends TeacherTestBase {

    @Test
    public void tabsShowMessagesWithContactsAndTheCircle() {
        MainTeacherActivity home = loginTeacher();
        TabLayout tabs = home.findViewById(R.id.main_tabs);
        // Joins the three titles so one assertion checks both their text and their order.
        assertEquals("首页 消息 班级圈", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        showTab(home, 1);
        TextView contacts = home.findViewById(R.id.tv_right1);
        assertEquals("联系人", contacts.getText().toString());
        contacts.performClick();
        awaitStarted(ContactActivity.class);
        showTab(home, 2);
        // After switching to the circle tab, the messages fragment is still attached but hidden,
        // so tabs toggle visibility instead of replacing fragments.
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CircleFragmentOld && f.isVisible()));
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MessageFragment && f.isHidden()));
    }

    /**
     * Counts cached rows for one user id and closes the Realm it opened, which keeps the global
     * instance count checked at the end of the test at zero.
     */
    private static int cachedUsers(String userId) {
        Realm realm = Realm.getDefaultInstance();
        int rows = realm.where(UserListBean.class).equalTo("userId", userId).findAll().size();
        realm.close();
        return rows;
    }

    @Test
    public void imNamesComeFromTheServerThenFromTheCaches() {
        loginTeacher();
        // Neither user 2 nor group 1 is known before the lookups.
        assertNull(RongIM.getInstance().getUserInfo("2"));
        assertNull(RongIM.getInstance().getGroupInfo("1"));
        KuMaUserInfoManager.getInstance().getGroupUserInfo("1", "3");
        SharedPreferences groups = app().getSharedPreferences("groupInfo", Context.MODE_PRIVATE);
        // Also requires user 2, the id asked of RongIM above, to be cached alongside user 3.
        idleUntil(() -> groups.contains("1") && cachedUsers("2") == 1 && cachedUsers("3") == 1, "names");
        assertEquals("小明妈妈", RongIM.getInstance().getUserInfo("2").getName());
        assertEquals("大一班家长群", RongIM.getInstance().getGroupInfo("1").getName());
        // A second identical lookup; the counts below stay at 2 user requests and 1 group request,
        // so it was answered from the caches.
        KuMaUserInfoManager.getInstance().getGroupUserInfo("1", "3");
        assertEquals(2, requests("/ibaby-api/user/detail/byuser"));
        assertEquals(1, requests("/ibaby-api/rongcloudim/group/getname"));
        // Each lookup, and each answer it stored, closed the database instance it opened.
        assertEquals(0, Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration()));
    }
}
