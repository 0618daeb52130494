/*
 * Drives the teacher's camera screens against the test backend, logged in with a seeded account
 * before each test. The list activity is built, its rows are awaited through cameras(), and clicks
 * are replayed on rows, dialogs and toasts, while nextStarted() reads back the intents the list
 * started. The player is then built from that same intent, and its private mStatus and player
 * fields are read by reflection to follow playback across pause, return and a fresh instance.
 * Tests edit backend.store in place and count requests per path to check what was fetched.
 */
package com.belmera.kumababy.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belmera.kumababy.AppTestBase;
import com.belmera.kumababy.MyApplication;
import com.belmera.kumababy.R;
import com.belmera.kumababy.teacher.main.GartenControlActivity;
import com.belmera.kumababy.teacher.main.GartenControlListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CameraTest extends AppTestBase {
    /**
     * Token request path; the first test counts it to show that a second player instance reuses
     * the stored token instead of asking again.
     */
    private static final String TOKEN = "/ibaby-api/camera/ystoken/get";

    @Before
    public void loginAsTeacher() {
        login("13800000001");
    }

    /**
     * Returns the list once its adapter is set and exactly rows children are attached;
     * getChildCount counts attached views, not adapter items, so rows must fit on screen.
     */
    private RecyclerView cameras(GartenControlListActivity list, int rows) {
        RecyclerView rv = list.findViewById(R.id.garten_control_rv);
        idleUntil(() -> rv.getAdapter() != null && rv.getChildCount() == rows, rows + " cameras");
        return rv;
    }

    /**
     * Casts the view found by id to TextView, so the id must name a text view inside that row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void cameraListOpensThePlayerWhichPlays() {
        // setup() takes the activity through create, start, resume and visible, so the camera list
        // request starts here.
        GartenControlListActivity list = Robolectric.buildActivity(GartenControlListActivity.class).setup().get();
        View first = cameras(list, 3).getChildAt(0);
        assertEquals("大一班教室", text(first, R.id.camera_room));
        // The expected text ends with two spaces, as every time range, the last included, is
        // followed by two spaces.
        assertEquals("开放时间: 08:00-11:30  14:00-17:00  ", text(first, R.id.camera_time));
        first.findViewById(R.id.play_video_image).performClick();
        // Playing first raises a confirmation dialog; only its continue button goes on to start
        // the player.
        Dialog mobileData = ShadowDialog.getLatestDialog();
        assertEquals("继续观看", ((TextView) mobileData.findViewById(R.id.csd_ok)).getText().toString());
        mobileData.findViewById(R.id.csd_ok).performClick();
        Intent play = nextStarted();
        assertEquals(GartenControlActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("ezopen://open.ys7.com/C10000001/1.live", play.getStringExtra("videoUrl"));
        // The default passed is true, so this only passes if the list actually put allDay as
        // false.
        assertFalse(play.getBooleanExtra("allDay", true));
        // The player is built from the very intent the list started, so it sees the same videoUrl
        // and allDay extras.
        ActivityController<GartenControlActivity> player = Robolectric.buildActivity(GartenControlActivity.class, play).setup();
        assertEquals("大一班教室", ((TextView) player.get().findViewById(R.id.textDeviceId)).getText().toString());
        idleUntil(() -> (int) ReflectionHelpers.getField(player.get(), "mStatus") == GartenControlActivity.STATUS_PLAY, "playing");
        // Exactly one token request by the time the first player reaches the play state.
        assertEquals(1, requests(TOKEN));
        // Kept to show that the second player uses the same stored value rather than a refreshed
        // one.
        String token = app().getSharedPreferences("kuMaToken", Context.MODE_PRIVATE).getString("token", "");
        player.pause().stop();
        // The same stream object is checked again after the return, so pause and resume must act
        // on one instance.
        Object stream = ReflectionHelpers.getField(player.get(), "player");
        assertFalse((boolean) ReflectionHelpers.getField(stream, "playing"));
        player.restart().resume();
        idleUntil(() -> (int) ReflectionHelpers.getField(player.get(), "mStatus") == GartenControlActivity.STATUS_PLAY, "playing on return");
        assertTrue((boolean) ReflectionHelpers.getField(stream, "playing"));
        player.pause().stop().destroy();
        // A fresh player for the same intent, after the first was destroyed.
        ActivityController<GartenControlActivity> again = Robolectric.buildActivity(GartenControlActivity.class, play).setup();
        idleUntil(() -> (int) ReflectionHelpers.getField(again.get(), "mStatus") == GartenControlActivity.STATUS_PLAY, "playing again");
        // Still one token request in all, so the new instance took the token saved by the first.
        assertEquals(1, requests(TOKEN));
        assertEquals(token, app().getSharedPreferences("kuMaToken", Context.MODE_PRIVATE).getString("token", ""));
        again.pause().stop().destroy();
    }

    @Test
    public void closedCameraToastsAndEmptyListOffersRetry() {
        GartenControlListActivity list = Robolectric.buildActivity(GartenControlListActivity.class).setup().get();
        // The third seeded camera cannot be watched now; clicking it must toast and start nothing.
        cameras(list, 3).getChildAt(2).findViewById(R.id.play_video_image).performClick();
        assertEquals("暂时不能观看宝宝哦!", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // A deep copy of the seeded cameras is kept so they can be put back after the empty case.
        JsonArray all = backend.store.arr("cameras").deepCopy();
        backend.store.db.add("cameras", new JsonArray());
        GartenControlListActivity empty = Robolectric.buildActivity(GartenControlListActivity.class).setup().get();
        View error = empty.findViewById(R.id.error_text);
        idleUntil(() -> error.getVisibility() == View.VISIBLE, "empty view");
        // Data is restored before the error view is clicked, so the retry must load all 3 rows
        // again.
        backend.store.db.add("cameras", all);
        error.performClick();
        cameras(empty, 3);
    }

    @Test
    public void outsideOpenTimesThePlayerCloses() {
        // A time two hours ahead as HH:mm, e.g. "09:15:30.123" gives "09:15"; start equals end, so
        // the only open minute lies outside now.
        String later = java.time.LocalTime.now().plusHours(2).toString().substring(0, 5);
        for (JsonElement camera : backend.store.arr("cameras")) {
            camera.getAsJsonObject().add("openTimeList", JsonParser.parseString("[{\"startTime\":\"" + later + "\",\"endTime\":\"" + later + "\"}]"));
        }
        Intent play = new Intent(app(), GartenControlActivity.class).putExtra("videoUrl", "ezopen://open.ys7.com/C10000001/1.live")
                .putExtra("allDay", false);
        GartenControlActivity player = Robolectric.buildActivity(GartenControlActivity.class, play).setup().get();
        // Steps for up to 15 seconds of wall time until the open-time check request has been made.
        long end = System.currentTimeMillis() + 15000;
        while (requests("/ibaby-api/camera/canopen") == 0 && System.currentTimeMillis() < end) step();
        idleUntil(() -> ShadowToast.getLatestToast() != null, "toast");
        assertEquals("超出观看时段，3秒后将关闭播放页面", ShadowToast.getTextOfLatestToast());
        idleUntil(player::isFinishing, "player closed");
        // The player closes with RESULT_OK, not a cancel.
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
    }

    @Test
    public void withoutCamerasTheListSaysSo() {
        // With the camera flag off the list must show its message without asking the server at
        // all, as the zero request count confirms.
        MyApplication.getInstance().setHasCamra(false);
        GartenControlListActivity list = Robolectric.buildActivity(GartenControlListActivity.class).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.error_text).getVisibility());
        assertEquals("暂无摄像头数据", ((TextView) list.findViewById(R.id.error_text)).getText().toString());
        assertEquals(0, requests("/ibaby-api/camera/list"));
    }
}
