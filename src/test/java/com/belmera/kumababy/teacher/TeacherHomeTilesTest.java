/*
 * Clicks each of the five tiles on the teacher home grid in turn, checks its label and expects it
 * to start a given screen with no extras; the notification bell is checked last.
 */
package com.belmera.kumababy.teacher;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belmera.kumababy.R;
import com.belmera.kumababy.teacher.leaverecord.LeaveRecordActivity;
import com.belmera.kumababy.teacher.main.CookBookActivity;
import com.belmera.kumababy.teacher.main.GartenControlListActivity;
import com.belmera.kumababy.teacher.main.LookSignInActivity;
import com.belmera.kumababy.teacher.main.NotificationActivity;
import com.belmera.kumababy.teacher.main.SchedulesActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class TeacherHomeTilesTest extends TeacherTestBase {

    @Test
    public void eachTileAndTheBellOpenTheirScreens() {
        MainTeacherActivity home = loginTeacher();
        RecyclerView tiles = home.findViewById(R.id.main_rv);
        // Parallel arrays: name i belongs to screen i, so a new tile needs an entry at the same
        // index in both.
        String[] names = {"园所监控", "签到查看", "食谱", "请假记录", "课表"};
        Class<?>[] screens = {GartenControlListActivity.class, LookSignInActivity.class, CookBookActivity.class,
                LeaveRecordActivity.class, SchedulesActivity.class};
        for (int i = 0; i < names.length; i++) {
            View tile = row(tiles, i);
            assertEquals(names[i], ((TextView) tile.findViewById(R.id.tv_name)).getText().toString());
            tile.performClick();
            Intent started = awaitStarted(screens[i]);
            // Null extras means the intent carried no bundle at all, not even an empty one.
            assertNull(started.getExtras());
        }
        home.findViewById(R.id.img_notification).performClick();
        awaitStarted(NotificationActivity.class);
    }
}
