/*
 * Tests behaviour shared by the calculator screens rather than any one formula. The Calculate
 * button reads a touch as a tap or a swipe that calculates, or as a left swipe that opens the
 * formula's information page, and it colours itself while pressed. PatternInputFilter limits
 * decimals by judging the text as the edit would leave it. RangeValidator bounds values and shows
 * a toast when a field loses focus, and the keyboard hides when a touch ends outside the focused
 * field. Most tests start UPERDetailActivity through CalculatorScreen.
 */
package com.valrero.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.SpannedString;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valrero.R;
import com.valrero.helpers.AssetUrls;
import com.valrero.helpers.PatternInputFilter;
import com.valrero.helpers.RangeValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * What every calculator rests on: the Calculate button's gestures, the input filter, the range
 * toast and the keyboard.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorRulesTest {

    /**
     * Fills the three fields of UPERDetailActivity with values the swipe test expects to give
     * 0.71. A new screen on each call keeps one gesture's result and started intent from leaking
     * into the next.
     */
    private CalculatorScreen filledRatioScreen() {
        return new CalculatorScreen(UPERDetailActivity.class)
                .type(R.id.et_urinary_na, "60").type(R.id.et_urine_k, "40").type(R.id.et_plasma_na, "140");
    }

    @Test
    public void aTapOrASwipeRightUpOrDownCalculatesAndASwipeLeftOpensThePage() {
        // Each pair is the finger's total move in pixels: none, 200 right, 200 up, 200 down and a
        // small 40 right. Every one of these must calculate and open no page.
        float[][] calculating = {{0, 0}, {200, 0}, {0, -200}, {0, 200}, {40, 0}};
        for (float[] move : calculating) {
            CalculatorScreen screen = filledRatioScreen().swipe(R.id.tv_calculate, move[0], move[1]);
            // The move is the assertion message, so a failing gesture names itself.
            assertEquals(move[0] + "," + move[1], "0.71", screen.text(R.id.tv_result));
            assertNull(screen.openedPage());
        }

        // A 200-pixel move to the left is the one gesture here that opens the page instead of
        // calculating, so the result stays empty.
        CalculatorScreen screen = filledRatioScreen().swipe(R.id.tv_calculate, -200, 0);
        assertEquals(AssetUrls.uperPageUrl, screen.openedPage());
        assertEquals("", screen.text(R.id.tv_result));
    }

    @Test
    public void theCalculateButtonDarkensWhilePressedAndTurnsGreenAfter() {
        CalculatorScreen screen = filledRatioScreen();
        View button = screen.view(R.id.tv_calculate);
        // Events go straight to the button, so its own touch listener sets the colour: the dark
        // primary colour while the finger is down, and green once it is lifted.
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 20, 0));
        assertEquals(screen.activity.getColor(R.color.colorPrimaryDark), ((ColorDrawable) button.getBackground()).getColor());
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 20, 20, 0));
        assertEquals(screen.activity.getColor(R.color.green), ((ColorDrawable) button.getBackground()).getColor());
    }

    @Test
    public void eachCalculatorsLeftSwipeOpensItsOwnPage() {
        // Fields are left empty here, so the left swipe must open the page without any input
        // check.
        for (Object[] page : CalculatorScreen.PAGES) {
            @SuppressWarnings("unchecked")
            CalculatorScreen screen = new CalculatorScreen((Class<? extends Activity>) page[0]);
            assertEquals(page[1], screen.swipe(R.id.tv_calculate, -200, 0).openedPage());
        }
    }

    @Test
    public void theInputFilterMatchesTheTextAsItWillBeAfterTheEdit() {
        // Typing goes a key at a time, so the filter sees each character. 12.34 stops at 12.3
        // because one decimal is the limit on this field, a leading point is kept, and a second
        // point is dropped.
        CalculatorScreen screen = new CalculatorScreen(UPERDetailActivity.class).type(R.id.et_plasma_na, "12.34");
        assertEquals("12.3", screen.text(R.id.et_plasma_na));
        assertEquals(".5", screen.type(R.id.et_plasma_na, ".5").text(R.id.et_plasma_na));
        assertEquals("1.2", screen.type(R.id.et_plasma_na, "1.2.").text(R.id.et_plasma_na));

        // Called directly, filter returns null to accept an edit and an empty string to drop it.
        // Its arguments are the source and its range, then the current text and the range the edit
        // replaces.
        PatternInputFilter twoDecimals = new PatternInputFilter(3);
        assertNull(twoDecimals.filter("4", 0, 1, new SpannedString("12.3"), 4, 4));
        assertEquals("", twoDecimals.filter("5", 0, 1, new SpannedString("12.34"), 5, 5));
        // An edit inside the text is matched where it is made.
        assertNull(twoDecimals.filter("9", 0, 1, new SpannedString("12.34"), 0, 0));
        // The same 9 typed at position 4 would make 12.394, one decimal too many, so it is
        // dropped. At position 0 it makes 912.34, which keeps two decimals and passes.
        assertEquals("", twoDecimals.filter("9", 0, 1, new SpannedString("12.34"), 4, 4));
    }

    @Test
    public void leavingAFieldOutOfRangeShowsItsToast() {
        // 500 is accepted and 501 is not, so moving the focus away shows a toast only after 501,
        // and that toast carries the field's own range message.
        CalculatorScreen screen = new CalculatorScreen(UPERDetailActivity.class).type(R.id.et_urinary_na, "500");
        screen.view(R.id.et_plasma_na).requestFocus();
        assertEquals(0, ShadowToast.shownToastCount());

        screen.type(R.id.et_urinary_na, "501");
        screen.view(R.id.et_plasma_na).requestFocus();
        assertEquals(screen.activity.getString(R.string.v_valid_urine_na_plus), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRangeCheckTakesItsBoundsAndRefusesWhatIsNotANumber() {
        // Both bounds are inclusive: 0.5 and 500 pass and 0.49 fails. A lone point and empty text
        // are not numbers, so they fail too, and neither call shows a toast here.
        Context context = new CalculatorScreen(UPERDetailActivity.class).activity;
        assertTrue(RangeValidator.isInRange(context, "0.5", 0.5, 500));
        assertTrue(RangeValidator.isInRange(context, "500", 0.5, 500));
        assertFalse(RangeValidator.isInRange(context, "0.49", 0.5, 500));
        assertFalse(RangeValidator.isInRangeShowingError(context, ".", 0.5, 500, "not shown", true));
        assertFalse(RangeValidator.isInRangeShowingError(context, "", 0.5, 500, "not shown", true));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void theKeyboardHidesWhenATouchEndsOutsideTheFocusedField() {
        CalculatorScreen screen = new CalculatorScreen(UPERDetailActivity.class);
        View field = screen.view(R.id.et_urinary_na);
        field.requestFocus();
        // Focus is set on both the view and the shadow activity's current focus before the
        // keyboard is shown.
        shadowOf(screen.activity).setCurrentFocus(field);
        InputMethodManager keyboard = (InputMethodManager) screen.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(field, 0);
        int[] at = new int[2];
        field.getLocationOnScreen(at);

        // A touch at the field's centre ends inside it, so the keyboard stays. A touch 150 pixels
        // below the field's bottom edge ends outside it, so the keyboard hides.
        touch(screen.activity, at[0] + field.getWidth() / 2f, at[1] + field.getHeight() / 2f);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        touch(screen.activity, at[0] + field.getWidth() / 2f, at[1] + field.getHeight() + 150);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    /**
     * A press and release at one screen point, 20 ms apart, sent through the activity so that its
     * own touch dispatch sees them.
     */
    private static void touch(Activity activity, float x, float y) {
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, x, y, 0));
    }
}
