/*
 * Runs the app under Robolectric and walks through the screens it opens by itself. Starting from
 * the launch intent, each pass builds the activity the intent resolves to and lets it settle
 * against the test backend. It then saves a PNG of the window, prints the visible text and any new
 * toast, and takes the next intent the app started. The walk stops when there is no further
 * intent, when an intent resolves to no activity of the app, after six screens or after 30
 * seconds.
 */
package com.belmera.kumababy;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app: {@code mvn -o test -Dtest=AppLauncher [-Dlogin=NAME:PASSWORD]}. Launches the manifest's
 * launcher activity against the backend stand-in, follows each activity the app starts (up to 6), writes
 * target/screens/NN-Name.png and prints each screen's visible text.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestBase {
    private String lastToast;

    @Test
    public void launch() throws Exception {
        // The value is split at its first colon, so "13800000002:123456" saves that name and
        // password for the splash screen to log in with; without a colon nothing is saved.
        String login = System.getProperty("login", "");
        if (login.contains(":")) {
            saveLogin(login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // Overall time budget for the walk. It is checked only before each screen, so a screen
        // that has already started still finishes.
        long end = System.currentTimeMillis() + 30000;
        for (int n = 1; intent != null && n <= 6 && System.currentTimeMillis() < end; n++) {
            ResolveInfo target = app().getPackageManager().resolveActivity(intent, 0);
            if (target == null) {
                System.out.println("-> " + intent + " (no activity of this app)");
                break;
            }
            Class<? extends Activity> type = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume, so its window exists
            // before settle runs.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            // A first screen of class SplashActivity would be named "01-SplashActivity".
            String name = String.format("%02d-%s", n, type.getSimpleName());
            View decor = activity.getWindow().getDecorView();
            // Bitmap.createBitmap rejects a zero width or height, so the decor must already have a
            // size; native graphics mode makes the drawing produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== " + name);
            print(decor);
            // The latest toast stays the same until another one is shown, so it is printed only
            // when it differs from the one seen after the previous screen.
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && !toast.equals(lastToast)) System.out.println("   toast: " + toast);
            lastToast = toast;
            // Takes the intent off the started list; null ends the loop.
            intent = nextStarted();
        }
    }

    /** Lets a screen load: until it starts another activity, or 1 s after the last call to the backend. */
    private void settle() {
        // quiet holds the time the request count last changed, and starts at the beginning of the
        // wait.
        long start = System.currentTimeMillis(), quiet = start;
        int seen = backend.requests().size();
        while (System.currentTimeMillis() - start < 6000) {
            step();
            long now = System.currentTimeMillis();
            if (backend.requests().size() != seen) {
                seen = backend.requests().size();
                quiet = now;
            }
            // peek leaves the started intent in place for nextStarted to take later. Otherwise the
            // wait ends once at least 1.5 s have passed and the last request is more than 1 s old.
            // A request noticed at 0.4 s ends it on the first step after 1.5 s, and while requests
            // keep coming only the 6 s cap ends it.
            if (shadowOf(app()).peekNextStartedActivity() != null || now - start > 1500 && now - quiet > 1000) break;
        }
    }

    /**
     * Prints depth-first and skips any view that is not shown, together with everything it
     * contains; a TextView with empty text prints its hint instead, with line breaks turned into
     * spaces.
     */
    private static void print(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) System.out.println("   " + s.toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
