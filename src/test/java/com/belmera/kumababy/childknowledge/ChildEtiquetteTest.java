/*
 * Tests the etiquette and knowledge content screens against the test backend. It covers a category
 * list opening its article list, paged article lists with video and plain rows, and detail pages
 * that set up a video player or show a picture. It also checks that HTML content reaches the
 * WebView through loadDataWithBaseURL unchanged. The last test makes the server refuse a
 * pull-to-refresh and checks that the lists are emptied and the server's message is toasted.
 */
package com.belmera.kumababy.childknowledge;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belmera.kumababy.AppTestBase;
import com.belmera.kumababy.R;
import com.belmera.kumababy.parents.ui.childknowledge.ChildEtiquetteActivity;
import com.belmera.kumababy.parents.ui.childknowledge.ChildEtiquetteDetailActivity;
import com.belmera.kumababy.parents.ui.childknowledge.ChildEtiquetteListActivity;
import com.belmera.kumababy.parents.ui.childknowledge.ChildKnowledgeActivity;
import com.belmera.kumababy.parents.ui.childknowledge.ChildKnowledgeDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.JzvdStd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChildEtiquetteTest extends AppTestBase {
    /**
     * Path of the paged article list; its recorded requests show which page was asked for.
     */
    private static final String ARTICLES = "/ibaby-api/etiquette/content/list";
    /** Styled markup: '#' and '%' must reach the page as they are. */
    private static final String STYLED = "<p style=\"color:#e60\">90%的孩子</p>";


    /**
     * Waits for the item count and for at least one laid-out child, so rows can be read at once.
     */
    private RecyclerView awaitRows(android.app.Activity a, int id, int count) {
        RecyclerView list = a.findViewById(id);
        idleUntil(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0, count + " rows");
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads the data of the WebView's last loadDataWithBaseURL call as its Robolectric shadow
     * recorded it; callers wait until such a call exists.
     */
    private static String html(android.app.Activity a, int id) {
        return shadowOf((WebView) a.findViewById(id)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Builds a detail page with the id under the given extra key and a fixed title "t".
     */
    private <T extends android.app.Activity> T detail(Class<T> cls, String key, String id) {
        return Robolectric.buildActivity(cls, new Intent().putExtra(key, id).putExtra("title", "t")).setup().get();
    }

    @Test
    public void categoryOpensItsArticles() {
        ChildEtiquetteActivity categories = Robolectric.buildActivity(ChildEtiquetteActivity.class).setup().get();
        // Three seeded categories; the first row is 生活礼仪.
        RecyclerView list = awaitRows(categories, R.id.tiquette_rv, 3);
        assertEquals("生活礼仪", text(list.getChildAt(0), R.id.Etiquette_category));
        list.getChildAt(0).performClick();
        Intent articles = awaitStarted(ChildEtiquetteListActivity.class);
        // The tapped category passes its id and name as extras.
        assertEquals("1", articles.getStringExtra("categoryId"));
        assertEquals("生活礼仪", articles.getStringExtra("title"));
    }

    @Test
    public void articlesLoadMorePagesAndOpenDetail() {
        Intent intent = new Intent().putExtra("categoryId", "1").putExtra("title", "生活礼仪");
        ChildEtiquetteListActivity articles = Robolectric.buildActivity(ChildEtiquetteListActivity.class, intent).setup().get();
        // First page of 10 articles: row 0 is a video article and row 1 a plain one.
        RecyclerView list = awaitRows(articles, R.id.etiquette_list_rv, 10);
        View video = list.getChildAt(0), plain = list.getChildAt(1);
        assertEquals("饭前要洗手", text(video, R.id.etiqutte_name));
        assertEquals("酷马宝贝", text(video, R.id.etiqutte_des));
        assertEquals(View.VISIBLE, video.findViewById(R.id.etiqutte_icon_play).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.etiqutte_icon_play).getVisibility());
        // Article rows hide the date, which knowledge rows show.
        assertEquals(View.GONE, plain.findViewById(R.id.knowledge_date).getVisibility());

        // Scrolling past the end loads page 2, which adds 2 articles for 12; the next scroll finds
        // nothing more, shows the toast and leaves 12 rows.
        list.scrollBy(0, 100000);
        awaitRows(articles, R.id.etiquette_list_rv, 12);
        assertEquals("2", backend.requests(ARTICLES).get(1).param("pageNo"));
        list.scrollBy(0, 100000);
        idleUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()), "no more");
        assertEquals(12, list.getAdapter().getItemCount());

        // Scrolls back to the top and idles, so child 0 is the first article again before it is
        // tapped.
        list.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();
        Intent detail = awaitStarted(ChildEtiquetteDetailActivity.class);
        assertEquals("1", detail.getStringExtra("etiquetteId"));
        assertEquals("饭前要洗手", detail.getStringExtra("title"));
    }

    @Test
    public void videoArticleSetsUpThePlayer() {
        ChildEtiquetteDetailActivity a = detail(ChildEtiquetteDetailActivity.class, "etiquetteId", "1");
        JzvdStd player = a.findViewById(R.id.detail_videoplaye);
        // The player is set up only once the detail response arrives.
        idleUntil(() -> player.jzDataSource != null, "player set up");
        assertEquals("http://app-server.example/files/etq1.mp4", player.jzDataSource.getCurrentUrl());
        assertEquals("饭前要洗手", player.titleTextView.getText().toString());
        // A video article hides the picture but still loads its text into the WebView.
        assertEquals(View.GONE, a.findViewById(R.id.detail_imageview).getVisibility());
        assertTrue(html(a, R.id.content_webview).contains("小朋友要记住：饭前要洗手"));
    }

    @Test
    public void plainArticleShowsPictureAndHtml() {
        // Changes the stored content of the second article before the page requests it.
        backend.store.obj("etiquette").getAsJsonArray("contents").get(1).getAsJsonObject().addProperty("content", STYLED);
        ChildEtiquetteDetailActivity a = detail(ChildEtiquetteDetailActivity.class, "etiquetteId", "2");
        WebView web = a.findViewById(R.id.content_webview);
        idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, "content");
        assertEquals(STYLED, html(a, R.id.content_webview));
        assertEquals(View.VISIBLE, a.findViewById(R.id.detail_imageview).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.detail_videoplaye).getVisibility());
    }

    @Test
    public void knowledgeListOpensItsDetail() {
        ChildKnowledgeActivity knowledge = Robolectric.buildActivity(ChildKnowledgeActivity.class).setup().get();
        RecyclerView list = awaitRows(knowledge, R.id.etiquette_list_rv, 3);
        // Knowledge rows show a date and hide the description line.
        assertEquals("2019-03-01", text(list.getChildAt(0), R.id.knowledge_date));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.etiqutte_des).getVisibility());
        list.getChildAt(0).performClick();
        Intent intent = awaitStarted(ChildKnowledgeDetailActivity.class);
        assertEquals("1", intent.getStringExtra("knowledgeId"));
        // The stored knowledge item is changed before its detail page is built, so the new content
        // is what gets loaded.
        backend.store.find("knowledge", "knowledgeId", "1").addProperty("content", STYLED);
        ChildKnowledgeDetailActivity a = Robolectric.buildActivity(ChildKnowledgeDetailActivity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.knowledge_webview);
        idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, "content");
        assertEquals(STYLED, html(a, R.id.knowledge_webview));
    }

    @Test
    public void refreshRefusedByTheServerEmptiesTheLists() {
        String busy = "{\"messageheader\":{\"errcode\":1,\"errmsg\":\"系统繁忙\"}}";
        Intent intent = new Intent().putExtra("categoryId", "1").putExtra("title", "生活礼仪");
        ChildEtiquetteListActivity articles = Robolectric.buildActivity(ChildEtiquetteListActivity.class, intent).setup().get();
        RecyclerView list = awaitRows(articles, R.id.etiquette_list_rv, 10);
        // The refresh gets an error header once; after it the list must be cleared and errmsg
        // toasted.
        backend.replyOnce(ARTICLES, busy);
        ((SmartRefreshLayout) articles.findViewById(R.id.etiquette_list_refresh)).autoRefresh();
        idleUntil(() -> list.getChildCount() == 0, "articles gone");
        assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());

        ChildKnowledgeActivity knowledge = Robolectric.buildActivity(ChildKnowledgeActivity.class).setup().get();
        RecyclerView tips = awaitRows(knowledge, R.id.etiquette_list_rv, 3);
        // The knowledge list must be cleared in the same way.
        backend.replyOnce("/ibaby-api/knowledge/content/list", busy);
        ((SmartRefreshLayout) knowledge.findViewById(R.id.etiquette_list_refresh)).autoRefresh();
        idleUntil(() -> tips.getChildCount() == 0, "knowledge gone");
    }
}
