/*
 * Robolectric tests for the parent's main screen and its two tabs, a home page and a personal
 * page. Before each test the parent logs in and MainParentActivity is built. tab selects a tab,
 * idles the looper, and reads the fragment by reflection from the activity's private fragments
 * array. tap clears toasts and dialogs, clicks, idles, and returns either the short class name of
 * the started screen or the latest toast, so one assertion covers both outcomes. Other tests
 * follow an avatar from album pick to upload and to every place it is shown, the camera permission
 * flow, and how the camera tile reacts to membership state.
 */
package com.belmera.kumababy.parents;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.belmera.kumababy.AppTestBase;
import com.belmera.kumababy.MyApplication;
import com.belmera.kumababy.R;
import com.belmera.kumababy.WebViewActivity;
import com.belmera.kumababy.bean.LoginInfo;
import com.belmera.kumababy.parents.ui.MainParentActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import io.rong.imkit.RongIM;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ParentHomeTest extends AppTestBase {
    /**
     * Built fresh before each test, after login, so it starts with the parent's user info.
     */
    private MainParentActivity home;

    @Before
    public void loginAsParent() {
        login("13800000002");
        home = Robolectric.buildActivity(MainParentActivity.class).setup().get();
    }

    private Fragment tab(int position) {
        ((TabLayout) home.findViewById(R.id.main_tabs)).getTabAt(position).select();
        shadowOf(home.getMainLooper()).idle();
        // Reads the private field by name; the array index matches the tab position.
        return ((Fragment[]) ReflectionHelpers.getField(home, "fragments"))[position];
    }

    private String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** Taps the view and returns the class of the screen it started, or the toast it showed. */
    private String tap(Fragment f, int id) {
        // Both are reset so that a toast or dialog from an earlier tap can't be taken for this
        // tap's.
        ShadowToast.reset();
        ShadowDialog.reset();
        f.getView().findViewById(id).performClick();
        shadowOf(home.getMainLooper()).idle();
        Intent next = nextStarted();
        // Returns null when neither a screen nor a toast followed, as when the tap only opens a
        // dialog.
        return next != null ? next.getComponent().getShortClassName() : ShadowToast.getTextOfLatestToast();
    }

    private static Object shownUrl(Fragment f) {
        // The head image view's tag holds an object whose model field, read by reflection, is the
        // URL the view was given.
        Object request = f.getView().findViewById(R.id.img_head).getTag();
        return ReflectionHelpers.getField(request, "model");
    }

    /** Taps the dialog's OK button and returns the class of the screen it started. */
    private String ok(Dialog dialog) {
        dialog.findViewById(R.id.csd_ok).performClick();
        // Used only for dialogs whose OK starts a screen, since nextStarted is read without a null
        // check.
        return nextStarted().getComponent().getShortClassName();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void bothTabsShowTheChild() {
        Fragment main = tab(0);
        assertEquals("ParentIndexMainFragment", main.getClass().getSimpleName());
        assertEquals("小明", text(main, R.id.babyname));
        assertEquals("大一班", text(main, R.id.babyclass));
        assertEquals("http://app-server.example/files/head2.png", shownUrl(main));
        Fragment mine = tab(1);
        assertEquals("PersonalFragment", mine.getClass().getSimpleName());
        assertEquals("小明", text(mine, R.id.babyname));
        // The personal tab joins school and class with two tab characters.
        assertEquals("酷马幼儿园\t\t大一班", text(mine, R.id.babyclass));
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        Fragment main = tab(0);
        assertEquals(".parents.ui.childknowledge.ChildEtiquetteActivity", tap(main, R.id.childred_edu_card));
        assertEquals(".parents.ui.childknowledge.ChildKnowledgeActivity", tap(main, R.id.childred_knowledge_card));
        assertEquals(".parents.ui.main.ParentNoticeActivity", tap(main, R.id.index_main_13));
        assertEquals(".parents.ui.main.MyAttendanceActivity", tap(main, R.id.index_main_01));
        assertEquals(".parents.ui.main.ParentCookBActivity", tap(main, R.id.index_main_12));
        assertEquals(".parents.ui.main.ParentScheduleActivity", tap(main, R.id.index_main_11));
        assertEquals(".parents.ui.main.ParentLeaveActivity", tap(main, R.id.index_main_02));
        assertEquals(".parents.ui.main.WeekfoodListActivity", tap(main, R.id.index_main_weekly));
        // Tiles with no screen behind them show the same toast and start nothing.
        assertEquals("敬请期待哦", tap(main, R.id.interesting_card));
        assertEquals("敬请期待哦", tap(main, R.id.deserve_buy_card));
    }

    @Test
    public void mineRowsOpenTheirScreens() {
        Fragment mine = tab(1);
        assertEquals(".parents.ui.mine.MemberProductActivity", tap(mine, R.id.member_info));
        assertEquals(".parents.ui.mine.GardenAddressActivity", tap(mine, R.id.garten_contact_rl));
        assertEquals(".parents.ui.mine.ParentSettingActivity", tap(mine, R.id.setting_iv_rl));
        // Clicked directly rather than through tap, because tap returns only a class name and here
        // the type extra is checked too.
        mine.getView().findViewById(R.id.leave_record_rl).performClick();
        Intent leave = nextStarted();
        assertEquals(".teacher.leaverecord.LeaveRecordListActivity", leave.getComponent().getShortClassName());
        assertEquals(2, leave.getIntExtra("type", 0));
        shadowOf(home.getMainLooper()).idle();
        assertEquals("敬请期待哦!", tap(mine, R.id.my_collected_rl));
        assertEquals("敬请期待哦!", tap(mine, R.id.my_comment_rl));
    }

    @Test
    public void introRowOpensTheServedPage() {
        Fragment mine = tab(1);
        mine.getView().findViewById(R.id.class_info_rl).performClick();
        Intent[] started = new Intent[1];
        // The page opens only after a backend reply, so the test polls. The one-element array lets
        // the lambda keep the intent it found.
        idleUntil(() -> (started[0] = nextStarted()) != null, "web page");
        assertEquals("班级介绍", started[0].getStringExtra("title"));
        String url = started[0].getStringExtra("url");
        assertEquals("http://app-server.example/school/class/intro.html?classId=1", url);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started[0]).setup().get();
        // The web view loads exactly the url extra.
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.web_View)).getLastLoadedUrl());
        assertEquals("班级介绍", ((TextView) page.findViewById(R.id.title_center_text)).getText().toString());
    }

    @Test
    public void avatarFromAlbumIsUploadedAndShownEverywhere() throws Exception {
        // Both tabs are selected first, so both fragments exist when the new photo has to reach
        // them.
        Fragment main = tab(0), mine = tab(1);
        mine.getView().findViewById(R.id.img_head).performClick();
        // The dialog's bottom choice picks from the album.
        ShadowDialog.getLatestDialog().findViewById(R.id.cook_dialog_bottom).performClick();
        Intent album = nextStarted();
        assertEquals(ImageGridActivity.class.getName(), album.getComponent().getClassName());
        File picture = new File(app().getCacheDir(), "pick.png");
        // Writes a small 8x8 PNG so the upload has a real file to send.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Delivers the picker's result to the activity as if the album screen returned this one
        // item.
        shadowOf(home).receiveResult(album, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // The head photo starts as head2.png; waiting for another suffix waits for the upload and
        // the user update.
        idleUntil(() -> !MyApplication.getInstance().getUserInfo().getHeadPhoto().endsWith("head2.png"), "new head photo");
        String url = MyApplication.getInstance().getUserInfo().getHeadPhoto();
        assertEquals(url, backend.store.user("2").get("headPhoto").getAsString());
        // The backend keys stored files by the URL's path from "/files/" onward.
        assertTrue(backend.store.files.containsKey(url.substring(url.indexOf("/files/"))));
        assertEquals(url, shownUrl(mine));
        assertEquals(url, shownUrl(main));
        // The chat SDK's current user portrait must be updated to the same URL.
        assertEquals(url, RongIM.getInstance().getCurrentUserInfo().getPortraitUri().toString());
    }

    @Test
    public void grantingTheCameraPermissionOpensTheCamera() {
        Fragment mine = tab(1);
        mine.getView().findViewById(R.id.img_head).performClick();
        // The top choice is the camera. Without the permission the app requests it, which
        // Robolectric records as a started permission intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.cook_dialog_top).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // Delivers the grant as the system would; the activity must then start image capture.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted().getAction());
    }

    @Test
    public void unpaidParentsCameraTileOffersMembership() {
        // The tap starts no screen and shows no toast; it only opens the membership dialog.
        assertNull(tap(tab(0), R.id.look_camera_iv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("你还不是会员，请购买会员享用此功能", text(dialog, R.id.csd_message));
        assertEquals("去购买", text(dialog, R.id.csd_ok));
        assertEquals(".parents.ui.mine.MemberProductActivity", ok(dialog));
    }

    @Test
    public void cameraTileFollowsMembershipState() {
        Fragment main = tab(0);
        LoginInfo.UserInfoBean user = MyApplication.getInstance().getUserInfo();
        // Status 3 gives the buy dialog, but with the renew label on OK.
        user.setPayStatus(3);
        tap(main, R.id.look_camera_iv);
        assertEquals("去续费", text(ShadowDialog.getLatestDialog(), R.id.csd_ok));
        // Status 1 opens the camera list directly.
        user.setPayStatus(1);
        assertEquals(".teacher.main.GartenControlListActivity", tap(main, R.id.look_camera_iv));
        // Status 2 shows an expiry reminder, and its OK still opens the camera list.
        user.setPayStatus(2);
        tap(main, R.id.look_camera_iv);
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertEquals("您的会员即将到期,请尽快续费", text(reminder, R.id.csd_message));
        assertEquals(".teacher.main.GartenControlListActivity", ok(reminder));
        // With no camera recorded for the school, the tap shows a toast instead.
        MyApplication.getInstance().setHasCamra(false);
        assertEquals("该园所暂无摄像头信息,无法观看视频", tap(main, R.id.look_camera_iv));
    }
}
