/*
 * Drives the cookbook screens of both roles with Robolectric against the backend held by the base
 * class. Recipes are seeded into the backend store's "cookbooks" array and a screen is built. The
 * test then waits until a shown view carries the expected text before tapping it. Parent tests
 * cover the day strip, the calendar dialog and the read-only picture preview. Teacher tests cover
 * camera capture, the custom-recipe form, long-press delete and the grid's add cell. What the
 * screens sent is read back from backend.requests by path and checked parameter by parameter.
 */
package com.belmera.kumababy.cookbook;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belmera.kumababy.AppTestBase;
import com.belmera.kumababy.R;
import com.belmera.kumababy.parents.ui.main.ParentCookBActivity;
import com.belmera.kumababy.server.Req;
import com.belmera.kumababy.server.Route;
import com.belmera.kumababy.teacher.main.CookBookActivity;
import com.belmera.kumababy.teacher.main.CustomCookActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CookbookTest extends AppTestBase {
    /**
     * Both are matched against the paths recorded by backend.requests: lastDate reads LIST, and
     * the teacher tests read ADD.
     */
    private static final String LIST = "/ibaby-api/cookbook/list", ADD = "/ibaby-api/cookbook/add";
    private static final String UPLOAD = "/ibaby-api/system/upload/photo";
    /**
     * IMG ends in the same path the tests use as the key into backend.store.files, so seeded
     * recipes and the bytes written for captured or picked photos come from one entry.
     */
    private static final String IMG = "http://app-server.example/files/cook1.png";
    /**
     * Uses the same yyyy-MM-dd form that the tests compare with the "date" parameter of requests
     * and the "date" extra of intents.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());


    /**
     * Appends one recipe for class 1 with a fresh id from backend.store.nextId, and the
     * description is the name with a fixed prefix. imgPath is stored as given, so a comma-joined
     * string seeds several pictures and an empty string seeds a recipe without a picture.
     */
    private void cook(String date, String name, String imgPath) {
        backend.store.arr("cookbooks").add(Route.json("cookbookId", backend.store.nextId(), "classId", 1, "date", date,
                "foodName", name, "description", "描述" + name, "imgPath", imgPath));
    }

    /**
     * Depth-first search for the first shown TextView whose text equals text exactly. A node is
     * tested before its children, and views that are not shown are skipped. Returns null when
     * nothing matches, which teacherLongPressDeletesRecipe relies on to prove a row is gone.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return (TextView) v;
        // The instanceof check sits in the loop condition, so for a plain view the loop runs zero
        // times.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /**
     * Returns the parent of the matching TextView, because the tests click and long-click the row
     * or cell that holds the label. The search runs again after the wait because the idleUntil
     * condition yields only a boolean.
     */
    private View await(Activity a, String text) {
        idleUntil(() -> find(a.getWindow().getDecorView(), text) != null, text);
        return (View) find(a.getWindow().getDecorView(), text).getParent();
    }


    /**
     * The "date" parameter of the newest recorded list request, which is the day the screen last
     * asked for. This throws if no list request was recorded.
     */
    private String lastDate() {
        List<Req> list = backend.requests(LIST);
        return list.get(list.size() - 1).param("date");
    }

    /**
     * Writes the backend's picture bytes into a named file in the app cache, so picker results
     * carry real local paths. A second call with the same name overwrites the file.
     */
    private String photo(String name) throws Exception {
        File f = new File(app().getCacheDir(), name);
        Files.write(f.toPath(), backend.store.files.get("/files/cook1.png"));
        return f.getPath();
    }

    /**
     * Two comma-joined URLs in imgPath must reach the preview as two image items. The
     * "if_delete_show" extra must arrive false even though the default passed here is true, so the
     * preview offers no delete.
     */
    @Test
    public void parentSeesDayRecipesAndPreviewsPicturesReadOnly() {
        login("13800000002");
        cook(today, "番茄炒蛋", IMG + ",http://app-server.example/files/cook2.png");
        ParentCookBActivity a = Robolectric.buildActivity(ParentCookBActivity.class).setup().get();
        await(a, "番茄炒蛋").performClick();
        Intent preview = awaitStarted(ImagePreviewDelActivity.class);
        assertEquals(2, ((ArrayList<?>) preview.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS)).size());
        assertFalse(preview.getBooleanExtra("if_delete_show", true));
        assertEquals(View.GONE, a.findViewById(R.id.recipe_empty_ll).getVisibility());
    }

    @Test
    public void parentChoosesDaysInStripAndCalendar() {
        login("13800000002");
        ParentCookBActivity a = Robolectric.buildActivity(ParentCookBActivity.class).setup().get();
        // No recipe is seeded, so the empty placeholder turning visible marks that the first day's
        // list reply has been handled.
        idleUntil(() -> a.findViewById(R.id.recipe_empty_ll).getVisibility() == View.VISIBLE, "empty day");
        RecyclerView strip = a.findViewById(R.id.data_head_rv);
        // Strip positions are taken as days of the current month starting at position 0, so the
        // 15th is position 14.
        int todayIndex = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
        View other = null;
        // Takes the first attached child whose adapter position differs from today's, so only rows
        // already laid out can be chosen.
        for (int i = 0; i < strip.getChildCount() && other == null; i++) {
            if (strip.getChildAdapterPosition(strip.getChildAt(i)) != todayIndex) other = strip.getChildAt(i);
        }
        Calendar day = Calendar.getInstance();
        // Turns the position back into a date of this month, so position 4 gives day 5. The recipe
        // is seeded only now, after the first load, so it can appear only through the request the
        // click causes.
        day.set(Calendar.DAY_OF_MONTH, strip.getChildAdapterPosition(other) + 1);
        String otherDate = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        cook(otherDate, "南瓜粥", IMG);
        other.performClick();
        await(a, "南瓜粥");
        assertEquals(otherDate, lastDate());

        a.findViewById(R.id.title_right_img).performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        // Idling lets the calendar dialog lay out its day cells before they are searched by their
        // bare day-of-month text.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String dayOfMonth = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        find(calendar.getWindow().getDecorView(), dayOfMonth).performClick();
        idleUntil(() -> a.findViewById(R.id.recipe_empty_ll).getVisibility() == View.VISIBLE, "today empty again");
        assertEquals(today, lastDate());
    }

    /**
     * The camera result carries an empty intent, so the photo is found only through the bytes the
     * test writes to the picker's take-image file before delivering the result.
     */
    @Test
    public void teacherTakesPhotoAndAddsRecipeThroughCustomCook() throws Exception {
        login("13800000001");
        // Granting the camera permission first means the next started activity is expected to be
        // the capture intent itself.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        CookBookActivity a = Robolectric.buildActivity(CookBookActivity.class).setup().get();
        idleUntil(() -> a.findViewById(R.id.recipe_empty_ll).getVisibility() == View.VISIBLE, "empty day");
        a.findViewById(R.id.add_recipe).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        assertEquals("拍照上传当日食谱照片", ((TextView) choose.findViewById(R.id.cook_dialog_top)).getText().toString());
        choose.findViewById(R.id.cook_dialog_top).performClick();
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Files.write(ImagePicker.getInstance().getTakeImageFile().toPath(), backend.store.files.get("/files/cook1.png"));
        // Some camera apps answer with an intent that carries no picked items.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent custom = awaitStarted(CustomCookActivity.class);
        assertEquals(today, custom.getStringExtra("date"));

        // The form is built from the very intent the cookbook screen started, so its date extra is
        // the one checked above.
        CustomCookActivity c = Robolectric.buildActivity(CustomCookActivity.class, custom).setup().get();
        ((EditText) c.findViewById(R.id.cook_name)).setText("蔬菜粥");
        ((EditText) c.findViewById(R.id.cook_description)).setText("早餐");
        c.findViewById(R.id.submit_cook).performClick();
        idleUntil(c::isFinishing, "custom cook finished");
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        Req add = backend.requests(ADD).get(0);
        assertEquals(today, add.param("date"));
        assertEquals("早餐", add.param("description"));
        String url = add.param("imgPath");
        // One captured photo must give a single uploaded URL with no comma. The part from /files/
        // onward is then looked up in backend.store.files to show the bytes were stored.
        assertTrue(url, url.startsWith("http://app-server.example/files/") && !url.contains(","));
        assertNotNull(backend.store.files.get(url.substring(url.indexOf("/files/"))));

        // The form's result is delivered back with null data. The new recipe can therefore only
        // show up through a new list request.
        shadowOf(a).receiveResult(custom, Activity.RESULT_OK, null);
        await(a, "蔬菜粥");
        assertEquals(View.VISIBLE, a.findViewById(R.id.send_pic_recyclerView).getVisibility());
    }

    /**
     * After confirming, an item count of 2 means one remaining recipe plus the trailing add cell.
     * The view tree and the backend store must both lose only the long-pressed recipe.
     */
    @Test
    public void teacherLongPressDeletesRecipe() {
        login("13800000001");
        cook(today, "小米粥", IMG);
        cook(today, "肉末茄子", IMG);
        CookBookActivity a = Robolectric.buildActivity(CookBookActivity.class).setup().get();
        await(a, "肉末茄子").performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除食谱吗?", ((TextView) ask.findViewById(R.id.csd_message)).getText().toString());
        ask.findViewById(R.id.csd_ok).performClick();
        RecyclerView grid = a.findViewById(R.id.send_pic_recyclerView);
        idleUntil(() -> grid.getAdapter().getItemCount() == 2, "one recipe and the add cell");
        assertNull(find(a.getWindow().getDecorView(), "肉末茄子"));
        assertNull(backend.store.find("cookbooks", "foodName", "肉末茄子"));
        assertNotNull(backend.store.find("cookbooks", "foodName", "小米粥"));
    }

    /**
     * One holder is bound to position 0, a recipe with an empty picture, then rebound to position
     * 1, the add cell. The image must switch back to visible, so a reused holder keeps no GONE
     * state from the earlier row.
     */
    @Test
    public void addCellShowsItsPictureOnARowThatShowedARecipeWithout() {
        login("13800000001");
        cook(today, "小米粥", "");
        CookBookActivity a = Robolectric.buildActivity(CookBookActivity.class).setup().get();
        await(a, "小米粥");
        RecyclerView grid = a.findViewById(R.id.send_pic_recyclerView);
        // The raw cast lets onCreateViewHolder and onBindViewHolder be called directly. View type
        // 0 is passed without asking the adapter.
        RecyclerView.Adapter<RecyclerView.ViewHolder> cells = (RecyclerView.Adapter<RecyclerView.ViewHolder>) grid.getAdapter();
        RecyclerView.ViewHolder holder = cells.onCreateViewHolder(grid, 0);
        cells.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.iv_img).getVisibility());
        cells.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.iv_img).getVisibility());
    }

    /**
     * The first submit, with no photos, must show the toast and send no upload. Next come three
     * album picks, removal of the second in the preview, and one camera photo, leaving three
     * pictures. Each picture is uploaded on its own, and the URLs are joined with commas into
     * imgPath.
     */
    @Test
    public void customCookNeedsPhotoThenUploadsEachAndJoinsUrls() throws Exception {
        login("13800000001");
        Intent start = new Intent(app(), CustomCookActivity.class).putExtra("date", today);
        CustomCookActivity c = Robolectric.buildActivity(CustomCookActivity.class, start).setup().get();
        c.findViewById(R.id.submit_cook).performClick();
        assertEquals("请添加照片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests(UPLOAD));

        RecyclerView grid = c.findViewById(R.id.choose_picture_rv);
        // Idling lays the grid out so child 0, the add cell, exists to be tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        grid.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cook_dialog_top).performClick();
        Intent album = awaitStarted(ImageGridActivity.class);
        ArrayList<ImageItem> picked = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            ImageItem item = new ImageItem();
            item.path = photo(name);
            picked.add(item);
        }
        shadowOf(c).receiveResult(album, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Three picked pictures plus the add cell give 4.
        assertEquals(4, grid.getAdapter().getItemCount());
        grid.getChildAt(1).performClick();
        Intent preview = awaitStarted(ImagePreviewDelActivity.class);
        assertTrue(preview.getBooleanExtra("if_delete_show", false));
        assertEquals(1, preview.getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, -1));
        picked.remove(1);
        // The shortened list returned with RESULT_CODE_BACK replaces the grid contents, so two
        // pictures plus the add cell give 3.
        shadowOf(c).receiveResult(preview, ImagePicker.RESULT_CODE_BACK, new Intent().putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, picked));
        assertEquals(3, grid.getAdapter().getItemCount());
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After two pictures, child 2 is the add cell. The dialog's bottom option leads to the
        // camera.
        grid.getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cook_dialog_bottom).performClick();
        Intent camera = awaitStarted(null);
        Files.write(ImagePicker.getInstance().getTakeImageFile().toPath(), backend.store.files.get("/files/cook1.png"));
        shadowOf(c).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // Two pictures, one captured photo and the add cell give 4 again.
        assertEquals(4, grid.getAdapter().getItemCount());

        c.findViewById(R.id.submit_cook).performClick();
        idleUntil(() -> requests(ADD) == 1, "add");
        // There is one upload per picture, and imgPath holds exactly three comma-separated URLs.
        assertEquals(3, requests(UPLOAD));
        assertEquals(3, backend.requests(ADD).get(0).param("imgPath").split(",").length);
    }
}
