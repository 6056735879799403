/*
 * Shows the page at AssetUrls.helpUrl in a JavaScript-enabled WebView, built on the first
 * onCreateView and reused after that. The inner WebViewClient stores the URL of each page that
 * starts loading. A link to the stored URL makes the view go back; any other link is loaded by the
 * client and becomes the stored URL.
 */
package com.valrero.ui.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valrero.R;
import com.valrero.helpers.AssetUrls;
import com.valrero.ui.HomeActivity;

public class IntroTwoFragment extends Fragment
{
    private HomeActivity activity;
    private View rootView;

    private WebView webView;
    /**
     * Holds the URL of the page showing. Starting empty means no link matches it before the first
     * load.
     */
    private String url = "";

    /**
     * Must run after webView is found and before the first loadUrl, so the client sees the first
     * page start.
     */
    private void setupWebView()
    {
        webView.setWebViewClient(new IntroTwoWebClient());
        webView.requestFocusFromTouch();
        webView.getSettings().setJavaScriptEnabled(true);
        // Together with the wide viewport, this zooms pages out to fit the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if(rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_intro_two, container, false);

            webView = rootView.findViewById(R.id.wvFragmentIntroTwo);
            setupWebView();

            // Stored before loading, so the field matches the first page even before onPageStarted
            // reports it.
            url = AssetUrls.helpUrl;
            webView.loadUrl(url);
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        activity = (HomeActivity) context;
    }

    private class IntroTwoWebClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            // Also runs when the view goes back, so the stored URL is always the page showing.
            IntroTwoFragment.this.url = url;
        }

        /**
         * Returning true stops the WebView from loading the link itself. For example, while page A
         * is showing, a link to A goes back, and a link to B loads B and stores B.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            //Go back when the current URL is requested again
            if ((IntroTwoFragment.this.url != null) && (url != null) && (url.equals(IntroTwoFragment.this.url)))
            {
                webView.goBack();
            }
            else
            {
                view.loadUrl(url);
                // Stored at once so that a repeated tap before onPageStarted already matches and
                // goes back.
                IntroTwoFragment.this.url = url;
            }

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
        }
    }
}
