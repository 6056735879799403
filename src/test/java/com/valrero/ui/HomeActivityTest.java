/*
 * Drives HomeActivity's pager from the splash page at index 0 to the formula list at index 3, with
 * intro pages showing the about and help pages. A splash delay of about three seconds gates the
 * hint toast, the logo, the skip link and swiping. showPage and the skip links move the pager
 * directly, and wait lets the main looper run posted work and page scrolls. The list and menu
 * checks are static so they can run against another activity and list.
 */
package com.valrero.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valrero.R;
import com.valrero.helpers.AssetUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** The calculators in the order of R.array.Formulas. */
    static final Class<?>[] CALCULATORS = {WDDetailActivity.class, PPNAHIDetailActivity.class,
            CPODetailActivity.class, FwcDetailActivity.class, EFWCDetailActivity.class,
            UPERDetailActivity.class, HSIRDetailActivity.class};

    private HomeActivity home;

    @Before
    public void start() {
        // A fresh activity for each test, so the splash timer always starts from zero.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Advances the main looper's clock by millis and runs each delayed message due in that time,
     * so timers such as the splash delay fire without real waiting.
     */
    static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Each row shows its formula, and a tap on it opens that formula's calculator. */
    static void assertListOpensTheCalculatorsInOrder(Activity activity, RecyclerView list) {
        // Titles and descriptions come from the arrays the list shows, so row i must match
        // CALCULATORS[i].
        String[] titles = activity.getResources().getStringArray(R.array.Formulas);
        String[] descriptions = activity.getResources().getStringArray(R.array.FormulasDescription);
        assertEquals(CALCULATORS.length, list.getAdapter().getItemCount());
        for (int i = 0; i < CALCULATORS.length; i++) {
            // Scrolling and a short wait make row i laid out with a view holder; a row that is not
            // laid out has none.
            list.scrollToPosition(i);
            wait(100);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.item_formula_tv_title)).getText().toString());
            assertEquals(descriptions[i], ((TextView) row.findViewById(R.id.item_formula_tv_desc)).getText().toString());
            row.performClick();
            // getNextStartedActivity also removes the intent it returns, so each row's tap is
            // checked on its own.
            assertEquals(CALCULATORS[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Help and About open the information screen with their pages and titles. */
    static void assertMenuOpensHelpAndAbout(Activity activity) {
        // Items are clicked on the activity, so the menu must be reachable through it.
        shadowOf(activity).clickMenuItem(R.id.menu_help);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(FormulaInfoActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(AssetUrls.helpUrl, help.getStringExtra(FormulaInfoActivity.FORMULA_URL_KEY));
        assertEquals(activity.getString(R.string.menu_help), help.getStringExtra(FormulaInfoActivity.PAGE_TITLE_KEY));

        shadowOf(activity).clickMenuItem(R.id.menu_about);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssetUrls.aboutUrl, about.getStringExtra(FormulaInfoActivity.FORMULA_URL_KEY));
        assertEquals(activity.getString(R.string.about_the_author), about.getStringExtra(FormulaInfoActivity.PAGE_TITLE_KEY));
    }

    /**
     * A drag across the pager's middle: a press, four equal moves and a lift, dx pixels in all,
     * with negative dx dragging left toward the next page. The second of waiting lets the page
     * settle.
     */
    private void drag(float dx) {
        View pager = home.vpHome;
        long down = SystemClock.uptimeMillis();
        float x = pager.getWidth() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 100, 0));
        for (int step = 1; step <= 4; step++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x + dx * step / 4, 100, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x + dx, 100, 0));
        wait(1000);
    }

    @Test
    public void afterThreeSecondsTheSplashShowsTheHintLogoAndSkipWhichGoesToTheList() {
        View logo = home.findViewById(R.id.ivSplashLogo);
        View skip = home.findViewById(R.id.tvSkipHome);
        // At 2900 ms nothing has appeared. By 3100 ms in all, the toast, logo and skip are shown,
        // so the delay ends between the two.
        wait(2900);
        assertEquals(View.INVISIBLE, logo.getVisibility());
        assertNull(ShadowToast.getLatestToast());

        wait(200);
        assertEquals("<< S w i p e >>", ShadowToast.getTextOfLatestToast());
        assertTrue(logo.isShown());
        assertTrue(skip.isShown());
        skip.performClick();
        wait(1000);
        // Skip jumps straight to the list page at index 3.
        assertEquals(3, home.vpHome.getCurrentItem());
    }

    @Test
    public void thePagerTakesSwipesOnlyAfterTheSplashDelay() {
        // The same left drag does nothing before the delay and moves to page 1 after it.
        drag(-200);
        assertEquals(0, home.vpHome.getCurrentItem());

        wait(3000);
        drag(-200);
        assertEquals(1, home.vpHome.getCurrentItem());
    }

    @Test
    public void theIntroPagesShowAboutAndHelpAndTheirLinksGoThroughTheirClients() {
        // The first intro WebView exists from the start, loaded with the about page. The help
        // page's view is looked up after showing page 1.
        WebView one = home.findViewById(R.id.wvFragmentIntroOne);
        assertEquals(AssetUrls.aboutUrl, shadowOf(one).getLastLoadedUrl());
        home.showPage(1);
        wait(1000);
        WebView two = home.findViewById(R.id.wvFragmentIntroTwo);
        assertEquals(AssetUrls.helpUrl, shadowOf(two).getLastLoadedUrl());

        // Both intro WebViews must route links the same way the information screen does.
        FormulaInfoActivityTest.assertLinksGoThroughTheClient(one);
        FormulaInfoActivityTest.assertLinksGoThroughTheClient(two);

        home.findViewById(R.id.tvSkipIntroOne).performClick();
        wait(1000);
        assertEquals(3, home.vpHome.getCurrentItem());
    }

    @Test
    public void theListShowsTheSevenFormulasAndATapOpensItsCalculator() {
        // showPage moves to the list without waiting out the splash delay.
        home.showPage(3);
        wait(1000);
        assertListOpensTheCalculatorsInOrder(home, (RecyclerView) home.findViewById(R.id.rvFormulasHome));
    }

    @Test
    public void theListsToolbarBecomesTheActionBarWithHelpAndAbout() {
        home.showPage(3);
        wait(1000);
        // The list page's toolbar carries help and about items, and clicking them on the activity
        // must open the information screen.
        Toolbar toolbar = home.findViewById(R.id.toolbarFragmentHome);
        assertNotNull(toolbar.getMenu().findItem(R.id.menu_help));
        assertNotNull(toolbar.getMenu().findItem(R.id.menu_about));
        assertMenuOpensHelpAndAbout(home);
    }
}
