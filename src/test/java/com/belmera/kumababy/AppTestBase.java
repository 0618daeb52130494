package com.belmera.kumababy;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.EditText;

import com.belmera.kumababy.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in (fresh from seed.json) around each test; helpers to wait and look. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    protected Backend backend;

    @Before
    public void startBackend() throws IOException {
        backend = new Backend();
        backend.start();
    }

    @After
    public void stopBackend() throws IOException {
        // Runs what is due, so that ButterKnife's static click debounce is on again for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        // FileProvider keeps the roots it found, and they lie in this test's own temporary folders.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        backend.shutdown();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores a login as SplashActivity reads it ("userRecord"), so that it logs in by itself. */
    protected void saveLogin(String loginName, String password) {
        app().getSharedPreferences("userRecord", Context.MODE_PRIVATE).edit().putString("loginName", loginName)
                .putString("password", password).putString("imei", "860000000000001").commit();
    }

    /** Waits 20 ms for worker threads, then runs the main looper with its clock moved on as much. */
    protected void step() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper until done holds; fails after 10 s. */
    protected void idleUntil(BooleanSupplier done, String what) {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            step();
        }
    }

    /** The next activity intent the app started (and takes it off the list), or null. */
    protected Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** How many calls the backend stand-in received for this path. */
    protected int requests(String path) {
        return backend.requests(path).size();
    }

    /** Waits for the next activity the app starts and checks its class (any class for null). */
    protected Intent awaitStarted(Class<?> cls) {
        Intent[] seen = new Intent[1];
        idleUntil(() -> (seen[0] = nextStarted()) != null, cls == null ? "a started activity" : cls.getSimpleName());
        if (cls != null) assertEquals(cls.getName(), seen[0].getComponent().getClassName());
        return seen[0];
    }

    /** Types a login into LoginActivity and taps the button. */
    protected LoginActivity typeLogin(String name, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_name_et)).setText(name);
        ((EditText) activity.findViewById(R.id.login_password_et)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    /** Logs a seeded user in (password 123456) and waits for the home that login opens. */
    protected void login(String name) {
        typeLogin(name, "123456");
        awaitStarted(null);
    }
}
