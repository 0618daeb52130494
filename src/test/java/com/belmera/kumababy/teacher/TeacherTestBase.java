package com.belmera.kumababy.teacher;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belmera.kumababy.AppTestBase;
import com.belmera.kumababy.R;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Logs in as the seeded teacher and opens the teacher home; closes the screens it opened. */
public abstract class TeacherTestBase extends AppTestBase {
    private final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    /** Idles first: ButterKnife's click debouncing re-enables clicks in a posted runnable. */
    @After
    public void closeScreens() {
        step();
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    protected MainTeacherActivity loginTeacher() {
        typeLogin("13800000001", "123456");
        return open(MainTeacherActivity.class, awaitStarted(MainTeacherActivity.class));
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    protected void showTab(Activity home, int position) {
        ((TabLayout) home.findViewById(R.id.main_tabs)).getTabAt(position).select();
        step();
    }

    /** Row {@code position} of a list, once the list has more than {@code position} rows. */
    protected View row(RecyclerView rv, int position) {
        idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null, "row " + position);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
