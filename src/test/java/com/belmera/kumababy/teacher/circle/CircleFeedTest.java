/*
 * Exercises the class circle feed on the teacher home: how posts are shown, a picture full screen,
 * paging, likes, comments and replies. Each test starts from openCircle(), clicks views in the
 * first post and checks both the row's text and what the backend recorded, either in the stored
 * circle entry or in the requests logged per path. comment() reads the first post's comment lines
 * by index; the seeded post has two, so a new comment is expected at index 2.
 */
package com.belmera.kumababy.teacher.circle;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belmera.kumababy.R;
import com.belmera.kumababy.server.Req;
import com.belmera.kumababy.widget.customeView.EmojiPanelView;
import com.belmera.kumababy.widget.customeView.ImageWatcher;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CircleFeedTest extends CircleTestBase {

    /**
     * Index is a child of the comment widget of the first post, counted from its oldest comment.
     */
    private String comment(int index) {
        return ((TextView) ((ViewGroup) row(feed, 0).findViewById(R.id.vertical_comment_widget)).getChildAt(index)).getText().toString();
    }

    @Test
    public void feedShowsPostsPagesOnAndOpensAPictureFullScreen() {
        openCircle();
        View first = row(feed, 0);
        assertEquals("王老师", text(first, R.id.txt_user_name));
        assertEquals("今天大一班的小朋友们一起种下了向日葵，大家都很认真地浇水。", text(first, R.id.txt_content));
        // Publish time, like count 1 and comment count 2 joined by spaces in a single check.
        assertEquals("2025-06-11 10:20 1 2", text(first, R.id.txt_publish_time) + " " + text(first, R.id.txt_liked) + " " + text(first, R.id.txt_comment));
        assertEquals("小明妈妈: 小明回家一直在说向日葵", comment(0));
        ((ViewGroup) first.findViewById(R.id.nine_grid_view)).getChildAt(1).performClick();
        ViewGroup content = home.findViewById(android.R.id.content);
        // The viewer is taken as the last child of the content frame, the overlay added on top of
        // the screen.
        ImageWatcher watcher = (ImageWatcher) content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, watcher.getVisibility());
        // Back must only hide the viewer, leaving the home running.
        home.onBackPressed();
        assertEquals(View.GONE, watcher.getVisibility());
        assertFalse(home.isFinishing());

        String port = System.getProperty("http.proxyPort");
        // While http.proxyPort points at port 1, the first load-more drag is made; the old value
        // is put back straight after.
        System.setProperty("http.proxyPort", "1");
        ((NestedScrollView) home.findViewById(R.id.circle_scrollview)).scrollTo(0, 100000);
        View refresh = home.findViewById(R.id.circle_refresh);
        drag(refresh, 500, 100);
        System.setProperty("http.proxyPort", port);
        idleUntil(() -> {
            // Drags again on each check, so paging is retried until the second page arrives.
            drag(refresh, 500, 100);
            // 11 is the 10 posts of page 1 plus the single post of page 2.
            return feed.getAdapter().getItemCount() == 11;
        }, "page 2");
        // The last list request must have asked for page 2.
        assertEquals("2", backend.requests(LIST).get(backend.requests(LIST).size() - 1).param("pageNo"));
        assertEquals("欢迎来到大一班！", text(row(feed, 10), R.id.txt_content));
    }

    @Test
    public void likeThenUnlikeChangesTheCountBothWays() {
        openCircle();
        // The stored array itself is watched, so the backend must change it in place for the waits
        // below to see it.
        JsonArray likes = backend.store.find("circles", "circlesId", "11").getAsJsonArray("likes");
        row(feed, 0).findViewById(R.id.txt_liked).performClick();
        // The post starts with 1 like, so liking makes 2.
        idleUntil(() -> likes.size() == 2, "like");
        assertEquals("2", text(row(feed, 0), R.id.txt_liked));
        row(feed, 0).findViewById(R.id.txt_liked).performClick();
        idleUntil(() -> likes.size() == 1, "unlike");
        assertEquals("1", text(row(feed, 0), R.id.txt_liked));
        // After unliking only the seeded like from user 2 remains.
        assertEquals("[2]", likes.toString());
    }

    @Test
    public void commentWithAnEmojiIsSentAndShownAtOnce() {
        openCircle();
        row(feed, 0).findViewById(R.id.txt_comment).performClick();
        EmojiPanelView panel = home.findViewById(R.id.emoji_panel_view);
        assertTrue(panel.isShowing());
        panel.findViewById(R.id.emoji_toggle).performClick();
        // Lets the emoji pager lay out its pages before searching them.
        step();
        ArrayList<View> emoji = new ArrayList<>();
        ((ViewPager) panel.findViewById(R.id.emoji_pager)).findViewsWithText(emoji, "[微笑]", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        emoji.get(0).performClick();
        ((EditText) panel.findViewById(R.id.emoji_edit)).append("真棒");
        panel.findViewById(R.id.emoji_send).performClick();
        // The panel closes and the count becomes 3 before the request is confirmed below, so the
        // comment is shown before the server answers.
        assertFalse(panel.isShowing());
        assertEquals("王老师: [微笑]真棒", comment(2));
        assertEquals("3", text(row(feed, 0), R.id.txt_comment));
        idleUntil(() -> requests("/ibaby-api/circles/comment/add") == 1, "comment");
        Req sent = backend.requests("/ibaby-api/circles/comment/add").get(0);
        assertEquals("11 [微笑]真棒", sent.param("circlesId") + " " + sent.param("content"));
        // A plain comment is sent with an empty replyUserId.
        assertEquals("", sent.param("replyUserId"));
        assertEquals(3, backend.store.find("circles", "circlesId", "11").getAsJsonArray("comments").size());
    }

    @Test
    public void aCommentTheServerRefusesIsTakenBack() {
        openCircle();
        // Only the next comment request gets this error reply; later requests are answered
        // normally.
        backend.replyOnce("/ibaby-api/circles/comment/add", "{\"messageheader\":{\"errcode\":1,\"errmsg\":\"系统繁忙\"}}");
        row(feed, 0).findViewById(R.id.txt_comment).performClick();
        EmojiPanelView panel = home.findViewById(R.id.emoji_panel_view);
        ((EditText) panel.findViewById(R.id.emoji_edit)).setText("真棒");
        panel.findViewById(R.id.emoji_send).performClick();
        idleUntil(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()), "notice");
        // The count drops back from 3 to 2 once the error arrives.
        idleUntil(() -> "2".equals(text(row(feed, 0), R.id.txt_comment)), "comment taken back");
        assertEquals(2, backend.store.find("circles", "circlesId", "11").getAsJsonArray("comments").size());
    }

    @Test
    public void tappingSomeonesCommentRepliesToThemButNeverToOneself() {
        openCircle();
        EmojiPanelView panel = home.findViewById(R.id.emoji_panel_view);
        ViewGroup comments = row(feed, 0).findViewById(R.id.vertical_comment_widget);
        // The second comment is expected to be the teacher's own; tapping it must not open the
        // panel.
        comments.getChildAt(1).performClick();
        assertFalse(panel.isShowing());
        comments.getChildAt(0).performClick();
        EditText edit = panel.findViewById(R.id.emoji_edit);
        assertEquals("回复:小明妈妈", edit.getHint().toString());
        edit.setText("谢谢");
        panel.findViewById(R.id.emoji_send).performClick();
        assertEquals("王老师回复小明妈妈: 谢谢", comment(2));
        idleUntil(() -> requests("/ibaby-api/circles/comment/add") == 1, "reply");
        // 2 is the user id of the first comment's author, the one replied to.
        assertEquals("2", backend.requests("/ibaby-api/circles/comment/add").get(0).param("replyUserId"));
    }
}
