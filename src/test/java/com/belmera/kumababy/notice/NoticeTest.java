/*
 * Robolectric tests for the parent and teacher notice screens, run against the fake backend from
 * AppTestBase. The helpers launch an activity from a captured intent, wait until a RecyclerView
 * has a given row count and has finished layout, and scroll to the end. Each test follows the same
 * path: log in, open a screen, wait for rows, act, then check the started intent, the visible text
 * or the requests the backend recorded. openSession chains the sessions screen into the notice
 * list by clicking a session row and launching the activity from the intent that click started.
 * The assertions expect the backend's seeded data to have two sessions, seventeen notices in the
 * first session and twenty-one teacher notifications.
 */
package com.belmera.kumababy.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belmera.kumababy.AppTestBase;
import com.belmera.kumababy.R;
import com.belmera.kumababy.adapter.NotificationListAdapter;
import com.belmera.kumababy.kumautils.KuMaUtils;
import com.belmera.kumababy.parents.ui.main.AnounceDetailActivity;
import com.belmera.kumababy.parents.ui.main.NoticeListActivity;
import com.belmera.kumababy.parents.ui.main.ParentNoticeActivity;
import com.belmera.kumababy.teacher.main.NotificationActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NoticeTest extends AppTestBase {
    /**
     * Path of the session content endpoint; tests count and inspect its recorded requests to check
     * paging and refresh.
     */
    private static final String CONTENT_LIST = "/ibaby-api/notice/session/content/list";


    private static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() runs create, start and resume, so the returned activity has already sent its
        // first load.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private RecyclerView rows(Activity a, int id, int count) {
        RecyclerView rv = a.findViewById(id);
        // Waits on the adapter count and on isLayoutRequested together, so getChildAt returns
        // bound rows; the item count alone can be reached before the RecyclerView lays out its
        // children.
        idleUntil(() -> rv.getAdapter().getItemCount() == count && !rv.isLayoutRequested(), count + " rows");
        return rv;
    }

    private void scrollToEnd(RecyclerView rv) {
        // 100000 pixels is far past the length of any list here, so the scroll reaches the last
        // row and triggers load-more; step() then lets the main looper handle it.
        rv.scrollBy(0, 100000);
        step();
    }

    private NoticeListActivity openSession(int position) {
        login("13800000002");
        ParentNoticeActivity sessions = launch(ParentNoticeActivity.class, null);
        RecyclerView rv = rows(sessions, R.id.parent_notice_type, 2);
        // The position indexes laid-out children, which match adapter positions only while the
        // list is unscrolled; position 0 is the session the paging tests expect to send type 1.
        rv.getChildAt(position).performClick();
        // The activity is built from the intent the click started, so it gets the same extras the
        // app passed.
        return launch(NoticeListActivity.class, nextStarted());
    }

    @Test
    public void parentSessionsShowLatestNoticeAndOpenTheirList() {
        login("13800000002");
        ParentNoticeActivity a = launch(ParentNoticeActivity.class, null);
        RecyclerView rv = rows(a, R.id.parent_notice_type, 2);
        assertEquals("园内通知", text(rv.getChildAt(0), R.id.notification_name));
        assertEquals("春游通知", text(rv.getChildAt(0), R.id.notification_content));
        // Compared with friendly_time of the same timestamp, not a fixed string, because that
        // output depends on the current clock.
        assertEquals(KuMaUtils.friendly_time("2026-03-20 09:00:00"), text(rv.getChildAt(0), R.id.notification_time));
        rv.getChildAt(1).performClick();
        Intent next = nextStarted();
        // The second session row opens the list and passes its title and its type as string
        // extras.
        assertEquals(NoticeListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("班级通知", next.getStringExtra("title"));
        assertEquals("2", next.getStringExtra("type"));
    }

    @Test
    public void sessionListPagesByFifteenAndStopsAtTheEnd() {
        NoticeListActivity a = openSession(0);
        RecyclerView rv = rows(a, R.id.notice_rv, 15);
        assertEquals("春游通知", text(rv.getChildAt(0), R.id.title));
        scrollToEnd(rv);
        // Page 2 adds two rows (15 + 2 = 17), fewer than a full page of fifteen.
        rows(a, R.id.notice_rv, 17);
        // get(1) is the second request, the first load-more; pageNo counts from 1.
        assertEquals("2", backend.requests(CONTENT_LIST).get(1).param("pageNo"));
        assertEquals("1", backend.requests(CONTENT_LIST).get(1).param("type"));
        scrollToEnd(rv);
        // A third request is still sent after the short page; the test waits for it, steps once so
        // its reply is handled, and checks that the count stays at 17.
        idleUntil(() -> requests(CONTENT_LIST) == 3, "page 3");
        step();
        assertEquals(17, rv.getAdapter().getItemCount());
    }

    @Test
    public void pullDownRefreshReplacesTheList() {
        NoticeListActivity a = openSession(0);
        RecyclerView rv = rows(a, R.id.notice_rv, 15);
        scrollToEnd(rv);
        rows(a, R.id.notice_rv, 17);
        // Pull-to-refresh needs the list scrolled to its top.
        rv.scrollToPosition(0);
        step();
        View layout = a.findViewById(R.id.notice_smartRefresh);
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y coordinate: press at 100, drag down through 300 to 700
        // and release there, a 600-pixel pull. All four events share one timestamp.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 700}, {MotionEvent.ACTION_UP, 700}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        // The refresh is the third request, after the first page and the load-more. It must ask
        // for pageNo 1, and the list drops back to 15 rows, so the 17 are replaced, not appended.
        idleUntil(() -> requests(CONTENT_LIST) == 3, "refresh");
        rows(a, R.id.notice_rv, 15);
        assertEquals("1", backend.requests(CONTENT_LIST).get(2).param("pageNo"));
    }

    @Test
    public void refreshRefusedByTheServerEmptiesTheList() {
        NoticeListActivity a = openSession(0);
        RecyclerView rv = rows(a, R.id.notice_rv, 15);
        // Only the next content call gets a nonzero errcode; the screen is expected to clear its
        // rows rather than keep the old ones.
        backend.replyOnce(CONTENT_LIST, "{\"messageheader\":{\"errcode\":1,\"errmsg\":\"系统繁忙\"}}");
        ((SmartRefreshLayout) a.findViewById(R.id.notice_smartRefresh)).autoRefresh();
        idleUntil(() -> rv.getChildCount() == 0, "notices gone");
    }

    @Test
    public void noticeDetailShowsPicturesAndViewerClosesOnBack() {
        NoticeListActivity list = openSession(0);
        RecyclerView rv = rows(list, R.id.notice_rv, 15);
        rv.getChildAt(0).performClick();
        Intent intent = nextStarted();
        // The first notice carries three pictures, passed on as a serializable list extra.
        assertEquals(3, ((List<?>) intent.getSerializableExtra("imageList")).size());
        AnounceDetailActivity a = launch(AnounceDetailActivity.class, intent);
        assertEquals("春游通知", ((TextView) a.findViewById(R.id.name)).getText().toString());
        assertEquals("3月28日组织春游，请穿运动鞋。", ((TextView) a.findViewById(R.id.desc)).getText().toString());
        assertEquals(KuMaUtils.friendly_time("2026-03-20 09:00:00"), ((TextView) a.findViewById(R.id.time)).getText().toString());
        RecyclerView grid = a.findViewById(R.id.notice_detail_rv);
        idleUntil(() -> grid.getChildCount() == 3, "3 pictures");
        View viewer = a.findViewById(R.id.notice_detail_image);
        // Tapping the second picture must show the full-screen viewer and fetch that picture's
        // file from the backend.
        grid.getChildAt(1).findViewById(R.id.iv_img).performClick();
        assertEquals(View.VISIBLE, viewer.getVisibility());
        idleUntil(() -> requests("/files/spring2.png") > 0, "picture");
        // Back is sent straight to onKeyDown. With the viewer open, it must hide the viewer and
        // leave the activity running.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, viewer.getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void teacherNotificationsLoadMoreMarkReadAndOpenDetail() {
        login("13800000001");
        NotificationActivity a = launch(NotificationActivity.class, null);
        // The teacher list pages by twenty, so one load-more brings it to 21.
        RecyclerView rv = rows(a, R.id.notify_rv, 20);
        assertEquals("换季衣物", text(rv.getChildAt(0), R.id.notification_name));
        // Unlike the parent screens, the teacher list shows the raw timestamp string.
        assertEquals("2026-03-23 16:30:00", text(rv.getChildAt(0), R.id.notification_time));
        scrollToEnd(rv);
        rows(a, R.id.notify_rv, 21);
        assertEquals("2", backend.requests("/ibaby-api/notice/list").get(1).param("pageNo"));
        NotificationListAdapter adapter = (NotificationListAdapter) rv.getAdapter();
        assertFalse(adapter.isAllRead());
        // The title bar's right text marks every notification as read; isAllRead reads that state
        // from the adapter.
        a.findViewById(R.id.title_right_text).performClick();
        assertTrue(adapter.isAllRead());
        step();
        rv.getChildAt(0).performClick();
        Intent next = nextStarted();
        assertEquals(AnounceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(text(rv.getChildAt(0), R.id.notification_name), next.getStringExtra("title"));
    }
}
