package com.valrero.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valrero.R;
import com.valrero.helpers.AssetUrls;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Drives a started screen as a person would: types into fields, taps and swipes, picks from
 * popups, and reads what the screen shows.
 */
class CalculatorScreen {
    /** Each calculator with the information page that it opens. */
    static final Object[][] PAGES = {
            {WDDetailActivity.class, AssetUrls.wdPageUrl},
            {PPNAHIDetailActivity.class, AssetUrls.ppncaPageUrl},
            {CPODetailActivity.class, AssetUrls.cpoPageUrl},
            {FwcDetailActivity.class, AssetUrls.fwcPageUrl},
            {EFWCDetailActivity.class, AssetUrls.efwcPageUrl},
            {UPERDetailActivity.class, AssetUrls.uperPageUrl},
            {HSIRDetailActivity.class, AssetUrls.hsirPageUrl},
    };

    final Activity activity;

    CalculatorScreen(Class<? extends Activity> screen) {
        activity = Robolectric.buildActivity(screen).setup().get();
    }

    <V extends View> V view(int id) {
        return activity.findViewById(id);
    }

    /** Clears the field, then types the text a key at a time, through the field's filters. */
    CalculatorScreen type(int id, String text) {
        EditText field = view(id);
        field.requestFocus();
        field.setText("");
        for (char key : text.toCharArray()) {
            field.append(String.valueOf(key));
        }
        return this;
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    /** A click through the view's listener; the looper idles so that the next click counts. */
    CalculatorScreen click(int id) {
        view(id).performClick();
        idle();
        return this;
    }

    /** Opens a popup with the picker, then clicks one of its options. */
    CalculatorScreen pick(int pickerId, int optionId) {
        click(pickerId);
        popup().findViewById(optionId).performClick();
        idle();
        return this;
    }

    /** The content of the popup that the screen opened last. */
    View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    CalculatorScreen calculate() {
        return swipe(R.id.tv_calculate, 0, 0);
    }

    /** A finger down on the view, moved by dx and dy, and lifted; 0 and 0 is a tap. */
    CalculatorScreen swipe(int id, float dx, float dy) {
        View view = view(id);
        long down = SystemClock.uptimeMillis();
        float x = 200;
        float y = 20;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0 || dy != 0) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
        return this;
    }

    /** The text of the message that the snackbar shows, or null; the message is then let go. */
    String message() {
        idle();
        TextView last = null;
        for (View view : views(activity.getWindow().getDecorView())) {
            if (view.getId() == R.id.snackbar_text) {
                last = (TextView) view;
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return last == null ? null : last.getText().toString();
    }

    /**
     * Walks the checks in order. Each step is a field, the message for it empty, a value out of
     * range, the message for that, and a good value: each fault shows its message, moves the focus
     * to the field and computes nothing.
     */
    CalculatorScreen expectChecks(int resultId, Object... steps) {
        for (int i = 0; i < steps.length; i += 5) {
            int field = (int) steps[i];
            expectFault(resultId, field, (int) steps[i + 1]);
            type(field, (String) steps[i + 2]);
            expectFault(resultId, field, (int) steps[i + 3]);
            type(field, (String) steps[i + 4]);
        }
        return this;
    }

    private void expectFault(int resultId, int field, int message) {
        calculate();
        assertEquals(activity.getString(message), message());
        assertEquals(field, activity.getWindow().getCurrentFocus().getId());
        assertEquals("", text(resultId));
    }

    /** The URL of the information page that the screen opened, or null. */
    String openedPage() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getStringExtra(FormulaInfoActivity.FORMULA_URL_KEY);
    }

    private static java.util.List<View> views(View root) {
        java.util.List<View> all = new java.util.ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
