/*
 * Shows a web page whose address comes in the launching intent's extras, with a progress bar
 * visible while a page loads. onCreate() sets up the WebView client before loadFormulaInfo()
 * starts the load, and the toolbar before it so an optional title extra can replace the default
 * heading. FormulaWebViewClient keeps formulaUrl as the page in view and loads every link itself.
 */
package com.valrero.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrero.R;

public class FormulaInfoActivity extends BaseActivity {

    public static String FORMULA_URL_KEY = "formula_info_url";
    public static String PAGE_TITLE_KEY = "page_title";

    String formulaUrl = "";
    String pageTitle = "";

    @BindView(R.id.activity_formula_info_webview)
    WebView webView;
    @BindView(R.id.activity_formula_info_progressbar)
    ProgressBar mProgressBar;

    /**
     * With no extras nothing loads and the default title stays; the title is replaced only when
     * PAGE_TITLE_KEY is present.
     */
    private void loadFormulaInfo(Bundle bundle) {
        if (bundle != null) {
            formulaUrl = bundle.getString(FORMULA_URL_KEY);
            Log.e("Formula URL: ", "=>" + formulaUrl);

            webView.loadUrl(formulaUrl);

            if (bundle.containsKey(PAGE_TITLE_KEY)) {
                pageTitle = bundle.getString(PAGE_TITLE_KEY);
                tvTitle.setText(pageTitle);
            }

        }

    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        tvTitle.setText(R.string.information);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_arrow_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * JavaScript is on, and the wide viewport with overview mode lets pages laid out for wide
     * screens fit the view width.
     */
    private void setupWebView() {
        webView.setWebViewClient(new FormulaWebViewClient());
        webView.requestFocusFromTouch();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formula_info);
        ButterKnife.bind(this);
        setupWebView();
        setupToolbar();
        loadFormulaInfo(getIntent().getExtras());
    }

    /**
     * Up navigation finishes the activity; other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    public class FormulaWebViewClient extends WebViewClient {

        /**
         * Returning true stops the WebView from loading the link by itself; the else branch loads
         * it in the same view and records it, so links open inside this activity.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the current page again steps back instead
            if (formulaUrl != null && url != null && url.equals(formulaUrl)) {
                webView.goBack();
            } else {
                view.loadUrl(url);
                formulaUrl = url;
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Also runs when the view goes back, so formulaUrl is always the page showing.
            formulaUrl = url;
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressBar.setVisibility(View.GONE);
        }
    }
}
