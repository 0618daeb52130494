/*
 * Extends TeacherTestBase with a home opened on the circle tab and its feed holding the first page
 * of 10 posts. openCircle() sets the home and feed fields, so it must run before any helper that
 * uses them. text() reads a TextView by id, and drag() replays one vertical touch gesture of four
 * events.
 */
package com.belmera.kumababy.teacher.circle;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belmera.kumababy.R;
import com.belmera.kumababy.teacher.MainTeacherActivity;
import com.belmera.kumababy.teacher.TeacherTestBase;

/** The teacher home on its class circle tab, with the first page of the feed loaded. */
abstract class CircleTestBase extends TeacherTestBase {
    /**
     * List request path, used by subclasses to read the paging parameters that were sent.
     */
    protected static final String LIST = "/ibaby-api/circles/list";
    protected MainTeacherActivity home;
    protected RecyclerView feed;

    protected void openCircle() {
        home = loginTeacher();
        showTab(home, 2);
        feed = home.findViewById(R.id.circle_rv);
        // The first page must hold exactly 10 posts.
        idleUntil(() -> feed.getAdapter().getItemCount() == 10, "first page");
    }

    protected String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A finger drag on the view from y1 to y2. */
    protected void drag(View view, float y1, float y2) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // For drag(v, 500, 100) the events land at y = 500, 300, 100 and 100.
        float[] ys = {y1, (y1 + y2) / 2, y2, y2};
        for (int i = 0; i < actions.length; i++) {
            // All events share one down time and are 10 ms apart, at x = 100 with no meta keys.
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(e);
            // Returns the event to the pool once the view has handled it.
            e.recycle();
        }
    }
}
