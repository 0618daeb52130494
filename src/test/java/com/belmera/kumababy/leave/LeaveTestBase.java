/*
 * Shared helpers for the leave tests. A recursive collector gathers shown views of one type, and
 * text builds a dump of shown text on top of it. tapText clicks the first view with matching text,
 * and pick opens a field's dialog, scrolls one NumberPicker and confirms. The main looper is idled
 * around each pick step, so the dialog exists before it is read and its result reaches the form
 * before the caller checks it.
 */
package com.belmera.kumababy.leave;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belmera.kumababy.AppTestBase;
import com.belmera.kumababy.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Taps and spins the picker dialogs; reads what a view tree shows. */
abstract class LeaveTestBase extends AppTestBase {

    /**
     * Pre-order collection into out, which is also returned so callers can pass a new list inline.
     * isShown is false below any hidden ancestor, so nothing inside a hidden group is added.
     */
    static <V extends View> List<V> find(View v, Class<V> type, List<V> out) {
        if (type.isInstance(v) && v.isShown()) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    /** All text shown in the tree, one view per line. */
    static String text(View v) {
        StringBuilder sb = new StringBuilder();
        for (TextView t : find(v, TextView.class, new ArrayList<>())) sb.append(t.getText()).append('\n');
        return sb.toString();
    }

    static void tapText(View root, String text) {
        for (TextView t : find(root, TextView.class, new ArrayList<>())) {
            // contentEquals compares with the CharSequence as shown. Only the first match in tree
            // order is clicked.
            if (text.contentEquals(t.getText())) {
                t.performClick();
                return;
            }
        }
        // The message lists all shown text, so a missing button can be told apart from a dialog
        // that never opened.
        throw new AssertionError("no " + text + " in " + text(root));
    }

    /** Taps the field, turns the wheel at index up by the given steps and taps the button. */
    void pick(Activity a, int field, int wheel, int steps, String button) {
        // Idling before the click runs pending work, and idling after it shows the dialog before
        // getLatestDialog reads it.
        ShadowLooper.idleMainLooper();
        a.findViewById(field).performClick();
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        // wheel indexes the shown NumberPickers in tree order, and a dialog with fewer pickers
        // throws here.
        NumberPicker w = find(d.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>()).get(wheel);
        for (int i = 0; i < steps; i++) {
            // Each step scrolls by minus one third of the picker's height.
            w.scrollBy(0, -w.getHeight() / 3);
        }
        tapText(d.getWindow().getDecorView(), button);
        // Idling after the button lets the dialog's callback write the field before the caller
        // reads it.
        ShadowLooper.idleMainLooper();
    }

    void tapTitleRight(Activity a) {
        a.findViewById(R.id.title_right_text).performClick();
    }
}
