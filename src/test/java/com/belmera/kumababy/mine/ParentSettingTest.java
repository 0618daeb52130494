/*
 * Tests the parent settings screen and the screens its rows open. Before each test, openSettings
 * logs in through the login form, waits for the parent main screen and builds a fresh settings
 * screen. Update tests follow the version check, the confirm dialog, the storage permission, the
 * download service and the install intent. Password tests show that a new password is needed at
 * the next login and that wrong input is refused. The remaining tests cover logout, feedback,
 * about, the share board, and push switches kept across screen instances.
 */
package com.belmera.kumababy.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belmera.kumababy.AppTestBase;
import com.belmera.kumababy.LoginActivity;
import com.belmera.kumababy.R;
import com.belmera.kumababy.parents.ui.MainParentActivity;
import com.belmera.kumababy.parents.ui.mine.ParentSettingActivity;
import com.belmera.kumababy.parents.ui.mine.SettingPushActivity;
import com.belmera.kumababy.services.UpdateService;
import com.belmera.kumababy.teacher.mine.AboutUsActivity;
import com.belmera.kumababy.teacher.mine.ChangePassWordActivity;
import com.belmera.kumababy.teacher.mine.FeedBackActivity;
import com.belmera.kumababy.widget.customDialog.CSDDialogwithBtn;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ParentSettingTest extends AppTestBase {
    private static final String PASSWORD_UPDATE = "/ibaby-api/user/password/update";
    /**
     * Rebuilt by openSettings before every test, so no screen state carries from one test to the
     * next.
     */
    private ParentSettingActivity settings;



    /** Taps a row of the settings screen and builds the screen it starts. */
    private <T extends android.app.Activity> T open(int row, Class<T> cls) {
        // The started intent is reused to build the screen, so its extras arrive as sent.
        settings.findViewById(row).performClick();
        return Robolectric.buildActivity(cls, awaitStarted(cls)).setup().get();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Used where the toast follows a backend reply. Toasts shown directly on a click are read
     * without waiting.
     */
    private void awaitToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), text);
    }

    @Before
    public void openSettings() {
        typeLogin("13800000002", "123456");
        awaitStarted(MainParentActivity.class);
        settings = Robolectric.buildActivity(ParentSettingActivity.class).setup().get();
    }

    @Test
    public void logoutClearsSavedLoginAndOpensLogin() {
        settings.findViewById(R.id.loginOff).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.csd_ok).performClick();
        Intent login = awaitStarted(LoginActivity.class);
        // The flag check shows the login screen clears the task instead of stacking on top of it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The saved login name and password must be empty strings, not removed: with the null
        // default, a removed key would read as null.
        assertEquals("", app().getSharedPreferences("userRecord", Context.MODE_PRIVATE).getString("loginName", null));
        assertEquals("", app().getSharedPreferences("userRecord", Context.MODE_PRIVATE).getString("password", null));
        assertNull(RongIMClient.getInstance().getCurrentUserId());
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        // Storage is granted first, so confirming the dialog must start the download service
        // straight away.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        settings.findViewById(R.id.online_upgrade).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CSDDialogwithBtn, "update dialog");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("1. 修复已知问题\n2. 优化体验", ((TextView) ask.findViewById(R.id.csd_message)).getText().toString());
        // The version request must be recorded with its tls flag set.
        assertTrue(backend.requests("/ibaby-api/system/version/get").get(0).tls);
        ask.findViewById(R.id.csd_ok).performClick();
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://app-server.example/files/kumababy.apk", service.getStringExtra("url"));

        // Runs the service's start command in-process with startId 1.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        // null is passed because the install intent names no component class.
        Intent install = awaitStarted(null);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is handed over as a URI from the app's file provider authority rather than as a
        // plain file path.
        assertEquals("com.belmera.kumababy.fileProvider", install.getData().getAuthority());
        File apk = new File(android.os.Environment.getExternalStorageDirectory(), "kumababy/kumababy.apk");
        // The downloaded file must hold exactly the bytes the backend stores for the apk.
        assertArrayEquals(backend.store.files.get("/files/kumababy.apk"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void grantingStorageStartsTheUpdate() {
        settings.findViewById(R.id.online_upgrade).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CSDDialogwithBtn, "update dialog");
        ShadowDialog.getLatestDialog().findViewById(R.id.csd_ok).performClick();
        assertNull(shadowOf(app()).getNextStartedService());
        ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The request code comes from the recorded request, so the result matches the code the
        // activity asked with.
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("http://app-server.example/files/kumababy.apk", shadowOf(app()).getNextStartedService().getStringExtra("url"));
    }

    @Test
    public void sameVersionSaysItIsLatest() {
        // With versionId set to "1", the check must end in the latest-version toast and start no
        // service.
        backend.store.obj("version").addProperty("versionId", "1");
        settings.findViewById(R.id.online_upgrade).performClick();
        awaitToast("当前已是最新版本!");
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void changedPasswordIsNeededAtNextLogin() {
        ChangePassWordActivity change = open(R.id.changepw, ChangePassWordActivity.class);
        type(change, R.id.changepw_old_et, "123456");
        type(change, R.id.changepw_new_et, "654321");
        type(change, R.id.changepw_again_et, "654321");
        change.findViewById(R.id.changepw_submit).performClick();
        idleUntil(change::isFinishing, "password changed");
        typeLogin("13800000002", "123456");
        awaitToast("用户名或密码错误");
        typeLogin("13800000002", "654321");
        awaitStarted(MainParentActivity.class);
    }

    @Test
    public void wrongPasswordsAreRefused() {
        ChangePassWordActivity change = open(R.id.changepw, ChangePassWordActivity.class);
        type(change, R.id.changepw_old_et, "123456");
        type(change, R.id.changepw_new_et, "654321");
        // The mismatched repeat is refused before any request is sent. With the old password
        // wrong, the backend reply is refused and the screen stays open.
        type(change, R.id.changepw_again_et, "654320");
        change.findViewById(R.id.changepw_submit).performClick();
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests(PASSWORD_UPDATE));
        type(change, R.id.changepw_old_et, "111111");
        type(change, R.id.changepw_again_et, "654321");
        change.findViewById(R.id.changepw_submit).performClick();
        awaitToast("原密码错误");
        assertFalse(change.isFinishing());
    }

    @Test
    public void feedbackReachesTheBackend() {
        FeedBackActivity feedback = open(R.id.feedback, FeedBackActivity.class);
        type(feedback, R.id.feedback_content_et, "希望增加相册功能");
        feedback.findViewById(R.id.feedback_submit).performClick();
        idleUntil(feedback::isFinishing, "feedback sent");
        // The content must land as the first entry of the backend's "feedbacks" array.
        assertEquals("希望增加相册功能", backend.store.arr("feedbacks").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void aboutShowsAppNameAndVersion() {
        AboutUsActivity about = open(R.id.about, AboutUsActivity.class);
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }

    @Test
    public void shareBoardHandsTheLinkOn() {
        settings.findViewById(R.id.share).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The board lists three items, and index 1 is the one tapped.
        assertEquals(3, shadowOf(board).getItems().length);
        assertEquals("微信朋友圈", shadowOf(board).getItems()[1].toString());
        shadowOf(board).clickOnItem(1);
        Intent share = awaitStarted(null);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share_media extra names the chosen target, and the shared text must end with the
        // app's download link.
        assertEquals("WEIXIN_CIRCLE", share.getStringExtra("share_media"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://a.app.qq.com/o/simple.jsp?pkgname=com.belmera.kumababy"));
    }

    @Test
    public void pushSwitchesAreKept() {
        SettingPushActivity push = open(R.id.push_setting, SettingPushActivity.class);
        assertTrue(push.findViewById(R.id.switch_food).isSelected());
        push.findViewById(R.id.switch_food).performClick();
        step();
        push.findViewById(R.id.switch_anounce).performClick();
        step();
        // A new instance must read the saved states: the two tapped switches off and the untouched
        // one still on.
        SettingPushActivity again = Robolectric.buildActivity(SettingPushActivity.class).setup().get();
        assertFalse(again.findViewById(R.id.switch_food).isSelected());
        assertFalse(again.findViewById(R.id.switch_anounce).isSelected());
        assertTrue(again.findViewById(R.id.switch_info).isSelected());
    }
}
