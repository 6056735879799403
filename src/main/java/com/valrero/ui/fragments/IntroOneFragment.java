/*
 * Shows the page at AssetUrls.aboutUrl in a JavaScript-enabled WebView and adds a skip link that
 * asks the HomeActivity host to show page 3. The inner WebViewClient keeps the url field equal to
 * the page being loaded, and treats a tapped link to that same page as a request to go back. The
 * view is built once and reused on later onCreateView calls.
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

public class IntroOneFragment extends Fragment
{
    private HomeActivity activity;
    private View rootView;

    WebView webView;
    /**
     * Holds the URL of the page showing. Starting empty means no link matches it before the first
     * load.
     */
    String url = "";

    /**
     * Must run after webView is found and before the first loadUrl, so the client sees the first
     * page start.
     */
    private void setupWebView()
    {
        webView.setWebViewClient(new IntroOneWebClient());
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
            rootView = inflater.inflate(R.layout.fragment_intro_one, container, false);

            webView = rootView.findViewById(R.id.wvFragmentIntroOne);
            setupWebView();

            // Stored before loading, so the field matches the first page even before onPageStarted
            // reports it.
            url = AssetUrls.aboutUrl;
            webView.loadUrl(url);

            rootView.findViewById(R.id.tvSkipIntroOne).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Same page index as the skip button in SplashFragment.
                    activity.showPage(3);
                }
            });
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a HomeActivity.
        activity = (HomeActivity) context;
    }

    private class IntroOneWebClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            // Also runs when the view goes back, so the stored URL is always the page showing.
            IntroOneFragment.this.url = url;
        }

        /**
         * Returning true stops the WebView from loading the link itself, so every link goes
         * through this method. For example, while page A is showing, a link to A goes back, and a
         * link to B loads B and stores B.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            //Go back when the current URL is requested again
            if ((IntroOneFragment.this.url != null) && (url != null) && (url.equals(IntroOneFragment.this.url)))
            {
                webView.goBack();
            }
            else
            {
                view.loadUrl(url);
                // Stored at once so that a second tap on the same link, before onPageStarted runs,
                // already counts as a repeat and goes back.
                IntroOneFragment.this.url = url;
            }

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
        }
    }
}
