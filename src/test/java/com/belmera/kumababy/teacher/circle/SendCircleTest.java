package com.belmera.kumababy.teacher.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.belmera.kumababy.R;
import com.belmera.kumababy.server.Req;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SendCircleTest extends CircleTestBase {
    private static final String UPLOAD = "/ibaby-api/system/upload/photo", ADD = "/ibaby-api/circles/add";

    /** Writes text, then picks one picture through the add cell's album choice. */
    private SendCircleActivity compose(SendCircleActivity send, String content) throws IOException {
        ((EditText) send.findViewById(R.id.send_circle_et)).setText(content);
        row(send.findViewById(R.id.sendcircle_rv), 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cook_dialog_bottom).performClick();
        Intent pick = awaitStarted(ImageGridActivity.class);
        ImageItem item = new ImageItem();
        item.path = new File(app().getCacheDir(), "photo.png").getPath();
        try (FileOutputStream out = new FileOutputStream(item.path)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(send).receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", items));
        return send;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void postWithAPictureUploadsAddsAndTopsTheReloadedFeed() throws IOException {
        openCircle();
        home.findViewById(R.id.send_circle_camera).performClick();
        SendCircleActivity send = compose(open(SendCircleActivity.class, awaitStarted(SendCircleActivity.class)), "春游");
        assertEquals(2, ((RecyclerView) send.findViewById(R.id.sendcircle_rv)).getAdapter().getItemCount());
        send.findViewById(R.id.title_right_text).performClick();
        idleUntil(() -> "春游".equals(text(row(feed, 0), R.id.txt_content)), "new post on top");
        Req add = backend.requests(ADD).get(0);
        assertEquals(1, requests(UPLOAD));
        assertTrue(add.param("photoPath").matches("http://app-server.example/files/\\d+\\.jpg"));
        assertEquals("王老师", text(row(feed, 0), R.id.txt_user_name));
        idleUntil(send::isFinishing, "close");
    }

    @Test
    public void postWhosePictureWasDeletedIsRefused() throws IOException {
        loginTeacher();
        SendCircleActivity send = compose(open(SendCircleActivity.class, new Intent(app(), SendCircleActivity.class)), "只有文字");
        RecyclerView grid = send.findViewById(R.id.sendcircle_rv);
        row(grid, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.csd_ok).performClick();
        assertEquals(1, grid.getAdapter().getItemCount());
        send.findViewById(R.id.title_right_text).performClick();
        step();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests(UPLOAD) + requests(ADD));
        assertFalse(send.isFinishing());
    }
}
