/*
 * Walks a parent account with no class through joining one. Login leads to the school search
 * screen, and the search term is sent as schoolName. Choosing a school opens the class list with
 * that school's id, and choosing a class returns to login. Logging in again must reach the parent
 * main screen, with the chosen class in the application's user info.
 */
package com.belmera.kumababy.login;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.belmera.kumababy.AppTestBase;
import com.belmera.kumababy.LoginActivity;
import com.belmera.kumababy.MyApplication;
import com.belmera.kumababy.R;
import com.belmera.kumababy.parents.ui.MainParentActivity;
import com.belmera.kumababy.parents.ui.login.FindClassActivity;
import com.belmera.kumababy.parents.ui.login.FindSchoolActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class JoinClassTest extends AppTestBase {
    private static final String SCHOOLS = "/baby/classes/baby-nursery-school!listSchoolApp.action";



    /**
     * Waits for at least one attached row and hands back the same list, so a lookup and a wait fit
     * in one expression.
     */
    private RecyclerView awaitRows(RecyclerView list) {
        idleUntil(() -> list.getChildCount() > 0, "rows");
        return list;
    }

    @Test
    public void classlessParentJoinsAClassAndLogsInWithIt() {
        typeLogin("13800000004", "123456");
        // The search screen is built from the intent login started. Right after creation it must
        // show the prompt toast and send no school request while the search box is empty.
        FindSchoolActivity find = Robolectric.buildActivity(FindSchoolActivity.class, awaitStarted(FindSchoolActivity.class)).setup().get();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests(SCHOOLS));
        ((EditText) find.findViewById(R.id.findscholl_search_text)).setText("酷马");
        find.findViewById(R.id.findschool_search_btn).performClick();
        RecyclerView schools = awaitRows(find.findViewById(R.id.findschool_list));
        assertEquals("酷马", backend.requests(SCHOOLS).get(0).param("schoolName"));
        assertEquals("酷马幼儿园", ((TextView) schools.getChildAt(0)).getText().toString());
        schools.getChildAt(0).performClick();

        Intent classIntent = awaitStarted(FindClassActivity.class);
        // The school id arrives as a String extra.
        assertEquals("1", classIntent.getStringExtra("schoolId"));
        FindClassActivity pick = Robolectric.buildActivity(FindClassActivity.class, classIntent).setup().get();
        RecyclerView classes = awaitRows(pick.findViewById(R.id.findclass_list));
        assertEquals("大一班", ((TextView) classes.getChildAt(0)).getText().toString());
        classes.getChildAt(0).performClick();
        awaitStarted(LoginActivity.class);
        // Choosing a class both starts login and finishes the class screen.
        assertTrue(pick.isFinishing());

        typeLogin("13800000004", "123456");
        awaitStarted(MainParentActivity.class);
        assertEquals("大一班", MyApplication.getInstance().getUserInfo().getBabyClass().getClassName());
    }
}
