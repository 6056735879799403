/*
 * Checks the information screen, which shows a page in a WebView. The screen loads the URL passed
 * in its intent and titles its toolbar from the intent, or with a default. It finishes on the back
 * arrow, shows a progress bar while a page loads, and routes links through its WebViewClient. Each
 * calculator's info menu item must start this screen with that calculator's page, and every page
 * that AssetUrls lists must be packaged in the assets. The link check is static so that
 * HomeActivityTest reuses it for the intro pages.
 */
package com.valrero.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valrero.R;
import com.valrero.helpers.AssetUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FormulaInfoActivityTest {

    private FormulaInfoActivity start(Intent intent) {
        return Robolectric.buildActivity(FormulaInfoActivity.class, intent).setup().get();
    }

    /**
     * The URL goes in under FORMULA_URL_KEY. A caller that wants a title adds it under
     * PAGE_TITLE_KEY.
     */
    private Intent intentFor(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), FormulaInfoActivity.class)
                .putExtra(FormulaInfoActivity.FORMULA_URL_KEY, url);
    }

    private String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_tv_title)).getText().toString();
    }

    @Test
    public void showsTheGivenPageWithItsTitleAndFinishesOnTheBackArrow() {
        FormulaInfoActivity activity = start(intentFor(AssetUrls.cpoPageUrl)
                .putExtra(FormulaInfoActivity.PAGE_TITLE_KEY, "Osmolality"));

        WebView webView = activity.findViewById(R.id.activity_formula_info_webview);
        assertEquals(AssetUrls.cpoPageUrl, shadowOf(webView).getLastLoadedUrl());
        assertEquals("Osmolality", title(activity));

        // android.R.id.home is the toolbar's up arrow, and clicking it must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutATitleShowsInformation() {
        // With no title extra, the toolbar falls back to the information string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.information),
                title(start(intentFor(AssetUrls.helpUrl))));
    }

    @Test
    public void progressBarShowsWhileAPageLoadsAndLinksGoThroughTheClient() {
        FormulaInfoActivity activity = start(intentFor(AssetUrls.helpUrl));
        WebView webView = activity.findViewById(R.id.activity_formula_info_webview);
        View progress = activity.findViewById(R.id.activity_formula_info_progressbar);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // The client's callbacks are called by hand. Started must show the bar, and finished must
        // remove it fully as GONE rather than INVISIBLE.
        client.onPageStarted(webView, AssetUrls.helpUrl, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(webView, AssetUrls.helpUrl);
        assertEquals(View.GONE, progress.getVisibility());

        assertLinksGoThroughTheClient(webView);
    }

    /**
     * A new link loads in the same view; the page that is showing steps back instead. Once back on
     * the first page, the same link loads its page again.
     */
    static void assertLinksGoThroughTheClient(WebView page) {
        ShadowWebView shadow = shadowOf(page);
        WebViewClient client = shadow.getWebViewClient();
        String first = shadow.getLastLoadedUrl();
        // In each case shouldOverrideUrlLoading returns true, so the client, not the WebView,
        // decides what a link does.
        assertTrue(client.shouldOverrideUrlLoading(page, AssetUrls.cpoPageUrl));
        assertEquals(AssetUrls.cpoPageUrl, shadow.getLastLoadedUrl());
        // Once the view can go back, the link to the page already showing steps back instead of
        // loading again.
        shadow.setCanGoBack(true);
        assertTrue(client.shouldOverrideUrlLoading(page, AssetUrls.cpoPageUrl));
        assertEquals(1, shadow.getGoBackInvocations());

        // Starting the first page again changes which page the client takes as showing, so the
        // same link no longer steps back and the back count stays at 1.
        client.onPageStarted(page, first, null);
        assertTrue(client.shouldOverrideUrlLoading(page, AssetUrls.cpoPageUrl));
        assertEquals(1, shadow.getGoBackInvocations());
    }

    @Test
    public void eachCalculatorsInfoItemOpensItsOwnPage() {
        // Starts each calculator from PAGES and clicks its info item. The simple class name labels
        // a mismatched URL in the failure message.
        for (Object[] page : CalculatorScreen.PAGES) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) page[0]).setup().get();
            shadowOf(activity).clickMenuItem(R.id.menu_info);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(FormulaInfoActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(((Class<?>) page[0]).getSimpleName(), page[1],
                    next.getStringExtra(FormulaInfoActivity.FORMULA_URL_KEY));
        }
    }

    @Test
    public void everyPageThatAssetUrlsNamesIsPackaged() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (Field field : AssetUrls.class.getFields()) {
            String url = (String) field.get(null);
            try (InputStream page = context.getAssets().open(url.replace("file:///android_asset/", ""))) {
                assertTrue(field.getName(), page.read() != -1);
            }
        }
    }
}
