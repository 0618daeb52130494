/*
 * Tests composing and sending a class circle post with pictures. compose() types the text, picks
 * the album choice in the add cell's dialog, writes an 8x8 PNG to the cache directory and hands it
 * back as the picker's result. A post is expected to upload each picture to UPLOAD and then send
 * ADD with the URLs joined by "|" in photoPath; the tests check the reloaded feed, a resend after
 * one upload fails, and refusal once no picture is left. Native graphics lets Bitmap.compress
 * write real PNG bytes.
 */
package com.belmera.kumababy.teacher.circle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.belmera.kumababy.R;
import com.belmera.kumababy.server.Req;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SendCircleTest extends CircleTestBase {
    private static final String UPLOAD = "/ibaby-api/system/upload/photo", ADD = "/ibaby-api/circles/add";

    /** Writes text, then picks one picture through the add cell's album choice. */
    private SendCircleActivity compose(SendCircleActivity send, String content) throws IOException {
        ((EditText) send.findViewById(R.id.send_circle_et)).setText(content);
        // With no picture yet, row 0 is the add cell.
        row(send.findViewById(R.id.sendcircle_rv), 0).performClick();
        // The bottom choice opens the album; the top choice, used below, opens the camera.
        ShadowDialog.getLatestDialog().findViewById(R.id.cook_dialog_bottom).performClick();
        Intent pick = awaitStarted(ImageGridActivity.class);
        ImageItem item = new ImageItem();
        item.path = new File(app().getCacheDir(), "photo.png").getPath();
        try (FileOutputStream out = new FileOutputStream(item.path)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Delivers the picker result to the activity as if the picker had returned it for this
        // request.
        shadowOf(send).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        return send;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void postWithAPictureUploadsAddsAndTopsTheReloadedFeed() throws IOException {
        openCircle();
        home.findViewById(R.id.send_circle_camera).performClick();
        SendCircleActivity send = compose(open(SendCircleActivity.class, awaitStarted(SendCircleActivity.class)), "春游");
        // 2 is the single picture plus the add cell.
        assertEquals(2, ((RecyclerView) send.findViewById(R.id.sendcircle_rv)).getAdapter().getItemCount());
        send.findViewById(R.id.title_right_text).performClick();
        idleUntil(() -> "春游".equals(text(row(feed, 0), R.id.txt_content)), "new post on top");
        Req add = backend.requests(ADD).get(0);
        assertEquals(1, requests(UPLOAD));
        // One picture gives a single URL with no "|" separator.
        assertTrue(add.param("photoPath").matches("http://app-server.example/files/\\d+\\.jpg"));
        assertEquals("王老师", text(row(feed, 0), R.id.txt_user_name));
        idleUntil(send::isFinishing, "close");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraPhotoJoinsAndAFailedPostIsSentAgainWithNewUrls() throws IOException {
        loginTeacher();
        // Camera permission is granted so the camera choice goes ahead.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        SendCircleActivity send = compose(open(SendCircleActivity.class, new Intent(app(), SendCircleActivity.class)), "两张");
        RecyclerView grid = send.findViewById(R.id.sendcircle_rv);
        // After one picture the add cell has moved to row 1.
        row(grid, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cook_dialog_top).performClick();
        Intent camera = awaitStarted(null);
        // Fills the file ImagePicker prepared for the shot with the PNG, so the taken picture has
        // content.
        Files.write(ImagePicker.getInstance().getTakeImageFile().toPath(), Files.readAllBytes(new File(app().getCacheDir(), "photo.png").toPath()));
        // Some camera apps answer with an intent that carries no picked items.
        shadowOf(send).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // 3 is two pictures plus the add cell.
        assertEquals(3, grid.getAdapter().getItemCount());

        // The next upload gets an empty reply, so one of the two uploads fails.
        backend.replyOnce(UPLOAD, "{}");
        send.findViewById(R.id.title_right_text).performClick();
        // One success is counted and one URL is kept after the failed attempt.
        idleUntil(() -> (int) ReflectionHelpers.getField(send, "num") == 1
                && ((List<?>) ReflectionHelpers.getField(send, "urlPath")).size() == 1, "one upload failed");
        // Stored file keys before the resend, to tell new uploads from old ones.
        Set<String> earlier = new HashSet<>(backend.store.files.keySet());
        send.findViewById(R.id.title_right_text).performClick();
        idleUntil(() -> requests(ADD) == 1, "post");
        String[] urls = backend.requests(ADD).get(0).param("photoPath").split("\\|");
        assertEquals(2, urls.length);
        for (String url : urls) {
            // The path from "/files/" must be new, so the resend uploaded both pictures again
            // rather than reusing the earlier success.
            assertFalse(url, earlier.contains(url.substring(url.indexOf("/files/"))));
        }
    }

    @Test
    public void postWhosePictureWasDeletedIsRefused() throws IOException {
        loginTeacher();
        SendCircleActivity send = compose(open(SendCircleActivity.class, new Intent(app(), SendCircleActivity.class)), "只有文字");
        RecyclerView grid = send.findViewById(R.id.sendcircle_rv);
        // A long press on the only picture offers deletion; confirming leaves just the add cell.
        row(grid, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.csd_ok).performClick();
        assertEquals(1, grid.getAdapter().getItemCount());
        send.findViewById(R.id.title_right_text).performClick();
        // Lets the toast raised by the send click appear.
        step();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // Neither an upload nor a post request was made.
        assertEquals(0, requests(UPLOAD) + requests(ADD));
        assertFalse(send.isFinishing());
    }
}
