/*
 * Drives the login screens against the test backend. It covers the splash screen with and without
 * a saved login, typed logins for a teacher and for a parent that land on their own homes, refused
 * and empty input, and a token replaced on the server. Each test checks the next started activity,
 * the stored user data or the login requests the backend recorded.
 */
package com.belmera.kumababy;

import android.content.Context;

import com.belmera.kumababy.kumautils.KuMaUserInfoManager;
import com.belmera.kumababy.parents.ui.MainParentActivity;
import com.belmera.kumababy.server.Req;
import com.belmera.kumababy.teacher.MainTeacherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginFlowTest extends AppTestBase {
    /**
     * Backend path of the password login; requests(LOGIN) counts the calls made to it.
     */
    private static final String LOGIN = "/ibaby-api/user/password/login";



    @Test
    public void withoutSavedLoginSplashOpensLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        awaitStarted(LoginActivity.class);
        // With no saved login, the splash screen goes straight to the login screen without calling
        // the server.
        assertEquals(0, requests(LOGIN));
    }

    @Test
    public void teacherLoginOpensTeacherHomeAndSavesLogin() {
        typeLogin("13800000001", "123456");
        awaitStarted(MainTeacherActivity.class);
        assertEquals("教师", MyApplication.getInstance().getUserInfo().getRoleName());
        // A successful typed login is stored under "userRecord" for later automatic logins.
        assertEquals("13800000001", app().getSharedPreferences("userRecord", Context.MODE_PRIVATE).getString("loginName", ""));
        Req login = backend.requests(LOGIN).get(0);
        // A typed login sends autologin "false"; the saved-login test below expects "true".
        assertEquals("false", login.param("autologin"));
        assertTrue(login.tls && "POST".equals(login.method));
    }

    @Test
    public void parentLoginOpensParentHome() {
        typeLogin("13800000002", "123456");
        awaitStarted(MainParentActivity.class);
        assertEquals("小明", MyApplication.getInstance().getUserInfo().getBabyName());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity activity = typeLogin("13800000002", "bad");
        // The refusal arrives asynchronously, so the test waits for a toast before reading it.
        idleUntil(() -> ShadowToast.getLatestToast() != null, "toast");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // After a failed login the screen stays open and no user info is set.
        assertTrue(!activity.isFinishing() && MyApplication.getInstance().getUserInfo() == null);
    }

    @Test
    public void emptyFieldIsRefusedWithoutRequest() {
        // Each call builds a fresh LoginActivity. The toasts are read without idling, so the
        // empty-field checks run synchronously inside the click, before any request is made.
        typeLogin("13800000002", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        typeLogin("", "123456");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests(LOGIN));
    }

    @Test
    public void savedLoginLogsInByItself() {
        saveLogin("13800000002", "123456");
        Robolectric.buildActivity(SplashActivity.class).setup();
        awaitStarted(MainParentActivity.class);
        Req login = backend.requests(LOGIN).get(0);
        assertEquals("true", login.param("autologin"));
        // The saved password goes in the body of a POST over TLS, not in a URL.
        assertTrue(login.tls && "POST".equals(login.method));
    }

    @Test
    public void loginElsewhereForcesLogout() {
        typeLogin("13800000001", "123456");
        awaitStarted(MainTeacherActivity.class);
        // Gives user "1" a new token on the backend, as a login on another device would; the app
        // still holds the old token.
        backend.store.newToken("1");
        // The next server call made with the old token is expected to end the session, reopening
        // LoginActivity with this message.
        KuMaUserInfoManager.getInstance().getGroupInfo("1");
        awaitStarted(LoginActivity.class);
        assertEquals("账号在其他设备上登录,请重新登录!", ShadowToast.getTextOfLatestToast());
    }
}
